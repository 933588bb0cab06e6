// Bukkit stand-in (see README): the server, with one flat world, `world`, one player, Steve, the plugins
// of plugins/*.jar, and a console whose lines play Steve's part, one a tick, 20 ticks a second.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.logging.Logger;

import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class Server {
	public final File folder;
	public final World world = new World("world");
	public final Player player = new Player("Steve", new Location(world, 0.5, 64, 0.5, 0, 0));
	public File loadingFolder; // the data folder of the plugin being made
	private final PluginManager pluginManager = new PluginManager();
	private final BukkitScheduler scheduler = new BukkitScheduler();
	private final Map<String, JavaPlugin> commands = new HashMap<>();
	private final Map<String, String> usages = new HashMap<>();

	public Server(File folder) {
		this.folder = folder;
		Bukkit.server = this;
	}

	public PluginManager getPluginManager() { return pluginManager; }

	public BukkitScheduler getScheduler() { return scheduler; }

	public Logger getLogger() { return Logger.getLogger("Minecraft"); }

	public World getWorld(String name) { return world.getName().equals(name) ? world : null; }

	public Inventory createInventory(InventoryHolder holder, int size) { return createInventory(holder, size, "Chest"); }

	public Inventory createInventory(InventoryHolder holder, int size, String title) { return new Inventory(size, title); }

	// Makes the main class of the loader's plugin.yml, takes its commands, and enables it.
	@SuppressWarnings("unchecked")
	public JavaPlugin load(ClassLoader loader) throws Exception {
		Map<String, Object> yml;
		try (InputStream in = loader.getResource("plugin.yml").openStream()) {
			yml = new Yaml().load(in);
		}
		loadingFolder = new File(folder, "plugins/" + yml.get("name"));
		JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) yml.get("main")).getDeclaredConstructor().newInstance();
		Map<String, Map<String, String>> commandsOfPlugin = (Map<String, Map<String, String>>) yml.get("commands");
		for (String name : commandsOfPlugin.keySet()) {
			commands.put(name, plugin);
			// Only usage is read, so plugin.yml aliases and permissions do nothing here, whereas
			// Bukkit registers the aliases and checks the permission before onCommand.
			usages.put(name, commandsOfPlugin.get(name).get("usage"));
		}
		// Only onEnable runs here, whereas a real server calls onLoad on every plugin before
		// enabling any.
		plugin.onEnable();
		return plugin;
	}

	// A console line: /command [args], move x y z [yaw pitch], click [left], slot n, op, deop or perm node.
	public void line(String line) {
		String[] w = line.trim().split(" +");
		switch (w[0]) {
		case "move":
			Location from = player.getLocation();
			boolean turns = w.length > 5;
			PlayerMoveEvent move = new PlayerMoveEvent(player, from, new Location(world, Double.parseDouble(w[1]), Double.parseDouble(w[2]),
					Double.parseDouble(w[3]), turns ? Float.parseFloat(w[4]) : from.getYaw(), turns ? Float.parseFloat(w[5]) : from.getPitch()));
			pluginManager.callEvent(move);
			if (!move.isCancelled()) {
				player.teleport(move.getTo());
			}
			break;
		case "click":
			Block block = player.getTargetBlock(5);
			boolean air = block.getType() == Material.AIR;
			String hand = w.length > 1 && w[1].equals("left") ? "LEFT" : "RIGHT";
			pluginManager.callEvent(new PlayerInteractEvent(player, Action.valueOf(hand + (air ? "_CLICK_AIR" : "_CLICK_BLOCK")), air ? null : block));
			break;
		case "slot":
			pluginManager.callEvent(new InventoryClickEvent(player, player.getOpenInventory(), Integer.parseInt(w[1])));
			break;
		case "op":
		case "deop":
			player.op = w[0].equals("op");
			break;
		case "perm":
			player.permissions.add(w[1]);
			break;
		default:
			String label = w[0].substring(1).toLowerCase();
			if (!w[0].startsWith("/") || !commands.containsKey(label)) {
				player.sendMessage("Unknown command");
			} else if (!commands.get(label).onCommand(player, new Command(label), label, Arrays.copyOfRange(w, 1, w.length))) {
				// Here the usage goes out as one message, and a command with no usage throws.
				// Bukkit sends nothing in that case and sends a usage one line per message.
				player.sendMessage(usages.get(label).replace("<command>", label));
			}
		}
	}

	/**
	 * Tasks run only when a test or the console loop calls this, whereas a real server ticks 20
	 * times a second on its own.
	 */
	public void tick(int ticks) {
		for (int i = 0; i < ticks; i++) {
			scheduler.tick();
		}
	}

	// The console: java org.bukkit.Server [folder]. Prints Steve and the world's entities when they change.
	public static void main(String[] args) throws Exception {
		System.setProperty("java.util.logging.SimpleFormatter.format", "[%4$s] %5$s%6$s%n");
		Server server = new Server(new File(args.length > 0 ? args[0] : "."));
		File[] jars = new File(server.folder, "plugins").listFiles((dir, name) -> name.endsWith(".jar"));
		for (File jar : jars == null ? new File[0] : jars) {
			server.load(new URLClassLoader(new URL[] { jar.toURI().toURL() }, Server.class.getClassLoader()));
		}
		BlockingQueue<String> lines = new LinkedBlockingQueue<>();
		Thread reader = new Thread(() -> {
			BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
			try {
				for (String line; (line = in.readLine()) != null;) {
					lines.add(line);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			lines.add("stop");
		});
		reader.setDaemon(true);
		reader.start();
		String[] seen = { "", "" };
		for (String line; !"stop".equals(line = lines.poll()); Thread.sleep(50)) {
			try {
				if (line != null && !line.trim().isEmpty()) {
					server.line(line);
				}
				server.tick(1);
			} catch (Exception e) {
				e.printStackTrace();
			}
			String[] now = { server.player.toString(), "entities: " + server.world.entities };
			for (int i = 0; i < 2; i++) {
				if (!now[i].equals(seen[i])) {
					System.out.println(seen[i] = now[i]);
				}
			}
		}
		System.exit(0);
	}
}
