// Plain stand-in of Bukkit's GameMode for the stand-in server (stubs/): only what the plug-in and the console call.
package org.bukkit;

public enum GameMode {
	SURVIVAL, CREATIVE
}
