/*
 * Handles the plugin's player command and rebuilds the in-memory sign registry from signs already
 * in the world. onCommand picks a subcommand from the first argument: "save" writes data,
 * "rescue-all" scans every world and "rescue <world>" scans one. Each subcommand is checked
 * through Permission and answers with a localized message. A rescue goes from rescue through
 * checkSign, which matches IN and OUT wall signs by name against the list passed to the
 * constructor and appends to that list.
 */
package de.ralrefen.wirelesspower.listener;

import de.ralrefen.wirelesspower.WirelessPower;
import de.ralrefen.wirelesspower.sonstiges.Permission;
import de.ralrefen.wirelesspower.sonstiges.WirelessPowerSign;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Chunk;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.BlockState;
import org.bukkit.block.Sign;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class MyCommandExecutor implements CommandExecutor {

	/**
	 * Shared with the constructor's caller and changed in place by checkSign; entries are looked
	 * up by trimmed name, ignoring case.
	 */
	private List<WirelessPowerSign> wirelessPowerSigns;
	private WirelessPower plugin;

	public MyCommandExecutor(WirelessPower plugin, List<WirelessPowerSign> wPower) {
		this.plugin = plugin;
		wirelessPowerSigns = wPower;
	}

	@Override
	public boolean onCommand(CommandSender sender, Command command, String label,
			String[] args) {
		Player player = null;
		// Non-player senders skip everything and get false, which makes Bukkit show the command's
		// usage text.
		if (sender instanceof Player) {
			player = (Player) sender;

			if (args.length >= 1) {
				// Subcommands are matched after lowercasing, so "SAVE" and "Save" behave like
				// "save".
				if (args[0].toLowerCase().equals("save")) {
					if (Permission.hasPermission(player,
							Permission.PERM_COMMAND_SAVE)) {
						plugin.writeData();
						player.sendMessage("["
								+ ChatColor.AQUA
								+ "WirelessPower"
								+ ChatColor.WHITE
								+ "] "
								+ ChatColor.GREEN
								+ plugin.language.getValue(plugin.language.SAVE_DATA));

					} else {
						player.sendMessage("["
								+ ChatColor.AQUA
								+ "WirelessPower"
								+ ChatColor.WHITE
								+ "] "
								+ ChatColor.RED
								+ plugin.language.getValue(plugin.language.NO_PERMISSION));

					}

				} else if (args[0].toLowerCase().equals("rescue-all")) {

					if (Permission.hasPermission(player,
							Permission.PERM_COMMAND_RESCUE_ALL)) {

						// Only worlds the server currently has loaded are scanned.
						for (World world : plugin.getServer().getWorlds()) {

							rescue(world);

						}
						if (player != null) {
							player.sendMessage("["
									+ ChatColor.AQUA
									+ "WirelessPower"
									+ ChatColor.WHITE
									+ "] "
									+ ChatColor.GREEN
									+ plugin.language
											.getValue(plugin.language.RESCUE_COMPLETE));
						}
					} else {
						player.sendMessage("["
								+ ChatColor.AQUA
								+ "WirelessPower"
								+ ChatColor.WHITE
								+ "] "
								+ ChatColor.RED
								+ plugin.language.getValue(plugin.language.NO_PERMISSION));

					}

				} else if (args[0].toLowerCase().equals("rescue")) {
					if (Permission.hasPermission(player,
							Permission.PERM_COMMAND_RESCUE)) {

						// The world name is the second argument, e.g. "rescue world_nether";
						// Bukkit.getWorld returns null for an unknown name.
						if (args.length > 1) {
							World world = Bukkit.getWorld(args[1]);

							if (world != null) {
								rescue(world);
								if (player != null) {
									player.sendMessage("["
											+ ChatColor.AQUA
											+ "WirelessPower"
											+ ChatColor.WHITE
											+ "] "
											+ ChatColor.GREEN
											+ plugin.language
													.getValue(plugin.language.RESCUE_COMPLETE));
								}
							} else {
								// The NOT_FOUND_WORLD template has %world filled with the typed
								// name and %sign blanked, because no sign is involved here.
								player.sendMessage("["
										+ ChatColor.AQUA
										+ "WirelessPower"
										+ ChatColor.WHITE
										+ "] "
										+ ChatColor.RED
										+ plugin.language
												.getValue(
														plugin.language.NOT_FOUND_WORLD)
												.replace("%world", args[1])
												.replace("%sign", ""));
							}
						} else {
							player.sendMessage("["
									+ ChatColor.AQUA
									+ "WirelessPower"
									+ ChatColor.WHITE
									+ "] "
									+ ChatColor.RED
									+ plugin.language
											.getValue(
													plugin.language.NOT_ENOUGH_ARGUMENTS));

						}
					} else {
						player.sendMessage("["
								+ ChatColor.AQUA
								+ "WirelessPower"
								+ ChatColor.WHITE
								+ "] "
								+ ChatColor.RED
								+ plugin.language.getValue(plugin.language.NO_PERMISSION));

					}
				} else {
					player.sendMessage("["
							+ ChatColor.AQUA
							+ "WirelessPower"
							+ ChatColor.WHITE
							+ "] "
							+ ChatColor.RED
							+ plugin.language.getValue(plugin.language.UNKNOWN_COMMAND));

				}
			} else {

				player.sendMessage("["
						+ ChatColor.AQUA
						+ "WirelessPower"
						+ ChatColor.WHITE
						+ "] "
						+ ChatColor.RED
						+ plugin.language.getValue(plugin.language.NOT_ENOUGH_ARGUMENTS));
			}

			// Every player path returns true, error replies included, so Bukkit never adds its
			// usage text for players.
			return true;
		}
		return false;
	}

	/**
	 * Only chunks loaded at call time are visited, and among their tile entities only wall signs
	 * are passed on, so standing signs are never registered.
	 */
	public void rescue(World world) {

		for (Chunk chunk : world.getLoadedChunks()) {

			for (BlockState bs : chunk.getTileEntities()) {
				if (bs.getBlock().getTypeId() == Material.WALL_SIGN.getId()) {
					checkSign((Sign) bs.getBlock().getState());

				}
			}

		}

	}

	public void checkSign(Sign sign) {
		boolean exist = false;
		if (sign.getLine(0).contains("[ IN ]")) {

			if (plugin.isAllowdBlock(sign) && !sign.getLine(1).trim().isEmpty()
					&& plugin.isCharacktersAllowed(sign.getLine(1))) {
				for (WirelessPowerSign wPowerSign : wirelessPowerSigns) {
					if (sign.getLine(1).trim()
							.equalsIgnoreCase(wPowerSign.getName().trim())) {
						// An IN location already set is kept, so a second IN sign with the same
						// name does not take over the link.
						if (!wPowerSign.isInExist()) {
							wPowerSign.setInLoc(sign.getLocation());
							System.out.println("[WirelessPower] Found : \""
									+ sign.getLine(1) + "\"(IN)");
						}
						exist = true;
						break;
					}
				}
				// An unmatched name creates a new entry stored trimmed and lowercased, e.g. "
				// Door1 " becomes "door1".
				if (!exist) {
					WirelessPowerSign tWPower = new WirelessPowerSign(sign
							.getLine(1).trim().toLowerCase());
					tWPower.setInLoc(sign.getLocation());
					wirelessPowerSigns.add(tWPower);
					System.out.println("[WirelessPower] Found : \""
							+ sign.getLine(1) + "\"(IN)");
				}
			}

		} else if (sign.getLine(0).contains("[ OUT ]")) {

			if (plugin.isAllowdBlock(sign) && !sign.getLine(1).trim().isEmpty()
					&& plugin.isCharacktersAllowed(sign.getLine(1))
					&& acceptedDirection(sign.getLine(2).trim())) {
				for (WirelessPowerSign wPowerSign : wirelessPowerSigns) {
					if (sign.getLine(1).trim()
							.equalsIgnoreCase(wPowerSign.getName().trim())) {
						// An output is added only if this exact location is not yet registered, so
						// running rescue twice does not duplicate outputs.
						if (wPowerSign.isThisOutLocExist(sign.getLocation()) == -1) {
							wPowerSign.addOutLoc(sign.getLocation());
							// Must follow addOutLoc, because addRichtung reads the sign at the
							// newest output location.
							wPowerSign.addRichtung(sign.getLine(2));
							plugin.addHoldDelay(wPowerSign, sign.getLine(3));
							sign.setLine(3, wPowerSign.toString(wPowerSign
									.getLastIndex()));
							sign.update();
							System.out.println("[WirelessPower] Found : \""
									+ sign.getLine(1) + "\"(OUT)");
						}
						exist = true;
						break;
					}
				}
				if (!exist) {
					WirelessPowerSign tWPower = new WirelessPowerSign(sign
							.getLine(1).trim().toLowerCase());
					tWPower.addOutLoc(sign.getLocation());
					tWPower.addRichtung(sign.getLine(2).toLowerCase().trim());

					plugin.addHoldDelay(tWPower, sign.getLine(3));
					sign.setLine(3, tWPower.toString(tWPower.getLastIndex()));
					sign.update();

					wirelessPowerSigns.add(tWPower);
					System.out.println("[WirelessPower] Found : \""
							+ sign.getLine(1) + "\"(OUT)");
				}
			}
		}
	}

	/**
	 * Matching is exact and case-sensitive: "LEFT" passes, while "left" or "BACK" are rejected,
	 * which stops the OUT sign from being registered.
	 */
	public boolean acceptedDirection(String dir) {
		switch (dir) {
		case "LEFT":
			return true;

		case "RIGHT":
			return true;

		case "UP":
			return true;

		case "DOWN":
			return true;

		case "FRONT":
			return true;
		default:
			return false;

		}
	}
}
