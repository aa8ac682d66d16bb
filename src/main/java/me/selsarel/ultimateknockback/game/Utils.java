package me.selsarel.ultimateknockback.game;

import java.util.Locale;

import me.selsarel.ultimateknockback.UltimateKnockback;
import me.selsarel.ultimateknockback.config.EffectConfig;
import me.selsarel.ultimateknockback.config.LangConfig;
import me.selsarel.ultimateknockback.config.MainConfig;
import me.selsarel.ultimateknockback.config.ScoreboardConfig;
import me.selsarel.ultimateknockback.config.SignConfig;
import me.selsarel.ultimateknockback.config.SoundConfig;
import me.selsarel.ultimateknockback.database.MySqlDatabase;
import me.selsarel.ultimateknockback.database.PlayerStats;
import me.selsarel.ultimateknockback.protection.ProtectionManager;

import net.md_5.bungee.api.chat.ClickEvent;
import net.md_5.bungee.api.chat.HoverEvent;
import net.md_5.bungee.api.chat.TextComponent;
import net.md_5.bungee.api.chat.hover.content.Text;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Sound;
import org.bukkit.entity.Player;

/**
 * Start-up checks, setup and reload, the jump boost, and helpers for the commands.
 */
public final class Utils {

	private static Utils instance = new Utils();

	public static Utils getInstance() {
		return instance;
	}

	/**
	 * mysql.yml is made with its defaults when missing, read, and the connection made. False when
	 * it can't connect, so the plugin disables itself.
	 */
	public final boolean canEnable() {
		MySqlDatabase.getInstance().createDefaultConfig();
		MySqlDatabase.getInstance().loadConfig();
		return MySqlDatabase.getInstance().connect();
	}

	/**
	 * LangConfig makes the lang folder, so it comes before the scoreboard and sign texts.
	 */
	public final void setup() {
		MainConfig.getInstance().initialize();
		LangConfig.getInstance().initialize();
		ScoreboardConfig.getInstance().initialize();
		SignConfig.getInstance().load();
		SoundConfig.getInstance().load();
		EffectConfig.getInstance().initialize();
		MySqlDatabase.getInstance().createTable();
		ProtectionManager.getInstance().loadRegions();
		TopPlayersManager.getInstance().restartTasks();
	}

	/**
	 * Reads every file again, then loads the regions and top signs again.
	 */
	public final void reload() {
		MainConfig.getInstance().reload();
		LangConfig.getInstance().reload();
		ScoreboardConfig.getInstance().reload();
		SignConfig.getInstance().reload();
		SoundConfig.getInstance().reload();
		EffectConfig.getInstance().reload();
		UltimateKnockback.getInstance().reloadConfig();
		ProtectionManager.getInstance().loadRegions();
		TopPlayersManager.getInstance().refreshSigns();
	}

	/**
	 * Every jumpboost time, each online survival player gets one double jump: flight is allowed
	 * until JumpBoostListener spends it.
	 */
	public final void startJumpBoost() {
		Bukkit.getScheduler().scheduleSyncRepeatingTask(UltimateKnockback.getInstance(), () -> {
			for (Player player : Bukkit.getOnlinePlayers()) {
				if (player.getGameMode() == GameMode.SURVIVAL && !PlayerManager.jumpBoostPlayers.contains(player.getName())) {
					PlayerManager.jumpBoostPlayers.add(player.getName());
					player.setAllowFlight(true);
					LangConfig.getInstance().sendMessage(player, LangConfig.getInstance().getMessage("jumpboost.loaded"));
					player.playSound(player.getLocation(), Sound.valueOf(SoundConfig.getInstance().getSound("jumpboost.loaded")), 1.0f, 1.0f);
				}
			}
		}, 0L, MainConfig.getInstance().getTicks("jumpboost"));
	}

	/**
	 * The arguments from "from" on, joined by spaces. args[from] is read first, so a missing one
	 * throws ArrayIndexOutOfBoundsException.
	 */
	public final String joinArgs(String[] args, int from) {
		StringBuilder builder = new StringBuilder(args[from]);
		for (int i = from + 1; i < args.length; i++) {
			builder.append(' ').append(args[i]);
		}
		return builder.toString();
	}

	/**
	 * The text, opening the url when clicked and showing the hover text.
	 */
	public final TextComponent createLink(String text, String hover, String url) {
		TextComponent link = new TextComponent(text);
		link.setClickEvent(new ClickEvent(ClickEvent.Action.OPEN_URL, url));
		link.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new Text(hover)));
		return link;
	}

	/**
	 * KD/R is kills / deaths to two decimals; with no deaths it is the kills.
	 */
	public final void sendStats(Player player, Double kills, Double deaths) {
		String uuid = player.getUniqueId().toString();
		String kdr = String.format(Locale.ROOT, "%.2f", deaths == 0 ? kills : kills / deaths);
		LangConfig lang = LangConfig.getInstance();
		lang.sendMessage(player, lang.getMessage("stats.kills").replace("%kills%", String.valueOf(kills.intValue())));
		lang.sendMessage(player, lang.getMessage("stats.deaths").replace("%deaths%", String.valueOf(deaths.intValue())));
		lang.sendMessage(player, lang.getMessage("stats.kdr").replace("%kdr%", kdr));
		lang.sendMessage(player, lang.getMessage("stats.ranking").replace("%ranking%", String.valueOf(PlayerStats.getRank(uuid))));
		lang.sendMessage(player, lang.getMessage("stats.killstreaks").replace("%killstreaks%", String.valueOf(PlayerStats.getInstance().getStrikes(uuid))));
	}
}
