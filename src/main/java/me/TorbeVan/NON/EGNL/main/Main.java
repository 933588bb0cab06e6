/*
 * Runs a security-camera system on a Bukkit server: /camera create records a camera's block
 * position and view angles in cameras.yml and spawns an invisible, gravity-free armor stand
 * wearing a custom head, while per-player access flags live in playerdata.yml. /camera monitoradd
 * arms a session in sessionMoitor so that the player's next block click stores that block in
 * monitors.yml, under monitorKey, with a list of connected camera names. Clicking a stored monitor
 * block opens a 54-slot menu with one head per camera, each carrying its camera name as lore;
 * picking one leads to lookCam. lookCam puts the player in spectator mode and pins them at the
 * camera with a per-tick teleport task and onPlayerMove. After CameraSettings.bekijktijd seconds
 * it returns them to the spot saved in CamOldLoc, in survival mode. Separate static helpers turn
 * an inventory into a semicolon-delimited string and back.
 */
package me.TorbeVan.NON.EGNL.main;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import me.TorbeVan.NON.EGNL.BuildInApiClasses.Skull;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * The plugin class is also its own listener, so registerEvents(this, this) in onEnable hooks up
 * klik, onInventoryClick and onPlayerMove.
 */
public class Main extends JavaPlugin implements Listener {
	public HashMap<UUID, Integer> cdtime = new HashMap<>();
	/**
	 * Keyed by Player objects and filled in pairs by setreply.
	 */
	public static HashMap<Player, Player> whatsappreply = new HashMap<>();
	public int mastercd = 10;
	/**
	 * Set in onEnable, so it stays null until the plugin is enabled.
	 */
	public static Plugin pl;
	/**
	 * Each YAML file is read once, when the plugin object is constructed; a file that is not there
	 * yet loads as an empty configuration.
	 */
	public File f = new File(this.getDataFolder() + "/data/", "cameras.yml");
	public FileConfiguration cfg = YamlConfiguration.loadConfiguration(this.f);
	
	public File fd = new File(this.getDataFolder() + "/data/", "playerdata.yml");
	public FileConfiguration cfgd = YamlConfiguration.loadConfiguration(this.fd);
	
	public File m = new File(this.getDataFolder() + "/messages/", "message.yml");
	public FileConfiguration message = YamlConfiguration.loadConfiguration(this.m);

	public File cb = new File(this.getDataFolder() + "/data/", "monitors.yml");
	public FileConfiguration cblocks = YamlConfiguration.loadConfiguration(this.cb);

	public File configf = new File(getDataFolder(), "instellingen.yml");
	public FileConfiguration cconfig = YamlConfiguration.loadConfiguration(configf);
	
	/**
	 * Names of players who are currently looking through a camera. The hold task and onPlayerMove
	 * read it, and the look command reads it so that the saved return spot is not overwritten.
	 */
	ArrayList<String> camlist = new ArrayList<String>();
	
	@Override
	public void onEnable() {
        Main.pl = this;
		Bukkit.getPluginManager().registerEvents(this, this);
		// Saving every configuration straight after loading writes the file to disk, which creates
		// the data and messages folders and empty files on the first run.
		saveData(this.cfg, this.f);
		saveData(this.cfgd, this.fd);
		saveData(this.message, this.m);
		saveData(this.cblocks, this.cb);
		saveData(this.cconfig, this.configf);
		Bukkit.getPluginManager();

		// Runs after the saves, and it saves instellingen.yml again itself once defaults are
		// filled in.
		setup();
	}

	/**
	 * An IOException is only printed, and the in-memory configuration keeps its changes even
	 * though the file was not updated.
	 */
	public static void saveData(FileConfiguration cfg, File f) {
		try {
			cfg.save(f);
		} catch (final IOException e) {
			e.printStackTrace();
		}
	}

	public void setup() {
		// The Info key works as a marker. When it is absent, all defaults are written, and they
		// overwrite any values already stored at those paths. Functies.Camera starts as false, so
		// the /camera branch is skipped until an operator switches it on.
		if (!this.cconfig.contains("Info")) {
			this.cconfig.set("Info",
					"Deze plugin is gemaakt door PluginMaker! (!) Dit stukje tekst is erg belangrijk zonder dit stukje zal de config gereset worden. (!)");
			this.cconfig.set("Functies.Camera", false);

			this.cconfig.set("Permissions.CustomPrefix.active", false);
			this.cconfig.set("Permissions.CustomPrefix.prefix", "dpxl");
			
			this.cconfig.set("CameraSettings.bekijktijd", 7);
			saveData(this.cconfig, this.configf);
			getServer().getLogger().info("(!) Bestand aangemaakt en ingevoerd! (!)");
		} else {
			getServer().getLogger().info("(!) Bestand was al ingevuld! (!)");
		}
	}

