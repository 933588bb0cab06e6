// Bukkit stand-in (stubs/, see README).
package org.bukkit.command;

public interface CommandSender {
	void sendMessage(String message);
}
