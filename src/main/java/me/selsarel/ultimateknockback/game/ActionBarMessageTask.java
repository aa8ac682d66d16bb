/*
 * Sends one ranking line to the action bar of every online player. The line is built from the
 * "actionbar.top5" template with place, name and kills filled in.
 * TopPlayersManager.scheduleMessages creates one of these per ranked player, each with a different
 * delay.
 */
package me.selsarel.ultimateknockback.game;

import me.selsarel.ultimateknockback.config.LangConfig;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

final class ActionBarMessageTask extends BukkitRunnable {

	private int place;
	private OfflinePlayer target;
	private int kills;
	private TopPlayersManager manager;

	ActionBarMessageTask(final TopPlayersManager manager, final int place, final OfflinePlayer target, final int kills) {
		this.place = place;
		this.target = target;
		this.kills = kills;
	}

	public final void run() {
		// A NullPointerException, such as from a null template or name, or a NoClassDefFoundError
		// when the chat classes can't load, ends the loop with no message and no log.
		try {
			for(Player player : Bukkit.getOnlinePlayers()) {
				String message = LangConfig.getInstance().getMessage("actionbar.top5");
				message = message.replace("%place%", String.valueOf(place));
				message = message.replace("%target%", target.getName());
				message = message.replace("%kills%", String.valueOf(kills));
				player.spigot().sendMessage(ChatMessageType.ACTION_BAR, new TextComponent(message));
			}
		} catch(NullPointerException e) {
		} catch(NoClassDefFoundError e) {

		}
	}
}