	/**
	 * Gives the root for permission nodes. If CustomPrefix.active is false the result is dpxl, so
	 * /camera needs dpxl.camera; if it is true and prefix is srv, /camera needs srv.camera.
	 */
	public static String permPrefix(FileConfiguration cconfig) {

		if (!cconfig.getBoolean("Permissions.CustomPrefix.active")) {
			return "dpxl";
		} else {
			return cconfig.getString("Permissions.CustomPrefix.prefix");
		}

	}

	public String errorMSG() {
		return this.message.getString("Messages.error");
	}

	
	/**
	 * Stores both directions so either player can look up the other. After setreply(A,B) and then
	 * setreply(A,C), the map holds A to C and C to A, while B still maps to A.
	 */
	public static void setreply(Player p, Player other) {
		whatsappreply.put(p, other);
		whatsappreply.put(other, p);
	}

	/**
	 * Non-player senders get false. The camera branch needs the command name, the prefixed .camera
	 * permission and Functies.Camera all at once; if any of them fails, control moves on to the
	 * monitor check instead.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if (!(sender instanceof Player)) {
			return false;
		}
		final Player p = (Player) sender;

		if (cmd.getName().equalsIgnoreCase("camera") && (p.hasPermission(permPrefix(this.cconfig) + ".camera"))
				&& this.cconfig.getBoolean("Functies.Camera") == true) {

			if (args.length == 0) {
				msg(p, "&7&l––––––––––––––––––––––––––––––––––––");
			    msg(p, "&7&l–&e/camera create (name) &cCreate a camera.");
			    msg(p, "&7&l–&e/camera monitoradd (name) &cAdd a camera to a monitor!");
			    msg(p, "&7&l–&e/camera look (name) &cLook thru a camera.");
			    msg(p, "&7&l–&e/camera player &cFor getting the player help commands.");
				msg(p, "&7&l––––––––––––––––––––––––––––––––––––");
				return true;
			} else if (args[0].equals("create")) {
				if (args.length == 2) {
					Location loc = p.getLocation();
					loc.setDirection(loc.getDirection());
					// Rejecting a taken name here keeps addcam from overwriting the stored
					// location and spawning a second armor stand for the same name.
					if (cfg.contains("Cameras." + args[1])) {
						msg(p, "&cSorry, this name has already been used,");
						return true;
					}
					addcam(p, args[1], loc);
					return true;
				} else {
					msg(p, "&cSorry, try to use &4/camera create (name) &cCreate a camera");
					return true;
				}

			} else if (args[0].equals("remove") && p.hasPermission("camera.remove")) {
				if (args.length == 2) {
					removeCam(p, args[1]);
					return true;
				}
				return true;
			}

			// Kijken
			else if (args[0].equals("look")) {
				if (args.length == 2) {
					if (cfg.contains("Cameras." + args[1])) {

						// Access is granted either by a true flag under the player's Cams section
						// or by the override permission.
						if (cfgd.contains("Players." + p.getName() + ".Cams." + args[1]) || p.hasPermission("Camera.admin.override")) {
							// The return spot is recorded only when the player is not already
							// watching, so a second look sends them back to where they stood
							// before the first one.
							if (!this.camlist.contains(p.getName())) {
								this.CamOldLoc.put(p, p.getLocation());
							}
							lookCam(p, args[1]);
							return true;
						} else {
							msg(p, "&cSorry but you dont have acces to this camera!");
							return true;
						}
					} else {
						p.sendMessage(ChatColor.translateAlternateColorCodes('&', "&4ERROR! &cDeze camera bestaad niet :("));
						return true;
					}
				}

			// SETUP
			}else if (args[0].equals("monitoradd")) {
				if (args.length == 2) {
					// The camera name is not checked here. Only the next block click, handled in
					// klik, reads the session and passes it to addMonitor.
					this.sessionMoitor.put(p, args[1]);
					msg(p, "&3Click nu op het scherm om hem te koppelen aan camera " + args[1]);
					return true;
				}
			}
			
			else if (args[0].equals("player") && p.hasPermission("Camera.admin.override")) {
				// Expects /camera player give|remove <player> <camera>. Other argument counts get
				// the usage message.
				if (args.length == 4) {
					if (args[1].equals("give")) {
						
						// For a player who already has an entry, the flag is added and the Data
						// counter is raised by one, so Data tracks how many cameras were granted.
						if (cfgd.contains("Players." + args[2])) {
							if (cfgd.contains("Players." + args[2] + ".Cams." + args[3])) {
								msg(p, "&cSorry hoor maar " + args[2] + " heeft al toegang tot de camera " + args[3]);
								return true;
							} else if (!cfg.contains("Cameras." + args[3])) {
								msg(p, "&cDeze camera bestaad niet!");
								return true;
							}
							
							cfgd.set("Players." + args[2] + ".Cams." + args[3], true);
							
							int i = (int) cfgd.get("Players." + args[2] + ".Data");
							cfgd.set("Players." + args[2] + ".Data", i + 1);
							
							saveData(this.cfgd, this.fd);
							msg(p, "&cCamera is toegevoegd aan " + args[2]);
							return true;
						}
						
						if (cfgd.contains("Players." + args[2] + ".Cams." + args[3])) {
							msg(p, "&cSorry hoor maar " + args[2] + " heeft al toegang tot de camera " + args[3]);
							return true;
						} else if (!cfg.contains("Cameras." + args[3])) {
							msg(p, "&cDeze camera bestaad niet!");
							return true;
						}
						
						// A player without an entry gets a new record: name, admin-perms false, a
						// UUID, and Data starting at 1 next to the first camera flag.
						cfgd.set("Players." + args[2] + ".name", args[2]);
						cfgd.set("Players." + args[2] + ".admin-perms", false);
						cfgd.set("Players." + args[2] + ".UUID", p.getUniqueId().toString());

						cfgd.set("Players." + args[2] + ".Data", 1);
						
						cfgd.set("Players." + args[2] + ".Cams." + args[3], true);
						
						saveData(this.cfgd, this.fd);
						msg(p, "&cCamera is toegevoegd!");
						return true;
					} else if (args[1].equals("remove")) {
						
						// Removal lowers Data by one and deletes the flag. If the player has no
						// entry at all, nothing is sent.
						if (cfgd.contains("Players." + args[2])) {
							if (!cfgd.contains("Players." + args[2] + ".Cams." + args[3])) {
								msg(p, "&cSorry maar deze speler heeft geen toegang tot " + args[3]);
								return true;
							}
							
							int i = (int) cfgd.get("Players." + args[2] + ".Data");
							cfgd.set("Players." + args[2] + ".Data", i - 1);
							cfgd.set("Players." + args[2] + ".Cams." + args[3], null);
							saveData(this.cfgd, this.fd);
							msg(p, "&cCamera is verwijder van " + args[2]);
							return true;
						}
					}
				} else {
					msg(p, "&cSorry je moet &4/camera player give/remove (speler) (camera naam) &c doen.");
				}
			}
			// Every /camera path that gets this far returns true, so Bukkit does not print the
			// command's usage text.
			return true;
			
		}
		
		// Monitor
		
		else if (cmd.getName().equalsIgnoreCase("monitor")) {
			if (args.length == 0) {
				msg(p, "&7&l––––––––––––––––––––––––––––––––––––");
				msg(p, "&e/monitor addmember (speler)");
				msg(p, "&e/monitor removemember (speler)");
				if (p.hasPermission(permPrefix(this.cconfig) + ".monitorinfo")) {
					msg(p, "");
					msg(p, "&e/monitor info");
				    msg(p, "&e&o/monitor addowner (speler)");
				    msg(p, "&e&o/monitor removeowner (speler)");
				}
				msg(p, "&7&l––––––––––––––––––––––––––––––––––––");
				return true;
			}
			
			else if (args.length == 1) {
				if (args[0].equals("info") && p.hasPermission(permPrefix(this.cconfig) + ".monitoradmin")) {
					msg(p, "&3Right click ");
				}
			}
		}

		return false;
	}
	
	
	/**
	 * Where each viewer is sent back when lookCam's timer ends; it is written by both the look
	 * command and the monitor menu.
	 */
	private HashMap<Player, Location> CamOldLoc = new HashMap<Player, Location>();
	private HashMap<Player, String> cmddblck = new HashMap<Player, String>();
	
