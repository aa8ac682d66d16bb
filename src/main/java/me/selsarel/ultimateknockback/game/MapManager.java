package me.selsarel.ultimateknockback.game;

import java.util.List;

import me.selsarel.ultimateknockback.config.LangConfig;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

/**
 * The active map, one of the maps in spawns.yml, and the countdown text to the next one.
 */
public final class MapManager {

	private static MapManager instance = new MapManager();

	/**
	 * Position of the active map among the maps in spawns.yml.
	 */
	private int index;

	private String time = "";

	public static MapManager getInstance() {
		return instance;
	}

	/**
	 * The active map, or null while spawns.yml holds none.
	 */
	public final String getMap() {
		List<String> maps = SpawnManager.getInstance().getSpawnKeys();
		return maps.isEmpty() ? null : maps.get(index % maps.size());
	}

	/**
	 * The next map in spawns.yml becomes active, wrapping round. Every online player is teleported
	 * to its spawn 0, and the top signs show it.
	 */
	final void nextMap() {
		if (!SpawnManager.getInstance().hasSpawns()) {
			return;
		}
		index = (index + 1) % SpawnManager.getInstance().getSpawnCount();
		for (Player player : Bukkit.getOnlinePlayers()) {
			player.teleport(SpawnManager.getInstance().getSpawn(0));
			LangConfig.getInstance().sendMessage(player, LangConfig.getInstance().getMessage("user.newmap.teleport"));
		}
		TopPlayersManager.getInstance().refreshSigns();
	}

	public final String getTime() {
		return time;
	}

	public final void setTime(String time) {
		this.time = time;
	}
}
