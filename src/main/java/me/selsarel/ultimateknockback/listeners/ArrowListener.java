/*
 * Gives arrows special behaviour based on the name of the bow that fired them. When a player
 * shoots, the bow's display name is compared in lower case and without colour codes against
 * configured names, and a match tags the arrow with the custom name "tnt" or "water". When the
 * arrow lands, the tag picks the result: a delayed explosion, stronger for shooters with the
 * premium permission, or a water block that WaterRestoreTask clears after a delay. Damage a
 * player's own projectile does to that same player is cancelled.
 */
package me.selsarel.ultimateknockback.listeners;

import java.util.Random;

import me.selsarel.ultimateknockback.UltimateKnockback;
import me.selsarel.ultimateknockback.config.EffectConfig;
import me.selsarel.ultimateknockback.config.LangConfig;
import me.selsarel.ultimateknockback.config.SoundConfig;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityShootBowEvent;
import org.bukkit.event.entity.ProjectileHitEvent;
import org.bukkit.projectiles.ProjectileSource;

public final class ArrowListener implements Listener
{
	@EventHandler
	private void onProjectileHit(ProjectileHitEvent event)
	{
		// Only arrows can carry the tags set in onEntityShootBow, so other projectiles are
		// ignored.
		if (!(event.getEntity() instanceof Arrow))
		{
			return;
		}
		
		// Untagged arrows have no custom name, and this check keeps equalsIgnoreCase from being
		// called on null.
		if (event.getEntity().getCustomName() != null)
		{
			if (event.getEntity().getCustomName().equalsIgnoreCase("tnt"))
			{
				explodeArrow(event.getEntity());
				// Returning here stops a tnt arrow from also going through the water check.
				return;
			}
			
			if (event.getEntity().getCustomName().equalsIgnoreCase("water"))
			{
				createWaterBlock(event.getEntity());
			}
		}
	}
	
	
	@EventHandler(priority=EventPriority.HIGH)
	private static void onEntityDamageByEntity(EntityDamageByEntityEvent event)
	{
		if ((event.getEntity() instanceof Player))
		{
			if (event.getDamager() instanceof Projectile) 
			{
				Projectile projectile = (Projectile) event.getDamager();
		        ProjectileSource shooter = projectile.getShooter();
		        // The shooter is compared by reference with the victim, so only a player hit by
		        // their own projectile is protected.
		        if ((shooter instanceof Player) && 
		        		(shooter == event.getEntity())) {
		          event.setCancelled(true);
		        }
			}
			return;
		}
	}
	
	private void createWaterBlock(Projectile projectile)
	{
		Location loc = projectile.getLocation();
		
		// The water appears at once, and the restore task turns the block into air after 60 ticks.
		loc.getBlock().setType(Material.WATER);
		
		Bukkit.getScheduler().scheduleSyncDelayedTask(UltimateKnockback.getInstance(), new WaterRestoreTask(this, loc), 60l);
		
		projectile.remove();
	}
	
	private static void playRandomEffects(Effect effect, Location loc)
	{
		Random r = new Random();
		// Gives 0 to 49 plays, so sometimes no effect is shown at all.
		int effects = r.nextInt(50);
		int data = r.nextInt(1);
		
		for (int i = 0; i < effects; i++)
		{
			loc.getWorld().playEffect(loc, effect, data);
		}
	}
	
	private void explodeArrow(Projectile projectile)
	{
		Location loc = projectile.getLocation();
		
		for (int i = 0; i < 25; i++)
		{
			// Effect.valueOf throws IllegalArgumentException if the configured name is not an
			// Effect constant, and the config is read again on each of the 25 plays.
			loc.getWorld().playEffect(loc, Effect.valueOf(EffectConfig.getInstance().getEffect("weapons.arrow.explode")), 5);
		}
		
		loc.getWorld().playSound(loc, Sound.valueOf(SoundConfig.getInstance().getSound("weapons.arrow.tnt")), 1f, 1f);
		
		// If the shooter is not a player, no explosion is scheduled, but the effects and sound
		// still play and the arrow is still removed.
		if (projectile.getShooter() instanceof Player)
		{
			// Premium shooters get a power 2 explosion after 5 ticks, and everyone else gets a
			// power 1 explosion after 10 ticks.
			if (((Player) projectile.getShooter()).getPlayer().hasPermission("ultimateknockback.premium"))
			{
				Bukkit.getScheduler().scheduleSyncDelayedTask(UltimateKnockback.getInstance(), new ExplosionTask(this, loc), 5l); 
			}
			else
			{
				Bukkit.getScheduler().scheduleSyncDelayedTask(UltimateKnockback.getInstance(), new SmallExplosionTask(this, loc), 10l); 
			}
		}
		
		projectile.remove();
	}
	
	@EventHandler(priority = EventPriority.NORMAL)
	private static void onEntityShootBow(EntityShootBowEvent event)
	{
		if (!(event.getEntity() instanceof Player))
		{
			return;
		}
		
		// Bows without a custom display name fire plain arrows.
		if (event.getBow().getItemMeta().getDisplayName() == null)
		{
			return;
		}
			
		// The name is matched with contains, so a configured word can appear anywhere in it: a bow
		// called "My TNT Bow" matches a tnt word of "tnt".
		String itemName = ChatColor.stripColor(event.getBow().getItemMeta().getDisplayName().toLowerCase());
		
		Projectile arrow = (Projectile) event.getProjectile();
			
		// The tnt check comes first, so a name that holds both words gives a tnt arrow.
		if (itemName.contains(ChatColor.stripColor(LangConfig.getInstance().getMessage("weapon.bow.tnt").toLowerCase())))
		{	
			arrow.setCustomName("tnt");
			// Sets the arrow on fire for 10 ticks.
			arrow.setFireTicks(10);
			
			return;
		}
		
		if (itemName.contains(ChatColor.stripColor(LangConfig.getInstance().getMessage("weapon.bow.water").toLowerCase())))
		{	
			arrow.setCustomName("water");
			return;
		}
	}
}