	// Make this way of sending messages simpler! :)
	public static void msg(Player p, String msg) {
		p.sendMessage(ChatColor.translateAlternateColorCodes('&', msg));
	}
	
	public String getMSG(String key) {
		return message.getString(key);
	}
	
	/**
	 * Position is stored as whole block coordinates, but yaw and pitch are stored as floats. The
	 * armor stand is spawned at the exact player location, and the custom name built from the
	 * camera name is the tag removeCam searches for.
	 */
	public void addcam(Player sender, String cam, Location loc) {
		cfg.set("Cameras." + cam + ".loc.world", loc.getWorld().getName());
		cfg.set("Cameras." + cam + ".loc.x", loc.getBlockX());
		cfg.set("Cameras." + cam + ".loc.y", loc.getBlockY());
		cfg.set("Cameras." + cam + ".loc.z", loc.getBlockZ());
		cfg.set("Cameras." + cam + ".loc.yaw", loc.getYaw());
		cfg.set("Cameras." + cam + ".loc.pitch", loc.getPitch());
		cfg.set("Cameras." + cam + ".isDestroyd", false);
		saveData(this.cfg, this.f);
		ArmorStand armorstand = loc.getWorld().spawn(loc, ArmorStand.class);
		armorstand.setCustomName("Cam-" + cam + "-234983");
		armorstand.setVisible(false);
		armorstand.setCustomNameVisible(false);
		ItemStack camera = new ItemStack(Skull.getCustomSkull(
				"http://textures.minecraft.net/texture/3db83586542934f8c3231a5284f2489b87678478454fca69359447569f157d14"));
		armorstand.setHelmet(camera);
		armorstand.setGravity(false);
		msg(sender, "&2Camera has been installed!");
	}

