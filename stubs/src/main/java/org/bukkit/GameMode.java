// Bukkit stand-in (stubs/, see README).
package org.bukkit;

public enum GameMode {
	SURVIVAL, SPECTATOR
}
