// Stand-in of Mojang's authlib (stubs/, see README): a profile's properties by name.
package com.mojang.authlib.properties;

public class PropertyMap extends java.util.LinkedHashMap<String, Property> {
	private static final long serialVersionUID = 1L;
}
