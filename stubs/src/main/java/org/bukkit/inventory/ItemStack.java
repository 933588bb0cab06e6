// Bukkit stand-in (see README): equal stacks have the same type, data, amount, enchantments, name and lore.
package org.bukkit.inventory;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;

public class ItemStack {
	private final Material type;
	private int amount = 1;
	private short durability;
	private final Map<Enchantment, Integer> enchantments = new LinkedHashMap<>();
	private ItemMeta meta;

	public ItemStack(Material type) { this.type = type; }

	public ItemStack(ItemStack other) {
		this(other.type);
		amount = other.amount;
		durability = other.durability;
		enchantments.putAll(other.enchantments);
		meta = other.meta == null ? null : other.meta.clone();
	}

	public Material getType() { return type; }

	public int getAmount() { return amount; }

	public void setAmount(int amount) { this.amount = amount; }

	public short getDurability() { return durability; }

	public void setDurability(short durability) { this.durability = durability; }

	public Map<Enchantment, Integer> getEnchantments() { return new LinkedHashMap<>(enchantments); }

	/**
	 * Accepts any enchantment and level; Bukkit throws on unfit ones.
	 */
	public void addEnchantment(Enchantment enchantment, int level) { enchantments.put(enchantment, level); }

	// A copy of the meta; a new one, a SkullMeta for a head, when none was set.
	public ItemMeta getItemMeta() {
		// Gives meta even for air, where Bukkit gives null.
		return meta != null ? meta.clone() : type == Material.SKULL_ITEM ? new SkullMeta() : new ItemMeta();
	}

	public boolean setItemMeta(ItemMeta meta) {
		// A null meta throws here, whereas Bukkit clears the meta.
		this.meta = meta.clone();
		return true;
	}

	@Override
	public boolean equals(Object o) { return o instanceof ItemStack && o.toString().equals(toString()); }

	@Override
	public int hashCode() { return toString().hashCode(); }

	@Override
	public String toString() {
		return type + ":" + durability + " x" + amount + (enchantments.isEmpty() ? "" : " " + enchantments) + (meta == null ? "" : " " + meta);
	}
}
