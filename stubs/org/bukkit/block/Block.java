// Plain stand-in of Bukkit's Block for the stand-in server (stubs/): only what the plug-in and the console call.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.World;
import org.bukkit.inventory.Inventory;

/** One block of a world with its type and, for signs, heads and chests, its state. */
public class Block {
	private final World world;
	private final int x;
	private final int y;
	private final int z;
	private Material type = Material.AIR;
	String[] lines = {"", "", "", ""};
	BlockFace facing = BlockFace.NORTH;
	OfflinePlayer owner;
	Inventory inventory = new Inventory(27);

	public Block(World world, int x, int y, int z) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public World getWorld() {
		return world;
	}

	public Location getLocation() {
		return new Location(world, x, y, z);
	}

	public Material getType() {
		return type;
	}

	/** A new type starts with an empty state. */
	public void setType(Material type) {
		this.type = type;
		lines = new String[] {"", "", "", ""};
		owner = null;
		inventory = new Inventory(27);
	}

	/** A snapshot of the state, written back by update(). */
	public BlockState getState() {
		if (type == Material.CHEST) {
			return new Chest(this);
		}
		if (type.name().endsWith("_SIGN")) {
			return new Sign(this);
		}
		return type.name().endsWith("_HEAD") ? new Skull(this) : new BlockState(this);
	}

	@Override
	public String toString() {
		String state = type == Material.CHEST ? " " + inventory : "";
		if (type.name().endsWith("_SIGN")) {
			state = " facing " + facing + " lines " + String.join(" | ", lines);
		} else if (type.name().endsWith("_HEAD")) {
			state = " facing " + facing + " owner " + (owner == null ? null : owner.getName());
		}
		return type + " at " + x + " " + y + " " + z + state;
	}
}
