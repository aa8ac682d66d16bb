// Plain stand-in of Bukkit's PlayerInventory for the stand-in server (stubs/): only what the plug-in and the console call.
package org.bukkit.inventory;

/** Slot 0 is the one held in hand. */
public class PlayerInventory extends Inventory {
	public PlayerInventory() {
		super(36);
	}
}
