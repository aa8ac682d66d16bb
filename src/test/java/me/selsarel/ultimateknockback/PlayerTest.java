/*
 * Each test drives its own Game through scripted text commands such as join, chat, hit, move, tick
 * and quit, then checks the recorded output lines and the state of the players. Try-with-resources
 * closes every Game at the end of its test. Tests that need kills by falling use arena(); without
 * it, a join reports a missing spawn and a missing death height, as the join test shows. Config
 * overrides go in through the two-string Game constructor as a file name and its YAML text.
 */
package me.selsarel.ultimateknockback;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.scoreboard.DisplaySlot;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.Timeout.ThreadMode;

/** What players do and see. */
class PlayerTest {
	@Test
	void topRanksByKills() throws Exception {
		try (Game game = new Game().arena()) {
			// Carl hits each victim, who is then moved down to y 40 for one tick; the asserts
			// count each of these as a kill, so Carl ends on 2.
			game.run("join Bob", "join Carl", "hit Carl Bob", "move Bob 0 40 0", "tick", "hit Carl Alice", "move Alice 0 40 0", "tick", "chat Bob /top");
			// Only the ranking rows sent to Bob are kept, so rows sent to other players do not add
			// to the count.
			List<String> rows = game.out().stream().filter(line -> line.startsWith("[Bob] #")).toList();
			// Alice, Bob and Carl are the three players known here, so there is one row each.
			assertEquals(3, rows.size());
			// Carl's two kills put him first, with his kill count in brackets.
			assertEquals("[Bob] #1 Carl [2]", rows.get(0));
		}
	}

	@Test
	void infoShowsAuthorWebsiteAndVersion() throws Exception {
		try (Game game = new Game()) {
			game.run("join Bob", "chat Bob /info");
			// The version here is the same 1.0 that the update check in StartTest compares
			// against.
			game.saw("[Bob] Author: Selsarel", "[Bob] Website: http://website.example", "[Bob] Version: 1.0");
		}
	}

	@Test
	void statsShowKillsDeathsRatioRankAndStreaks() throws Exception {
		try (Game game = new Game("config.yml", "killstreaks: '1'\n").arena()) {
			game.run("join Bob", "hit Alice Bob", "move Bob 0 40 0", "tick", "chat Alice /stats", "chat Bob /stats");
			// One kill over zero deaths shows as 1.00 and not a division error, and Bob's 0 kills
			// over 1 death shows as 0.00, which ranks him second.
			game.saw("[Alice] Knockback » Kills: 1", "[Alice] Knockback » Deaths: 0", "[Alice] Knockback » KD/R: 1.00", "[Alice] Knockback » Ranking: 1",
					"[Alice] Knockback » Killstreaks: 1", "[Bob] Knockback » KD/R: 0.00", "[Bob] Knockback » Ranking: 2");
		}
	}

	@Test
	void joinClearsChatAnnouncesNewcomersAndSetsThePlayerUp() throws Exception {
		try (Game game = new Game()) {
			game.run("join Alice op");
			// All 121 lines that reached Alice come from this single join, which is what the chat
			// clearing is checked by.
			assertEquals(121, game.count("[Alice] "));
			game.saw("[Alice] Knockback » ERROR: No spawnpoint found! /AddSpawn");
			// The spawn now exists but no death height does, so Bob gets the next error in line.
			game.run("chat Alice /addspawn arena", "join Bob");
			game.saw("[Bob] Knockback » ERROR: No deathheight found! /SetHeight");
			// Alice moves to 5 70 5 after /addspawn, and Carl still lands at x 0, so the join uses
			// the position stored by /addspawn and not her current one.
			game.run("chat Alice /setheight arena", "move Alice 5 70 5", "join Carl");
			Player carl = game.player("Carl");
			game.saw("[Alice] Knockback » Carl joined the game!", "[Carl] See top 10 players! /Top");
			assertEquals(0, carl.getLocation().getX());
			assertEquals(Material.STICK, carl.getInventory().getItem(0).getType());
			assertEquals("§eStick", carl.getInventory().getItem(0).getItemMeta().getDisplayName());
			assertEquals(Material.FISHING_ROD, carl.getInventory().getItem(1).getType());
			assertEquals("§e§lKNOCKBACK", carl.getScoreboard().getObjective(DisplaySlot.SIDEBAR).getDisplayName());
			// A level set before the rejoin shows that the join resets it; carl stays valid
			// because Server.join reuses the Player of the same name.
			carl.setLevel(3);
			game.run("quit Carl", "join Carl");
			// The announcement was counted once over both joins, so only a first join is
			// announced.
			assertEquals(1, game.count("[Alice] Knockback » Carl joined the game!"));
			assertEquals(0, carl.getLevel());
			assertNull(carl.getInventory().getItem(2));
		}
	}

