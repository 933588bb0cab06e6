/*
 * Builds a player-head item that shows the skin at a texture URL. The URL is wrapped in a textures
 * JSON and Base64-encoded into a property of a new random-UUID profile. That profile is then
 * written by reflection into the meta's private profile field.
 */
package me.TorbeVan.NON.EGNL.BuildInApiClasses;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.UUID;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

import com.mojang.authlib.GameProfile;
import com.mojang.authlib.properties.Property;

public class Skull {

	// A player head wearing the skin at url: a profile with that texture, set into the head's meta.
	public static ItemStack getCustomSkull(String url) {
		ItemStack head = new ItemStack(Material.SKULL_ITEM);
		// Data value 3 is the player-head kind of SKULL_ITEM.
		head.setDurability((short) 3);
		ItemMeta meta = head.getItemMeta();
		GameProfile profile = new GameProfile(UUID.randomUUID(), null);
		String textures = "{\"textures\":{\"SKIN\":{\"url\":\"" + url + "\"}}}";
		profile.getProperties().put("textures",
				new Property("textures", Base64.getEncoder().encodeToString(textures.getBytes(StandardCharsets.UTF_8))));
		try {
			Field field = meta.getClass().getDeclaredField("profile");
			field.setAccessible(true);
			field.set(meta, profile);
		} catch (ReflectiveOperationException e) {
			// A reflective failure is only printed, and the head is still returned, without the
			// skin.
			e.printStackTrace();
		}
		head.setItemMeta(meta);
		return head;
	}
}
