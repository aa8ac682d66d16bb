/*
 * Checks whether a location lies in a box given by two corners in either order. Only the first
 * corner's world is compared, and each axis uses block coordinates with both corners counted as
 * inside.
 */
package me.selsarel.ultimateknockback.protection;

import org.bukkit.Location;

/**
 * A box between two corners, both included, in the corners' world.
 */
public final class ProtectionRegion {
	private final Location pos1;
	private final Location pos2;

	public ProtectionRegion(final Location pos1, final Location pos2) {
		this.pos1 = pos1;
		this.pos2 = pos2;
	}

	public final boolean contains(final Location loc) {
		return loc.getWorld().equals(pos1.getWorld())
				&& between(loc.getBlockX(), pos1.getBlockX(), pos2.getBlockX())
				&& between(loc.getBlockY(), pos1.getBlockY(), pos2.getBlockY())
				&& between(loc.getBlockZ(), pos1.getBlockZ(), pos2.getBlockZ());
	}

	/**
	 * Example: corners 5 and 0 give the range 0 to 5, so 0 and 5 pass and 6 fails.
	 */
	private static boolean between(final int value, final int corner1, final int corner2) {
		return value >= Math.min(corner1, corner2) && value <= Math.max(corner1, corner2);
	}
}
