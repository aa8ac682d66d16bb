// Plain stand-in of Bukkit's Inventory for the stand-in server (stubs/): only what the plug-in and the console call.
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.List;

public class Inventory {
	private final ItemStack[] contents;

	public Inventory(int size) {
		contents = new ItemStack[size];
	}

	public ItemStack[] getContents() {
		return contents;
	}

	public ItemStack getItem(int slot) {
		return contents[slot];
	}

	public void setItem(int slot, ItemStack item) {
		contents[slot] = item;
	}

	/** Copies of the items go into the first empty slots; what doesn't fit is lost. */
	public void addItem(ItemStack... items) {
		for (ItemStack item : items) {
			for (int slot = 0; slot < contents.length; slot++) {
				if (contents[slot] == null) {
					contents[slot] = item.clone();
					break;
				}
			}
		}
	}

	public void clear() {
		java.util.Arrays.fill(contents, null);
	}

	@Override
	public String toString() {
		List<String> items = new ArrayList<>();
		for (int slot = 0; slot < contents.length; slot++) {
			if (contents[slot] != null) {
				items.add(slot + ": " + contents[slot]);
			}
		}
		return items.toString();
	}
}
