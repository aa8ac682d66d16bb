// Plain stand-in of Bukkit's PluginDescriptionFile for the stand-in server (stubs/): only what the plug-in and the console call.
package org.bukkit.plugin;

import java.util.List;
import java.util.Map;

/** The values of a plug-in's plugin.yml. */
public class PluginDescriptionFile {
	private final Map<String, Object> values;

	public PluginDescriptionFile(Map<String, Object> values) {
		this.values = values;
	}

	public String getName() {
		return (String) values.get("name");
	}

	public String getMain() {
		return (String) values.get("main");
	}

	public String getVersion() {
		return String.valueOf(values.get("version"));
	}

	@SuppressWarnings("unchecked")
	public List<String> getAuthors() {
		return (List<String>) values.get("authors");
	}

	public String getWebsite() {
		return (String) values.get("website");
	}

	/** Each command's name with its values, such as its usage. */
	@SuppressWarnings("unchecked")
	public Map<String, Map<String, Object>> getCommands() {
		return (Map<String, Map<String, Object>>) values.getOrDefault("commands", Map.of());
	}
}
