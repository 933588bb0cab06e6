// Bukkit stand-in (see README).
package org.bukkit.plugin.java;

import java.io.File;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.Plugin;

/**
 * Takes its data folder from the server when built, not from a plugin loader.
 */
public abstract class JavaPlugin implements Plugin {
	private final File dataFolder = Bukkit.getServer().loadingFolder; // before the subclass's fields use it

	public File getDataFolder() { return dataFolder; }

	public Server getServer() { return Bukkit.getServer(); }

	public void onEnable() {
	}

	public void onDisable() {
	}

	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		return false;
	}
}
