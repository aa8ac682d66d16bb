/*
 * Drives a server through console lines over many ticks to check the timed parts and the arena
 * rules. Time moves with "tick N", so each expected change is pinned between a tick count where it
 * has not yet happened and one where it has. Kills come from a hit followed by a move below the
 * death height and a tick, and assertions read signs, scores, velocities, blocks and output lines.
 */
package me.selsarel.ultimateknockback;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.bukkit.Material;
import org.bukkit.block.Sign;
import org.bukkit.entity.Player;
import org.bukkit.scoreboard.DisplaySlot;
import org.junit.jupiter.api.Test;

/** The game as time passes, signs, weapons and the arena rules. */
class GameTest {
	@Test
	void mapsRotateAfterMapchangeMinutes() throws Exception {
		// With mapchange '1', the sidebar shows 0 Minutes at first and 59 Seconds after 20 ticks;
		// after 1201 ticks the player is at the second map's spawn (x 50), and 1200 ticks later
		// back at the arena's x 0.
		try (Game game = new Game("config.yml", "mapchange: '1'\n").arena()) {
			game.run("move Alice 50 80 50", "chat Alice /addspawn second", "join Bob", "tick");
			assertEquals(12, game.player("Bob").getScoreboard().getObjective(DisplaySlot.SIDEBAR).getScore("§8»§a 0 §eMinutes").getScore());
			game.run("tick 20");
			assertEquals(12, game.player("Bob").getScoreboard().getObjective(DisplaySlot.SIDEBAR).getScore("§8»§a 59 §cSeconds").getScore());
			game.run("tick 1180");
			game.saw("[Bob] Knockback » The map has been changed! You were teleported!");
			assertEquals(50, game.player("Bob").getLocation().getX());
			game.run("tick 1200");
			assertEquals(0, game.player("Bob").getLocation().getX());
		}
	}

	@Test
	void topSignIsFilledWithAHeadAboveAndRefreshed() throws Exception {
		try (Game game = new Game("config.yml", "mapchange: '0'\n").arena()) {
			// One kill for the admin; a sign with [uknockback], #1 and arena on its lines is
			// filled within 20 ticks with the top name and kills, and a head of that player above.
			game.run("join Bob", "hit Alice Bob", "move Bob 0 40 0", "tick", "sign Alice 5 64 5 [uknockback]|#1|arena|", "tick 20");
			Sign sign = (Sign) game.world().getBlockAt(5, 64, 5).getState();
			assertEquals("§aAlice", sign.getLine(1));
			assertEquals("§c1 §eKills", sign.getLine(2));
			assertEquals("Alice", game.world().getBlockAt(5, 65, 5).toString().replaceAll(".* owner ", ""));
			// The second kill shows only on a later refresh: still 1 after 11979 more ticks, 2 one
			// tick on.
			game.run("hit Alice Bob", "move Bob 0 40 0", "tick 11979");
			assertEquals("§c1 §eKills", ((Sign) game.world().getBlockAt(5, 64, 5).getState()).getLine(2));
			game.run("tick");
			assertEquals("§c2 §eKills", ((Sign) game.world().getBlockAt(5, 64, 5).getState()).getLine(2));
			// A blank rank line, a rank without #, and a sign placed by a player without op each
			// get their own refusal.
			game.run("sign Alice 6 64 5 [uknockback]||arena", "sign Alice 6 64 5 [uknockback]|1|arena", "sign Bob 6 64 5 [uknockback]|#2|arena");
			game.saw("[Alice] Knockback » Error (Sign) line 1!", "[Alice] Knockback » Error (Sign) line 2!", "[Bob] Knockback » You are not permitted to do that!");
		}
	}

	@Test
	void topFiveAreShownInTheActionBarWithTheirKills() throws Exception {
		try (Game game = new Game().arena()) {
			// Two kills leave the admin on 2 and the other player on 0; by 300 ticks the bar has
			// shown #2 but not #1, which appears within 100 more.
			game.run("join Bob", "hit Alice Bob", "move Bob 0 40 0", "tick", "hit Alice Bob", "move Bob 0 40 0", "tick 12000");
			game.run("tick 300");
			game.saw("[Bob] action bar: #2 Player: Bob Kills: 0");
			assertFalse(game.out().contains("[Bob] action bar: #1 Player: Alice Kills: 2"));
			game.run("tick 100");
			game.saw("[Bob] action bar: #1 Player: Alice Kills: 2");
		}
	}

	@Test
	void bowsExplodeOrLeaveWaterAndOwnArrowsDoNoHarm() throws Exception {
		try (Game game = new Game().arena()) {
			// Both bows named Tntbow, coloured or not, blow up at the hit point; the test sees
			// powers 2.0 and 1.0 there.
			game.run("join Bob", "hold Alice BOW &cTntbow", "shoot Alice 3 64 3", "hold Bob BOW Tntbow", "shoot Bob 3 64 3", "tick 10");
			game.saw("[world] sound: ENTITY_FIREWORK_BLAST at world 3.0 64.0 3.0", "[world] explosion of power 2.0 at world 3.0 64.0 3.0",
					"[world] explosion of power 1.0 at world 3.0 64.0 3.0");
			// The Waterbow leaves water only at the landing block, not below, for 59 ticks; it is
			// gone on the 60th.
			game.run("hold Alice BOW &9Waterbow", "shoot Alice 8 70 8", "tick 59");
			assertEquals(Material.WATER, game.world().getBlockAt(8, 70, 8).getType());
			assertEquals(Material.AIR, game.world().getBlockAt(8, 69, 8).getType());
			game.run("tick");
			assertEquals(Material.AIR, game.world().getBlockAt(8, 70, 8).getType());
			// The admin's own arrow at the admin's spot is cancelled, so no killer is set.
			game.run("shoot Alice 0 64 0");
			assertNull(game.player("Alice").getKiller());
			game.saw("(EntityDamageByEntityEvent cancelled)");
		}
	}

	@Test
	void fishingHookPullsItsThrower() throws Exception {
		try (Game game = new Game().arena()) {
			// From 0 64 0 the hook lands 11.2 and -5.6 away, and the velocity is each distance
			// divided by 5.6: 2.0 and -1.0.
			game.run("fish Alice 11.2 64 -5.6");
			Player alice = game.player("Alice");
			assertEquals(2.0, alice.getVelocity().getX(), 1e-9);
			assertEquals(-1.0, alice.getVelocity().getZ(), 1e-9);
		}
	}

	@Test
	void arenaRulesCancelHungerDropsWeatherSpreadExplosionsAndFalls() throws Exception {
		try (Game game = new Game().arena()) {
			// Hunger, dropping, rain, spread, ignition and a 5-block fall leave food, items,
			// weather and health unchanged; chat is shown as name » message, with % kept as typed.
			game.run("hold Alice STICK", "hunger Alice", "drop Alice", "rain", "place Alice 1 1 1 STONE", "spread 1 1 1", "ignite 2 2 2", "fall Alice 5", "chat Alice hi all", "chat Alice 100% sure");
			Player alice = game.player("Alice");
			assertEquals(20, alice.getFoodLevel());
			assertEquals(Material.STICK, alice.getInventory().getItem(0).getType());
			assertFalse(game.world().hasStorm());
			assertEquals(20, alice.getHealth());
			game.saw("(BlockSpreadEvent cancelled)", "(ExplosionPrimeEvent cancelled)", "Alice » hi all", "Alice » 100% sure");
			// No output line mentions an explosion, so the ignited block at 2 2 2 never went off.
			assertFalse(game.out().stream().anyMatch(line -> line.contains("explosion")));
		}
	}
}
