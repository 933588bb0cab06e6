// Bukkit stand-in (see README): the materials in use, with their old ids.
package org.bukkit;

public enum Material {
	AIR(0), STONE(1), BARRIER(166), SKULL_ITEM(397);

	private final int id;

	Material(int id) { this.id = id; }

	public int getId() { return id; }

	public static Material getMaterial(int id) {
		for (Material m : values()) {
			if (m.id == id) {
				return m;
			}
		}
		return null;
	}
}
