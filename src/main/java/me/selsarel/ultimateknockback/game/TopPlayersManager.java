package me.selsarel.ultimateknockback.game;

import java.io.File;
import java.io.IOException;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import me.selsarel.ultimateknockback.UltimateKnockback;
import me.selsarel.ultimateknockback.config.EffectConfig;
import me.selsarel.ultimateknockback.config.LangConfig;
import me.selsarel.ultimateknockback.config.SignConfig;
import me.selsarel.ultimateknockback.database.MySqlDatabase;
import me.selsarel.ultimateknockback.database.PlayerStats;

import org.bukkit.Bukkit;
import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.Sign;
import org.bukkit.block.Skull;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.material.Directional;
import org.bukkit.material.MaterialData;

/**
 * Singleton for topplayers.yml, which stores sign location and facing per map and per place. It
 * also fills those signs and their heads from the kill ranking.
 */
public final class TopPlayersManager {

	/**
	 * Instance of this class.
	 */
	private static TopPlayersManager instance = new TopPlayersManager();

	/**
	 * Returns this instance.
	 * @return This instance.
	 */
	public static TopPlayersManager getInstance() {
		return instance;
	}


	/**
	 * topplayers.yml file.
	 */
	private File file = new File(UltimateKnockback.getInstance().getDataFolder() + "/data", "topplayers.yml");

	/**
	 * topplayers.yml config.
	 */
	private FileConfiguration config = YamlConfiguration.loadConfiguration(file);

	/**
	 * Saves a sign.
	 * @param i Saving position
	 * @param sign Sign
	 * @param key Current map
	 */
	public final void saveSign(int i, Sign sign, String key) {
		String k = key + "." + i;
		Location loc = sign.getLocation();
		// Only the world and block coordinates are saved. The facing is kept separately, for the
		// wall head.
		config.set(k + ".location", loc.getWorld().getName() + ";" + loc.getBlockX() + ";" + loc.getBlockY() + ";" + loc.getBlockZ());
		config.set(k + ".facing", ((Directional)sign.getData()).getFacing().toString());
		try {
			config.save(file);
		} catch (IOException e) {

		}
		// Refreshes at once, then once more 20 ticks (one second) later.
		loadTopPlayers(getSignCount());
		Bukkit.getScheduler().scheduleSyncDelayedTask(UltimateKnockback.getInstance(), new SignRefreshTask(this), 20);
	}

	/**
	 * Returns the saved location of a sign.
	 * @param i Position
	 * @return location of sign
	 */
	private Location getSignLocation(int i) {
		// Sign entries are looked up by place, starting at 1, under the active map.
		String k = MapManager.getInstance().getMap() + "." + i + ".location";
		String[] split = config.getString(k).split(";");
		List<String> list = new ArrayList<String>();
		for (String string : split) {
			list.add(string);
		}
		Location loc = new Location(Bukkit.getWorld(list.get(0)),
				Double.parseDouble(list.get(1)),
				Double.parseDouble(list.get(2)),
				Double.parseDouble(list.get(3)));
		return loc;
	}

