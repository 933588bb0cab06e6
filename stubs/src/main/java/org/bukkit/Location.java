// Bukkit stand-in (see README).
package org.bukkit;

import org.bukkit.block.Block;
import org.bukkit.util.Vector;

public class Location {
	private final World world;
	private final double x, y, z;
	private float yaw, pitch;

	public Location(World world, double x, double y, double z, float yaw, float pitch) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
		this.yaw = yaw;
		this.pitch = pitch;
	}

	public World getWorld() { return world; }

	public double getX() { return x; }

	public double getY() { return y; }

	public double getZ() { return z; }

	public int getBlockX() { return (int) Math.floor(x); }

	public int getBlockY() { return (int) Math.floor(y); }

	public int getBlockZ() { return (int) Math.floor(z); }

	public Block getBlock() { return new Block(world, getBlockX(), getBlockY(), getBlockZ()); }

	public float getYaw() { return yaw; }

	public float getPitch() { return pitch; }

	// Yaw 0 faces +z, yaw 90 faces -x, pitch 90 faces down.
	public Vector getDirection() {
		double yawRad = Math.toRadians(yaw), pitchRad = Math.toRadians(pitch);
		return new Vector(-Math.sin(yawRad) * Math.cos(pitchRad), -Math.sin(pitchRad), Math.cos(yawRad) * Math.cos(pitchRad));
	}

	public Location setDirection(Vector v) {
		double flat = Math.sqrt(v.x * v.x + v.z * v.z);
		pitch = (float) Math.toDegrees(Math.atan2(-v.y, flat));
		if (flat > 0) {
			yaw = (float) Math.toDegrees((Math.atan2(-v.x, v.z) + 2 * Math.PI) % (2 * Math.PI));
		}
		return this;
	}

	@Override
	public Location clone() { return new Location(world, x, y, z, yaw, pitch); }

	/**
	 * Bukkit prints a Location{world=…,x=…} form, while the tests match this plainer one through
	 * Player.toString.
	 */
	@Override
	public String toString() { return world.getName() + " " + x + " " + y + " " + z + " " + yaw + " " + pitch; }
}
