// Bukkit stand-in (see README): the enchantments in use, with their old ids.
package org.bukkit.enchantments;

public enum Enchantment {
	DAMAGE_ALL(16), DURABILITY(34);

	private final int id;

	Enchantment(int id) { this.id = id; }

	public int getId() { return id; }

	public static Enchantment getById(int id) {
		for (Enchantment e : values()) {
			if (e.id == id) {
				return e;
			}
		}
		return null;
	}
}