	/**
	 * Rebuilds the location from the stored block coordinates. The config entry is deleted only
	 * when the matching armor stand is found; otherwise the camera stays listed.
	 */
	public void removeCam(Player sender, String cam) {
		if (cfg.contains("Cameras." + cam)) {
			World world = Bukkit.getServer().getWorld(cfg.getString("Cameras." + cam + ".loc.world"));
			int x = cfg.getInt("Cameras." + cam + ".loc.x");
			int y = cfg.getInt("Cameras." + cam + ".loc.y");
			int z = cfg.getInt("Cameras." + cam + ".loc.z");
			int yaw = cfg.getInt("Cameras." + cam + ".loc.yaw");
			int pitch = cfg.getInt("Cameras." + cam + ".loc.pitch");
			Location loc = new Location(world, x, y, z, yaw, pitch);
			// Look up the camera's armor stand near its stored block position
			ArmorStand armorstand = null;
			// A box reaching 1 block each way from the block corner covers the stand's real
			// position. For example, a stand spawned at x = 10.7 was stored as x = 10 and lies
			// within 1 of it.
			for (Entity entity : loc.getWorld().getNearbyEntities(loc, 1, 1, 1)) {
				// If several stands match, the last one iterated is kept and only that one is
				// removed.
				if (entity instanceof ArmorStand
						&& ("Cam-" + cam + "-234983").equals(entity.getCustomName())) {
					armorstand = (ArmorStand) entity;
				}
			}
			if (armorstand != null) {
				armorstand.remove();
				msg(sender, "&2Camera has been removed!");
				cfg.set("Cameras." + cam, null);
				saveData(this.cfg, this.f);
			} else {
				msg(sender, "&4ERROR: &cEntity not found. -> Armorstand not found.");
				return;
			}
		} else {
			msg(sender, "&4ERROR: &cCamera doesn't exist in the config files.");
			return;
		}
	}

