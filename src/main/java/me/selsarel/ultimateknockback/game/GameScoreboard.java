/*
 * Builds each player's sidebar and runs the map-change timer shown on its line at score 12.
 * showScoreboard puts fifteen entries on the objective "aaa": spacer lines that look blank,
 * headings from ScoreboardConfig, and values for the timer, kills, deaths and rank. The board
 * identifies an entry by its exact text, so changing a line means resetting the old text and
 * adding the new text at the same score. refreshAll cancels the countdowns, redraws every online
 * player's board and starts MinuteCountdown, which later hands over to SecondCountdown. Both tasks
 * share minuteTaskId and secondTaskId through this instance.
 */
package me.selsarel.ultimateknockback.game;

import me.selsarel.ultimateknockback.UltimateKnockback;
import me.selsarel.ultimateknockback.config.MainConfig;
import me.selsarel.ultimateknockback.config.ScoreboardConfig;
import me.selsarel.ultimateknockback.database.PlayerStats;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.ScoreboardManager;

/**
 * Klasse die das Spiel Interface ändert.
 */
public final class GameScoreboard {
// Die Instanz dieser Klasse
    private static GameScoreboard instance = new GameScoreboard();
    /**
     * Task-IDs der Countdowns für Minuten und Sekunden.
     */
    int minuteTaskId, secondTaskId;

    public static GameScoreboard getInstance() {
        return instance;
    }

    /**
     * Setzt einem Spieler ein neues Scoreboard mit Anzeige in der Sidebar.
     * <p>
     * Besteht aus verschiedenen Scores. Hauptmethode für die Scoreboards
     */
    public static void showScoreboard(final Player player) {
        ScoreboardManager manager = Bukkit.getScoreboardManager();
        Scoreboard board = manager.getNewScoreboard();
        // A board from getNewScoreboard has no objectives yet, so the register branch is taken
        // here; "bbb" is the criterion.
        Objective objective = board.getObjective("aaa") != null ? board.getObjective("aaa") : board.registerNewObjective("aaa", "bbb");
        objective.setDisplaySlot(DisplaySlot.SIDEBAR);
        objective.setDisplayName(ScoreboardConfig.getInstance().getText("game.title"));
        // Sidebar entries must differ in text, so each spacer uses its own pair of colour codes to
        // keep the blank-looking lines from merging.
        objective.getScore(ChatColor.GRAY + "" + ChatColor.DARK_AQUA + " ").setScore(15);
        objective.getScore(ScoreboardConfig.getInstance().getText("game.line14")).setScore(14);
        objective.getScore(ChatColor.DARK_AQUA + "" + ChatColor.DARK_PURPLE).setScore(13);
        // The timer text comes from MapManager. The countdown tasks later remove it by building
        // the same text again, so its format must match theirs.
        objective.getScore(ChatColor.DARK_GRAY + "»" + ChatColor.GREEN + " " + MapManager.getInstance().getTime()).setScore(12);
        objective.getScore(ChatColor.LIGHT_PURPLE + "" + ChatColor.LIGHT_PURPLE).setScore(11);
        objective.getScore(ScoreboardConfig.getInstance().getText("game.line10")).setScore(10);
        objective.getScore(ChatColor.LIGHT_PURPLE + "" + ChatColor.WHITE + " ").setScore(9);
        // The trailing DARK_RED code keeps this text apart from the deaths line when the two
        // numbers are equal, for example 3 kills and 3 deaths.
        objective.getScore(ChatColor.DARK_GRAY + "» " + ChatColor.RESET + PlayerStats.getInstance().getKills(player.getUniqueId().toString()) + ChatColor.DARK_RED).setScore(8);
        objective.getScore(ChatColor.YELLOW + "" + ChatColor.GREEN + " ").setScore(7);
        objective.getScore(ScoreboardConfig.getInstance().getText("game.line6")).setScore(6);
        objective.getScore(ChatColor.YELLOW + "" + ChatColor.RED + " ").setScore(5);
        // For a player with no row, getKills and getDeaths insert one before this board is shown.
        objective.getScore(ChatColor.DARK_GRAY + "» " + ChatColor.RESET + PlayerStats.getInstance().getDeaths(player.getUniqueId().toString())).setScore(4);
        objective.getScore(ChatColor.YELLOW + "" + ChatColor.GOLD + "" + ChatColor.RED + " ").setScore(3);
        objective.getScore(ScoreboardConfig.getInstance().getText("game.line2")).setScore(2);
        // The extra space before the rank keeps this entry apart from the kills and deaths lines
        // when the numbers match.
        objective.getScore(ChatColor.DARK_GRAY + "» " + ChatColor.RESET + " " + PlayerStats.getInstance().getRank(player.getUniqueId().toString())).setScore(1);
        player.setScoreboard(board);
    }

    /**
     * Expects the shown kills to be exactly kills - 1: with kills = 5 it removes "» 4" and adds "» 5";
     * any other old entry stays on the board.
     */
    public static void updateLineEight(Scoreboard board, int kills) {
        Objective objective = board.getObjective("aaa") != null ? board.getObjective("aaa") : board.registerNewObjective("aaa", "bbb");
        board.resetScores(ChatColor.DARK_GRAY + "» " + ChatColor.RESET + (kills - 1) + ChatColor.DARK_RED);
        objective.getScore(ChatColor.DARK_GRAY + "» " + ChatColor.RESET + kills + ChatColor.DARK_RED).setScore(8);
    }

