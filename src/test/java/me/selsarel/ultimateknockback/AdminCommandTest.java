/*
 * Drives a whole server through console lines to check the admin commands end to end. Each test
 * opens a fresh Game in a folder of its own, and all but the first start from the arena that
 * Game.arena builds. Assertions read the saved YAML files, the world's blocks, the players' state
 * and the output lines, so a test fails if a command's saved format, its messages or its effect in
 * the world change.
 */
package me.selsarel.ultimateknockback;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.block.Chest;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

/** The admin commands. */
class AdminCommandTest {
	@Test
	void addSpawnSavesTheSpotUnderTheMap() throws Exception {
		try (Game game = new Game()) {
			game.run("join Alice op", "move Alice 3 70 -4", "chat Alice /addspawn Arena", "chat Alice /addspawn");
			// "Arena" is saved lower-cased under id 0, with the spot after the world name; the
			// bare /addspawn only gets the usage line.
			assertTrue(game.file("data/spawns.yml").contains("arena:\n  '0': world;3;70;-4;0.0;0.0"));
			game.saw("[Alice] Knockback » Spawnpoint added!", "[Alice] Knockback » /AddSpawn <map>");
		}
	}

	@Test
	void setHeightSavesItAndAPlayerBelowDiesCreditingTheHitter() throws Exception {
		try (Game game = new Game().arena()) {
			game.run("chat Alice /setheight");
			// /setheight without a map only asks for one; the 50 comes from the arena setup, where
			// the height was taken from the admin standing at y 50.
			game.saw("[Alice] Knockback » Please specify a map! /setHeight <Map>", "[Alice] Knockback » Deadheight set to 50!");
			assertTrue(game.file("config.yml").contains("maps:\n  arena:\n    height: 50"));
			// Bukkit prints a command's usage when its executor returns false, so the usage line
			// must not appear.
			assertFalse(game.out().contains("[Alice] /setheight <map>"));
			// At y 50 the player lives, since only a block y below the height kills; at 49 the
			// next tick kills him, and the earlier hit makes the admin the killer.
			game.run("join Bob", "hit Alice Bob", "move Bob 0 50 0", "tick", "move Bob 0 49 0", "tick");
			game.saw("[Alice] Knockback » You killed Bob!");
			// A single death message, and the respawn puts the player back at spawn 0's y of 64.
			assertEquals(1, game.count("[Bob] Knockback » You were killed from Alice!"));
			assertEquals(64, game.player("Bob").getLocation().getY());
		}
	}

	@Test
	void regionProtectsItsBoxFromDamageAndInteraction() throws Exception {
		try (Game game = new Game().arena()) {
			// /region alone and /region add before pos2 both fail; pos1 is taken at 0 64 0, where
			// the arena setup left the admin, and pos2 at 5 70 5.
			game.run("chat Alice /region", "chat Alice /region add spawn", "chat Alice /region pos1", "move Alice 5 70 5", "chat Alice /region pos2",
					"chat Alice /region add", "chat Alice /region add spawn");
			game.saw("[Alice] Knockback » Input is invalid!", "[Alice] Knockback » You need to set both positions!",
					"[Alice] Knockback » /Region add <name>", "[Alice] Knockback » Protection region created!");
			// Each corner is saved as world;x;y;z under the keys '1' and '2'.
			assertTrue(game.file("data/protections.yml").contains("spawn:\n  '1': world;0;64;0\n  '2': world;5;70;5"));
			// Inside the box a hit sets no killer and interaction is cancelled for both players,
			// until build mode lets the admin through.
			game.run("join Bob", "move Bob 5 70 5", "hit Alice Bob", "interact Bob", "interact Alice", "chat Alice /build", "interact Alice");
			assertNull(game.player("Bob").getKiller());
			assertEquals(2, game.count("(PlayerInteractEvent cancelled)"));
			game.saw("Alice interacts");
			// At x 6, one block past pos2, the box no longer covers the player, so the hit names a
			// killer and interaction goes through.
			game.run("move Bob 6 70 5", "hit Alice Bob", "interact Bob");
			assertEquals("Alice", game.player("Bob").getKiller().getName());
			game.saw("Bob interacts");
		}
	}

	@Test
	void buildTogglesWhoMayBreakAndPlace() throws Exception {
		try (Game game = new Game().arena()) {
			// Outside build mode the second player's block stays air; in build mode the admin is
			// creative and may place, while the other still can't break it.
			game.run("join Bob", "place Bob 1 64 1 STONE", "chat Alice /build", "place Alice 2 64 2 STONE", "break Bob 2 64 2");
			assertEquals(GameMode.CREATIVE, game.player("Alice").getGameMode());
			assertEquals(Material.AIR, game.world().getBlockAt(1, 64, 1).getType());
			assertEquals(Material.STONE, game.world().getBlockAt(2, 64, 2).getType());
			// A second /build returns survival, and placing is blocked again at 4 64 4.
			game.run("break Alice 2 64 2", "place Alice 3 64 3 STONE", "chat Alice /build", "place Alice 4 64 4 STONE");
			assertEquals(Material.AIR, game.world().getBlockAt(2, 64, 2).getType());
			assertEquals(Material.STONE, game.world().getBlockAt(3, 64, 3).getType());
			assertEquals(Material.AIR, game.world().getBlockAt(4, 64, 4).getType());
			assertEquals(GameMode.SURVIVAL, game.player("Alice").getGameMode());
			game.saw("[Alice] Knockback » You entered the buildmode!", "[Alice] Knockback » You left the buildmode!");
		}
	}

