// Plain stand-in of Bukkit's FileConfiguration for the stand-in server (stubs/): only what the plug-in calls.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.configuration.ConfigurationSection;

/** The root section of a configuration file, with its defaults, header and options. */
public abstract class FileConfiguration extends ConfigurationSection {

	/** Defaults keyed by full dotted path. */
	private final Map<String, Object> defaults = new LinkedHashMap<>();
	private final FileConfigurationOptions options = new FileConfigurationOptions(this);
	/** The header text (lines joined with \n), or null; set by loading and by options().header(). */
	String header;

	public FileConfigurationOptions options() {
		return options;
	}

	public void addDefault(String path, Object value) {
		defaults.put(path, value);
	}

	/** Creates the missing parent folders and writes the text as UTF-8; with copyDefaults on, missing defaults are set first. */
	public void save(File file) throws IOException {
		if (options.copyDefaults()) {
			for (Map.Entry<String, Object> entry : defaults.entrySet()) {
				if (getRaw(entry.getKey()) == null) {
					set(entry.getKey(), entry.getValue());
				}
			}
		}
		File parent = file.getAbsoluteFile().getParentFile();
		if (parent != null) {
			Files.createDirectories(parent.toPath());
		}
		Files.writeString(file.toPath(), saveToString(), StandardCharsets.UTF_8);
	}

	protected abstract String saveToString();

	@Override
	protected Object getDefault(String fullPath) {
		return defaults.get(fullPath);
	}
}
