// Plain stand-in of Bukkit's ExplosionPrimeEvent for the stand-in server (stubs/): only what the plug-in and the console call.
package org.bukkit.event.entity;

import org.bukkit.Location;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;

/** Primed TNT about to explode at a spot with a radius. */
public class ExplosionPrimeEvent extends Event implements Cancellable {
	private final Location location;
	private final float radius;

	public ExplosionPrimeEvent(Location location, float radius) {
		this.location = location;
		this.radius = radius;
	}

	public Location getLocation() {
		return location;
	}

	public float getRadius() {
		return radius;
	}
}
