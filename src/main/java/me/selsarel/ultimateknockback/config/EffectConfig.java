/*
 * Keeps a table of particle or sound effect names keyed by game event, backed by effects.yml in
 * the plugin data folder. initialize has to run before lookups: it creates the file, fills the
 * table with built-in names, writes any keys the file lacks, copies the file's values over the
 * table, and then checks each name against Bukkit's Effect enum, logging bad ones to the console.
 * reload rereads the file and repeats the copy and check, but it writes no new keys. getEffect
 * answers lookups from the table.
 */
package me.selsarel.ultimateknockback.config;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import lombok.Getter;
import me.selsarel.ultimateknockback.UltimateKnockback;

import org.bukkit.Effect;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public final class EffectConfig {
	@Getter
	private static EffectConfig instance = new EffectConfig();
	private File file;
	private FileConfiguration config;
	/**
	 * Raw map of config path to effect name, both stored as Strings.
	 */
	private Map effects;
	
	public EffectConfig() {
		this.file = new File(UltimateKnockback.getInstance().getDataFolder(), "effects.yml");
		// Bukkit returns an empty configuration when the file does not exist yet, so construction
		// succeeds before createFile runs.
		this.config = YamlConfiguration.loadConfiguration(file);
		this.effects = new HashMap<>();
	}
	
	public final void initialize() {
		createFile();
		// Clearing first makes a repeated initialize start again from the built-in names and drop
		// earlier overrides.
		effects.clear();
		effects.put("jumpboost.use", "COLOURED_DUST");
		effects.put("weapons.arrow.water", "CLOUD");
		effects.put("weapons.arrow.explode", "LAVA_POP");
		effects.put("chest.spawn", "LAVA_POP");
		effects.put("chest.despawn", "END_GATEWAY_SPAWN");
		effects.put("topsigns.spawn", "LAVA_POP");
		
		// Order matters: the file receives every missing key first, and then refreshValues lets
		// the file's values win, e.g. chest.spawn: FLAME in the file replaces LAVA_POP.
		saveDefaults(effects);
		refreshValues(effects);
		checkEffects();
	}
	
	public final void reload() {
		this.config = YamlConfiguration.loadConfiguration(file);
		refreshValues(effects);
		checkEffects();
	}
	
	private void refreshValues(Map map) {
		// Only existing keys are put back, which does not structurally change the HashMap, so
		// iterating while writing is allowed.
		for (Entry entry : ((Set<Entry>) map.entrySet())) {
            if (config.getString(entry.getKey().toString()) != null && !config.getString(entry.getKey().toString()).equals(entry.getValue().toString())) {
                map.put(entry.getKey().toString(), config.getString(entry.getKey().toString()));
            }
        }
	}
	
	public final String getEffect(final String key) {
		if (effects.get(key) != null) {
			return (String) effects.get(key);
		} else {
			// Fallback for keys that are not in the table.
			return "ANVIL_BREAK";
		}
	}
	
	private void createFile() {
		File folder = new File(UltimateKnockback.getInstance().getDataFolder().getAbsolutePath());
		
        if (!folder.exists()) { 
        	folder.mkdirs();
        }
			
        if (!this.file.exists()) {
			try {
				this.file.createNewFile();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	private void setDefaults() {
    	this.effects.clear();
		effects.put("jumpboost.use", "COLOURED_DUST");
		effects.put("weapons.arrow.water", "CLOUD");
		effects.put("weapons.arrow.explode", "LAVA_POP");
		effects.put("chest.spawn", "LAVA_POP");
		effects.put("chest.despawn", "END_GATEWAY_SPAWN");
		effects.put("topsigns.spawn", "LAVA_POP");
    	
    	config.options().header("Any effect can be found here:"
    			+ "\nhttps://hub.spigotmc.org/javadocs/spigot/org/bukkit/Effect.html");
    	
    	for (Entry entry : ((Set<Entry>) effects.entrySet())) {
        	if (config.getString(entry.getKey().toString()) == null) {
        		config.set(entry.getKey().toString(), entry.getValue());
        	}
        }
    	
    	save();
    }
	
	private void saveDefaults(Map map) {
		config.options().header("Any effect can be found here:"
    			+ "\nhttps://hub.spigotmc.org/javadocs/spigot/org/bukkit/Effect.html");
    	
    	for (Entry entry : ((Set<Entry>) map.entrySet())) {
        	if (config.getString(entry.getKey().toString()) == null) {
        		config.set(entry.getKey().toString(), entry.getValue());
        	}
        }
    	
    	try {
    		config.save(file);
		} catch (Exception e) {}
	}
	
	private void checkEffects() {
		for (Entry entry : ((Set<Entry>) effects.entrySet())) {
			try {
				// Effect.valueOf throws IllegalArgumentException for any name that is not an enum
				// constant. The entry stays in the table even when it fails this check.
				Effect.valueOf(getEffect(entry.getKey().toString()));
			} catch (IllegalArgumentException e) {
				LangConfig.getInstance().logToConsole("§cEffect §e" + entry.getValue() + " §8(§a" + entry.getKey()
						+ "§8) §cis invalid for this spigot version! Edit " + file.getName() + "!");
			}
		}
	}
	
	private void save() {
		try {
			config.save(file);
		} catch (Exception e) {}
	}
}
