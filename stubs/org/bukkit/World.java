// Plain stand-in of Bukkit's World for the stand-in server (stubs/): only what the plug-in and the console call.
package org.bukkit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockFromToEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.weather.WeatherChangeEvent;

/** A world keeps its blocks, time and weather; sounds and explosions come out on the console. */
public class World {
	private final Server server;
	private final String name;
	private final Map<String, Block> blocks = new HashMap<>();
	private long time;
	private boolean storm;
	private boolean thundering;
	private int weatherDuration;

	public World(Server server, String name) {
		this.server = server;
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public Location getSpawnLocation() {
		return new Location(this, 0, 64, 0);
	}

	public Block getBlockAt(int x, int y, int z) {
		return blocks.computeIfAbsent(x + "," + y + "," + z, key -> new Block(this, x, y, z));
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time % 24000;
	}

	public boolean hasStorm() {
		return storm;
	}

	/** A change of weather fires WeatherChangeEvent first. */
	public void setStorm(boolean storm) {
		WeatherChangeEvent event = new WeatherChangeEvent(this, storm);
		server.getPluginManager().callEvent(event);
		if (!event.isCancelled()) {
			this.storm = storm;
		}
	}

	public void setThundering(boolean thundering) {
		this.thundering = thundering;
	}

	public void setWeatherDuration(int duration) {
		weatherDuration = duration;
	}

	/** Particles are not drawn. */
	public void playEffect(Location location, Effect effect, int data) {
	}

	public void playSound(Location location, Sound sound, float volume, float pitch) {
		server.print("[" + name + "] sound: " + sound + " at " + location);
	}

	/** Players within twice the power take damage; breaking blocks and fire are not made. */
	public boolean createExplosion(double x, double y, double z, float power, boolean setFire, boolean breakBlocks) {
		Location center = new Location(this, x, y, z);
		server.print("[" + name + "] explosion of power " + power + " at " + center);
		for (Player player : server.getOnlinePlayers()) {
			Location at = player.getLocation();
			if (at.getWorld() == this && Math.hypot(Math.hypot(at.getX() - x, at.getY() - y), at.getZ() - z) <= 2 * power) {
				player.hurt(new EntityDamageEvent(player, DamageCause.BLOCK_EXPLOSION, 2 * power));
			}
		}
		return true;
	}

	/** One tick: the time goes on, and water flows down into air below it. */
	public void tick() {
		time = (time + 1) % 24000;
		for (Block block : new ArrayList<>(blocks.values())) {
			Location at = block.getLocation();
			if (block.getType() != Material.WATER || at.getBlockY() <= 0) {
				continue;
			}
			Block below = getBlockAt(at.getBlockX(), at.getBlockY() - 1, at.getBlockZ());
			if (below.getType() == Material.AIR) {
				BlockFromToEvent event = new BlockFromToEvent(block);
				server.getPluginManager().callEvent(event);
				if (!event.isCancelled()) {
					below.setType(Material.WATER);
				}
			}
		}
	}
}
