/*
 * Bukkit plugin entry point that wires the game together when the server enables it and tears part
 * of it down on disable. On enable it records itself as the shared instance and asks Utils whether
 * it may start, disabling itself if not. It then runs Utils setup, registers event listeners and
 * command executors, schedules an update check and creates the GameTimer. On disable it asks the
 * chest manager to remove its chests and closes the MySQL connection.
 */
package me.selsarel.ultimateknockback;

import me.selsarel.ultimateknockback.commands.AdminCommand;
import me.selsarel.ultimateknockback.commands.PlayerCommand;
import me.selsarel.ultimateknockback.config.MainConfig;
import me.selsarel.ultimateknockback.database.MySqlDatabase;
import me.selsarel.ultimateknockback.game.ChestManager;
import me.selsarel.ultimateknockback.game.GameTimer;
import me.selsarel.ultimateknockback.game.UpdateNotifier;
import me.selsarel.ultimateknockback.game.Utils;
import me.selsarel.ultimateknockback.listeners.ArrowListener;
import me.selsarel.ultimateknockback.listeners.DamageListener;
import me.selsarel.ultimateknockback.listeners.DeathListener;
import me.selsarel.ultimateknockback.listeners.JoinListener;
import me.selsarel.ultimateknockback.listeners.JumpBoostListener;
import me.selsarel.ultimateknockback.listeners.QuitListener;
import me.selsarel.ultimateknockback.listeners.RespawnListener;
import me.selsarel.ultimateknockback.listeners.SignListener;
import me.selsarel.ultimateknockback.listeners.WorldListener;

import org.bukkit.Bukkit;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class UltimateKnockback extends JavaPlugin {
	/**
	 * Set at the start of onEnable and null before that, so getInstance() only returns the plugin
	 * once enabling has begun.
	 */
	private static UltimateKnockback instance;

	public static UltimateKnockback getInstance() {
		return instance;
	}

	@Override
	public void onEnable() {
		// Assigned first so that getInstance() already returns this plugin to any code called
		// during the rest of enabling.
		instance = this;

		// When the check fails the plugin disables itself and returns at once, so no setup,
		// listeners, commands, update check or timer are created.
		if (!Utils.getInstance().canEnable()) {
			Bukkit.getPluginManager().disablePlugin(this);
			return;
		}
		Utils.getInstance().setup();
		registerListeners();
		registerCommands();

		UpdateNotifier.scheduleUpdateCheck();
		new GameTimer(this);

	}

	@Override
	public void onDisable() {
		ChestManager.getInstance().removeChests();
		MySqlDatabase.getInstance().disconnect();
	}


	private static boolean hasPlugin(String name) {
		return Bukkit.getPluginManager().getPlugin(name) != null;
	}

	private void registerListeners() {
		PluginManager pluginManager = Bukkit.getPluginManager();
		pluginManager.registerEvents(new JoinListener(), this);
		pluginManager.registerEvents(new QuitListener(), this);
		pluginManager.registerEvents(new DamageListener(), this);
		pluginManager.registerEvents(new DeathListener(), this);
		pluginManager.registerEvents(new RespawnListener(), this);
		pluginManager.registerEvents(new WorldListener(), this);
		pluginManager.registerEvents(new ArrowListener(), this);
		pluginManager.registerEvents(new SignListener(), this);
		// A configured "jumpboost" of zero seconds leaves the jump boost listener unregistered and
		// the jump boost never started; any other value enables both.
		if (MainConfig.getInstance().getSeconds("jumpboost") != 0) {
			pluginManager.registerEvents(new JumpBoostListener(), this);
			Utils.getInstance().startJumpBoost();
		}
	}
	/**
	 * Bukkit's getCommand returns null for a name not declared in the plugin description, so each
	 * name here must be declared there. All admin commands share one AdminCommand instance, so its
	 * per-player region selections persist across separate command calls.
	 */
	private void registerCommands() {
		AdminCommand commandAdministration = new AdminCommand();
		getCommand("addspawn").setExecutor(commandAdministration);
		getCommand("setheight").setExecutor(commandAdministration);
		getCommand("region").setExecutor(commandAdministration);
		getCommand("build").setExecutor(commandAdministration);
		getCommand("kit").setExecutor(commandAdministration);
		getCommand("chest").setExecutor(commandAdministration);
		getCommand("item").setExecutor(commandAdministration);
		getCommand("settime").setExecutor(commandAdministration);
		getCommand("ultimateknockback").setExecutor(commandAdministration);
		PlayerCommand commandPlayer = new PlayerCommand();
		getCommand("top").setExecutor(commandPlayer);
		getCommand("info").setExecutor(commandPlayer);
		getCommand("stats").setExecutor(commandPlayer);
	}
}
