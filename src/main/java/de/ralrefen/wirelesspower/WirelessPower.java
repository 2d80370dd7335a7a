/*
 * Wires redstone between named wall signs: an input sign and one or more output signs that share a
 * name on their second line. On enable it loads the config and language, then rebuilds the sign
 * list from one properties file per name, checking each stored location still holds a matching
 * wall sign. It then registers listeners and the command executor, which all work on the same
 * list. On disable it writes that list back to disk. The remaining helpers check names, find the
 * block a wall sign hangs on, and parse delay and hold values.
 */
package de.ralrefen.wirelesspower;

import de.ralrefen.wirelesspower.listener.BlockListener;
import de.ralrefen.wirelesspower.listener.MyCommandExecutor;
import de.ralrefen.wirelesspower.listener.PlayerListener;
import de.ralrefen.wirelesspower.sonstiges.Language;
import de.ralrefen.wirelesspower.sonstiges.WirelessPowerSign;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.BlockFace;
import org.bukkit.block.Sign;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class WirelessPower extends JavaPlugin {
	public Language language;
	public FileConfiguration config;
	public final ChatColor colorInSign = ChatColor.DARK_GREEN;
	public final ChatColor colorOutSign = ChatColor.DARK_BLUE;
	private MyCommandExecutor myExecutor;
	/**
	 * This list is shared with BlockListener and MyCommandExecutor, so their changes are what
	 * writeData saves. It must be declared above blockListener, because field initializers run in
	 * order; otherwise the listener would receive null.
	 */
	private List<WirelessPowerSign> wirelessPowerSigns = new ArrayList<>();
	private final PlayerListener playerListener = new PlayerListener();
	private final BlockListener blockListener = new BlockListener(this,
			this.wirelessPowerSigns);

	// Einstellungen speichern
	public void onDisable() {
		writeData();
		System.out.println("[WirelessPower] WirelessPower Disabled!");
	}

	// Einstellungen laden und Listeners starten
	public void onEnable() {
		// The order matters: Language needs the config key, and readData prints messages through
		// this.language. The sign list must be filled before listeners and the executor start
		// using it.
		config();
		this.language = new Language(config.getString("config.lang"));
		readData();
		PluginManager pluginManager = getServer().getPluginManager();
		pluginManager.registerEvents(this.blockListener, this);
		pluginManager.registerEvents(this.playerListener, this);
		this.myExecutor = new MyCommandExecutor(this, this.wirelessPowerSigns);
		List<String> aliases = new ArrayList<>();
		aliases.add("wpower");
		getCommand("wirelesspower").setAliases(aliases);
		getCommand("wirelesspower").setExecutor(this.myExecutor);
		System.out.println("[WirelessPower] WirelessPower Enabled!");
	}

	/**
	 * Writes one file per sign name under plugins/WirelessPower/signs, in the key=value form that
	 * readData loads through Properties.
	 */
	public void writeData() {
		try {
			if (!new File("plugins/WirelessPower").exists())
				new File("plugins/WirelessPower").mkdir();
			if (!new File("plugins/WirelessPower/signs").exists())
				new File("plugins/WirelessPower/signs").mkdir();
			for (WirelessPowerSign fRS : this.wirelessPowerSigns) {
				// A sign with nothing left in it has its file removed, so it is not recreated on
				// the next start.
				if (fRS.isEmpty()) {
					if (new File("plugins/WirelessPower/signs/"
							+ fRS.getName()).exists()) {
						new File("plugins/WirelessPower/signs/" + fRS.getName())
								.delete();
					}
				} else {
					if (!new File("plugins/WirelessPower/signs/"
							+ fRS.getName()).exists())
						new File("plugins/WirelessPower/signs/" + fRS.getName())
								.createNewFile();
					// FileWriter truncates the file, so each save replaces the previous contents
					// completely.
					PrintWriter out = new PrintWriter(new FileWriter(
							"plugins/WirelessPower/signs/" + fRS.getName()));
					if (fRS.isInExist()) {
						out.println("In_World="
								+ fRS.getInLocation().getWorld().getName());
						out.println("In_LocX=" + fRS.getInLocation().getX());
						out.println("In_LocY=" + fRS.getInLocation().getY());
						out.println("In_LocZ=" + fRS.getInLocation().getZ());
					}
					if (fRS.isOutExist()) {
						// Output indices are written as 0..getlaenge()-1 with no gaps. readData
						// relies on this because it stops at the first missing Out_World index.
						for (int i = 0; i < fRS.getlaenge(); i++) {
							out.println("Out_World"
									+ i
									+ "="
									+ fRS.getOutLocation(i).getWorld()
											.getName());
							out.println("Out_LocX" + i + "="
									+ fRS.getOutLocation(i).getX());
							out.println("Out_LocY" + i + "="
									+ fRS.getOutLocation(i).getY());
							out.println("Out_LocZ" + i + "="
									+ fRS.getOutLocation(i).getZ());
							out.println("Out_Richtung" + i + "="
									+ fRS.getRichtung(i));
							// Delay and hold are written only when positive. readData reads an
							// absent key as 0, so a zero value survives the round trip.
							if (fRS.getDelay(i) > 0)
								out.println("Out_Delay" + i + "="
										+ fRS.getDelay(i));
							if (fRS.getHold(i) > 0)
								out.println("Out_Hold" + i + "="
										+ fRS.getHold(i));
						}
					}
					out.close();
				}
			}
		} catch (Exception e) {
			System.out.println("[WirelessPower] Error to reading!");
			e.printStackTrace();
		}
	}

	@SuppressWarnings("resource")
	public void readData() {
		// If the directory is absent, nothing is loaded and the list stays empty.
		File file = new File("plugins/WirelessPower/signs");
		if (!file.exists() || !file.isDirectory())
			return;
		File[] files = file.listFiles();
		for (File f : files) {
			Properties properties = new Properties();
			// The sign's name is the file name itself.
			WirelessPowerSign tempFRS = new WirelessPowerSign(f.getName());
			Location zuPruefendeLocation = null;
			try {
				FileInputStream in = new FileInputStream(
						"plugins/WirelessPower/signs/" + f.getName());
				properties.load(in);
				in.close();
				String world = null;
				World loadedWorld = null;
				String x = null;
				String y = null;
				String z = null;
				String richtung = null;
				String delay = null;
				String hold = null;
				world = properties.getProperty("In_World");
				if (world != null) {
					loadedWorld = Bukkit.getWorld(world);
					if (loadedWorld != null) {
						x = properties.getProperty("In_LocX");
						y = properties.getProperty("In_LocY");
						z = properties.getProperty("In_LocZ");
						// Double.parseDouble throws on a missing coordinate. The catch below then
						// skips the rest of this file, and the sign is not added.
						zuPruefendeLocation = new Location(loadedWorld,
								Double.parseDouble(x), Double.parseDouble(y),
								Double.parseDouble(z));
						if (isSignExist(zuPruefendeLocation, "[ IN ]",
								f.getName())) {
							tempFRS.setInLoc(zuPruefendeLocation);
						} else
							System.out.println("[WirelessPower] "
									+ this.language.getValue("NOT_FOUND_SIGN")
											.replace(
													"%sign",
													"\"" + f.getName()
															+ " \" (IN)"));
					} else {
						System.out.println("[WirelessPower] "
								+ this.language.getValue("NOT_FOUND_WORLD")
										.replace("%world", world)
										.replace("%sign",
												"\"" + f.getName() + " (IN)\""));
					}
				}
				// Output blocks are read at index 0, 1, 2, … until an index has no Out_World key.
				// An unloaded world or a missing sign only skips that index and does not end the
				// loop.
				boolean weiter = true;
				int iAnzahl = 0;
				do {
					world = null;
					x = null;
					y = null;
					z = null;
					richtung = null;
					delay = null;
					hold = null;
					zuPruefendeLocation = null;
					world = properties.getProperty("Out_World" + iAnzahl);
					if (world != null) {
						loadedWorld = Bukkit.getWorld(world);
						if (loadedWorld != null) {
							x = properties.getProperty("Out_LocX" + iAnzahl);
							y = properties.getProperty("Out_LocY" + iAnzahl);
							z = properties.getProperty("Out_LocZ" + iAnzahl);
							richtung = properties.getProperty("Out_Richtung"
									+ iAnzahl);
							delay = properties.getProperty("Out_Delay" + iAnzahl);
							hold = properties.getProperty("Out_Hold" + iAnzahl);
							zuPruefendeLocation = new Location(loadedWorld,
									Double.parseDouble(x),
									Double.parseDouble(y),
									Double.parseDouble(z));
							if (isSignExist(zuPruefendeLocation, "[ OUT ]",
									f.getName(), richtung)) {
								tempFRS.addOutLoc(zuPruefendeLocation);
								tempFRS.addRichtung(richtung);
								// A missing or non-numeric delay or hold is stored as 0. A delay
								// and a hold are added for every output that is added, which keeps
								// those lists aligned with the output locations.
								if (delay != null) {
									if (isLong(delay))
										tempFRS.addDelay(Long.parseLong(delay));
									else
										tempFRS.addDelay(0L);
								} else
									tempFRS.addDelay(0L);
								if (hold != null) {
									if (isLong(hold))
										tempFRS.addHold(Long.parseLong(hold));
									else
										tempFRS.addHold(0L);
								} else
									tempFRS.addHold(0L);
							} else
								System.out.println("[WirelessPower] "
										+ this.language
												.getValue("NOT_FOUND_SIGN")
												.replace(
														"%sign",
														"\""
																+ f.getName()
																+ "\" (OUT)"));
						} else
							System.out
									.println("[WirelessPower] "
											+ this.language
													.getValue(
															"NOT_FOUND_WORLD")
													.replace("%world", world)
													.replace(
															"%sign",
															"\"" + f.getName()
																	+ " (OUT)\""));
					} else {
						weiter = false;
					}
					iAnzahl++;
				} while (weiter);
				// A sign is kept only if at least one end was confirmed on the map.
				if ((tempFRS.isInExist()) || (tempFRS.isOutExist())) {
					this.wirelessPowerSigns.add(tempFRS);
				}
			} catch (Exception e) {
				System.out.println("[WirelessPower] Error to reading!");
				e.printStackTrace();
			}
		}
		// After loading, a sign passing isUseable whose input block already receives power is
		// switched on, so outputs match the current redstone state.
		for (WirelessPowerSign fRS : this.wirelessPowerSigns) {
			if (fRS.isUseable()) {
				if ((fRS.getInLocation().getBlock().isBlockIndirectlyPowered())
						|| (fRS.getInLocation().getBlock().isBlockPowered())) {
					fRS.setOn(true);
				}
			}
		}
	}

	/**
	 * Matches when the block is a wall sign whose first line contains the title, so surrounding
	 * characters are allowed. The second line must equal the name, ignoring case.
	 */
	public boolean isSignExist(Location loc, String title, String name) {
		if ((loc == null) || (title == null) || (name == null))
			return false;
		if (loc.getBlock().getTypeId() == Material.WALL_SIGN.getId()) {
			Sign wSign = (Sign) loc.getBlock().getState();
			if ((wSign.getLine(0).contains(title))
					&& (wSign.getLine(1).toLowerCase().equals(name
							.toLowerCase())))
				return true;
		}
		return false;
	}

	/**
	 * Same check as the three-argument version, plus the third line must equal the direction,
	 * ignoring case. A null direction fails the check at once.
	 */
	public boolean isSignExist(Location loc, String title, String name,
			String richtung) {
		if ((loc == null) || (title == null) || (name == null)
				|| (richtung == null))
			return false;
		if (loc.getBlock().getTypeId() == Material.WALL_SIGN.getId()) {
			Sign wSign = (Sign) loc.getBlock().getState();
			if ((wSign.getLine(0).contains(title))
					&& (wSign.getLine(1).toLowerCase().equals(name.toLowerCase()))
					&& (wSign.getLine(2).toLowerCase().equals(richtung.toLowerCase())))
				return true;
		}
		return false;
	}

	// Erstellt eine config.yml Datei wenn keine Vorhanden
	public void config() {
		// The default language "en" is set only when config.yml is newly created. An existing file
		// is left as it is.
		this.config = getConfig();
		if (!new File("plugins" + File.separator + "WirelessPower").exists()) {
			new File("plugins" + File.separator + "WirelessPower").mkdir();
		}
		if (!new File("plugins" + File.separator + "WirelessPower"
				+ File.separator + "config.yml").exists()) {
			try {
				new File("plugins" + File.separator + "WirelessPower"
						+ File.separator + "config.yml").createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
			if (!this.config.contains("config.lang")) {
				this.config.set("config.lang", "en");
			}
			saveConfig();
		}
	}

	// Prüft ob die Zeichen des Namens legal sind
	public boolean isCharacktersAllowed(String toCheck) {
		// Allows only ASCII digits, letters, '-', '_' and space. For example "Gate_1" passes,
		// while "a.b" fails at the dot. An empty string passes because the loop never runs.
		for (int i = 0; i < toCheck.length(); i++) {
			if (((toCheck.charAt(i) < '0') || (toCheck.charAt(i) > '9'))
					&& ((toCheck.charAt(i) < 'A') || (toCheck.charAt(i) > 'Z'))
					&& ((toCheck.charAt(i) < 'a') || (toCheck.charAt(i) > 'z'))
					&& (toCheck.charAt(i) != '-') && (toCheck.charAt(i) != '_')
					&& (toCheck.charAt(i) != ' '))
				return false;
		}
		return true;
	}

	// Prüft ob das Schild an einem Erlaubten Block hängt
	public boolean isAllowdBlock(Sign sign) {
		Location tLoc = null;
		// Raw data 2, 3, 4 and 5 select the west, east, south or north neighbour. Any other value
		// leaves tLoc null, and the method returns false.
		switch (sign.getBlock().getState().getRawData()) {
			case 2:
				tLoc = sign.getBlock().getRelative(BlockFace.WEST)
						.getLocation();
				break;
			case 3:
				tLoc = sign.getBlock().getRelative(BlockFace.EAST)
						.getLocation();
				break;
			case 4:
				tLoc = sign.getBlock().getRelative(BlockFace.SOUTH)
						.getLocation();
				break;
			case 5:
				tLoc = sign.getBlock().getRelative(BlockFace.NORTH)
						.getLocation();
				break;
		}
		// Any block other than sand or gravel is accepted as the one the sign is attached to.
		if ((tLoc != null)
				&& ((tLoc.getBlock().getTypeId() != Material.SAND.getId()) && (tLoc
						.getBlock().getTypeId() != Material.GRAVEL.getId())))
			return true;
		return false;
	}

	/**
	 * Uses the same raw-data mapping as isAllowdBlock, but returns the neighbour's location, or
	 * null for any other raw value.
	 */
	public static Location getBlockLocation(Sign sign) {
		Location tLoc = null;
		switch (sign.getBlock().getState().getRawData()) {
			case 2:
				tLoc = sign.getBlock().getRelative(BlockFace.WEST)
						.getLocation();
				break;
			case 3:
				tLoc = sign.getBlock().getRelative(BlockFace.EAST)
						.getLocation();
				break;
			case 4:
				tLoc = sign.getBlock().getRelative(BlockFace.SOUTH)
						.getLocation();
				break;
			case 5:
				tLoc = sign.getBlock().getRelative(BlockFace.NORTH)
						.getLocation();
				break;
		}

		return tLoc;
	}

	public void addHoldDelay(WirelessPowerSign wPS, String line3) {
		long delay = 0L;
		long hold = 0L;
		// The third sign line holds colon-separated tokens such as "d20:h40", which gives delay 20
		// and hold 40. Case is ignored, and a later token of the same kind overrides an earlier
		// one. Tokens of one character or with a non-numeric tail are ignored.
		String[] splitter = line3.split(":");
		if (splitter != null) {
			for (String temp : splitter)
				if (temp.length() > 1)
					switch (temp.toLowerCase().charAt(0)) {
						case 'd':
							if (isLong(temp.substring(1))) {
								delay = Long.parseLong(temp.substring(1));
								// Negative values are clamped to 0, so "d-5" gives delay 0.
								if (delay < 0L)
									delay = 0L;
							}
							break;
						case 'h':
							if (isLong(temp.substring(1))) {
								hold = Long.parseLong(temp.substring(1));
								if (hold < 0L)
									hold = 0L;
							}
					}
		}
		// Exactly one delay and one hold are always added, even when both are 0. This keeps the
		// lists aligned with the output locations.
		wPS.addDelay(delay);
		wPS.addHold(hold);
	}

	public boolean isLong(String zahl) {
		// For example "12" gives true, and "1.5" or an empty string gives false. Long.parseLong
		// also throws NumberFormatException for null, so null returns false.
		try {
			Long.parseLong(zahl);
		} catch (NumberFormatException e) {
			return false;
		}
		return true;
	}
}
