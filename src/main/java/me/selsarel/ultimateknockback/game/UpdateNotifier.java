package me.selsarel.ultimateknockback.game;

import me.selsarel.ultimateknockback.UltimateKnockback;
import me.selsarel.ultimateknockback.config.LangConfig;
import me.selsarel.ultimateknockback.config.MainConfig;

import org.bukkit.Bukkit;

public final class UpdateNotifier {

	public static void scheduleUpdateCheck() {
		// The updatenotify option in the main config turns the check off completely.
		if(!MainConfig.getInstance().getBoolean("updatenotify")) {
			LangConfig.getInstance().logToConsole("§8[§4UPDATER§8] §cDon't check for updates, because you disabled it!");
			return;
		}
		// The check runs 20 ticks (one second) after it is scheduled, off the server thread.
		Bukkit.getScheduler().scheduleAsyncDelayedTask(UltimateKnockback.getInstance(), new UpdateCheckTask(), 20);
	}
}
