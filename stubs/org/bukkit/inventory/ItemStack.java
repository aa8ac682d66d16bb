// Plain stand-in of Bukkit's ItemStack for the stand-in server (stubs/): only what the plug-in and the console call.
package org.bukkit.inventory;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack implements Cloneable {
	private final Material type;
	private int amount;
	private ItemMeta meta = new ItemMeta();

	public ItemStack(Material type) {
		this(type, 1);
	}

	public ItemStack(Material type, int amount) {
		this.type = type;
		this.amount = amount;
	}

	public Material getType() {
		return type;
	}

	public int getAmount() {
		return amount;
	}

	/** A copy of the meta; air has none. */
	public ItemMeta getItemMeta() {
		return type == Material.AIR ? null : meta.clone();
	}

	/**
	 * A null meta throws here, unlike Bukkit, which clears the meta.
	 */
	public boolean setItemMeta(ItemMeta meta) {
		this.meta = meta.clone();
		return true;
	}

	@Override
	public ItemStack clone() {
		ItemStack copy = new ItemStack(type, amount);
		copy.meta = meta.clone();
		return copy;
	}

	/** The values a YAML file stores for this item. */
	public Map<String, Object> serialize() {
		Map<String, Object> map = new LinkedHashMap<>();
		map.put("type", type.name());
		map.put("amount", amount);
		if (meta.getDisplayName() != null) {
			map.put("name", meta.getDisplayName());
		}
		if (!meta.getEnchants().isEmpty()) {
			Map<String, Object> enchants = new LinkedHashMap<>();
			meta.getEnchants().forEach((enchantment, level) -> enchants.put(enchantment.getName(), level));
			map.put("enchants", enchants);
		}
		return map;
	}

	public static ItemStack deserialize(Map<String, Object> map) {
		ItemStack item = new ItemStack(Material.valueOf((String) map.get("type")), ((Number) map.get("amount")).intValue());
		item.meta.setDisplayName((String) map.get("name"));
		if (map.get("enchants") instanceof Map<?, ?> enchants) {
			enchants.forEach((name, level) -> item.meta.addEnchant(Enchantment.getByName(name.toString()), ((Number) level).intValue(), true));
		}
		return item;
	}

	@Override
	public String toString() {
		String name = meta.getDisplayName() == null ? "" : " \"" + ChatColor.stripColor(meta.getDisplayName()) + "\"";
		return type + " x" + amount + name + (meta.getEnchants().isEmpty() ? "" : " " + meta.getEnchants());
	}
}
