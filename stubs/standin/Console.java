// The stand-in server's console (stubs/), the start: it makes the server in a folder, enables the
// plug-in and reads standard input a line at a time, one verb for each thing a player or the world does.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.Sign;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.event.Event;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.block.BlockSpreadEvent;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.entity.EntityShootBowEvent;
import org.bukkit.event.entity.ExplosionPrimeEvent;
import org.bukkit.event.entity.FoodLevelChangeEvent;
import org.bukkit.event.entity.ProjectileHitEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerToggleFlightEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;

/**
 * Verbs, x y z being block coordinates in "world":
 * join NAME [op] | quit NAME | chat NAME TEXT-or-/COMMAND | /COMMAND (the console's) | tick [N] |
 * move NAME x y z | hit ATTACKER VICTIM | hold NAME MATERIAL [DISPLAY NAME] | shoot NAME x y z |
 * fish NAME x y z | jump NAME | sign NAME x y z LINE|LINE|LINE|LINE | break NAME x y z |
 * place NAME x y z MATERIAL | drop NAME | interact NAME | rain | hunger NAME | fall NAME DAMAGE |
 * spread x y z | ignite x y z | show NAME | block x y z | world | stop
 */
public final class Console {
	/** The database and user that mariadb.sh makes. */
	private static final String[][] MYSQL = {{"username", "knockback"}, {"password", "knockback"}, {"database", "knockback"},
			{"host", "127.0.0.1"}, {"port", "3306"}};
	private final Server server;
	private final World world;

	/** Writes mysql.yml for the local database when it is missing, then starts the server with the plug-in. */
	public Console(File folder, PrintStream out) throws Exception {
		UpdateServer.makeKeyStore();
		File mysql = new File(folder, "plugins/UltimateKnockback/mysql.yml");
		if (!mysql.exists()) {
			YamlConfiguration config = new YamlConfiguration();
			for (String[] entry : MYSQL) {
				config.set(entry[0], entry[1]);
			}
			config.save(mysql);
		}
		server = new Server(folder, out);
		world = server.getWorld("world");
		server.loadPlugin(new File(Console.class.getClassLoader().getResource("plugin.yml").toURI()).getParentFile());
	}

	/** Arguments: the server's folder (default "server"), then the newest version the update server answers, if any. */
	public static void main(String[] args) throws Exception {
		UpdateServer updates = args.length > 1 && !args[1].isBlank() ? new UpdateServer(args[1]) : null;
		Console console = new Console(new File(args.length > 0 ? args[0] : "server"), System.out);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		String line = in.readLine();
		while (console.run(line == null ? "stop" : line)) {
			line = in.readLine();
		}
		if (updates != null) {
			updates.stop();
		}
	}

	public Server getServer() {
		return server;
	}

	/** Runs one line; false once the server has stopped. */
	public boolean run(String line) {
		String[] w = line.trim().split(" +");
		try {
			switch (w[0]) {
				case "join" -> server.join(w[1], w.length > 2 && w[2].equals("op"));
				case "quit" -> server.quit(player(w[1]));
				case "chat" -> {
					String text = rest(line, 2);
					if (text.startsWith("/")) {
						server.dispatchCommand(player(w[1]), text.substring(1));
					} else {
						server.chat(player(w[1]), text);
					}
				}
				case "tick" -> {
					for (int i = w.length > 1 ? Integer.parseInt(w[1]) : 1; i > 0; i--) {
						server.tick();
					}
				}
				case "move" -> player(w[1]).teleport(at(w, 2));
				case "hit" -> hurt(player(w[2]), new EntityDamageByEntityEvent(player(w[1]), player(w[2]), DamageCause.ENTITY_ATTACK, 1));
				case "hold" -> {
					ItemStack item = new ItemStack(Material.valueOf(w[2].toUpperCase()));
					if (w.length > 3) {
						ItemMeta meta = item.getItemMeta();
						meta.setDisplayName(rest(line, 3).replace('&', '§'));
						item.setItemMeta(meta);
					}
					player(w[1]).getInventory().setItem(0, item);
				}
				case "shoot" -> shoot(player(w[1]), at(w, 2));
				case "fish" -> call(new ProjectileHitEvent(new Projectile(EntityType.FISHING_HOOK, at(w, 2), player(w[1]))));
				case "jump" -> {
					Player player = player(w[1]);
					if (player.getAllowFlight() && call(new PlayerToggleFlightEvent(player))) {
						player.setFlying(true);
					}
				}
				case "sign" -> sign(player(w[1]), at(w, 2).getBlock(), rest(line, 5).split("\\|", -1));
				case "break" -> {
					Block block = at(w, 2).getBlock();
					if (call(new BlockBreakEvent(player(w[1])))) {
						block.setType(Material.AIR);
					}
				}
				case "place" -> {
					Block block = at(w, 2).getBlock();
					if (call(new BlockPlaceEvent(player(w[1])))) {
						block.setType(Material.valueOf(w[5].toUpperCase()));
					}
				}
				case "drop" -> {
					if (call(new PlayerDropItemEvent())) {
						player(w[1]).getInventory().setItem(0, null);
					}
				}
				case "interact" -> {
					if (call(new PlayerInteractEvent(player(w[1])))) {
						server.print(w[1] + " interacts");
					}
				}
				case "rain" -> world.setStorm(true);
				case "hunger" -> {
					FoodLevelChangeEvent event = new FoodLevelChangeEvent(player(w[1]).getFoodLevel() - 1);
					if (call(event)) {
						player(w[1]).setFoodLevel(event.getFoodLevel());
					}
				}
				case "fall" -> hurt(player(w[1]), new EntityDamageEvent(player(w[1]), DamageCause.FALL, Double.parseDouble(w[2])));
				case "spread" -> {
					Block source = at(w, 1).getBlock();
					Block to = world.getBlockAt(source.getLocation().getBlockX(), source.getLocation().getBlockY() + 1, source.getLocation().getBlockZ());
					if (call(new BlockSpreadEvent())) {
						to.setType(source.getType());
					}
				}
				case "ignite" -> {
					Location location = at(w, 1);
					location.getBlock().setType(Material.AIR);
					if (call(new ExplosionPrimeEvent())) {
						world.createExplosion(location.getX(), location.getY(), location.getZ(), 4, false, true);
					}
				}
				case "show" -> show(player(w[1]));
				case "block" -> server.print(at(w, 1).getBlock().toString());
				case "world" -> server.print("world: time " + world.getTime() + ", storm " + world.hasStorm());
				case "stop" -> {
					server.stop();
					return false;
				}
				default -> {
					if (!line.startsWith("/")) {
						throw new IllegalArgumentException("unknown verb");
					}
					server.dispatchCommand(server.getConsoleSender(), line.substring(1));
				}
			}
		} catch (RuntimeException e) {
			server.print("Can't run \"" + line + "\": " + e);
		}
		return true;
	}

