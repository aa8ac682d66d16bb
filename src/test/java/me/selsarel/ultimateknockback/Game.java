package me.selsarel.ultimateknockback;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.List;

import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

import standin.Console;

/**
 * A stand-in server in a folder of its own with the plug-in loaded as the server loads it, driven
 * by the console's lines. The database's Knockback table starts empty.
 */
final class Game implements AutoCloseable {
	private static int count;
	final File folder = new File("target/servers/" + System.currentTimeMillis() + "-" + ++count);
	Console console;

	/** Files of the plug-in's folder written before the start: path, text, path, text... */
	Game(String... files) throws Exception {
		for (int i = 0; i < files.length; i += 2) {
			File file = new File(folder, "plugins/UltimateKnockback/" + files[i]);
			file.getParentFile().mkdirs();
			Files.writeString(file.toPath(), files[i + 1]);
		}
		console = new Console(folder, System.out);
		if (server().getPluginManager().getPlugin("UltimateKnockback").isEnabled()) {
			sql("DELETE FROM Knockback");
		}
	}

	/** An update run on the plug-in's database, as mysql.yml names it. */
	void sql(String update) throws Exception {
		YamlConfiguration mysql = YamlConfiguration.loadConfiguration(new File(folder, "plugins/UltimateKnockback/mysql.yml"));
		try (Connection connection = DriverManager.getConnection("jdbc:mysql://" + mysql.getString("host") + ":" + mysql.getString("port") + "/"
				+ mysql.getString("database"), mysql.getString("username"), mysql.getString("password"))) {
			connection.createStatement().executeUpdate(update);
		}
	}

	/** Alice, an admin, makes the map "arena": spawn 0 at 0 64 0, death height 50. */
	Game arena() {
		return run("join Alice op", "chat Alice /addspawn arena", "move Alice 0 50 0", "chat Alice /setheight arena", "move Alice 0 64 0");
	}

	Game run(String... lines) {
		for (String line : lines) {
			console.run(line);
		}
		return this;
	}

	/** The plug-in stopped and started again in the same folder. */
	Game restart() throws Exception {
		close();
		console = new Console(folder, System.out);
		return this;
	}

	Server server() {
		return console.getServer();
	}

	World world() {
		return server().getWorld("world");
	}

	Player player(String name) {
		return server().getPlayerExact(name);
	}

	List<String> out() {
		return server().getOutput();
	}

	long count(String line) {
		return out().stream().filter(line::equals).count();
	}

	void saw(String... lines) {
		for (String line : lines) {
			assertTrue(out().contains(line), () -> "no line \"" + line + "\" in\n" + String.join("\n", out()));
		}
	}

	/** Waits up to ten seconds for a line that another thread prints. */
	void await(String line) throws InterruptedException {
		for (int i = 0; i < 100 && !out().contains(line); i++) {
			Thread.sleep(100);
		}
		saw(line);
	}

	String file(String path) throws Exception {
		return Files.readString(new File(folder, "plugins/UltimateKnockback/" + path).toPath());
	}

	@Override
	public void close() {
		console.run("stop");
	}
}