	/**
	 * If the clicked block is already a monitor, the camera name is appended to its connected
	 * list, so adding the same name twice lists it twice. Otherwise a new entry is made with the
	 * coordinates and a one-name list. In both cases the session is cleared.
	 */
	public void addMonitor(Player p, String cam, Location loc) {
		FileConfiguration c = this.cblocks;
		Block b = loc.getBlock();

		// An air block returns before the session is removed, so the player's next click tries
		// again.
		if (b.equals(null) || b.getType().equals(Material.AIR) || b == null) {
			msg(p, "&cGeen geldig block gevonden! Kijk naar het block dat u wilt selecteren.");
			return;
		} else {
			Location bl = b.getLocation();
			if (c.contains("Monitors." + monitorKey(bl))) {
				ArrayList<String> temp = (ArrayList<String>) c.getList("Monitors." + monitorKey(bl) + ".connected");
				temp.add(cam);
				c.set("Monitors." + monitorKey(bl) + ".connected", temp);
				saveData(this.cblocks, this.cb);
				saveData(c, this.cb);
				msg(p, "&2Monitor has been connected to a extra camera: " + cam);
				this.sessionMoitor.remove(p);
				return;
			}

			c.set("Monitors." + monitorKey(bl) + ".loc.x", bl.getBlockX());
			c.set("Monitors." + monitorKey(bl) + ".loc.y", bl.getBlockY());
			c.set("Monitors." + monitorKey(bl) + ".loc.z", bl.getBlockZ());
			c.set("Monitors." + monitorKey(bl) + ".loc.world",
					bl.getWorld().getName());

			ArrayList<String> temp = new ArrayList<String>();
			temp.add(cam);

			c.set("Monitors." + monitorKey(bl) + ".connected", temp);
			saveData(this.cblocks, this.cb);
			saveData(c, this.cb);

			msg(p, "&2Monitor has been connected to camera " + cam);

			this.sessionMoitor.remove(p);
		}
	}

	// A monitor's key in monitors.yml: its block's world and coordinates.
	public static String monitorKey(Location bl) {
		return bl.getWorld().getName() + "," + bl.getBlockX() + "," + bl.getBlockY() + "," + bl.getBlockZ();
	}

	/**
	 * Maps a player to the camera name given to monitoradd, until addMonitor consumes it.
	 */
	public HashMap<Player, String> sessionMoitor = new HashMap<Player, String>();
	/**
	 * Stores where a player stood when a monitor menu was opened.
	 */
	public HashMap<UUID, Location> sessionMoitorLook = new HashMap<UUID, Location>();

	@EventHandler()
	public void klik(PlayerInteractEvent e) {
		FileConfiguration c = this.cblocks;
		Player p = e.getPlayer();

		if (!(e.getAction() == Action.LEFT_CLICK_BLOCK || e.getAction() == Action.RIGHT_CLICK_BLOCK)) {
			return;
		} else {
			Block b = e.getClickedBlock();
			final Location bl = b.getLocation();

			if (this.sessionMoitor.containsKey(p)) {
				String cam = this.sessionMoitor.get(p);
				addMonitor(p, cam, bl);
				e.setCancelled(true);
				return;

			} else if (c.contains("Monitors." + monitorKey(bl))) {
				// Opening a menu does not cancel the interaction event.
				this.sessionMoitorLook.put(p.getUniqueId(), p.getLocation());
				List<String> temp = (List<String>) c.getList("Monitors." + monitorKey(bl) + ".connected");
				Inventory monitor = Bukkit.createInventory(null, 54,
						ChatColor.translateAlternateColorCodes('&', "&7Monitors"));

				// Heads fill slots from 0 upward in list order. createCustomItem receives the
				// camera name as the only lore line, and onInventoryClick reads that line back.
				int slotCounter = 0;

				for (int i = 0; i < temp.size(); i++) {
					String s = temp.get(i);
					createCustomItem(new ItemStack(Skull.getCustomSkull("http://textures.minecraft.net/texture/9842dc3b917b1a796c303e15105474a8e315de7982b6ca54feafb5a4d13d4e95")),
							ChatColor.translateAlternateColorCodes('&', "&fBekijk &b" + s), slotCounter, monitor, s);
					slotCounter++;
				}
				// The close button goes in slot 49, the middle of the bottom row, with a single
				// empty lore line.
				createCustomItem(new ItemStack(Material.BARRIER), ChatColor.translateAlternateColorCodes('&', "&4Afsluiten"), 49, monitor, "");
				p.openInventory(monitor);
				return;
			}
		}
	}
	
