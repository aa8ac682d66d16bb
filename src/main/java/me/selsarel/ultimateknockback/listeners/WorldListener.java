/*
 * Sets the world rules for the game map. Hunger, item drops, block spread, water flow and
 * explosion priming are cancelled for everyone. Only names in allowedPlayers may break or place
 * blocks, or interact inside protected areas. Entities in protected areas take no damage and
 * players take no fall damage. Chat uses a configured format, rain is blocked, and a landing
 * fishing hook pulls its caster toward it.
 */
package me.selsarel.ultimateknockback.listeners;

import java.util.ArrayList;

import me.selsarel.ultimateknockback.config.LangConfig;
import me.selsarel.ultimateknockback.protection.ProtectionManager;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockFromToEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.block.BlockSpreadEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.entity.ExplosionPrimeEvent;
import org.bukkit.event.entity.FoodLevelChangeEvent;
import org.bukkit.event.entity.ProjectileHitEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.weather.WeatherChangeEvent;
import org.bukkit.util.Vector;

public final class WorldListener implements Listener
{
	/**
	 * Created eagerly when the class loads, and getInstance is private, so it is only reachable
	 * from inside this class.
	 */
	private static WorldListener instance = new WorldListener();

	/**
	 * Names are matched by exact, case-sensitive equality with Player.getName.
	 */
	public static ArrayList<String> allowedPlayers = new ArrayList<>();

	private static WorldListener getInstance()
	{
		return instance;
	}

	@EventHandler(priority = EventPriority.HIGHEST)
	private static void onFoodLevelChange(FoodLevelChangeEvent event)
	{
		event.setCancelled(true);
	}

	@EventHandler(priority = EventPriority.HIGHEST)
	private static void onEntityDamage(EntityDamageEvent event)
	{
		// Protection is checked at the victim's location, for any entity, not just players.
		if (ProtectionManager.isProtected(event.getEntity().getLocation()))
		{
			event.setCancelled(true);
			return;
		}

		if ((event.getEntity() instanceof Player))
		{
			if (event.getCause() == DamageCause.FALL)
			{
				event.setCancelled(true);
				return;
			}
		}
	}

	@EventHandler(priority = EventPriority.HIGHEST)
	private static void onPlayerInteract(PlayerInteractEvent event)
	{
		// The player's own position is tested, not the block they click.
		if (ProtectionManager.isProtected(event.getPlayer().getLocation()) && !allowedPlayers.contains(event.getPlayer().getName()))
		{
			event.setCancelled(true);
			return;
		}
	}

	@EventHandler(priority = EventPriority.HIGHEST)
	private static void onBlockBreak(BlockBreakEvent event)
	{
		if (!allowedPlayers.contains(event.getPlayer().getName()))
		{
			event.setCancelled(true);
			return;
		}
	}

	@EventHandler(priority = EventPriority.HIGHEST)
	private static void onAsyncPlayerChat(AsyncPlayerChatEvent event)
	{
		// %target% becomes the player's name and %message% becomes "%2$s", the Bukkit format slot
		// for the message. For example "<%target%> %message%" for player P1 becomes "<P1> %2$s".
		event.setFormat(LangConfig.getInstance().getMessage("chat.format").replace("%target%", event.getPlayer().getName()).replace("%message%", "%2$s"));
	}

	@EventHandler(priority = EventPriority.HIGHEST)
	private static void onBlockPlace(BlockPlaceEvent event)
	{
		if (!allowedPlayers.contains(event.getPlayer().getName()))
		{
			event.setCancelled(true);
			return;
		}
	}

	@EventHandler(priority = EventPriority.HIGHEST)
	private static void onPlayerDropItem(PlayerDropItemEvent event)
	{
		event.setCancelled(true);
	}

	@EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = true)
	private static void onWeatherChange(WeatherChangeEvent e)
	{
		// toWeatherState is true only when rain starts, so clearing weather passes through.
		if (!e.toWeatherState())
		{
			return;
		}

		e.setCancelled(true);
		// Along with blocking the rain, every attempt to start rain resets the weather duration
		// and moves the clock to time 14000.
		e.getWorld().setWeatherDuration(0);
		e.getWorld().setTime(14000l);
		e.getWorld().setThundering(false);
	}

	@EventHandler(priority = EventPriority.HIGH)
	private void onProjectileHit(ProjectileHitEvent event)
	{
		// projectiles from mobs or dispensers have no player shooter
		if (!(event.getEntity().getShooter() instanceof Player))
		{
			return;
		}

		Player p = (Player) event.getEntity().getShooter();

		// Only fishing hooks pull the player, and other player projectiles are ignored here.
		if (event.getEntityType().equals(EntityType.FISHING_HOOK))
		{
			Location hook = event.getEntity().getLocation();
			
			WorldListener.launchPlayer(p, hook);
		}

	}

	private static void launchPlayer(Player p, Location hook)
	{
		// Velocity is the player-to-hook offset divided by 5.6. A hook 11.2 blocks away on x and
		// 2.8 above gives (2.0, 0.5, 0), so farther hooks pull harder with no cap.
		double x = (hook.getX() - p.getLocation().getX()) / 5.6;
		double z = (hook.getZ() - p.getLocation().getZ()) / 5.6;
		double y = (hook.getY() - p.getLocation().getY()) / 5.6;

		p.setVelocity(new Vector(x, y, z));
	}

	@EventHandler(priority = EventPriority.HIGHEST)
	private static void onBlockSpread(BlockSpreadEvent event)
	{
		// Every spread event is cancelled, whatever the block type.
		event.setCancelled(true);
	}

	@EventHandler(priority = EventPriority.HIGHEST)
	private static void onBlockFromTo(BlockFromToEvent event)
	{
		// Only source blocks of type WATER are stopped, which keeps an arrow's water block from
		// flowing.
		if (event.getBlock().getType().equals(Material.WATER))
		{
			event.setCancelled(true);
			return;
		}
	}

	@EventHandler(priority = EventPriority.HIGHEST)
	private static void onExplosionPrime(ExplosionPrimeEvent event)
	{
		// Every priming is cancelled, whatever the source.
		event.setCancelled(true);
	}
}
