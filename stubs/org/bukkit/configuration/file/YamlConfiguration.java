// Plain stand-in of Bukkit's YamlConfiguration for the stand-in server (stubs/): only what the plug-in calls.
package org.bukkit.configuration.file;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.inventory.ItemStack;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

/**
 * A configuration read from and written to YAML with snakeyaml. An ItemStack is stored as a map whose
 * "==" entry is "org.bukkit.inventory.ItemStack", followed by the entries of its serialize().
 */
public class YamlConfiguration extends FileConfiguration {

	private static final String ITEM_TYPE = "org.bukkit.inventory.ItemStack";

	/**
	 * A missing file gives an empty configuration silently; a file that can't be read or parsed prints
	 * the stack trace and gives an empty configuration. Leading '#' lines become the header.
	 */
	public static YamlConfiguration loadConfiguration(File file) {
		YamlConfiguration config = new YamlConfiguration();
		if (!file.exists()) {
			return config;
		}
		try {
			String text = Files.readString(file.toPath(), StandardCharsets.UTF_8);
			StringBuilder header = null;
			for (String line : text.split("\r?\n")) {
				if (!line.startsWith("#")) {
					break;
				}
				String content = line.startsWith("# ") ? line.substring(2) : line.substring(1);
				header = header == null ? new StringBuilder(content) : header.append('\n').append(content);
			}
			config.header = header == null ? null : header.toString();
			if (new Yaml().load(text) instanceof Map<?, ?> data) {
				load(config, data);
			}
			return config;
		} catch (Exception e) {
			e.printStackTrace();
			return new YamlConfiguration();
		}
	}

	@Override
	protected String saveToString() {
		StringBuilder text = new StringBuilder();
		if (header != null) {
			for (String line : header.split("\n", -1)) {
				text.append("# ").append(line).append('\n');
			}
		}
		Map<String, Object> data = toMap(this);
		if (!data.isEmpty()) {
			if (header != null) {
				text.append('\n');
			}
			DumperOptions options = new DumperOptions();
			options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
			options.setIndent(2);
			options.setAllowUnicode(true);
			text.append(new Yaml(options).dump(data));
		}
		return text.toString();
	}

	/** Keys become text; maps become sections, or ItemStacks when their "==" says so. */
	private static void load(ConfigurationSection section, Map<?, ?> map) {
		for (Map.Entry<?, ?> entry : map.entrySet()) {
			String key = String.valueOf(entry.getKey());
			Object value = entry.getValue();
			if (value instanceof Map<?, ?> child) {
				if (ITEM_TYPE.equals(child.get("=="))) {
					Map<String, Object> item = new LinkedHashMap<>();
					child.forEach((k, v) -> item.put(String.valueOf(k), v));
					value = ItemStack.deserialize(item);
				} else {
					ConfigurationSection sub = new ConfigurationSection(section, key);
					load(sub, child);
					value = sub;
				}
			}
			section.set(key, value);
		}
	}

	private static Map<String, Object> toMap(ConfigurationSection section) {
		Map<String, Object> map = new LinkedHashMap<>();
		for (String key : section.getKeys(false)) {
			Object value = section.get(key);
			if (value instanceof ConfigurationSection child) {
				value = toMap(child);
			} else if (value instanceof ItemStack item) {
				Map<String, Object> itemMap = new LinkedHashMap<>();
				itemMap.put("==", ITEM_TYPE);
				itemMap.putAll(item.serialize());
				value = itemMap;
			}
			map.put(key, value);
		}
		return map;
	}
}
