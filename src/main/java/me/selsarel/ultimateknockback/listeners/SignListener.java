/*
 * Turns a sign whose first line is "[uknockback]" into a top players sign, but only for players
 * with the admin permission. The second line must hold the rank and the third line must not be
 * empty. The rank, the sign's state and the third line are passed to TopPlayersManager.saveSign,
 * and the first three lines are then replaced with configured placeholder text. Each rejected
 * input sends the configured sign error with its %line% value filled in and leaves the sign as
 * typed.
 */
package me.selsarel.ultimateknockback.listeners;

import me.selsarel.ultimateknockback.config.LangConfig;
import me.selsarel.ultimateknockback.config.SignConfig;
import me.selsarel.ultimateknockback.game.TopPlayersManager;

import org.bukkit.block.Sign;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.SignChangeEvent;

public final class SignListener implements Listener
{
	@EventHandler(priority = EventPriority.HIGH)
	private static void onSignChange(SignChangeEvent event)
	{
		// The tag is matched without regard to case, so "[UKnockback]" also counts.
		if (!event.getLine(0).equalsIgnoreCase("[uknockback]"))
		{
			return;
		}

		Player p = event.getPlayer();
		
		if (!p.hasPermission("ultimateknockback.admin"))
		{
			LangConfig.getInstance().sendNoPermission(p);
			return;
		}

		if (event.getLine(1).length() == 0)
		{
			LangConfig.getInstance().sendMessage(p, LangConfig.getInstance().getMessage("error.sign.line").replace("%line%", "1"));
			return;
		}
		
		// Line 1 must be "#" followed by a rank, for example "#3" gives rank 3. Any other
		// characters left after the "#" is removed make parseInt throw, and the error is shown.
		if (!event.getLine(1).contains("#"))
		{
			LangConfig.getInstance().sendMessage(p, LangConfig.getInstance().getMessage("error.sign.line").replace("%line%", "2"));
			return;
		}
		
		// The third line is passed as-is to saveSign.
		if (event.getLine(2).length() == 0)
		{
			LangConfig.getInstance().sendMessage(p, LangConfig.getInstance().getMessage("error.sign.line").replace("%line%", "2"));
			return;
		}
		
		try {
			// The rank is parsed before saveSign is called, so a bad rank throws before anything
			// is saved.
			TopPlayersManager.getInstance().saveSign(Integer.parseInt(event.getLine(1).replace("#", "")), (Sign) event.getBlock().getState(), event.getLine(2));
		} catch (NumberFormatException e) {
			LangConfig.getInstance().sendMessage(p, LangConfig.getInstance().getMessage("error.sign.line").replace("%line%", "2"));
			return;
		}
		
		// The lines are replaced only after a successful save, and the fourth line is left as the
		// player typed it.
		event.setLine(0, SignConfig.getInstance().getText("topplayers.unloaded.line1"));
		event.setLine(1, SignConfig.getInstance().getText("topplayers.unloaded.line2"));
		event.setLine(2, SignConfig.getInstance().getText("topplayers.unloaded.line3"));
	}
}
