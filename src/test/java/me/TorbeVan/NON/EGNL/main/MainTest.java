/*
 * Runs the EGNL plugin end to end on an org.bukkit.Server built over a JUnit temporary folder,
 * which enables the plugin of the classpath's plugin.yml, then plays Steve through console lines.
 * said returns just the messages Steve got for its lines, and says asserts that they contain a
 * text. Saved data is read back from plugins/EGNL through file and load, and Minecraft logger
 * records land in log. Scheduled work runs only on server.tick, so delays are checked to the tick.
 */
package me.TorbeVan.NON.EGNL.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.logging.Logger;

import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.SkullMeta;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.mojang.authlib.GameProfile;

public class MainTest {
	@Rule
	public TemporaryFolder dir = new TemporaryFolder();
	private Server server;
	private Main main;
	private Player steve;
	private final List<String> log = new ArrayList<>();

	// The stand-in server on the folder, enabling the plugin of the classpath's plugin.yml as from its jar.
	private Main start() throws Exception {
		// Each call makes a new server, Steve included, and points Bukkit.server at it, so only
		// files in the folder carry over.
		server = new Server(dir.getRoot());
		steve = server.player;
		// The filter returns what log.add returns, true for an ArrayList, so every record is still
		// published as well.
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
		// Steve's messages are only appended to, so their count before the lines marks where this
		// call's replies begin; with none the result is empty.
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
		assertEquals("{Camera=false} {CustomPrefix={active=false, prefix=dpxl}} {bekijktijd=7}",
				settings.get("Functies") + " " + settings.get("Permissions") + " " + settings.get("CameraSettings"));
		assertTrue(log.contains("(!) Bestand aangemaakt en ingevoerd! (!)"));

		// The saved file feeds the restart below, and the live config the commands before it.
		settings.set("Functies.Camera", true);
		settings.save(file("instellingen.yml"));
		main.cconfig.set("Functies.Camera", true);
		steve.op = true;
		// At 0.5 64 0.5 with pitch 60 the eye is at y 65.62 and the ray drops below 64 after about
		// 1.87 blocks, at z 1.44, so the click lands on block 0 63 1.
		said("/camera create a", "/camera player give Steve a", "move 0.5 64 0.5 0 60", "/camera monitoradd a", "click");
		// The restart brings a fresh Steve with no op and no permissions, leaving only what the
		// plugin saved, so dpxl.camera is granted below.
		start();
		assertTrue(log.contains("(!) Bestand was al ingevuld! (!)"));
		steve.permissions.add("dpxl.camera");
		said("move 0.5 64 0.5 0 60", "click", "/camera look a");
		assertEquals("§fBekijk §ba", steve.getOpenInventory().getItem(0).getItemMeta().getDisplayName());
		assertEquals(GameMode.SPECTATOR, steve.getGameMode());
	}

	@Test
	public void aClickLinksTheClickedBlockAsAMonitor() throws Exception {
		on();
		// Pitch 90 looks straight down, so the click links block 163 63 0 and opens no screen.
		says("connected to camera a", "move 163.5 64 0.5 0 90", "/camera monitoradd a", "click");
		assertNull(steve.getOpenInventory());
		// Pitch 20 from 626.5 reaches y 63 after about 4.74 blocks, at z 630.95, within the reach
		// of 5, which gives the key world,1,63,630.
		says("connected to camera b", "move 1.5 64 626.5 0 20", "/camera monitoradd b", "click");
		says("extra camera: c", "/camera monitoradd c", "click");
		assertEquals(Arrays.asList("b", "c"), load("data/monitors.yml").getList("Monitors.world,1,63,630.connected"));
	}

