/*
 * Loads the plugin's main settings from config.yml as strings and serves them parsed as ints,
 * longs, booleans or durations. The defaults map holds the built-in values until mergeDefaults
 * writes any keys the file lacks and then replaces map values with the file's values. After that,
 * the getters read only this map, not the configuration. initialize must run before any getter:
 * until then the map is empty, getValue returns null and getInt throws NumberFormatException.
 * reload rereads the file and merges again.
 */
package me.selsarel.ultimateknockback.config;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import lombok.Getter;
import me.selsarel.ultimateknockback.UltimateKnockback;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public final class MainConfig {
	@Getter
	private static MainConfig instance = new MainConfig();
	private File file;
	private FileConfiguration config;
	/**
	 * defaults ends up holding the merged, effective values, not only the built-in ones.
	 */
	private Map defaults, pending, cache;
	
	public MainConfig() {
		this.file = new File(UltimateKnockback.getInstance().getDataFolder(), "config.yml");
		this.config = YamlConfiguration.loadConfiguration(file);
		this.defaults = new HashMap<>();
		this.cache = new HashMap<>();
		this.pending = new HashMap<>();
	}
	
	public final void initialize() {
		File folder = new File(UltimateKnockback.getInstance().getDataFolder().getAbsolutePath());
		
        if (!folder.exists()) { 
        	folder.mkdirs();
        }
			
        if (!this.file.exists()) {
			try {
				this.file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
        
        // Every value is stored as a String, including numbers and booleans, so the string
        // comparison in mergeDefaults and the parse in each getter treat them all the same way.
        defaults.put("jumpboost", "20s");
        // Kept as one comma-separated string. getValue returns it unsplit.
        defaults.put("killstreaks", "5,10,15,25,25,30,40,45,50");
        defaults.put("mapchange", "6");
        defaults.put("randomrespawn", "8");
        defaults.put("time", "1000");
        defaults.put("chestspawn", "3m");
        defaults.put("updatenotify", "true");
        mergeDefaults(defaults);
	}
	
	public final void reload() {
		this.config = YamlConfiguration.loadConfiguration(file);
		// The map reused here already holds the last values loaded from the file. A key deleted
		// from the file is written back with that value instead of the built-in one: if mapchange
		// was 10 and its line is removed, reload writes 10 again.
		mergeDefaults(defaults);
	}
	
	private void setDefaults() {
		defaults.put("jumpboost", "20s");
        defaults.put("killstreaks", "5,10,15,25,25,30,40,45,50");
        defaults.put("mapchange", "6");
        defaults.put("randomrespawn", "8");
        defaults.put("time", "1000");
        defaults.put("chestspawn", "3m");
        defaults.put("updatenotify", "true");
        mergeDefaults(defaults);
	}
	
	private void mergeDefaults(Map map) {
		for (Entry entry : ((Set<Entry>) map.entrySet())) {
			String key = entry.getKey().toString();
			
        	// Only absent keys are written, so values the file already has are never overwritten.
        	if (config.get(key) == null) {
        		config.set(key, entry.getValue());
        	}
        }
		
		// The header is set on every merge, so it is restored whenever the file is saved from
		// here.
		config.options().header("This is the configuration file."
    			+ "\nExplanation: https://plugin-docs.example/config.yml");
    	
    	try {
			config.save(file);
		} catch (IOException e) {
			e.printStackTrace();
		}
    	
    	for (Entry entry : ((Set<Entry>) map.entrySet())) {
            // getString cannot return null here, because the first loop has just set every missing
            // key.
            if (!config.getString(entry.getKey().toString()).equals(entry.getValue().toString())) {
                map.put(entry.getKey().toString(), config.getString(entry.getKey().toString()));
            }
        }
	}
	
	private void updateMap(final Map map) {
		for (Entry entry : ((Set<Entry>) map.entrySet())) {
            if (!config.getString(entry.getKey().toString()).equals(entry.getValue().toString())) {
                map.put(entry.getKey().toString(), config.getString(entry.getKey().toString()));
            }
        }
	}
	
	private void saveConfig() {
		try {
			config.save(file);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	public final String getValue(final String path) {
		// Returns the merged string, or null for a path that was never put in the map.
		return (String) defaults.get(path);
	}
	
	public final Integer getInt(final String path) {
		// Throws NumberFormatException for an unknown path (null) or a non-numeric value.
		return Integer.parseInt((String) defaults.get(path));
	}
	
	public final Boolean getBoolean(final String path) {
		// Boolean.parseBoolean is true only for "true", ignoring case. Any other text, and null,
		// gives false.
		return Boolean.parseBoolean((String) defaults.get(path));
	}
	
	private List getStringList(final String path) {
		// Unlike the other getters, this reads straight from the loaded configuration.
		return config.getStringList(path);
	}
	
	public final Long getLong(final String path) {
		return Long.parseLong((String) defaults.get(path));
	}
	
	/**
	 * The last character picks the unit, h, m or s, at 20 ticks per second. "20s" gives 400 and
	 * "3m" gives 3600. A plain number is ticks; any other last character returns the number before
	 * it unchanged. Hours wrap past 29826.
	 */
	public final Integer getTicks(final String path) {
		String value = getValue(path);
		
		try {
			// The value must be non-empty: an empty string makes substring throw
			// StringIndexOutOfBoundsException, which is not caught.
			String letter = value.substring(value.length() - 1, value.length());
			// For a plain number such as "1000", the last character is "0" and num first becomes
			// 100. The digit branch below then parses the whole string again to give 1000.
			int num = Integer.parseInt(value.substring(0, value.length() - 1));
			
			if (letter.equalsIgnoreCase("h")) {
				num = (num * 20) * 60 * 60; //Ticks
			} else if (letter.equalsIgnoreCase("m")) {
				num = (num * 20) * 60; //Ticks
			} else if (letter.equalsIgnoreCase("s")) {
				num = num * 20; //Ticks
			} else if (Character.isDigit(letter.charAt(0))) {
				num = Integer.parseInt(value); //Ticks
			}
			
			return num;
		} catch (NumberFormatException e) {
			// Single-character values land here because the prefix is empty. For example, "6"
			// fails to parse "" and then returns 6. Text like "abc" fails again here and the
			// exception propagates.
			return Integer.parseInt(value);
		}
	}
	
	/**
	 * Only h and m scale. "3m" gives 180, while "20s" and "20" return 20 unchanged.
	 */
	public final Integer getSeconds(final String path) {
		String value = getValue(path);
		
		try {
			String letter = value.substring(value.length() - 1, value.length());
			// As in getTicks, a one-digit value such as "8" throws here and is parsed whole in the
			// catch, giving 8.
			int num = Integer.parseInt(value.substring(0, value.length() - 1));
			
			if (letter.equalsIgnoreCase("h")) {
				num = (num * 60) * 60;
			} else if (letter.equalsIgnoreCase("m")) {
				num = (num * 60);
			} else if (Character.isDigit(letter.charAt(0))) {
				// "1000" would otherwise have become 100 from its prefix. Re-parsing returns 1000.
				num = Integer.parseInt(value);
			}
			
			return num;
		} catch (NumberFormatException e) {
			return Integer.parseInt(value);
		}
	}
}