	private Player player(String name) {
		Player player = server.getPlayerExact(name);
		if (player == null) {
			throw new IllegalArgumentException(name + " is not online");
		}
		return player;
	}

	private Location at(String[] w, int from) {
		return new Location(world, Double.parseDouble(w[from]), Double.parseDouble(w[from + 1]), Double.parseDouble(w[from + 2]));
	}

	/** The text after the first words of the line. */
	private static String rest(String line, int words) {
		return line.trim().split(" +", words + 1)[words];
	}

	/** Runs the event's handlers; true when none cancelled it, else the console says so. */
	private boolean call(Event event) {
		server.getPluginManager().callEvent(event);
		return !cancelled(event);
	}

	private void hurt(Player player, EntityDamageEvent event) {
		player.hurt(event);
		cancelled(event);
	}

	private boolean cancelled(Event event) {
		if (event.isCancelled()) {
			server.print("(" + event.getClass().getSimpleName() + " cancelled)");
		}
		return event.isCancelled();
	}

	/** The held bow shoots an arrow that lands at the spot and hits a player standing there. */
	private void shoot(Player shooter, Location target) {
		ItemStack bow = shooter.getEquipment().getItemInHand();
		Arrow arrow = new Arrow(shooter.getLocation(), shooter);
		if (bow.getType() != Material.BOW || !call(new EntityShootBowEvent(shooter, bow, arrow))) {
			return;
		}
		arrow.teleport(target);
		Player hit = server.getOnlinePlayers().stream().filter(player -> player.getLocation().getBlock() == target.getBlock()).findFirst().orElse(null);
		call(new ProjectileHitEvent(arrow));
		if (hit != null) {
			hurt(hit, new EntityDamageByEntityEvent(arrow, hit, DamageCause.PROJECTILE, 2));
		}
	}

	/** A wall sign is put there if none stands; the lines as the handlers leave them are written. */
	private void sign(Player player, Block block, String[] lines) {
		if (!block.getType().name().endsWith("_SIGN")) {
			block.setType(Material.OAK_WALL_SIGN);
		}
		String[] four = {"", "", "", ""};
		System.arraycopy(lines, 0, four, 0, Math.min(4, lines.length));
		SignChangeEvent event = new SignChangeEvent(block, player, four);
		if (call(event)) {
			Sign sign = (Sign) block.getState();
			for (int i = 0; i < 4; i++) {
				sign.setLine(i, event.getLine(i));
			}
			sign.update();
		}
	}

	private void show(Player player) {
		server.print(player.getName() + ": " + player.getGameMode() + ", health " + player.getHealth() + ", food " + player.getFoodLevel()
				+ ", level " + player.getLevel() + ", exp " + player.getExp() + ", allow flight " + player.getAllowFlight() + ", flying " + player.isFlying() + ", at "
				+ player.getLocation() + ", velocity " + player.getVelocity() + ", killer " + (player.getKiller() == null ? null : player.getKiller().getName()));
		server.print("inventory: " + player.getInventory());
		Objective sidebar = player.getScoreboard().getObjective(DisplaySlot.SIDEBAR);
		if (sidebar != null) {
			server.print("sidebar: " + sidebar.getDisplayName());
			for (String entry : sidebar.toString().split("\n")) {
				server.print("  " + entry);
			}
		}
	}
}
