/*
 * Holds the scoreboard title, label and time-unit texts keyed by game.*, backed by
 * lang/scoreboard.yml. initialize creates the file, fills the table with built-in texts, writes
 * the keys the file lacks, saves, and then copies the file's values over the table. reload rereads
 * the file and copies values again. getText returns a text with '&' turned into '§'.
 */
package me.selsarel.ultimateknockback.config;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import lombok.Getter;
import me.selsarel.ultimateknockback.UltimateKnockback;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public final class ScoreboardConfig {
	@Getter
	private static ScoreboardConfig instance = new ScoreboardConfig();
	private File file;
	private FileConfiguration config;
	/**
	 * Raw map of game.* path to display text.
	 */
	private HashMap messages;
	
	public ScoreboardConfig() {
		this.file = new File(UltimateKnockback.getInstance().getDataFolder() + "/lang", "scoreboard.yml");
		this.config = YamlConfiguration.loadConfiguration(file);
		this.messages = new HashMap();
	}
	
	public final void initialize() {
		// Only the file is created, not the lang folder. If lang/ does not exist, for example
		// because LangConfig.initialize has not run, createNewFile throws, the trace is printed
		// and the save below cannot write the file.
		if (!this.file.exists()) {
			try {
				this.file.createNewFile();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
    	messages.clear();
    	messages.put("game.title", "&e&lKNOCKBACK");
    	messages.put("game.line14", "&dMAPCHANGE:");
    	messages.put("game.line10", "&aKILLS:");
    	messages.put("game.line6", "&cDEATHS:");
    	messages.put("game.line2", "&eRANKING:");
    	messages.put("game.minutes", "&eMinutes");
    	messages.put("game.seconds", "&cSeconds");
    	
     	// Only keys the file lacks are written, so edited texts in the file are kept.
     	for (final Entry entry : ((Set<Entry>)messages.entrySet())) {
         	if (config.getString(entry.getKey().toString()) == null) {
         		config.set(entry.getKey().toString(), entry.getValue());
         	}
        }
     	
     	save();
		// Runs after the save, so the map takes the file's values, e.g. game.title: "&6&lKB" in
		// the file replaces "&e&lKNOCKBACK".
		refreshValues(messages);
	}
	
	public final void reload() {
		this.config = YamlConfiguration.loadConfiguration(file);
		// Does not write missing keys. Texts the file lacks keep their current in-memory value.
		refreshValues(messages);
	}
	
	private void refreshValues(final Map map) {
		for (final Entry entry : ((Set<Entry>)map.entrySet())) {
            // A null from the file leaves the map entry unchanged. Only existing keys are put, so
            // iterating while writing does not change the map's structure.
            if (config.getString(entry.getKey().toString()) != null && !config.getString(entry.getKey().toString()).equals(entry.getValue().toString())) {
                map.put(entry.getKey().toString(), config.getString(entry.getKey().toString()));
            }
        }
	}
	
	public final String getText(final String key) {
		if (messages.get(key) != null) {
			// Every '&' becomes '§', e.g. "&aKILLS:" becomes "§aKILLS:".
			return ((String) messages.get(key)).replace("&", "§");
		} else {
			// Fallback for unknown keys.
			return "§cThis string was not found!";
		}
	}
	
	private void createFile() {
        if (!this.file.exists()) {
			try {
				this.file.createNewFile();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Resets the map to the built-in texts, writes the keys the file lacks, and saves. It does not
	 * copy file values back into the map.
	 */
	private void setDefaults() {
    	this.messages.clear();
    	messages.put("game.title", "&e&lKNOCKBACK");
    	messages.put("game.line14", "&dMAPCHANGE:");
    	messages.put("game.line10", "&aKILLS:");
    	messages.put("game.line6", "&cDEATHS:");
    	messages.put("game.line2", "&eRANKING:");
    	messages.put("game.minutes", "&eMinutes");
    	messages.put("game.seconds", "&cSeconds");
    	
     	for (final Entry entry : ((Set<Entry>)messages.entrySet())) {
         	if (this.config.getString(entry.getKey().toString()) == null) {
         		this.config.set(entry.getKey().toString(), entry.getValue());
         	}
        }
     	
     	this.save();
    }
	
	/**
	 * Same merge as in initialize, but exceptions from saving are dropped without output.
	 */
	private void saveDefaults(final Map map) {
    	for (final Entry entry : ((Set<Entry>)map.entrySet())) {
        	if (this.config.getString(entry.getKey().toString()) == null) {
        		this.config.set(entry.getKey().toString(), entry.getValue());
        	}
        }
    	
    	try {
			config.save(this.file);
    	} catch (Exception e) {}
    }
	
	/**
	 * Save errors are printed.
	 */
	private void save() {
    	try {
			config.save(this.file);
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
    }
}
