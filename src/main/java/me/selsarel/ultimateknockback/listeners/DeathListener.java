/*
 * Handles player deaths at the highest priority. It suppresses the vanilla death message, item
 * drops and dropped XP, and clears the inventory. It then records the death in PlayerStats and
 * refreshes scoreboard lines. A death with no killing player only counts the death and forces a
 * respawn. A kill also credits the killer, messages both players and the rest of the server, and
 * uses the killer's XP level as a kill streak counter. Streak values that PlayerManager accepts
 * trigger a broadcast, a kit named "killstreak" plus the number, and a strike.
 */
package me.selsarel.ultimateknockback.listeners;

import me.selsarel.ultimateknockback.config.LangConfig;
import me.selsarel.ultimateknockback.config.SoundConfig;
import me.selsarel.ultimateknockback.database.PlayerStats;
import me.selsarel.ultimateknockback.game.GameScoreboard;
import me.selsarel.ultimateknockback.game.KitManager;
import me.selsarel.ultimateknockback.game.PlayerManager;

import org.bukkit.Bukkit;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;

public final class DeathListener implements Listener
{
    @EventHandler(priority = EventPriority.HIGHEST)
    private void onPlayerDeath(final PlayerDeathEvent event) {
        event.setDeathMessage(null);
        // Keeping the inventory and then clearing it means nothing is dropped on the ground and
        // the victim starts empty.
        event.setKeepInventory(true);
        event.setDroppedExp(0);
        final Player player = event.getEntity();
        player.getInventory().clear();
        // getKiller is null when the death was not caused by another player, for example a fall
        // into the void.
        if (player.getKiller() == null) {
            // Forces an immediate respawn so the death screen is skipped.
            player.spigot().respawn();
            PlayerStats.getInstance().addDeaths(player.getUniqueId().toString(), 1);
            // Stats are keyed by the UUID string, and the count is read back after the increment
            // so scoreboard line four shows the new total.
            GameScoreboard.updateLineFour(player.getScoreboard(), PlayerStats.getInstance().getDeaths(player.getUniqueId().toString()));
            return;
        }
        final Player killer = player.getKiller();
        final String killerName = killer.getName();
        final String targetName = event.getEntity().getName();
        PlayerStats.getInstance().addKills(killer.getUniqueId().toString(), 1);
        PlayerStats.getInstance().addDeaths(event.getEntity().getUniqueId().toString(), 1);
        // Line eight of the killer's board shows kills and line four of the victim's board shows
        // deaths.
        GameScoreboard.updateLineEight(killer.getScoreboard(), PlayerStats.getInstance().getKills(killer.getUniqueId().toString()));
        GameScoreboard.updateLineFour(player.getScoreboard(), PlayerStats.getInstance().getDeaths(player.getUniqueId().toString()));
        LangConfig.getInstance().sendMessage(event.getEntity(), LangConfig.getInstance().getMessage("user.getkilled").replace("%killer%", killerName));
        // The victim's level is the streak counter, so dying resets it to 0.
        player.setLevel(0);
        LangConfig.getInstance().sendMessage(killer, LangConfig.getInstance().getMessage("user.kill").replace("%target%", targetName));
        killer.playSound(killer.getLocation(), Sound.valueOf(SoundConfig.getInstance().getSound("player.kill")), 1.0f, 1.0f);
        // For example, a killer at level 2 scores a kill, so the streak becomes 3 and is shown as
        // level 3.
        final int killstreak = killer.getLevel() + 1;
        killer.setLevel(killstreak);
        // Only streak values accepted by isKillstreak get the broadcast, kit and strike; the other
        // values just raise the level.
        if (PlayerManager.getInstance().isKillstreak(killstreak)) {
            for (final Player onlinePlayer : Bukkit.getOnlinePlayers()) {
                LangConfig.getInstance().sendMessage(onlinePlayer, LangConfig.getInstance().getMessage("alert.killstreak").replace("%target%", killer.getName()).replace("%killstreak%", String.valueOf(killstreak)));
            }
            
            try {
                // A NullPointerException from giveKit is treated as the kit for this streak, e.g.
                // "killstreak3", not existing, and it is logged instead of aborting the handler.
                KitManager.getInstance().giveKit(killer, "killstreak" + killstreak);
            }
            catch (NullPointerException e) {
                LangConfig.getInstance().logToConsole("§cKit§e " + "killstreak" + killstreak + " §cmissing!");
            }
            // Strikes count how many qualifying streak levels the killer has reached.
            PlayerStats.getInstance().addStrikes(killer.getUniqueId().toString(), 1);
        }
        player.spigot().respawn();
        // The killer and the victim already got personal messages, so both are skipped in the
        // server-wide kill alert.
        for (final Player onlinePlayer : Bukkit.getOnlinePlayers()) {
            if (onlinePlayer != killer) {
                if (onlinePlayer == player) {
                    continue;
                }
                LangConfig.getInstance().sendMessage(onlinePlayer, LangConfig.getInstance().getMessage("alert.kill").replace("%killer%", killerName).replace("%target%", targetName));
            }
        }
        player.spigot().respawn();
    }
    
    /**
     * Runs the same streak step as onPlayerDeath for the given player: broadcast, kit
     * "killstreak"+N and a strike, all only when isKillstreak accepts the value.
     */
    private void checkKillstreak(final int killstreak, final Player player) {
        if (PlayerManager.getInstance().isKillstreak(killstreak)) {
            for (final Player onlinePlayer : Bukkit.getOnlinePlayers()) {
                LangConfig.getInstance().sendMessage(onlinePlayer, LangConfig.getInstance().getMessage("alert.killstreak").replace("%target%", player.getName()).replace("%killstreak%", String.valueOf(killstreak)));
            }
            
            try {
                KitManager.getInstance().giveKit(player, "killstreak" + killstreak);
            }
            catch (NullPointerException e) {
                LangConfig.getInstance().logToConsole("§cKit§e " + "killstreak" + killstreak + " §cmissing!");
            }
            PlayerStats.getInstance().addStrikes(player.getUniqueId().toString(), 1);
        }
    }
    
    /**
     * Broadcasts the streak and gives the matching kit without checking isKillstreak and without
     * adding a strike.
     */
    private void announceKillstreak(final Player player, final int killstreak) {
        for (final Player onlinePlayer : Bukkit.getOnlinePlayers()) {
            LangConfig.getInstance().sendMessage(onlinePlayer, LangConfig.getInstance().getMessage("alert.killstreak").replace("%target%", player.getName()).replace("%killstreak%", String.valueOf(killstreak)));
        }
        
        try {
            KitManager.getInstance().giveKit(player, "killstreak" + killstreak);
        }
        catch (NullPointerException e) {
            LangConfig.getInstance().logToConsole("§cKit§e " + "killstreak" + killstreak + " §cmissing!");
        }
    }
    
    /**
     * Takes the full kit name and logs it as missing when giveKit throws a NullPointerException.
     */
    private static void giveKillstreakKit(final Player player, final String kitName) {
        try {
            KitManager.getInstance().giveKit(player, kitName);
        }
        catch (NullPointerException e) {
            LangConfig.getInstance().logToConsole("§cKit§e " + kitName + " §cmissing!");
        }
    }
}