	/**
	 * Sets the signs content.
	 * @param i Count of positions
	 */
	final void loadTopPlayers(int i) {
		// Highest kills first. Row n fills sign n, so the LIMIT matches the number of saved signs.
		try (ResultSet rs = MySqlDatabase.getInstance().executeQuery("SELECT `KILLS`,`UUID` FROM `Knockback` ORDER BY KILLS DESC LIMIT " + i + ";")) {
			int place = 0;
			while (rs.next()) {
				place++;
				try {
					final String target = rs.getString(2);
					try {
						// Each sign has its own try, so a missing or broken sign does not stop the
						// others from updating.
						Location loc = getSignLocation(place);
						Sign sign = (Sign)loc.getBlock().getState();
						sign.setLine(0, SignConfig.getInstance().getText("topplayers.loaded.line1").replace("%place%", String.valueOf(place)));
						sign.setLine(1, SignConfig.getInstance().getText("topplayers.loaded.line2").replace("%target%", Bukkit.getOfflinePlayer(UUID.fromString(target)).getName()));
						sign.setLine(2, SignConfig.getInstance().getText("topplayers.loaded.line3").replace("%kills%", String.valueOf(PlayerStats.getInstance().getKills(target))));
						sign.update();
					} catch(Exception e) {
						e.printStackTrace();
						LangConfig.getInstance().logToConsole("§cSign§e " + place + " §cnot found!");
					}
					// Any failure here, including the head, is swallowed so the loop moves on to
					// the next row.
					placeHead(place, target);
				} catch (Exception er) {

				}
				// Stops after i rows, in line with the LIMIT.
				if(place == i) {
					break;
				}
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns the direction of the sign.
	 * @param i Position of the sign 
	 * @return Direction of the sign
	 */
	private String getSignFacing(int i) {
		return config.getString(MapManager.getInstance().getMap() + "." + i + ".facing");
	}

	/**
	 * Only updates a specific sign.
	 * @param place Position of the sign
	 * @param target UUID of the target.
	 */
	private void updateSign(int place, String target) {
		try {
			Location loc = getSignLocation(place);
			Sign sign = (Sign)loc.getBlock().getState();
			sign.setLine(0, SignConfig.getInstance().getText("topplayers.loaded.line1").replace("%place%", String.valueOf(place)));
			sign.setLine(1, SignConfig.getInstance().getText("topplayers.loaded.line2").replace("%target%", Bukkit.getOfflinePlayer(UUID.fromString(target)).getName()));
			sign.setLine(2, SignConfig.getInstance().getText("topplayers.loaded.line3").replace("%kills%", String.valueOf(PlayerStats.getInstance().getKills(target))));
			sign.update();
		} catch(Exception e) {
			e.printStackTrace();
			LangConfig.getInstance().logToConsole("§cSign§e " + place + " §cnot found!");
		}
	}

	/**
	 * Places a head on the wall.
	 * @param place Position of the head.
	 * @param target UUID of the target.
	 */
	private void placeHead(int place, String target) {
		try {
			Location loc = getSignLocation(place);
			// Subtracting -1 on Y moves up one block, so a sign at y=64 gets its head at y=65, and the
			// effect below plays at the head position too.
			loc.subtract(0, -1, 0);
			Block block = loc.getBlock();
			block.setType(Material.PLAYER_WALL_HEAD);
			Skull skull = ((Skull)block.getState());
			Directional data = (Directional)skull.getData();
			// The head faces the direction saved for the sign.
			data.setFacingDirection(BlockFace.valueOf(config.getString(MapManager.getInstance().getMap() + "." + place + ".facing")));
			skull.setData((MaterialData) data);
			OfflinePlayer owner = Bukkit.getOfflinePlayer(UUID.fromString(target));
			skull.setOwningPlayer(owner);
			skull.update();
			for(int i = 0; i < 20; i++) {
				loc.getWorld().playEffect(loc, Effect.valueOf(EffectConfig.getInstance().getEffect("topsigns.spawn")), 1);
			}
		} catch(Exception e) {
			e.printStackTrace();
			LangConfig.getInstance().logToConsole("§cSign§e " + place + " §cnot found!");
		}
	}

	/**
	 * Returns the number of signs placed.
	 * @return Returns number of saved signs
	 */
	final Integer getSignCount() {
		try {
			// A map with no section has no signs.
			if(config.getConfigurationSection(MapManager.getInstance().getMap()) == null) {
				return 0;
			}
			return config.getConfigurationSection(MapManager.getInstance().getMap()).getKeys(false).size();
		} catch(IllegalArgumentException e) {
			return 0;
		}
	}

	/**
	 * ------------------------
	 * Refresh task for the signs.
	 * ------------------------
	 */
	private int refreshTaskId;
	private int top5TaskId;
	private void startRefreshTask() {
		refreshTaskId = Bukkit.getScheduler().scheduleSyncRepeatingTask(UltimateKnockback.getInstance(), new SignRefreshRunnable(this), 0, 12000);
	}

	private void cancelRefreshTask() {
		try {
			Bukkit.getScheduler().cancelTask(refreshTaskId);
		} catch(NullPointerException e) {

		}
	}

	/**
	 * ------------------------
	 * Restarts all tasks.
	 * ------------------------
	 */
	public final void restartTasks() {
		try {
			// Cancels the previous refresh and broadcast so only one of each is active.
			Bukkit.getScheduler().cancelTask(refreshTaskId);
			Bukkit.getScheduler().cancelTask(top5TaskId);
		} catch(NullPointerException e) {

		}
		// 12000 ticks is 10 minutes at 20 ticks per second. The first run is immediate.
		refreshTaskId = Bukkit.getScheduler().scheduleSyncRepeatingTask(UltimateKnockback.getInstance(), new SignRefreshRunnable(this), 0, 12000);
		top5TaskId = Bukkit.getScheduler().scheduleSyncRepeatingTask(UltimateKnockback.getInstance(), new Top5BroadcastTask(this), 0, 12000);
	}

	/**
	 * Simple refresh methode.
	 */
	public final void refreshSigns() {
		loadTopPlayers(getSignCount());
	}

	/**
	 * Save to topplayers.yml
	 */
	private void save() {
		try {
			config.save(file);
		} catch (IOException e) {

		}
	}

	/**
	 * ------------------------
	 * Top5 broadcast task.
	 * ------------------------
	 */

	/**
	 * Starts the first top5 broadcast task.
	 */
	private void startTop5Task() {
		top5TaskId = Bukkit.getScheduler().scheduleSyncRepeatingTask(UltimateKnockback.getInstance(), new Top5BroadcastTask(this), 0, 12000);
	}

	/**
	 * Schedules all top 5 messages.
	 * @param i Count of messages.
	 */
	final void scheduleMessages(int i) {
		try (ResultSet rs = MySqlDatabase.getInstance().executeQuery("SELECT `KILLS`,`UUID` FROM `Knockback` ORDER BY KILLS DESC LIMIT " + i + ";")) {
			int place = 0;
			// Delay counts down so the lowest place is shown first. For i=5 the factors are 40,
			// 30, 20, 10, 0, giving 400, 300, 200, 100, 0 ticks: place 5 shows at once and place 1
			// shows last, 20 seconds later.
			int delay = i * 10;
			while (rs.next()) {
				place++;
				delay-=10;
				final OfflinePlayer target = Bukkit.getOfflinePlayer(UUID.fromString(rs.getString(2)));
				final int kills = rs.getInt(1);
				// delay is in tenths of the final tick value, so multiplying by 10 gives steps of
				// 100 ticks (5 seconds).
				Bukkit.getScheduler().scheduleSyncDelayedTask(UltimateKnockback.getInstance(), new ActionBarMessageTask(this, place, target, kills), delay * 10);
				if(place == i) {
					break;
				}
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Schedules one top 5 message.
	 * @param target The target player.
	 * @param delay The delay factor of this message.
	 * @param place The place of this player.
	 * @param kills The amount of kills of this player.
	 */
	private void scheduleMessage(final OfflinePlayer target, final int delay, final int place, final int kills) {
		Bukkit.getScheduler().scheduleSyncDelayedTask(UltimateKnockback.getInstance(), new ActionBarMessageTask(this, place, target, kills), delay * 10);
	}
}
