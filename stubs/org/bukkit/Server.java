// The stand-in server itself (stubs/): not a Minecraft server, only the plain parts the plug-in and the console need.
package org.bukkit;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scoreboard.ScoreboardManager;
import org.yaml.snakeyaml.Yaml;

/**
 * A server in a folder with one world, "world". Everything players see and the console logs is
 * printed without colour codes and kept in getOutput().
 */
public class Server {
	private final File folder;
	private final PrintStream out;
	private final List<String> output = Collections.synchronizedList(new ArrayList<>());
	private final PluginManager pluginManager = new PluginManager(this);
	private final BukkitScheduler scheduler = new BukkitScheduler();
	private final ScoreboardManager scoreboardManager = new ScoreboardManager();
	private final ConsoleCommandSender console = new ConsoleCommandSender(this);
	private final Map<String, World> worlds = new LinkedHashMap<>();
	/** Every player who has joined, online or not. */
	private final Map<UUID, Player> players = new LinkedHashMap<>();
	private final Map<String, PluginCommand> commands = new HashMap<>();

	public Server(File folder, PrintStream out) {
		this.folder = folder;
		this.out = out;
		worlds.put("world", new World(this, "world"));
		Bukkit.setServer(this);
	}

	public void print(String text) {
		String line = ChatColor.stripColor(text);
		output.add(line);
		out.println(line);
	}

	public List<String> getOutput() {
		return output;
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public BukkitScheduler getScheduler() {
		return scheduler;
	}

	public ScoreboardManager getScoreboardManager() {
		return scoreboardManager;
	}

	public ConsoleCommandSender getConsoleSender() {
		return console;
	}

	public World getWorld(String name) {
		return worlds.get(name);
	}

	public List<World> getWorlds() {
		return new ArrayList<>(worlds.values());
	}

	public List<Player> getOnlinePlayers() {
		return players.values().stream().filter(Player::isOnline).toList();
	}

	public Player getPlayerExact(String name) {
		// The name must match case for case here, unlike Bukkit's getPlayerExact, which ignores
		// case.
		return getOnlinePlayers().stream().filter(player -> player.getName().equals(name)).findFirst().orElse(null);
	}

	/** A player who never joined has no name. */
	public OfflinePlayer getOfflinePlayer(UUID id) {
		return players.containsKey(id) ? players.get(id) : new Player(this, null, id, null);
	}

	/** Offline-mode UUIDs: the same name is the same player again. */
	public Player join(String name, boolean op) {
		UUID id = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
		Player player = players.computeIfAbsent(id, key -> new Player(this, name, key, getWorld("world").getSpawnLocation()));
		player.setOp(op);
		player.setOnline(true);
		PlayerJoinEvent event = new PlayerJoinEvent(player, ChatColor.YELLOW + name + " joined the game");
		pluginManager.callEvent(event);
		if (event.getJoinMessage() != null) {
			print(event.getJoinMessage());
		}
		return player;
	}

	public void quit(Player player) {
		PlayerQuitEvent event = new PlayerQuitEvent(player, ChatColor.YELLOW + player.getName() + " left the game");
		pluginManager.callEvent(event);
		if (event.getQuitMessage() != null) {
			print(event.getQuitMessage());
		}
		player.setOnline(false);
	}

	public void chat(Player player, String message) {
		AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(player, message);
		pluginManager.callEvent(event);
		if (!event.isCancelled()) {
			print(String.format(event.getFormat(), player.getName(), event.getMessage()));
		}
	}

	/** One tick: the worlds first, then the scheduler's tasks. */
	public void tick() {
		worlds.values().forEach(World::tick);
		scheduler.tick();
	}

	public PluginCommand getPluginCommand(String name) {
		return commands.get(name.toLowerCase());
	}

	/** An executor that returns false shows the command's usage; one that throws, an internal error. */
	public boolean dispatchCommand(CommandSender sender, String commandLine) {
		String[] words = commandLine.trim().split(" +");
		PluginCommand command = getPluginCommand(words[0]);
		if (command == null) {
			sender.sendMessage("Unknown command. Type \"/help\" for help.");
			return false;
		}
		if (!command.getPlugin().isEnabled()) {
			sender.sendMessage("Cannot execute command '" + words[0] + "' in plugin " + command.getPlugin().getName() + " - plugin is disabled.");
			return false;
		}
		try {
			if (!command.getExecutor().onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length))) {
				sender.sendMessage(command.getUsage());
			}
			return true;
		} catch (RuntimeException e) {
			sender.sendMessage(ChatColor.RED + "An internal error occurred while attempting to perform this command");
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Loads the plug-in whose plugin.yml lies in the folder, its own package in a class loader of
	 * its own as a server does, declares its commands and enables it.
	 */
	public JavaPlugin loadPlugin(File root) throws Exception {
		Map<String, Object> values;
		try (InputStream in = new FileInputStream(new File(root, "plugin.yml"))) {
			values = new Yaml().load(in);
		}
		PluginDescriptionFile description = new PluginDescriptionFile(values);
		String own = description.getMain().substring(0, description.getMain().lastIndexOf('.') + 1);
		URLClassLoader loader = new URLClassLoader(new URL[] {root.toURI().toURL()}, getClass().getClassLoader()) {
			@Override
			protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
				synchronized (getClassLoadingLock(name)) {
					if (!name.startsWith(own)) {
						return super.loadClass(name, resolve);
					}
					Class<?> loaded = findLoadedClass(name);
					return loaded != null ? loaded : findClass(name);
				}
			}
		};
		JavaPlugin plugin = (JavaPlugin) loader.loadClass(description.getMain()).getDeclaredConstructor().newInstance();
		plugin.init(this, description, new File(folder, "plugins/" + description.getName()));
		description.getCommands().forEach((name, command) -> commands.put(name, new PluginCommand(name, (String) command.get("usage"), plugin)));
		pluginManager.enablePlugin(plugin);
		return plugin;
	}

	/** Disables every plug-in. */
	public void stop() {
		pluginManager.getPlugins().forEach(pluginManager::disablePlugin);
	}
}
