/*
 * Prepares a joining player. It hides the join message and clears their chat, then either
 * announces a first-time player to everyone or loads a returning player's data. It then checks
 * three setup conditions in order: spawns exist, MySQL is connected, and a "maps" config entry is
 * present. At the first one that fails it sends that player an error and stops. Only when all
 * three pass is the player put in survival at the first spawn, healed, given stats and a
 * scoreboard, and handed start items.
 */
package me.selsarel.ultimateknockback.listeners;

import me.selsarel.ultimateknockback.UltimateKnockback;
import me.selsarel.ultimateknockback.config.LangConfig;
import me.selsarel.ultimateknockback.database.MySqlDatabase;
import me.selsarel.ultimateknockback.database.PlayerStats;
import me.selsarel.ultimateknockback.game.GameScoreboard;
import me.selsarel.ultimateknockback.game.PlayerManager;
import me.selsarel.ultimateknockback.game.SpawnManager;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public final class JoinListener implements Listener
{
    @EventHandler(priority = EventPriority.HIGHEST)
    private void onPlayerJoin(final PlayerJoinEvent event) {
        final Player player = event.getPlayer();
        event.setJoinMessage(null);
        // The loop runs from 0 to 120 inclusive, so 121 empty lines push older chat out of view.
        for (int i = 0; i <= 120; ++i) {
            player.sendMessage("");
        }
        if (!PlayerManager.getInstance().hasJoinedBefore(player)) {
            for (final Player online : Bukkit.getOnlinePlayers()) {
                LangConfig.getInstance().sendMessage(online, LangConfig.getInstance().getMessage("user.join").replace("%target%", player.getName()));
            }
        }
        else {
            // Only players who have joined before are loaded here; first-time players get the
            // broadcast instead.
            PlayerManager.getInstance().loadPlayer(player);
        }
        if (!SpawnManager.getInstance().hasSpawns()) {
            // Each check below returns early, so a failing setup leaves the player in their
            // current state without a teleport or items.
            LangConfig.getInstance().sendMessage(player, "§4ERROR: §cNo spawnpoint found! /AddSpawn");
            return;
        }
        if (!MySqlDatabase.getInstance().isConnected()) {
            LangConfig.getInstance().sendMessage(player, "§4ERROR: §cNo MySQL connection found! - Edit mysql.yml");
            return;
        }
        // The check only requires that the top-level "maps" key exists in the main config.
        if (UltimateKnockback.getInstance().getConfig().get("maps") == null) {
            LangConfig.getInstance().sendMessage(player, "§4ERROR: §cNo deathheight found! /SetHeight");
            return;
        }
        player.setGameMode(GameMode.SURVIVAL);
        // Joining players always go to spawn index 0, unlike respawns, which pick a random spawn.
        player.teleport(SpawnManager.getInstance().getSpawn(0));
        player.setHealth(20.0);
        player.setFoodLevel(20);
        // Kills and deaths are read as doubles from the stats store and passed to applyStats
        // together.
        final double kills = PlayerStats.getInstance().getKills(player.getUniqueId().toString());
        final double deaths = PlayerStats.getInstance().getDeaths(player.getUniqueId().toString());
        PlayerManager.getInstance().applyStats(player, kills, deaths);
        player.sendMessage(LangConfig.getInstance().getMessage("help.topplayers.show"));
        GameScoreboard.getInstance().showScoreboard(player);
        PlayerManager.getInstance().giveStartItems(player);
    }
    
    /**
     * Repeats the tail of onPlayerJoin, healing and restoring stats, scoreboard and start items,
     * but without changing the game mode or teleporting.
     */
    private static void restorePlayerState(final Player player) {
        player.setHealth(20.0);
        player.setFoodLevel(20);
        final double kills = PlayerStats.getInstance().getKills(player.getUniqueId().toString());
        final double deaths = PlayerStats.getInstance().getDeaths(player.getUniqueId().toString());
        PlayerManager.getInstance().applyStats(player, kills, deaths);
        player.sendMessage(LangConfig.getInstance().getMessage("help.topplayers.show"));
        GameScoreboard.getInstance().showScoreboard(player);
        PlayerManager.getInstance().giveStartItems(player);
    }
}
