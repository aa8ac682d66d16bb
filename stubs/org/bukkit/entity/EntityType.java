// Plain stand-in of Bukkit's EntityType for the stand-in server (stubs/): only what the plug-in and the console call.
package org.bukkit.entity;

public enum EntityType {
	PLAYER, ARROW, FISHING_HOOK
}
