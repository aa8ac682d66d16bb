// Plain stand-in of Bukkit's Entity for the stand-in server (stubs/): only what the plug-in and the console call.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.util.Vector;

public class Entity {
	private final EntityType type;
	private final UUID uniqueId;
	private Location location;
	private Vector velocity = new Vector(0, 0, 0);
	private String customName;

	public Entity(EntityType type, Location location, UUID uniqueId) {
		this.type = type;
		this.location = location;
		this.uniqueId = uniqueId;
	}

	public EntityType getType() {
		return type;
	}

	public UUID getUniqueId() {
		return uniqueId;
	}

	public Location getLocation() {
		return location.clone();
	}

	public World getWorld() {
		return location.getWorld();
	}

	public boolean teleport(Location location) {
		this.location = location.clone();
		return true;
	}

	public Vector getVelocity() {
		return velocity;
	}

	public void setVelocity(Vector velocity) {
		this.velocity = velocity;
	}

	public String getCustomName() {
		return customName;
	}

	public void setCustomName(String name) {
		customName = name;
	}

	/** Fire is not made. */
	public void setFireTicks(int ticks) {
	}

	/** Only players are kept by the server, so a projectile has nowhere to be removed from. */
	public void remove() {
	}
}
