// Plain stand-in of Bukkit's DisplaySlot for the stand-in server (stubs/): only what the plug-in and the console call.
package org.bukkit.scoreboard;

public enum DisplaySlot {
	SIDEBAR
}