	@Test
	public void aCustomPrefixNamesThePermissions() throws Exception {
		on();
		// on made Steve an op, who passes every hasPermission check, so only his nodes count now.
		steve.op = false;
		main.cconfig.set("Permissions.CustomPrefix.active", true);
		main.cconfig.set("Permissions.CustomPrefix.prefix", "cam");
		// While the prefix is cam, the dpxl nodes must not count: the short /camera reply comes
		// back, and the /monitor replies lack the info line and the Right click text.
		steve.permissions.addAll(Arrays.asList("dpxl.camera", "dpxl.monitorinfo", "dpxl.monitoradmin"));
		says("/camera [create", "/camera");
		String said = said("/monitor", "/monitor info");
		assertFalse(said, said.contains("§e/monitor info") || said.contains("Right click"));
		steve.permissions.addAll(Arrays.asList("cam.camera", "cam.monitorinfo", "cam.monitoradmin"));
		says("Create a camera", "/camera");
		says("/monitor info", "/monitor");
		says("Right click", "/monitor info");
	}

	@Test
	public void cameraHelpNeedsTheSwitch() throws Exception {
		// Functies.Camera keeps its default of false, so even an op gets the short reply until it
		// is set.
		start();
		steve.op = true;
		says("/camera [create", "/camera");
		main.cconfig.set("Functies.Camera", true);
		says("Create a camera", "/camera");
	}

	@Test
	public void createSavesTheCameraAndSpawnsItsHead() throws Exception {
		on();
		said("move 2.5 70 -3.5 45 10", "/camera create a");
		// Block coordinates are floored, so z -3.5 is saved as -4, while yaw and pitch stay
		// floats.
		assertEquals("{world=world, x=2, y=70, z=-4, yaw=45.0, pitch=10.0}", load("data/cameras.yml").get("Cameras.a.loc").toString());
		ArmorStand stand = (ArmorStand) server.world.entities.get(0);
		assertEquals("Cam-a-234983", stand.getCustomName());
		assertFalse(stand.isVisible() || stand.hasGravity());
		ItemStack head = stand.getHelmet();
		assertEquals(Material.SKULL_ITEM + " 3", head.getType() + " " + head.getDurability());
		Field profile = SkullMeta.class.getDeclaredField("profile");
		profile.setAccessible(true);
		String texture = ((GameProfile) profile.get(head.getItemMeta())).getProperties().get("textures").getValue();
		assertTrue(new String(Base64.getDecoder().decode(texture)).startsWith("{\"textures\":{\"SKIN\":{\"url\":\"http://textures.minecraft.net/texture/3db8"));
		says("already been used", "/camera create a");
		says("/camera create (name)", "/camera create");
	}

	@Test
	public void removeTakesTheStandAndTheEntry() throws Exception {
		on();
		says("doesn't exist in the config", "/camera remove a");
		said("/camera create a", "/camera create b");
		says("has been removed", "/camera remove a");
		assertFalse(load("data/cameras.yml").contains("Cameras.a"));
		assertEquals("Cam-b-234983", server.world.entities.get(0).getCustomName());
		// Emptying the world keeps b in the file but drops its stand, so removal has to report it
		// missing.
		server.world.entities.clear();
		says("Armorstand not found", "/camera remove b");
	}

	@Test
	public void lookingHoldsThePlayerAtTheCameraForTheSetTime() throws Exception {
		on();
		// Camera a is made at Steve's start, block 0 64 0 with yaw and pitch 0, before he walks to
		// 5.5 64 5.5 facing yaw 90.
		said("/camera create a", "move 5.5 64 5.5 90 0");
		says("bestaad niet", "/camera look b");
		steve.op = false;
		steve.permissions.add("dpxl.camera");
		says("dont have acces", "/camera player give Steve a", "/camera look a");
		said("op", "/camera player give Steve a", "deop", "/camera look a", "move 3 64 3");
		// He is held for 139 ticks. The 140th, which is the default bekijktijd of 7 times 20 ticks
		// a second, puts him back where he stood, in survival.
		server.tick(139);
		assertEquals("Steve at world 0.0 64.0 0.0 0.0 0.0 in SPECTATOR", steve.toString());
		server.tick(1);
		assertEquals("Steve at world 5.5 64.0 5.5 90.0 0.0 in SURVIVAL", steve.toString());
	}

