// Plain stand-in of Bukkit's Chest for the stand-in server (stubs/): only what the plug-in and the console call.
package org.bukkit.block;

import org.bukkit.inventory.Inventory;

public class Chest extends BlockState {
	Chest(Block block) {
		super(block);
	}

	/** The chest's own inventory, not a snapshot. */
	public Inventory getInventory() {
		return block.inventory;
	}
}
