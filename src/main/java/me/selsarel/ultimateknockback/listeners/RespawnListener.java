/*
 * Sends each respawning player to a random spawn with a fresh inventory of start items.
 */
package me.selsarel.ultimateknockback.listeners;

import me.selsarel.ultimateknockback.game.PlayerManager;
import me.selsarel.ultimateknockback.game.SpawnManager;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerRespawnEvent;

public final class RespawnListener implements Listener
{
    @EventHandler(priority = EventPriority.HIGH)
    private static void onPlayerRespawn(final PlayerRespawnEvent event) {
        final Player player = event.getPlayer();
        // The inventory is cleared before the start items are given, so items are not stacked on
        // top of leftovers.
        player.getInventory().clear();
        event.setRespawnLocation(SpawnManager.getInstance().getRandomSpawn());
        PlayerManager.getInstance().giveStartItems(player);
    }
}
