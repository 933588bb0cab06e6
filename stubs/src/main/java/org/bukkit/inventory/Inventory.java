// Bukkit stand-in (see README).
package org.bukkit.inventory;

import java.util.Arrays;

public class Inventory {
	private final String title;
	private final ItemStack[] items;

	public Inventory(int size, String title) {
		this.title = title;
		items = new ItemStack[size];
	}

	public String getName() { return title; }

	public int getSize() { return items.length; }

	public ItemStack getItem(int slot) { return items[slot]; }

	public void setItem(int slot, ItemStack item) { items[slot] = item; }

	/**
	 * Null matches any empty slot here; Bukkit returns false for null.
	 */
	public boolean contains(ItemStack item) { return Arrays.asList(items).contains(item); }

	@Override
	public String toString() {
		StringBuilder s = new StringBuilder(title);
		for (int i = 0; i < items.length; i++) {
			if (items[i] != null) {
				s.append("\n  ").append(i).append(": ").append(items[i]);
			}
		}
		return s.toString();
	}
}
