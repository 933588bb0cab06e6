// Bukkit stand-in (see README).
package org.bukkit;

public enum GameMode {
	SURVIVAL, SPECTATOR
}
