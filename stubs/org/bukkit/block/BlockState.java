// Plain stand-in of Bukkit's BlockState for the stand-in server (stubs/): only what the plug-in and the console call.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.material.MaterialData;

public class BlockState {
	final Block block;
	private MaterialData data;

	BlockState(Block block) {
		this.block = block;
		this.data = new MaterialData(block.facing);
	}

	public Location getLocation() {
		return block.getLocation();
	}

	public MaterialData getData() {
		return data;
	}

	public void setData(MaterialData data) {
		this.data = data;
	}

	/** Writes this snapshot back to its block. */
	public boolean update() {
		block.facing = data.getFacing();
		return true;
	}
}
