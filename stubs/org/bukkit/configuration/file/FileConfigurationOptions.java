// Plain stand-in of Bukkit's FileConfigurationOptions for the stand-in server (stubs/): only what the plug-in calls.
package org.bukkit.configuration.file;

public class FileConfigurationOptions {

	private final FileConfiguration configuration;
	private boolean copyDefaults;

	FileConfigurationOptions(FileConfiguration configuration) {
		this.configuration = configuration;
	}

	/** Replaces the header written on save (lines separated by \n); null writes none. */
	public FileConfigurationOptions header(String header) {
		configuration.header = header;
		return this;
	}

	/** When on, save first sets every default whose path is missing. */
	public FileConfigurationOptions copyDefaults(boolean value) {
		copyDefaults = value;
		return this;
	}

	public boolean copyDefaults() {
		return copyDefaults;
	}
}
