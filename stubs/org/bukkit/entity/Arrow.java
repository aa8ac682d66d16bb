// Plain stand-in of Bukkit's Arrow for the stand-in server (stubs/): only what the plug-in and the console call.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.projectiles.ProjectileSource;

public class Arrow extends Projectile {
	public Arrow(Location location, ProjectileSource shooter) {
		super(EntityType.ARROW, location, shooter);
	}
}
