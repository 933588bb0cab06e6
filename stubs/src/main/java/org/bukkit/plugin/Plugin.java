// Bukkit stand-in (stubs/, see README).
package org.bukkit.plugin;

public interface Plugin {
}