    /**
     * Same rule for deaths without the colour suffix: deaths = 3 removes "» 2" and adds "» 3".
     */
    public static void updateLineFour(Scoreboard board, int deaths) {
        Objective objective = board.getObjective("aaa") != null ? board.getObjective("aaa") : board.registerNewObjective("aaa", "bbb");
        board.resetScores(ChatColor.DARK_GRAY + "» " + ChatColor.RESET + (deaths - 1));
        objective.getScore(ChatColor.DARK_GRAY + "» " + ChatColor.RESET + deaths).setScore(4);
    }

    /**
     * Bricht laufende Countdowns ab, erzeugt das Scoreboard für alle und startet den Minuten Countdown.
     */
    public final void refreshAll() {
        // Cancelling first stops an earlier minute or second task from running alongside the new
        // one.
        cancelTask("all");
        for (Player player : Bukkit.getOnlinePlayers()) {
            showScoreboard(player);
        }
        startMinuteCountdown();
    }

    /**
     * Reset Mapchange score.
     */
    private static void resetTimerLine(Player player) {
        // Removes an entry of the form "» N", where N is the configured mapchange value and no
        // unit text follows.
        player.getScoreboard().resetScores(ChatColor.DARK_GRAY + "»" + ChatColor.GREEN + " " + MainConfig.getInstance().getInt("mapchange"));
    }

    /**
     * Erzeugt einen Task, der jede Minute abläuft.
     */
    public final void startMinuteCountdown() {
        // A mapchange of 0 turns the timer off: no task is scheduled and the stored time is not
        // changed.
        if (MainConfig.getInstance().getInt("mapchange") == 0) {
            return;
        }
        MapManager.getInstance().setTime(MainConfig.getInstance().getInt("mapchange") + " " + ScoreboardConfig.getInstance().getText("game.minutes"));
        // 1200 ticks is 60 seconds at 20 ticks per second. The first run comes with no delay and
        // already counts down, so with mapchange 5 the line shows 4 minutes straight away.
        this.minuteTaskId = Bukkit.getScheduler().scheduleSyncRepeatingTask(UltimateKnockback.getInstance(), new MinuteCountdown(this), 0L, 1200L);
    }

    private void startSecondCountdown() {
        // 20 ticks make one second between runs.
        this.secondTaskId = Bukkit.getScheduler().scheduleSyncRepeatingTask(UltimateKnockback.getInstance(), new SecondCountdown(this), 0L, 20L);
    }

    /**
     * Aktuallisiert einen neuen Minuten Countdown.
     * <p>
     * Kommt eine neue Minute dazu wird die Zeile aktuallisiert.
     */
    private static void updateMinuteCountdown(Scoreboard board, int left) {
        // Clearing "0 seconds" removes the entry left over when the display switches back from
        // seconds to minutes.
        board.resetScores(ChatColor.DARK_GRAY + "»" + ChatColor.GREEN + " 0 " + ScoreboardConfig.getInstance().getText("game.seconds"));
        Objective objective = board.getObjective("aaa") != null ? board.getObjective("aaa") : board.registerNewObjective("aaa", "bbb");
        // With left 3, this removes "» 4 minutes" and then adds "» 3 minutes".
        board.resetScores(ChatColor.DARK_GRAY + "»" + ChatColor.GREEN + " " + (left + 1) + " " + ScoreboardConfig.getInstance().getText("game.minutes"));
        objective.getScore(ChatColor.DARK_GRAY + "»" + ChatColor.GREEN + " " + left + " " + ScoreboardConfig.getInstance().getText("game.minutes")).setScore(12);
    }

    /**
     * Aktuallisiert einen neuen Sekunden Countdown.
     * <p>
     * Kommt eine neue Sekunde dazu wird die Zeile aktuallisiert.
     */
    private static void updateSecondCountdown(Scoreboard board, int left) {
        // Clearing "0 minutes" removes the entry left over when the display switches from minutes
        // to seconds.
        board.resetScores(ChatColor.DARK_GRAY + "»" + ChatColor.GREEN + " 0 " + ScoreboardConfig.getInstance().getText("game.minutes"));
        Objective objective = board.getObjective("aaa") != null ? board.getObjective("aaa") : board.registerNewObjective("aaa", "bbb");
        board.resetScores(ChatColor.DARK_GRAY + "»" + ChatColor.GREEN + " " + (left + 1) + " " + ScoreboardConfig.getInstance().getText("game.seconds"));
        objective.getScore(ChatColor.DARK_GRAY + "»" + ChatColor.GREEN + " " + left + " " + ScoreboardConfig.getInstance().getText("game.seconds")).setScore(12);
    }

    /**
     * Cancled einen Task der gerade ausgeführt wird ("min", "sec" oder "all").
     */
    public final void cancelTask(String value) {
        // Case is ignored; any string other than min, sec or all cancels nothing.
        if (value.equalsIgnoreCase("min")) {
            Bukkit.getScheduler().cancelTask(this.minuteTaskId);
        } else if (value.equalsIgnoreCase("sec")) {
            Bukkit.getScheduler().cancelTask(this.secondTaskId);
        } else if (value.equalsIgnoreCase("all")) {
            Bukkit.getScheduler().cancelTask(this.minuteTaskId);
            Bukkit.getScheduler().cancelTask(this.secondTaskId);
        }
    }
}
