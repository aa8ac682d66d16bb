package me.selsarel.ultimateknockback.game;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import me.selsarel.ultimateknockback.UltimateKnockback;
import me.selsarel.ultimateknockback.config.MainConfig;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * Singleton holding spawns.yml, keyed as map name then spawn index. Each entry is stored as
 * "world;x;y;z;yaw;pitch".
 */
public final class SpawnManager {

	/**
	 * The instance of SpawnManager.
	 */
	private static SpawnManager instance = new SpawnManager();

	/**
	 * Returns the instance of SpawnManager.
	 * @return SpawnManager instance.
	 */
	public static SpawnManager getInstance() {
		return instance;
	}

	/**
	 * The spawns.yml file.
	 */
	private File file = new File(UltimateKnockback.getInstance().getDataFolder() + "/data", "spawns.yml");

	/**
	 * The spawns.yml FileConfiguration.
	 */
	private FileConfiguration config = YamlConfiguration.loadConfiguration(file);

	/**
	 * Saves a spawn to spawns.yml
	 * @param key The map where the spawn will be added.
	 * @param loc The location of the spawn.
	 */
	public final void addSpawn(String key, Location loc) {
		// The new index is the number of spawns the map already has, so a map with spawns 0, 1 and
		// 2 gets its next spawn at "map.3".
		int i = 0;
		if(config.getConfigurationSection(key) != null) {
			i = config.getConfigurationSection(key).getKeys(false).size();
		}
		String k = key + "." + i;
		// Coordinates are stored as block integers, so the spawn snaps to the block corner. Yaw
		// and pitch keep their float values.
		config.set(k, loc.getWorld().getName() + ";" + loc.getBlockX() + ";" + loc.getBlockY() + ";" + loc.getBlockZ() + ";" + loc.getYaw() + ";" + loc.getPitch());
		save();
	}

	/**
	 * Adds a default spawn to spawns.yml
	 * @param loc The location of the spawn.
	 */
	private void setDefaultSpawn(Location loc) {
		// The key "0" is written at top level, not under a map section.
		config.set("0", loc.getWorld().getName() + ";" + loc.getBlockX() + ";" + loc.getBlockY() + ";" + loc.getBlockZ() + ";" + loc.getYaw() + ";" + loc.getPitch());
		save();
	}

	/**
	 * Removes a spawn from spawns.yml
	 * @param key The map of the spawn.
	 * @param path The index of the spawn.
	 */
	private void removeSpawn(String key, String path) {
		config.set(key + "." + path, null);
		save();
	}

	/**
	 * Removes a map from spawns.yml
	 * @param key The map to remove.
	 */
	private void removeSection(String key) {
		config.set(key, null);
		save();
	}

	/**
	 * Removes all spawns from spawns.yml
	 */
	@SuppressWarnings("unused")
	private void clearAll() {
		for(String s : config.getKeys(false)) {
			config.set(s, null);
		}
		save();
	}

	/**
	 * Checks if spawns.yml has a section.
	 * @param key The map/section that should be checked.
	 * @return Returns true when the config has the specified section. Else it will return false.
	 */
	private boolean hasSection(String key) {
		if(config.getConfigurationSection(key) != null) {
			return true;
		} else return false;
	}

	/**
	 * Returns the number of top-level keys (saved maps) in spawns.yml.
	 * @return Returns the number of top-level keys.
	 */
	public final Integer getSpawnCount() {
		// Counts maps (top-level keys), not individual spawns.
		return config.getKeys(false).size();
	}

	/**
	 * Returns the specified spawn of the current configured map in spawns.yml.
	 * @param i The index of the spawn that will be returned.
	 * @return Returns a spawn location for the specified index.
	 */
	public final Location getSpawn(int i) {
		// Any failure lands in the fallback below, including a missing entry, an unknown world or
		// a malformed number.
		try {
			//Get all information for the specified spawn.
			String map = MapManager.getInstance().getMap();
			// The stored string splits into six fields: world, x, y, z, yaw, pitch.
			String[] split = config.getString(map + "." + i).split(";");
			List<String> list = new ArrayList<String>();
			for (String string : split) {
				list.add(string);
			}
			//Create a new location for the returned spawn.
			Location loc = new Location(Bukkit.getWorld(list.get(0)),
					Double.parseDouble(list.get(1)),
					Double.parseDouble(list.get(2)),
					Double.parseDouble(list.get(3)));
			//Apply yaw and pitch.
			loc.setYaw(Float.parseFloat(list.get(4)));
			loc.setPitch(Float.parseFloat(list.get(5)));
			return loc;
		} catch (Exception ex) {
			ex.printStackTrace();
			// Falls back to the spawn of the world named "world".
			return Bukkit.getWorld("world").getSpawnLocation(); //Fall back to the spawn of the main world.
		}
	}


	/**
	 * Returns a random spawn locations of the active map from spawns.yml.
	 * @return Returns a random spawn location of the current active map.
	 */
	public final Location getRandomSpawn() {
		// A randomrespawn value of 0 turns random spawns off, so index 0 is always used.
		if(MainConfig.getInstance().getInt("randomrespawn") == 0) {
			return getSpawn(0);
		} else {
			// Otherwise randomrespawn is a player threshold: with 4 set and 4 or more online, any
			// spawn index of the active map can be picked. With no spawns, or a map without a
			// section, getSpawn(0) gives its fallback.
			if(hasSpawns() && hasSection(MapManager.getInstance().getMap()) && Bukkit.getOnlinePlayers().size() >= MainConfig.getInstance().getInt("randomrespawn")) {
				Random r = new Random();
				return getSpawn(r.nextInt(config.getConfigurationSection(MapManager.getInstance().getMap()).getKeys(false).size()));
			} else {
				return getSpawn(0);
			}
		}
	}

	/**
	 * Logs a message to console.
	 * @param message The message that should be logged.
	 */
	@SuppressWarnings("unused")
	private static void sendConsole(String message) {
		Bukkit.getConsoleSender().sendMessage(message);
	}

	/**
	 * Saves spawns.yml.
	 */
	private void save() {
		try {
			config.save(file);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Do at least one spawn exist in spawns.yml?
	 * @return Returns true when at least one spawn exists. Else it will return false.
	 */
	public final boolean hasSpawns() {
		// True as soon as any map section exists, even if it holds no spawns.
		if(config.getKeys(false).size() == 0) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Returns all keys (Saved maps) of spawns.yml
	 * @return Returns all keys.
	 */
	public final List<String> getSpawnKeys() {
		List<String> list = new ArrayList<String>();
		for(String k : config.getKeys(false)) {
			list.add(k);
		}
		return list;
	}
}
