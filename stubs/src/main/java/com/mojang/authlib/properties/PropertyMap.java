// Stand-in of Mojang's authlib (see README).
package com.mojang.authlib.properties;

public class PropertyMap extends java.util.LinkedHashMap<String, Property> {
	private static final long serialVersionUID = 1L;
}
