/*
 * Two static helpers send a player a title with subtitle and fade timings, or a single action bar
 * message through the Bungee chat API.
 */
package me.selsarel.ultimateknockback.display;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.entity.Player;

public final class Messenger {
	public static void sendTitle(Player player, Integer fadeIn, Integer stay, Integer fadeOut, String title,
			String subtitle) {
		player.sendTitle(title, subtitle, fadeIn, stay, fadeOut);
	}

	public static void sendActionBar(Player player, String message) {
		player.spigot().sendMessage(ChatMessageType.ACTION_BAR, new TextComponent(message));
	}

}