	@Test
	public void givingAndTakingAccessCountsTheCameras() throws Exception {
		on();
		said("/camera create a", "/camera create b");
		says("bestaad niet", "/camera player give Alex c");
		says("toegevoegd!", "/camera player give Alex a");
		says("toegevoegd aan Alex", "/camera player give Alex b");
		says("heeft al toegang", "/camera player give Alex b");
		says("/camera player give/remove", "/camera player give Alex");
		String alex = "{name=Alex, admin-perms=false, UUID=" + steve.getUniqueId() + ", Data=2, Cams={a=true, b=true}}";
		assertEquals(alex, load("data/playerdata.yml").get("Players.Alex").toString());
		says("verwijder van Alex", "/camera player remove Alex a");
		says("geen toegang tot a", "/camera player remove Alex a");
		// With a taken away, Data=2, Cams={a=true, b=true} becomes Data=1, Cams={b=true}.
		assertEquals(alex.replace("2, Cams={a=true, ", "1, Cams={"), load("data/playerdata.yml").get("Players.Alex").toString());
	}

	@Test
	public void theMonitorScreenLooksThroughACameraOrCloses() throws Exception {
		on();
		// Steve faces block 0 63 1. monitoradd b, never created, and monitoradd a each end with a
		// click on it, and a third click opens the screen.
		said("/camera create a", "move 0.5 64 0.5 0 60", "/camera monitoradd b", "click", "/camera monitoradd a", "click", "click");
		Inventory screen = steve.getOpenInventory();
		assertEquals("§7Monitors", screen.getName());
		assertEquals(Arrays.asList("a"), screen.getItem(1).getItemMeta().getLore());
		assertEquals(Material.BARRIER, screen.getItem(49).getType());
		said("slot 49");
		assertNull(steve.getOpenInventory());
		said("click", "slot 2");
		assertNull(steve.getOpenInventory());
		said("click", "slot 1");
		assertNull(steve.getOpenInventory());
		// The view waits: Steve is still in survival after 4 ticks and in spectator at camera a's
		// block 0 64 0 on the 5th.
		server.tick(4);
		assertEquals(GameMode.SURVIVAL, steve.getGameMode());
		server.tick(1);
		assertEquals("Steve at world 0.0 64.0 0.0 0.0 0.0 in SPECTATOR", steve.toString());
	}

	@Test
	public void anInventoryRoundTripsThroughText() throws Exception {
		start();
		Inventory inventory = server.createInventory(null, 9);
		ItemStack stone = new ItemStack(Material.STONE);
		stone.setAmount(5);
		ItemStack head = new ItemStack(Material.SKULL_ITEM);
		head.setDurability((short) 3);
		head.addEnchantment(Enchantment.DURABILITY, 2);
		inventory.setItem(0, stone);
		inventory.setItem(8, head);
		String text = Main.InventoryToString(inventory);
		// The 9 is the size, and empty slots are left out. Stone, amount 5, gives 0#t@1:a@5. The
		// head, durability 3 with DURABILITY (id 34) at level 2, gives 8#t@397:d@3:e@34@2.
		assertEquals("9;0#t@1:a@5;8#t@397:d@3:e@34@2;", text);
		assertEquals(inventory.toString(), Main.StringToInventory(text).toString());
	}

	@Test
	public void smallCalls() throws Exception {
		// Written before the first start, so the plugin's messages come from this file.
		FileConfiguration messages = new YamlConfiguration();
		messages.set("Messages.error", "Oops");
		messages.save(file("messages/message.yml"));
		start();
		assertEquals("Oops", main.errorMSG());
		assertEquals("Oops", main.getMSG("Messages.error"));
		// Each of the 40 characters must lie from ! (0x21) to 0x80.
		assertTrue(main.randomString(40).matches("[!-\\x80]{40}"));
		assertEquals("§a§b", Main.convertToInvisibleString("ab"));
		Player alex = new Player("Alex", steve.getLocation());
		Main.setreply(steve, alex);
		// setreply links both ways, so each player maps to the other.
		assertEquals(Arrays.asList(alex, steve), Arrays.asList(Main.whatsappreply.get(steve), Main.whatsappreply.get(alex)));
		PlayerManager players = new PlayerManager();
		players.initPlayerManager();
		assertTrue(players.players.isEmpty());
	}
}
