// Bukkit stand-in (see README): a world that keeps its entities; for its blocks see Block.
package org.bukkit;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Entity;

public class World {
	private final String name;
	public final List<Entity> entities = new ArrayList<>();

	public World(String name) { this.name = name; }

	public String getName() { return name; }

	public <T extends Entity> T spawn(Location location, Class<T> type) {
		try {
			T entity = type.getDeclaredConstructor().newInstance();
			entity.teleport(location);
			entities.add(entity);
			return entity;
		} catch (ReflectiveOperationException e) {
			throw new IllegalArgumentException(e);
		}
	}

	public List<Entity> getNearbyEntities(Location l, double x, double y, double z) {
		List<Entity> near = new ArrayList<>();
		for (Entity entity : entities) {
			Location at = entity.getLocation();
			// Only each entity's location point is tested, whereas Bukkit tests its whole bounding
			// box against the box.
			if (Math.abs(at.getX() - l.getX()) <= x && Math.abs(at.getY() - l.getY()) <= y && Math.abs(at.getZ() - l.getZ()) <= z) {
				near.add(entity);
			}
		}
		return near;
	}
}
