// Stand-in of Mojang's authlib (see README).
package com.mojang.authlib;

import java.util.UUID;

import com.mojang.authlib.properties.PropertyMap;

public class GameProfile {
	private final UUID id;
	private final String name;
	/**
	 * Mojang's PropertyMap is a multimap in which put adds; this one keeps a single property per
	 * key.
	 */
	private final PropertyMap properties = new PropertyMap();

	public GameProfile(UUID id, String name) {
		this.id = id;
		this.name = name;
	}

	public PropertyMap getProperties() { return properties; }
}
