// Bukkit stand-in (see README): a head's meta, whose owner profile is private, as on the server, and copied along.
package org.bukkit.inventory.meta;

import com.mojang.authlib.GameProfile;

public class SkullMeta extends ItemMeta {
	private GameProfile profile;
}