	/**
	 * The menu is recognised by its translated title. Every click in it is cancelled and closes
	 * it, so nothing can be taken out.
	 */
	@EventHandler(priority = EventPriority.MONITOR)
	public void onInventoryClick(InventoryClickEvent e) {
		final Player p = (Player) e.getWhoClicked();
		if (e.getInventory().getName().equals(ChatColor.translateAlternateColorCodes('&', "&7Monitors"))) {
			if (e.getCurrentItem() == null || e.getCurrentItem().getType() == Material.BARRIER
					|| e.getCurrentItem().getItemMeta() == null || e.getCurrentItem().getItemMeta().getLore() == null) {
				e.setCancelled(true);
				p.closeInventory();
				return;
			} else {
				e.setCancelled(true);
				p.closeInventory();
				final String cam = e.getCurrentItem().getItemMeta().getLore().get(0);
				if (!cfg.contains("Cameras." + cam)) {
					msg(p, "&cDeze camera bestaad niet!");
					return;
				}
				// Unlike the look command, this overwrites the return spot even when the player is
				// already watching a camera.
				this.CamOldLoc.put(p, p.getLocation());
				// lookCam runs 5 ticks after the menu closes instead of inside the click handler.
				getServer().getScheduler().scheduleSyncDelayedTask(this, new Runnable() {
					public void run() {
						lookCam(p, cam);
					}
				}, 5L);
			}
		}
	}
	
	/**
	 * Works on a copy of the stack, sets its name and lore, and places it only if the inventory
	 * holds no equal item. Two heads for the same camera name therefore fill just one slot,
	 * leaving the second one empty.
	 */
	public static void createCustomItem(ItemStack stack, String displayname, int itemPlace, Inventory inv,
			String... lore) {

		ItemStack item = new ItemStack(stack);
		ItemMeta meta = item.getItemMeta();
		meta.setDisplayName(displayname);
		meta.setLore(Arrays.asList(lore));
		item.setItemMeta(meta);
		if (!inv.contains(item)) {
			inv.setItem(itemPlace, item);
		}
	}

	/**
	 * Teleports to the block corner with yaw and pitch cut to whole numbers. The player's name is
	 * added to camlist every time, so one player looking twice is listed twice.
	 */
	public void lookCam(final Player p, String cam) {
		World world = Bukkit.getServer().getWorld(cfg.getString("Cameras." + cam + ".loc.world"));
		final int x = cfg.getInt("Cameras." + cam + ".loc.x");
		final int y = cfg.getInt("Cameras." + cam + ".loc.y");
		final int z = cfg.getInt("Cameras." + cam + ".loc.z");
		final int yaw = cfg.getInt("Cameras." + cam + ".loc.yaw");
		final int pitch = cfg.getInt("Cameras." + cam + ".loc.pitch");
		p.setGameMode(GameMode.SPECTATOR);
		p.teleport(new Location(world, x, y, z, yaw, pitch));
		this.camlist.add(p.getName());
		// Starting after 20 ticks, this re-teleports the viewer every tick for as long as their
		// name is in camlist.
		final int holdTask = Bukkit.getServer().getScheduler().scheduleSyncRepeatingTask(this, new Runnable() {
			@Override
			public void run() {
				if (camlist.contains(p.getName())) {
					p.teleport(new Location(world, x, y, z, yaw, pitch));
				}
			}
		}, 20L, 1L);
		
		// Read in seconds and turned into ticks below; the default of 7 gives 20 * 7 = 140 ticks.
		int t = this.cconfig.getInt("CameraSettings.bekijktijd");
		
		// Stops the hold task, removes one copy of the name from camlist, sends the player to
		// CamOldLoc and sets survival mode, whatever game mode they had before.
		getServer().getScheduler().scheduleSyncDelayedTask(this, new Runnable() {
			public void run() {
				Bukkit.getServer().getScheduler().cancelTask(holdTask);
				camlist.remove(p.getName());
				p.teleport(CamOldLoc.get(p));
				p.setGameMode(GameMode.SURVIVAL);
			}
		}, 20 * t);
	}
	
	/**
	 * Any move by a player listed in camlist is reset to its starting point and cancelled, which
	 * keeps them frozen while they watch.
	 */
	@EventHandler
	public void onPlayerMove(PlayerMoveEvent e) {
		Player p = e.getPlayer();
		if (this.camlist.contains(p.getName())) {
			e.setTo(e.getFrom());
			e.setCancelled(true);
		}
	}
	
	/**
	 * Each character is nextInt(96) + 33, so its code is between 33 and 128 inclusive; a new
	 * Random is created on every call.
	 */
	public String randomString(int length) {
	    StringBuilder sb = new StringBuilder();
	    Random rand = new Random();
	    for(int j=0; j<length; j++) {
	        sb.append((char)(rand.nextInt(96) + 33));
	    }
	    return sb.toString();
	}
	
