package me.selsarel.ultimateknockback.listeners;

import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;

public final class DamageListener implements Listener
{
	/**
	 * A player hit by another player, or by a projectile a player shot, takes no damage. The hit is
	 * not cancelled, so the knockback stays and the hitter becomes the killer; deaths come from the
	 * death height.
	 */
	@EventHandler
	private static void onEntityDamageByEntity(EntityDamageByEntityEvent event)
	{
		if (!(event.getEntity() instanceof Player))
		{
			return;
		}
		
		if (event.getDamager() instanceof Player
				|| (event.getDamager() instanceof Projectile && ((Projectile) event.getDamager()).getShooter() instanceof Player))
		{
			event.setDamage(0);
		}
	}
}
