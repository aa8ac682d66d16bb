// Plain stand-in of Bukkit's Directional for the stand-in server (stubs/): only what the plug-in and the console call.
package org.bukkit.material;

import org.bukkit.block.BlockFace;

public interface Directional {
	BlockFace getFacing();

	void setFacingDirection(BlockFace face);
}
