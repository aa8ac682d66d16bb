// Plain stand-in of Bukkit's MaterialData for the stand-in server (stubs/): only what the plug-in and the console call.
package org.bukkit.material;

import org.bukkit.block.BlockFace;

/** A block state's data; here the facing of signs and heads, written back by BlockState.update(). */
public class MaterialData implements Directional {
	private BlockFace facing;

	public MaterialData(BlockFace facing) {
		this.facing = facing;
	}

	@Override
	public BlockFace getFacing() {
		return facing;
	}

	@Override
	public void setFacingDirection(BlockFace face) {
		facing = face;
	}
}
