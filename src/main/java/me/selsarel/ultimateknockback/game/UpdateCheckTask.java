/*
 * Asks the SpigotMC legacy update endpoint for the latest version of a fixed resource. It compares
 * that version as text with the plugin's declared version and logs either an update notice or an
 * up-to-date line. UpdateNotifier schedules it asynchronously, so the blocking HTTP call stays off
 * the server thread. Any failure, including a missing reply line, produces the single failure
 * message.
 */
package me.selsarel.ultimateknockback.game;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import me.selsarel.ultimateknockback.UltimateKnockback;
import me.selsarel.ultimateknockback.config.LangConfig;

import org.bukkit.scheduler.BukkitRunnable;

final class UpdateCheckTask extends BukkitRunnable {

	public final void run() {
		try {
			String name = UltimateKnockback.getInstance().getDescription().getName();
			String pluginVersion = UltimateKnockback.getInstance().getDescription().getVersion();
			String resourceID = "45282";
			URL url = new URL("https://api.spigotmc.org/legacy/update.php?resource=" + resourceID);

			HttpURLConnection con = (HttpURLConnection) url.openConnection();
			con.setDoOutput(true);
			con.setRequestMethod("POST");

			BufferedReader br = new BufferedReader(new InputStreamReader(con.getInputStream()));
			// Only the first line is read, since the endpoint replies with the bare version
			// string.
			String version = br.readLine(); // get first line
			br.close();
			con.disconnect();
			// Removes letters and spaces, so a reply of "v2.1 beta" becomes "2.1" before the
			// comparison.
			version = version.replaceAll("[a-zA-Z ]", "");

			// This is exact string equality, so any difference, even a remote version older than
			// the local one, is reported as a new version.
			if (!version.equals(pluginVersion)) {
				LangConfig.getInstance().logToConsole("§c#####################################################################");
				LangConfig.getInstance().logToConsole("§cThere is a new version of§a " + name + " §4available on SpigotMC");
				LangConfig.getInstance().logToConsole("§aDownload it here:§e https://www.spigotmc.org/resources/45282/updates");
				LangConfig.getInstance().logToConsole("§aNew version:§7 " + version + " §cYour version:§7 " + pluginVersion);
				LangConfig.getInstance().logToConsole("§c#####################################################################");
			} else {
				LangConfig.getInstance().logToConsole("§8[§2UPDATER§8] §aYou are using the latest version of " + name + "!");

			}
		} catch (Exception ex) {
			LangConfig.getInstance().logToConsole("§8[§4UPDATER§8] §cFailed to check updates for " + UltimateKnockback.getInstance().getDescription().getName() + "! §ePlease check the internet connection! Or is SpigotMC down?");
		}
	}
}
