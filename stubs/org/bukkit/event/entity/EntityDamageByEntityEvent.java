// Plain stand-in of Bukkit's EntityDamageByEntityEvent for the stand-in server (stubs/): only what the plug-in and the console call.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;

/** Handlers of EntityDamageEvent receive it too. */
public class EntityDamageByEntityEvent extends EntityDamageEvent {
	private final Entity damager;

	public EntityDamageByEntityEvent(Entity damager, Entity entity, DamageCause cause, double damage) {
		super(entity, cause, damage);
		this.damager = damager;
	}

	public Entity getDamager() {
		return damager;
	}
}
