// Bukkit stand-in (see README): a file's values; none when it is missing.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {
	public static YamlConfiguration loadConfiguration(File file) {
		YamlConfiguration config = new YamlConfiguration();
		if (file.isFile()) {
			try (Reader in = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
				// Bad YAML throws here, whereas Bukkit logs it and returns an empty config.
				config.root = new Yaml().load(in);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		if (config.root == null) {
			config.root = new java.util.LinkedHashMap<>();
		}
		return config;
	}
}
