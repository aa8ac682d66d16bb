package me.selsarel.ultimateknockback.game;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import me.selsarel.ultimateknockback.UltimateKnockback;
import me.selsarel.ultimateknockback.config.EffectConfig;
import me.selsarel.ultimateknockback.config.LangConfig;
import me.selsarel.ultimateknockback.display.Messenger;

import org.bukkit.Bukkit;
import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.Chest;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

/**
 * Chest spots in data/chests.yml, keyed as map name then id, each stored as "world;x;y;z". A
 * spawned chest holds the kit saved as "chest" and goes again after 30 seconds.
 */
public final class ChestManager {

	private static ChestManager instance = new ChestManager();

	private File file = new File(UltimateKnockback.getInstance().getDataFolder() + "/data", "chests.yml");

	private FileConfiguration config = YamlConfiguration.loadConfiguration(file);

	/**
	 * The spawned chests that may still stand.
	 */
	private List<Block> spawned = new ArrayList<>();

	public static ChestManager getInstance() {
		return instance;
	}

	/**
	 * Saves the player's block position as the map's next id.
	 */
	public final void addChest(Player player, String map) {
		int id = config.getConfigurationSection(map) == null ? 0 : config.getConfigurationSection(map).getKeys(false).size();
		Location loc = player.getLocation();
		config.set(map + "." + id, loc.getWorld().getName() + ";" + loc.getBlockX() + ";" + loc.getBlockY() + ";" + loc.getBlockZ());
		try {
			config.save(file);
		} catch (IOException e) {
			e.printStackTrace();
		}
		LangConfig.getInstance().sendMessage(player, LangConfig.getInstance().getMessage("success.chest.add").replace("%id%", String.valueOf(id)));
	}

	/**
	 * Places a chest with the "chest" kit at the spot and shows the title to everyone. It is
	 * removed 600 ticks (30 seconds) later.
	 */
	public final void spawnChest(int id, String map) {
		String[] spot = config.getString(map + "." + id).split(";");
		final Block block = Bukkit.getWorld(spot[0]).getBlockAt(Integer.parseInt(spot[1]), Integer.parseInt(spot[2]), Integer.parseInt(spot[3]));
		block.setType(Material.CHEST);
		spawned.add(block);
		Bukkit.getScheduler().scheduleSyncDelayedTask(UltimateKnockback.getInstance(), () -> removeChest(block), 600L);
		((Chest) block.getState()).getInventory().addItem(KitManager.getInstance().getKitItems("chest"));
		block.getWorld().playEffect(block.getLocation(), Effect.valueOf(EffectConfig.getInstance().getEffect("chest.spawn")), 1);
		for (Player player : Bukkit.getOnlinePlayers()) {
			Messenger.sendTitle(player, 10, 60, 10, LangConfig.getInstance().getMessage("title.chest.spawned"), LangConfig.getInstance().getMessage("subtitle.chest.spawned"));
		}
	}

	/**
	 * A chest at a random spot of the map, when it has any.
	 */
	final void spawnRandomChest(String map) {
		if (map != null && config.getConfigurationSection(map) != null) {
			spawnChest(new Random().nextInt(config.getConfigurationSection(map).getKeys(false).size()), map);
		}
	}

	/**
	 * Removes every spawned chest still standing; also when setup never ran.
	 */
	public final void removeChests() {
		for (Block block : new ArrayList<>(spawned)) {
			removeChest(block);
		}
	}

	private void removeChest(Block block) {
		spawned.remove(block);
		if (block.getType() != Material.CHEST) {
			return;
		}
		block.setType(Material.AIR);
		block.getWorld().playEffect(block.getLocation(), Effect.valueOf(EffectConfig.getInstance().getEffect("chest.despawn")), 1);
	}
}
