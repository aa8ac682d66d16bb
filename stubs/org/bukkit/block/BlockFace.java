// Plain stand-in of Bukkit's BlockFace for the stand-in server (stubs/): only what the plug-in and the console call.
package org.bukkit.block;

public enum BlockFace {
	NORTH, EAST, SOUTH, WEST
}
