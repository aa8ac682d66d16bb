package me.selsarel.ultimateknockback.game;

import java.util.ArrayList;
import java.util.Arrays;

import me.selsarel.ultimateknockback.config.LangConfig;
import me.selsarel.ultimateknockback.config.MainConfig;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * What happens to a player on joining, dying and respawning.
 */
public final class PlayerManager {

	private static PlayerManager instance = new PlayerManager();

	/**
	 * Names of the players holding a double jump: Utils.startJumpBoost adds, JumpBoostListener
	 * spends it.
	 */
	public static ArrayList<String> jumpBoostPlayers = new ArrayList<>();

	public static PlayerManager getInstance() {
		return instance;
	}

	/**
	 * True when the number is in the "killstreaks" list of config.yml, such as "5,10,15".
	 */
	public final boolean isKillstreak(int killstreak) {
		return Arrays.asList(MainConfig.getInstance().getValue("killstreaks").split(",")).contains(String.valueOf(killstreak));
	}

	/**
	 * By the server's own record of the players who have played here.
	 */
	public final boolean hasJoinedBefore(Player player) {
		return player.hasPlayedBefore();
	}

	/**
	 * A returning player starts clean: the items and the streak (the level) of last time go.
	 */
	public final void loadPlayer(Player player) {
		player.getInventory().clear();
		player.setLevel(0);
	}

	/**
	 * The exp bar shows the share of kills in kills and deaths, empty with neither. The level
	 * counts the killstreak, so it is left alone.
	 */
	public final void applyStats(Player player, double kills, double deaths) {
		player.setExp(kills + deaths == 0 ? 0 : (float) (kills / (kills + deaths)));
	}

	/**
	 * The knockback stick and the fishing rod; bows come from kits.
	 */
	public final void giveStartItems(Player player) {
		ItemStack stick = new ItemStack(Material.STICK);
		ItemMeta meta = KitManager.getInstance().applyDisplayName(stick, LangConfig.getInstance().getMessage("weapon.stick"));
		meta.addEnchant(Enchantment.KNOCKBACK, 1, true);
		stick.setItemMeta(meta);
		ItemStack rod = new ItemStack(Material.FISHING_ROD);
		rod.setItemMeta(KitManager.getInstance().applyDisplayName(rod, LangConfig.getInstance().getMessage("weapon.fishingrod")));
		player.getInventory().addItem(stick, rod);
	}
}
