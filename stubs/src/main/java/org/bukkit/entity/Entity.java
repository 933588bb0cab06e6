// Bukkit stand-in (see README).
package org.bukkit.entity;

import org.bukkit.Location;

public class Entity {
	private Location location;
	private String customName;

	/**
	 * Throws before the first teleport, whereas a Bukkit entity always has a location.
	 */
	public Location getLocation() { return location.clone(); }

	public void teleport(Location to) { location = to.clone(); }

	public String getCustomName() { return customName; }

	public void setCustomName(String name) { customName = name; }

	public void setCustomNameVisible(boolean visible) {} // the name is never shown here

	public void remove() { location.getWorld().entities.remove(this); }

	@Override
	public String toString() { return getClass().getSimpleName() + " '" + customName + "' at " + location; }
}
