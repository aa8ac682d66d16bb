/*
 * Repeating task that counts the map-change minutes down on every online player's sidebar. It
 * starts from the configured mapchange value and lowers it before each display. It stores the new
 * text in MapManager, so boards drawn later show the same time, and it swaps the line at score 12
 * on each board. When the count reaches zero, it cancels its own task through the id kept in
 * GameScoreboard and schedules a SecondCountdown, recording that task's id.
 */
package me.selsarel.ultimateknockback.game;

import me.selsarel.ultimateknockback.UltimateKnockback;
import me.selsarel.ultimateknockback.config.MainConfig;
import me.selsarel.ultimateknockback.config.ScoreboardConfig;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Scoreboard;

final class MinuteCountdown implements Runnable {

	private int minutesLeft;
	private GameScoreboard game;

	MinuteCountdown(GameScoreboard game){
		this.game = game;
		this.minutesLeft = MainConfig.getInstance().getInt("mapchange");
	}

	@Override
	public final void run() {
		this.minutesLeft--;
		MapManager.getInstance().setTime(this.minutesLeft+ " " + ScoreboardConfig.getInstance().getText("game.minutes"));
		for(Player player : Bukkit.getOnlinePlayers()){
			// Removes a "» N" entry without unit text, where N is the starting mapchange value.
			player.getScoreboard().resetScores(ChatColor.DARK_GRAY + "»" + ChatColor.GREEN + " " + MainConfig.getInstance().getInt("mapchange"));
			Scoreboard board = player.getScoreboard();
			// Removes the "0 seconds" entry left by the previous seconds phase.
			board.resetScores(ChatColor.DARK_GRAY + "»" + ChatColor.GREEN + " 0 " + ScoreboardConfig.getInstance().getText("game.seconds"));
			Objective objective = board.getObjective("aaa") != null ? board.getObjective("aaa") : board.registerNewObjective("aaa", "bbb");
			board.resetScores(ChatColor.DARK_GRAY + "»" + ChatColor.GREEN + " " + (this.minutesLeft + 1) + " " + ScoreboardConfig.getInstance().getText("game.minutes"));
			objective.getScore(ChatColor.DARK_GRAY + "»" + ChatColor.GREEN + " " + this.minutesLeft + " " + ScoreboardConfig.getInstance().getText("game.minutes")).setScore(12);
		}
		// The count is lowered before this check, so with mapchange 1 the handover happens on the
		// very first run.
		if (this.minutesLeft == 0) {
			Bukkit.getScheduler().cancelTask(this.game.minuteTaskId);
			this.game.secondTaskId = Bukkit.getScheduler().scheduleSyncRepeatingTask(UltimateKnockback.getInstance(), new SecondCountdown(this.game), 0L, 20L);
		}
	}
}
