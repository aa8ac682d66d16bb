package me.selsarel.ultimateknockback.game;

import me.selsarel.ultimateknockback.UltimateKnockback;
import me.selsarel.ultimateknockback.config.MainConfig;

import org.bukkit.Bukkit;
import org.bukkit.World;
import org.bukkit.entity.Player;

/**
 * Starts the sidebar countdown and the game's repeating work.
 */
public final class GameTimer {

	public GameTimer(final UltimateKnockback plugin) {
		GameScoreboard.getInstance().refreshAll();
		// Every tick: a player below the active map's death height dies, so DeathListener credits
		// the last hitter, and the worlds keep the time that /settime saved.
		Bukkit.getScheduler().scheduleSyncRepeatingTask(plugin, () -> {
			String map = MapManager.getInstance().getMap();
			for (Player player : Bukkit.getOnlinePlayers()) {
				if (map != null && player.getLocation().getBlockY() < plugin.getConfig().getInt("maps." + map + ".height")) {
					player.setHealth(0);
				}
			}
			for (World world : Bukkit.getWorlds()) {
				world.setTime(Long.parseLong(plugin.getConfig().getString("time")));
			}
		}, 0L, 1L);
		int chestspawn = MainConfig.getInstance().getTicks("chestspawn");
		Bukkit.getScheduler().scheduleSyncRepeatingTask(plugin, () -> ChestManager.getInstance().spawnRandomChest(MapManager.getInstance().getMap()), chestspawn, chestspawn);
	}
}
