// Bukkit stand-in (see README).
package org.bukkit.entity;

import org.bukkit.inventory.ItemStack;

public class ArmorStand extends Entity {
	private boolean visible = true;
	private boolean gravity = true;
	/**
	 * Null until set, whereas Bukkit returns an air stack instead.
	 */
	private ItemStack helmet;

	public boolean isVisible() { return visible; }

	public void setVisible(boolean visible) { this.visible = visible; }

	public boolean hasGravity() { return gravity; }

	public void setGravity(boolean gravity) { this.gravity = gravity; }

	public ItemStack getHelmet() { return helmet; }

	public void setHelmet(ItemStack helmet) { this.helmet = helmet; }
}
