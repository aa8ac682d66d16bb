package me.selsarel.ultimateknockback;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.time.Duration;

import org.bukkit.Material;
import org.junit.jupiter.api.Test;

import standin.UpdateServer;

/** Enable and disable, console and permission checks, the update check. */
class StartTest {
	@Test
	void enableWritesFilesConnectsAndStopRemovesChests() throws Exception {
		Game game = new Game();
		for (String file : new String[] {"config.yml", "lang/lang.yml", "lang/scoreboard.yml", "lang/signs.yml", "sounds.yml", "effects.yml", "mysql.yml"}) {
			assertTrue(new File(game.folder, "plugins/UltimateKnockback/" + file).isFile(), file);
		}
		assertTrue(game.file("config.yml").contains("mapchange: '6'"));
		// The chest test at index 0 plus 20 ticks places a chest at 0 64 0, which the stop must
		// remove again.
		game.arena().run("hold Alice STICK", "chat Alice /kit add chest", "chat Alice /chest add arena", "chat Alice /chest test arena 0", "tick 20");
		assertEquals(Material.CHEST, game.world().getBlockAt(0, 64, 0).getType());
		game.await("Knockback | [UPDATER] Failed to check updates for UltimateKnockback! Please check the internet connection! Or is SpigotMC down?");
		// Server.stop disables every plug-in, which logs the disconnect and takes the chest away.
		game.close();
		game.saw("Knockback | MySQL connected!", "[Alice] Knockback » Alice joined the game!", "Knockback | MySQL disconnected!");
		assertEquals(Material.AIR, game.world().getBlockAt(0, 64, 0).getType());
	}

	@Test
	void wrongMysqlSettingsDisableThePlugin() throws Exception {
		// Nothing is expected to listen on port 1, so the connection fails during enable.
		Game game = new Game("mysql.yml", "host: 127.0.0.1\nport: '1'\n");
		assertTrue(game.out().stream().anyMatch(line -> line.startsWith("Knockback | Could not connect to MySQL database: ")));
		game.saw("Knockback | Please check the mysql.yml config file. Disabling plugin!", "[UltimateKnockback] Disabling UltimateKnockback");
		assertFalse(game.server().getPluginManager().getPlugin("UltimateKnockback").isEnabled());
		game.run("join Alice op", "chat Alice /info");
		// Once the plug-in is disabled, Server.dispatchCommand refuses its commands with this
		// message.
		game.saw("Alice joined the game", "[Alice] Cannot execute command 'info' in plugin UltimateKnockback - plugin is disabled.");
		game.close();
	}

	@Test
	void consoleAndPlayersWithoutPermission() throws Exception {
		try (Game game = new Game()) {
			// Bare "/..." lines come from the console, which gets "Only ingame!" twice, and Bob,
			// who is not op, is refused twice.
			game.run("/top", "/addspawn arena", "join Bob", "chat Bob /addspawn arena", "chat Bob /build");
			assertEquals(2, game.count("Knockback | Only ingame!"));
			assertEquals(2, game.count("[Bob] Knockback » You are not permitted to do that!"));
			assertFalse(game.file("config.yml").contains("arena"));
		}
	}

	@Test
	void updateCheckComparesTheNewestVersion() throws Exception {
		// Each row gives the version the update server offers, the config text, and the line
		// expected on the console.
		for (String[] check : new String[][] {{"2.0", "", "Knockback | New version: 2.0 Your version: 1.0"},
				{"1.0", "", "Knockback | [UPDATER] You are using the latest version of UltimateKnockback!"},
				{"2.0", "updatenotify: 'false'\n", "Knockback | [UPDATER] Don't check for updates, because you disabled it!"}}) {
			UpdateServer updates = new UpdateServer(check[0]);
			try (Game game = new Game("config.yml", check[1])) {
				game.run("tick 20");
				game.await(check[2]);
				// A request is sent only when the config leaves updatenotify alone.
				assertEquals(check[1].isEmpty() ? 1 : 0, updates.getRequests());
			} finally {
				updates.stop();
			}
		}
		// An update host that never answers holds up no tick
		try (ServerSocket silent = new ServerSocket(443, 1, InetAddress.getByName("127.0.0.1")); Game game = new Game()) {
			// assertTimeoutPreemptively runs the ticks on another thread and aborts them after 10
			// seconds, so a tick blocked by the silent socket fails the test instead of hanging
			// it.
			assertTimeoutPreemptively(Duration.ofSeconds(10), () -> game.run("tick 20", "tick"));
		}
	}
}
