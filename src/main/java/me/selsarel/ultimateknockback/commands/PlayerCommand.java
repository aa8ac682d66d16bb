/*
 * Runs the three player commands: top, info and stats. Console senders are refused, and any
 * exception raised while handling a command is reported to the sender as invalid.input. "top"
 * reads the highest kill counts from the Knockback table, "info" prints plugin description data,
 * and "stats" passes the sender's kills and deaths to Utils.sendStats.
 */
package me.selsarel.ultimateknockback.commands;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.UUID;

import me.selsarel.ultimateknockback.UltimateKnockback;
import me.selsarel.ultimateknockback.config.LangConfig;
import me.selsarel.ultimateknockback.database.MySqlDatabase;
import me.selsarel.ultimateknockback.database.PlayerStats;
import me.selsarel.ultimateknockback.game.Utils;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public final class PlayerCommand implements CommandExecutor {
  private static PlayerCommand instance = new PlayerCommand();
  
  private static PlayerCommand getInstance() {
    return instance;
  }
  
  public final boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
    if (!(sender instanceof Player)) {
      LangConfig.getInstance().sendMessage(sender, "§cOnly ingame!");
      return true;
    } 
    try {
      Player player = (Player)sender;
      if (command.getName().equalsIgnoreCase("top")) {
        // The ranking length is fixed at ten entries here.
        showTopKills(sender, 10);
        return true;
      } 
      if (command.getName().equalsIgnoreCase("info")) {
        LangConfig.getInstance().sendMessage(sender, "§eInformation about UltimateKnockback:");
        sender.sendMessage(new StringBuilder("§7Author:§a ")
            .append(UltimateKnockback.getInstance().getDescription().getAuthors().get(0)).toString());
        sender.sendMessage("§7Website: §ahttp://website.example");
        sender.sendMessage(new StringBuilder("§7Version:§a ")
            .append(UltimateKnockback.getInstance().getDescription().getVersion()).toString());
        return true;
      } 
      if (command.getName().equalsIgnoreCase("stats")) {
        // Kills and deaths are looked up by the UUID string, narrowed to int and then boxed as
        // Double for sendStats.
        Utils.getInstance().sendStats(player, Double.valueOf(PlayerStats.getInstance().getKills(player.getUniqueId().toString()).intValue()), Double.valueOf(PlayerStats.getInstance().getDeaths(player.getUniqueId().toString()).intValue()));
        return true;
      } 
      return false;
    } catch (Exception e) {
      LangConfig.getInstance().sendMessage(sender, LangConfig.getInstance().getMessage("invalid.input"));
    } 
    return false;
  }
  
  // lists the ten players with the most kills; rows without a known player name are skipped but still counted
  private static void showTopKills(CommandSender sender, int limit) {
    // The limit is appended into the SQL text, and try-with-resources closes the result set when
    // the loop returns or finishes.
    try (ResultSet resultSet = MySqlDatabase.getInstance().executeQuery("SELECT `KILLS`,`UUID` FROM `Knockback` ORDER BY KILLS DESC LIMIT " + limit + ";")) {
      int rank = 0;
      // The loop ends when the rows run out or the rank reaches the limit. Because rank also grows
      // for skipped rows, an unnamed second row prints the list as #1, #3 and so on.
      do {
        if (!resultSet.next())
          return; 
        rank++;
        // Column 2 holds the UUID and column 1 the kill count, matching the order in the SELECT.
        String name = Bukkit.getOfflinePlayer(UUID.fromString(resultSet.getString(2))).getName();
        if (name != null)
          sender.sendMessage(new StringBuilder("§c§l#").append(rank).append(" §7").append(name)
              .append(" §8[§a").append(resultSet.getString(1)).append("§8]").toString()); 
      } while (rank != limit);
    } catch (SQLException e) {
      // A database error is only printed to the server log; the sender gets no reply.
      e.printStackTrace();
    } 
  }
}