	@Test
	void quitHasNoMessageAndDropsThePendingDoubleJump() throws Exception {
		try (Game game = new Game().arena()) {
			game.run("join Bob", "tick", "quit Bob", "join Bob", "tick 400");
			// Server.quit prints the quit message unless it is null, so its absence means the
			// plug-in cleared it.
			assertFalse(game.out().contains("Bob left the game"));
			// Exactly two messages over both joins and 400 ticks means the wait started before the
			// quit adds none after the rejoin.
			assertEquals(2, game.count("[Bob] Knockback » Jumpboost loaded!"));
		}
	}

	@Test
	void hitDoesNoDamageButKnocksBackAndMakesTheKiller() throws Exception {
		try (Game game = new Game().arena()) {
			// Bob stands at x 3, so a push away from the hitter shows as a positive X velocity.
			game.run("join Bob", "move Bob 3 64 0", "hit Alice Bob");
			Player bob = game.player("Bob");
			game.saw("Bob takes 0.0 damage (ENTITY_ATTACK)");
			assertEquals(20, bob.getHealth());
			assertTrue(bob.getVelocity().getX() > 0);
			// The hit records Alice as the killer, and a later fall is credited to her.
			assertEquals("Alice", bob.getKiller().getName());
		}
	}

	@Test
	@Timeout(value = 60, threadMode = ThreadMode.SEPARATE_THREAD)
	void deathStoresStatsAndRewardsKillstreaks() throws Exception {
		try (Game game = new Game("config.yml", "killstreaks: '1,2'\n").arena()) {
			// Only a kit named killstreak2 is saved, so the streak-1 reward logs a missing kit on
			// the console.
			game.run("hold Alice BOW", "chat Alice /kit add killstreak2", "join Bob", "join Carl");
			game.run("hit Alice Bob", "move Bob 0 40 0", "tick", "hit Alice Carl", "move Carl 0 40 0", "tick");
			game.saw("[Bob] Knockback » You were killed from Alice!", "[Alice] Knockback » You killed Bob!", "[Carl] Knockback » Alice killed Bob!",
					"[Bob] Knockback » Alice has a killstreak of 1!", "Knockback | Kit killstreak1 missing!", "[Carl] Knockback » Alice has a killstreak of 2!",
					"[Alice] Knockback » You got the kit killstreak2!");
			// Alice's level equals her current streak of 2.
			assertEquals(2, game.player("Alice").getLevel());
			Player bob = game.player("Bob");
			// The death puts Bob back at y 64 with his stick and clears his killer.
			assertEquals(64, bob.getLocation().getY());
			assertEquals(Material.STICK, bob.getInventory().getItem(0).getType());
			assertNull(bob.getKiller());
			game.run("chat Alice /stats", "chat Bob /stats");
			game.saw("[Alice] Knockback » Kills: 2", "[Alice] Knockback » Killstreaks: 2", "[Bob] Knockback » Deaths: 1");
			// With the table gone, storing stats fails, but the kill below must still be handled
			// and Bob respawned.
			game.sql("DROP TABLE Knockback");
			game.run("hit Alice Bob", "move Bob 0 40 0", "tick");
			assertEquals(2, game.count("[Bob] Knockback » You were killed from Alice!"));
			assertEquals(64, bob.getLocation().getY());
		}
	}

	@Test
	void doubleJumpIsLoadedThenLaunches() throws Exception {
		// 1s is 20 ticks, so after the first launch the boost is loaded again within the tick 20
		// step.
		try (Game game = new Game("config.yml", "jumpboost: 1s\n").arena()) {
			Player alice = game.player("Alice");
			game.run("jump Alice");
			// A jump before the first tick does nothing because the boost is not loaded yet.
			assertEquals(0, alice.getVelocity().getY());
			game.run("tick");
			game.saw("[Alice] Knockback » Jumpboost loaded!");
			assertTrue(alice.getAllowFlight());
			game.run("jump Alice");
			assertEquals(1.2, alice.getVelocity().getY());
			assertFalse(alice.getAllowFlight());
			game.run("tick 20");
			assertEquals(2, game.count("[Alice] Knockback » Jumpboost loaded!"));
		}
		// A plain number is ticks
		try (Game game = new Game("config.yml", "jumpboost: '20'\n").arena()) {
			// After the launch only 19 of the 20 ticks pass, so no second message arrives.
			game.run("tick", "jump Alice", "tick 19");
			assertEquals(1, game.count("[Alice] Knockback » Jumpboost loaded!"));
		}
	}
}