	@Test
	void kitIsSavedFromTheInventoryAndGivenBackAfterARestart() throws Exception {
		// No try-with-resources, since restart closes and reopens the Game; the kit must come back
		// from kits.yml across it.
		Game game = new Game().arena().run("hold Alice BOW &cTntbow", "chat Alice /kit add Bows", "chat Alice /kit add");
		game.saw("[Alice] Knockback » You added kit Bows!", "[Alice] Knockback » /Kit add <name>");
		game.restart().run("join Alice op", "chat Alice /kit test bows");
		ItemStack bow = game.player("Alice").getInventory().getItem(0);
		assertEquals(Material.BOW, bow.getType());
		// The & in the held name has become § in the given bow's display name.
		assertEquals("§cTntbow", bow.getItemMeta().getDisplayName());
		assertNull(game.player("Alice").getInventory().getItem(2));
		game.saw("[Alice] Knockback » You got the kit bows!");
		game.close();
	}

	@Test
	void itemRenameSetsTheDisplayName() throws Exception {
		try (Game game = new Game().arena()) {
			game.run("hold Alice BOW", "chat Alice /item rename &9Water bow", "chat Alice /item rename");
			// The & becomes §, and the two words after rename are joined with one space.
			assertEquals("§9Water bow", game.player("Alice").getInventory().getItem(0).getItemMeta().getDisplayName());
			game.saw("[Alice] Knockback » You renamed the item!", "[Alice] Knockback » /Item rename <name>");
		}
	}

	@Test
	void chestSpawnsWithTheChestKitForAWhileAndEveryChestspawn() throws Exception {
		try (Game game = new Game().arena()) {
			// The held stick is saved as the kit named chest, which every spawned chest is filled
			// with; the chest spot is the admin's block, 2 64 2.
			game.run("join Bob", "move Alice 2 64 2", "hold Alice STICK", "chat Alice /kit add chest", "chat Alice /chest add arena",
					"chat Alice /chest test arena 0");
			game.saw("[Alice] Knockback » You added chest 0!", "[Bob] title: Chest spawned! | Time is running...");
			Chest chest = (Chest) game.world().getBlockAt(2, 64, 2).getState();
			assertEquals(Material.STICK, chest.getInventory().getItem(0).getType());
			// After the 600-tick delay of its removal task, the chest has turned back to air.
			game.run("tick 600");
			assertEquals(Material.AIR, game.world().getBlockAt(2, 64, 2).getType());
			// Within 3000 more ticks the repeating chestspawn task has placed a chest again; with
			// one spot, nextInt(1) always picks id 0.
			game.run("tick 3000");
			assertEquals(Material.CHEST, game.world().getBlockAt(2, 64, 2).getType());
		}
	}

	@Test
	void setTimeKeepsTheWorldsAtIt() throws Exception {
		try (Game game = new Game().arena()) {
			// The saved time is written to every world on each tick, so 100 ticks later the world
			// still reads 6000.
			game.run("chat Alice /settime 6000", "tick 100");
			assertTrue(game.file("config.yml").contains("time: 6000"));
			game.saw("[Alice] Knockback » Time set!");
			assertFalse(game.out().contains("[Alice] /settime [ticks]"));
			assertEquals(6000, game.world().getTime());
		}
	}

	@Test
	void reloadReadsAnEditedMessageAndHelpLinksTheWebsite() throws Exception {
		try (Game game = new Game().arena()) {
			// One message edited, and a key taken out of each file
			String[][] edits = {{"lang/lang.yml", "'&7Plugin reloaded!'", "'&7Read again!'"}, {"lang/lang.yml", "  join: '&6%target% &ejoined the game!'\n", ""},
					{"lang/scoreboard.yml", "  title: '&e&lKNOCKBACK'\n", ""}, {"lang/signs.yml", "    line1: '&aPlace'\n", ""},
					{"sounds.yml", "  kill: ENTITY_PLAYER_LEVELUP\n", ""}, {"effects.yml", "topsigns:\n  spawn: LAVA_POP\n", ""}};
			// Each edit replaces text in one file on disk before the reload; the test still
			// expects the join line, though its key was taken out.
			for (String[] edit : edits) {
				Path file = game.folder.toPath().resolve("plugins/UltimateKnockback/" + edit[0]);
				Files.writeString(file, Files.readString(file).replace(edit[1], edit[2]));
			}
			game.run("chat Alice /ultimateknockback reload", "chat Alice /ultimateknockback help", "join Bob");
			game.saw("[Alice] Knockback » Read again!", "[Alice] Knockback » Bob joined the game!",
					"[Alice] Click here to go to plugin website! <http://website.example> (hover: https://www.spigotmc.org/)");
		}
	}
}
