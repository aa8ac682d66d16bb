// Plain stand-in of Bukkit's Material for the stand-in server (stubs/): only what the plug-in and the console call.
package org.bukkit;

public enum Material {
	AIR, STONE, WATER, CHEST, OAK_WALL_SIGN, PLAYER_WALL_HEAD, STICK, FISHING_ROD, BOW
}
