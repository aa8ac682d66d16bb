// Plain stand-in of Bukkit's Skull for the stand-in server (stubs/): only what the plug-in and the console call.
package org.bukkit.block;

import org.bukkit.OfflinePlayer;

public class Skull extends BlockState {
	private OfflinePlayer owner;

	Skull(Block block) {
		super(block);
		owner = block.owner;
	}

	public void setOwningPlayer(OfflinePlayer owner) {
		this.owner = owner;
	}

	@Override
	public boolean update() {
		block.owner = owner;
		return super.update();
	}
}
