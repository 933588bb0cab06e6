// Bukkit stand-in (see README).
package org.bukkit.event.player;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;

/**
 * Unlike Bukkit's, this move cannot be cancelled.
 */
public class PlayerMoveEvent extends Event {
	private final Player player;
	private final Location from;
	private Location to;

	public PlayerMoveEvent(Player player, Location from, Location to) {
		this.player = player;
		this.from = from;
		this.to = to;
	}

	public Player getPlayer() { return player; }

	public Location getFrom() { return from; }

	public Location getTo() { return to; }

	public void setTo(Location to) { this.to = to; }
}
