// Plain stand-in of Bukkit's ConfigurationSection for the stand-in server (stubs/): only what the plug-in calls.
package org.bukkit.configuration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.inventory.ItemStack;

/**
 * A level of a configuration: keys in insertion order, a nested level is another ConfigurationSection.
 * Paths are split on '.', so "maps.arena.height" descends two sections.
 */
public class ConfigurationSection {

	private final Map<String, Object> values = new LinkedHashMap<>();
	private final ConfigurationSection root;
	private final String path;

	/** The root section (a FileConfiguration): its own root, at the empty path. */
	protected ConfigurationSection() {
		this.root = this;
		this.path = "";
	}

	/** An empty section meant to be stored under {@code key} in {@code parent}; it does not add itself. */
	public ConfigurationSection(ConfigurationSection parent, String key) {
		this.root = parent.root;
		this.path = parent.childPath(key);
	}

	/** The value at the path; when missing, the root's default for the full path, or null. */
	public Object get(String path) {
		if (path == null) {
			throw new IllegalArgumentException("Path cannot be null");
		}
		Object value = getRaw(path);
		return value != null ? value : root.getDefault(childPath(path));
	}

	/** Dotted paths create the missing sections; a null value removes the key. */
	public void set(String path, Object value) {
		String[] keys = path.split("\\.");
		ConfigurationSection section = this;
		for (int i = 0; i < keys.length - 1; i++) {
			Object next = section.values.get(keys[i]);
			if (!(next instanceof ConfigurationSection)) {
				if (value == null) {
					return;
				}
				next = new ConfigurationSection(section, keys[i]);
				section.values.put(keys[i], next);
			}
			section = (ConfigurationSection) next;
		}
		String last = keys[keys.length - 1];
		if (value == null) {
			section.values.remove(last);
		} else {
			section.values.put(last, value);
		}
	}

	public String getString(String path) {
		Object value = get(path);
		return value == null ? null : value.toString();
	}

	public int getInt(String path) {
		return get(path) instanceof Number number ? number.intValue() : 0;
	}

	public long getLong(String path) {
		return get(path) instanceof Number number ? number.longValue() : 0;
	}

	public List<String> getStringList(String path) {
		List<String> list = new ArrayList<>();
		if (get(path) instanceof List<?> value) {
			for (Object element : value) {
				list.add(String.valueOf(element));
			}
		}
		return list;
	}

	/** This section's own keys in insertion order (a copy); {@code deep} is ignored. */
	public Set<String> getKeys(boolean deep) {
		return new LinkedHashSet<>(values.keySet());
	}

	public ConfigurationSection getConfigurationSection(String path) {
		return get(path) instanceof ConfigurationSection section ? section : null;
	}

	public ItemStack getItemStack(String path) {
		return get(path) instanceof ItemStack item ? item : null;
	}

	/** The value stored at the path, without defaults; null when missing. */
	protected Object getRaw(String path) {
		String[] keys = path.split("\\.");
		ConfigurationSection section = this;
		for (int i = 0; i < keys.length - 1; i++) {
			if (!(section.values.get(keys[i]) instanceof ConfigurationSection next)) {
				return null;
			}
			section = next;
		}
		return section.values.get(keys[keys.length - 1]);
	}

	/** The default for a full dotted path; only FileConfiguration has defaults. */
	protected Object getDefault(String fullPath) {
		return null;
	}

	private String childPath(String key) {
		return path.isEmpty() ? key : path + "." + key;
	}
}
