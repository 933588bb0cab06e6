// Bukkit stand-in (see README): a block of the flat world, stone below y = 64, air from there up.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;

public class Block {
	private final Location location;

	public Block(World world, int x, int y, int z) { location = new Location(world, x, y, z, 0, 0); }

	public Location getLocation() { return location.clone(); }

	public Material getType() { return location.getY() < 64 ? Material.STONE : Material.AIR; }
}
