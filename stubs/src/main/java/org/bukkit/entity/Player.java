// Bukkit stand-in (see README): the one player; an op has every permission, others those in permissions.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.util.Vector;

public class Player extends Entity implements CommandSender {
	private final String name;
	private GameMode gameMode = GameMode.SURVIVAL;
	private Inventory open;
	public boolean op;
	public final Set<String> permissions = new HashSet<>();
	public final List<String> messages = new ArrayList<>();

	public Player(String name, Location at) {
		this.name = name;
		teleport(at);
	}

	public String getName() { return name; }

	public UUID getUniqueId() { return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes()); }

	/**
	 * An op passes every node here, whereas Bukkit denies ops any node declared default false.
	 */
	public boolean hasPermission(String node) { return op || permissions.contains(node); }

	@Override
	public void sendMessage(String message) {
		messages.add(message);
		System.out.println("[" + name + "] " + message);
	}

	public GameMode getGameMode() { return gameMode; }

	public void setGameMode(GameMode mode) { gameMode = mode; }

	// The first block that is not air on the line of sight from the eyes within range, else the last one reached.
	public Block getTargetBlock(int range) {
		Location eye = getLocation();
		Vector d = eye.getDirection();
		Block block = null;
		for (double t = 0; t <= range && (block == null || block.getType() == Material.AIR); t += 0.05) {
			block = new Block(eye.getWorld(), (int) Math.floor(eye.getX() + d.x * t),
					(int) Math.floor(eye.getY() + 1.62 + d.y * t), (int) Math.floor(eye.getZ() + d.z * t));
		}
		return block;
	}

	/**
	 * Null when nothing is open, whereas Bukkit never returns null and shows the player's own
	 * inventory view then.
	 */
	public Inventory getOpenInventory() { return open; }

	public void openInventory(Inventory inventory) {
		open = inventory;
		System.out.println(name + " opened " + inventory);
	}

	public void closeInventory() {
		if (open != null) {
			System.out.println(name + " closed " + open.getName());
		}
		open = null;
	}

	@Override
	public String toString() { return name + " at " + getLocation() + " in " + gameMode; }
}
