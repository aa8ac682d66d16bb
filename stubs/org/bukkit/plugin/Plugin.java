// Plain stand-in of Bukkit's Plugin for the stand-in server (stubs/): only what the plug-in and the console call.
package org.bukkit.plugin;

public interface Plugin {
	String getName();

	boolean isEnabled();
}
