package me.selsarel.ultimateknockback.game;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import me.selsarel.ultimateknockback.UltimateKnockback;
import me.selsarel.ultimateknockback.config.LangConfig;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Kits in data/kits.yml, each item stored under the kit's name and its slot.
 */
public final class KitManager {

	private static KitManager instance = new KitManager();

	private File file = new File(UltimateKnockback.getInstance().getDataFolder() + "/data", "kits.yml");

	private FileConfiguration config = YamlConfiguration.loadConfiguration(file);

	public static KitManager getInstance() {
		return instance;
	}

	/**
	 * Replaces the kit with copies of every item in the inventory.
	 */
	public final void saveKit(String name, PlayerInventory inventory) {
		config.set(name, null);
		ItemStack[] contents = inventory.getContents();
		for (int slot = 0; slot < contents.length; slot++) {
			if (contents[slot] != null) {
				config.set(name + "." + slot, contents[slot].clone());
			}
		}
		try {
			config.save(file);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Throws NullPointerException for a kit that doesn't exist.
	 */
	public final void giveKit(Player player, String name) {
		player.getInventory().addItem(getKitItems(name));
		LangConfig.getInstance().sendMessage(player, LangConfig.getInstance().getMessage("user.kit.received").replace("%kit%", name));
	}

	/**
	 * The kit's items; throws NullPointerException for a kit that doesn't exist.
	 */
	final ItemStack[] getKitItems(String name) {
		List<ItemStack> items = new ArrayList<>();
		for (String slot : config.getConfigurationSection(name).getKeys(false)) {
			items.add(config.getItemStack(name + "." + slot));
		}
		return items.toArray(new ItemStack[0]);
	}

	/**
	 * The item's meta with the display name, & colour codes turned into § as in the lang texts.
	 */
	public final ItemMeta applyDisplayName(ItemStack item, String name) {
		ItemMeta meta = item.getItemMeta();
		meta.setDisplayName(name.replace("&", "§"));
		return meta;
	}
}
