package me.TorbeVan.NON.EGNL.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MainTest {
	@Rule
	public TemporaryFolder dir = new TemporaryFolder();
	private Server server;
	private final List<String> log = new ArrayList<>();

	// The stand-in server on the folder, enabling the plugin of the classpath's plugin.yml as from its jar.
	private Main start() throws Exception {
		server = new Server(dir.getRoot());
		Logger.getLogger("Minecraft").setFilter(record -> log.add(record.getMessage()));
		return (Main) server.load(getClass().getClassLoader());
	}

	private File file(String name) {
		return new File(dir.getRoot(), "plugins/EGNL/" + name);
	}

	@Test
	public void enableMakesTheFilesAndFillsTheSettingsOnce() throws Exception {
		start();
		for (String name : new String[] { "data/cameras.yml", "data/playerdata.yml", "data/monitors.yml", "messages/message.yml" }) {
			assertTrue(name, file(name).isFile());
		}
		FileConfiguration settings = YamlConfiguration.loadConfiguration(file("instellingen.yml"));
		assertTrue(settings.contains("Info"));
		assertFalse(settings.getBoolean("Functies.Camera"));
		assertFalse(settings.getBoolean("Permissions.CustomPrefix.active"));
		assertEquals("dpxl", settings.getString("Permissions.CustomPrefix.prefix"));
		assertEquals(7, settings.getInt("CameraSettings.bekijktijd"));
		assertTrue(log.contains("(!) Bestand aangemaakt en ingevoerd! (!)"));

		settings.set("Functies.Camera", true);
		settings.save(file("instellingen.yml"));
		assertTrue(start().cconfig.getBoolean("Functies.Camera"));
		assertTrue(log.contains("(!) Bestand was al ingevuld! (!)"));
	}
}