	/**
	 * Puts the section sign before every character so that Minecraft reads each pair as a
	 * formatting code and shows nothing; "ab" becomes "§a§b".
	 */
	public static String convertToInvisibleString(String s)
	{
	    String hidden = "";
	    for (char c : s.toCharArray()) {
	    	hidden += "§" + c;
	    }
	    return hidden;
	}
	
	/**
	 * Format is size; then slot#t@typeId with optional :d@durability, :a@amount and
	 * :e@enchantId@level parts, ending with ;. For example, a 9-slot inventory holding 3 items of
	 * type id 1 in slot 0 gives "9;0#t@1:a@3;". Empty slots are skipped, and display names and
	 * lore are not written.
	 */
	public static String InventoryToString(Inventory invInventory)
	{
	    String serialization = invInventory.getSize() + ";";
	    for (int i = 0; i < invInventory.getSize(); i++)
	    {
	        ItemStack is = invInventory.getItem(i);
	        if (is != null)
	        {
	            String serializedItemStack = new String();
	   
	            String isType = String.valueOf(is.getType().getId());
	            serializedItemStack += "t@" + isType;
	   
	            // Durability 0 and amount 1 are left out, and the reader keeps new ItemStack
	            // defaults for anything left out.
	            if (is.getDurability() != 0)
	            {
	                String isDurability = String.valueOf(is.getDurability());
	                serializedItemStack += ":d@" + isDurability;
	            }
	   
	            if (is.getAmount() != 1)
	            {
	                String isAmount = String.valueOf(is.getAmount());
	                serializedItemStack += ":a@" + isAmount;
	            }
	   
	            Map<Enchantment,Integer> isEnch = is.getEnchantments();
	            if (isEnch.size() > 0)
	            {
	                for (Map.Entry<Enchantment,Integer> ench : isEnch.entrySet())
	                {
	                    serializedItemStack += ":e@" + ench.getKey().getId() + "@" + ench.getValue();
	                }
	            }
	   
	            serialization += i + "#" + serializedItemStack + ";";         
	        }
	    }
	    return serialization;
	}
	
	/**
	 * Reverses InventoryToString: the first field is the size, and each later field is
	 * slot#attributes.
	 */
	public static Inventory StringToInventory(String invString)
	{
	    String[] serializedBlocks = invString.split(";");
	    String invInfo = serializedBlocks[0];
	    Inventory deserializedInventory = Bukkit.getServer().createInventory(null, Integer.valueOf(invInfo));
	   
	    for (int i = 1; i < serializedBlocks.length; i++)
	    {
	        String[] serializedBlock = serializedBlocks[i].split("#");
	        int stackPosition = Integer.valueOf(serializedBlock[0]);
	       
	        // Slots at or beyond the new inventory's size are dropped.
	        if (stackPosition >= deserializedInventory.getSize())
	        {
	            continue;
	        }
	       
	        ItemStack is = null;
	        // d, a and e parts are ignored until a t part has created the stack, so the type must
	        // come first in each slot's attributes.
	        Boolean createdItemStack = false;
	       
	        String[] serializedItemStack = serializedBlock[1].split(":");
	        for (String itemInfo : serializedItemStack)
	        {
	            String[] itemAttribute = itemInfo.split("@");
	            if (itemAttribute[0].equals("t"))
	            {
	                is = new ItemStack(Material.getMaterial(Integer.valueOf(itemAttribute[1])));
	                createdItemStack = true;
	            }
	            else if (itemAttribute[0].equals("d") && createdItemStack)
	            {
	                is.setDurability(Short.valueOf(itemAttribute[1]));
	            }
	            else if (itemAttribute[0].equals("a") && createdItemStack)
	            {
	                is.setAmount(Integer.valueOf(itemAttribute[1]));
	            }
	            else if (itemAttribute[0].equals("e") && createdItemStack)
	            {
	                // addEnchantment, unlike addUnsafeEnchantment, rejects levels outside the
	                // enchantment's normal range.
	                is.addEnchantment(Enchantment.getById(Integer.valueOf(itemAttribute[1])), Integer.valueOf(itemAttribute[2]));
	            }
	        }
	        deserializedInventory.setItem(stackPosition, is);
	    }
	   
	    return deserializedInventory;
	}

}
