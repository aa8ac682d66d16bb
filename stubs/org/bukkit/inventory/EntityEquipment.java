// Plain stand-in of Bukkit's EntityEquipment for the stand-in server (stubs/): only what the plug-in and the console call.
package org.bukkit.inventory;

import org.bukkit.Material;

public class EntityEquipment {
	private final PlayerInventory inventory;

	public EntityEquipment(PlayerInventory inventory) {
		this.inventory = inventory;
	}

	/** The item in the held slot itself; air when the hand is empty. */
	public ItemStack getItemInHand() {
		return inventory.getItem(0) == null ? new ItemStack(Material.AIR) : inventory.getItem(0);
	}
}
