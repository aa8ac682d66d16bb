// Plain stand-in of Bukkit's Projectile for the stand-in server (stubs/): only what the plug-in and the console call.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.projectiles.ProjectileSource;

/** An arrow or a fishing hook, with the one who shot it. */
public class Projectile extends Entity {
	private final ProjectileSource shooter;

	public Projectile(EntityType type, Location location, ProjectileSource shooter) {
		super(type, location, UUID.randomUUID());
		this.shooter = shooter;
	}

	public ProjectileSource getShooter() {
		return shooter;
	}
}
