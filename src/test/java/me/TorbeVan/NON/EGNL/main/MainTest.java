package me.TorbeVan.NON.EGNL.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Logger;

import org.bukkit.GameMode;
import org.bukkit.Server;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MainTest {
	@Rule
	public TemporaryFolder dir = new TemporaryFolder();
	private Server server;
	private Main main;
	private Player steve;
	private final List<String> log = new ArrayList<>();

	// The stand-in server on the folder, enabling the plugin of the classpath's plugin.yml as from its jar.
	private Main start() throws Exception {
		server = new Server(dir.getRoot());
		steve = server.player;
		Logger.getLogger("Minecraft").setFilter(record -> log.add(record.getMessage()));
		return main = (Main) server.load(getClass().getClassLoader());
	}

	// Started with the cameras on and Steve an op.
	private void on() throws Exception {
		start().cconfig.set("Functies.Camera", true);
		steve.op = true;
	}

	// What Steve is sent for the console lines.
	private String said(String... lines) {
		int from = steve.messages.size();
		for (String line : lines) {
			server.line(line);
		}
		return String.join("\n", steve.messages.subList(from, steve.messages.size()));
	}

	private void says(String expected, String... lines) {
		String said = said(lines);
		assertTrue(said, said.contains(expected));
	}

	private FileConfiguration load(String name) {
		return YamlConfiguration.loadConfiguration(file(name));
	}

	private File file(String name) {
		return new File(dir.getRoot(), "plugins/EGNL/" + name);
	}

	@Test
	public void enableMakesTheFilesAndARestartKeepsThem() throws Exception {
		start();
		for (String name : new String[] { "data/cameras.yml", "data/playerdata.yml", "data/monitors.yml", "messages/message.yml" }) {
			assertTrue(name, file(name).isFile());
		}
		FileConfiguration settings = load("instellingen.yml");
		assertTrue(settings.contains("Info"));
		assertFalse(settings.getBoolean("Functies.Camera"));
		assertFalse(settings.getBoolean("Permissions.CustomPrefix.active"));
		assertEquals("dpxl", settings.getString("Permissions.CustomPrefix.prefix"));
		assertEquals(7, settings.getInt("CameraSettings.bekijktijd"));
		assertTrue(log.contains("(!) Bestand aangemaakt en ingevoerd! (!)"));

		settings.set("Functies.Camera", true);
		settings.save(file("instellingen.yml"));
		main.cconfig.set("Functies.Camera", true);
		steve.op = true;
		said("/camera create a", "/camera player give Steve a", "move 0.5 64 0.5 0 60", "/camera monitoradd a", "click");
		start();
		assertTrue(log.contains("(!) Bestand was al ingevuld! (!)"));
		steve.permissions.add("dpxl.camera");
		said("move 0.5 64 0.5 0 60", "click", "/camera look a");
		assertEquals("§fBekijk §ba", steve.getOpenInventory().getItem(0).getItemMeta().getDisplayName());
		assertEquals(GameMode.SPECTATOR, steve.getGameMode());
	}

	@Test
	public void aClickLinksTheBlockLookedAtAsAMonitor() throws Exception {
		on();
		says("Geen geldig block", "move 0.5 64 0.5 0 20", "/camera monitoradd a", "click");
		says("connected to camera a", "move 0.5 64 0.5 0 60", "click");
		assertNull(steve.getOpenInventory());
		says("extra camera: b", "/camera monitoradd b", "click");
		assertEquals(Arrays.asList("a", "b"), load("data/monitors.yml").getList("Monitors.0631.connected"));
	}

	@Test
	public void aCustomPrefixNamesThePermissions() throws Exception {
		on();
		steve.op = false;
		main.cconfig.set("Permissions.CustomPrefix.active", true);
		main.cconfig.set("Permissions.CustomPrefix.prefix", "cam");
		steve.permissions.addAll(Arrays.asList("dpxl.camera", "dpxl.monitorinfo", "dpxl.monitoradmin"));
		says("/camera [create", "/camera");
		String said = said("/monitor", "/monitor info");
		assertFalse(said, said.contains("§e/monitor info") || said.contains("Right click"));
		steve.permissions.addAll(Arrays.asList("cam.camera", "cam.monitorinfo", "cam.monitoradmin"));
		says("Create a camera", "/camera");
		says("/monitor info", "/monitor");
		says("Right click", "/monitor info");
	}
}
