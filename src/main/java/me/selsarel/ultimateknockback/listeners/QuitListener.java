package me.selsarel.ultimateknockback.listeners;

import me.selsarel.ultimateknockback.game.PlayerManager;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;

public final class QuitListener implements Listener
{
	/**
	 * No quit message, and a double jump the player still held is dropped.
	 */
	@EventHandler
	private static void onPlayerQuit(PlayerQuitEvent event)
	{
		event.setQuitMessage(null);
		PlayerManager.jumpBoostPlayers.remove(event.getPlayer().getName());
	}
}
