/*
 * Keeps a shared list of WirelessPowerSign records in step with the world. A wall sign whose first
 * line reads "[in]" or "[out]" either creates a named record or attaches its location to an
 * existing record of that name. Breaking, burning, exploding or piston-moving a registered sign,
 * or the block it hangs on, goes through onSignDestroy. That method either removes the sign's
 * location from its record or cancels the event when the destroy permission is missing. Redstone
 * events poll each usable record's input and start per-output threads on a power change, and
 * dropped redstone torches beside an output sign are suppressed.
 */
package de.ralrefen.wirelesspower.listener;

import de.ralrefen.wirelesspower.WirelessPower;
import de.ralrefen.wirelesspower.sonstiges.Permission;
import de.ralrefen.wirelesspower.sonstiges.WirelessPowerSign;

import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.Sign;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockBurnEvent;
import org.bukkit.event.block.BlockPistonExtendEvent;
import org.bukkit.event.block.BlockPistonRetractEvent;
import org.bukkit.event.block.BlockRedstoneEvent;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.entity.EntityExplodeEvent;
import org.bukkit.event.entity.ItemSpawnEvent;

public class BlockListener implements Listener {
	/**
	 * The list passed to the constructor is stored and changed in place. Creation appends records,
	 * while destruction only clears or removes locations inside a record and never removes the
	 * record itself.
	 */
	private List<WirelessPowerSign> wirelessPowerSigns;
	private WirelessPower plugin;

	public BlockListener(WirelessPower plugin, List<WirelessPowerSign> wPower) {
		this.plugin = plugin;
		this.wirelessPowerSigns = wPower;
	}

	@EventHandler
	public void onPistonExtend(BlockPistonExtendEvent event) {
		// Every block the piston would push is checked, and one protected block cancels the whole
		// push. No player is passed, so destroy messages go to standard output instead of chat.
		for (Block block : event.getBlocks()) {
			if (this.onSignDestroy(block, block.getLocation(), null)) {
				event.setCancelled(true);
			}
		}
	}

	@EventHandler
	public void onPistonRetract(BlockPistonRetractEvent event) {
		// Only a sticky piston pulls a block back, and the retract location is the block it would
		// pull.
		if (event.getBlock().getType().equals(Material.PISTON_STICKY_BASE)) {
			if (this.onSignDestroy(event.getRetractLocation().getBlock(), event.getRetractLocation(), null)) {
				event.setCancelled(true);
			} 
		}
	}

	@EventHandler
	public void onBlockBurn(BlockBurnEvent event) {
		// When the burning block is protected, fire directly above it is also removed so it does
		// not keep burning there, then the burn is cancelled.
		if (this.onSignDestroy(event.getBlock(), event.getBlock().getLocation(), null)) {
			if (event.getBlock().getRelative(BlockFace.UP).getType().equals(Material.FIRE)) {
				event.getBlock().getRelative(BlockFace.UP).setType(Material.AIR);
			}
			event.setCancelled(true);
		}
	}

	@EventHandler(priority = EventPriority.NORMAL)
	public void onSchildSetzen(SignChangeEvent event) {
		Player player = event.getPlayer();
		// Turns false only when a record with this name already has an input, so each name can
		// have at most one input.
		boolean erstelbar = true;

		WirelessPowerSign gefunden = null;
		if (event.getBlock().getTypeId() == Material.WALL_SIGN.getId()) {
			if (event.getLine(0).toLowerCase().equals("[in]")) {
				if (Permission.hasPermission(event.getPlayer(), Permission.PERM_SIGN_CREATE)) {
					if (this.plugin.isAllowdBlock((Sign)event.getBlock().getState())) {
						if (!event.getLine(1).trim().isEmpty()) {
							if (this.plugin.isCharacktersAllowed(event.getLine(1).trim())) {
								
								for (WirelessPowerSign wPower : this.wirelessPowerSigns) {
									if (wPower.getName().toLowerCase().equals(event.getLine(1).toLowerCase().trim())) {
										gefunden = wPower;
										if (wPower.isInExist()) {
											erstelbar = false;
										}
										break;
									}
								}
								if (erstelbar) {
									
									if (gefunden != null) {
										// A record that so far has only outputs gets this sign as
										// its input.
										gefunden.setInLoc(event.getBlock().getLocation());
									} else {
										this.wirelessPowerSigns.add(new WirelessPowerSign(event.getLine(1).toLowerCase().trim()));
										// The new record was just appended, so it is the last
										// element of the list.
										this.wirelessPowerSigns.get(this.wirelessPowerSigns.size() -1).setInLoc(event.getBlock().getLocation());
									}
									// The typed trigger text is replaced by the coloured display
									// marker.
									event.setLine(0, this.plugin.colorInSign + "[ IN ]");
									player.sendMessage(
											"["
													+ ChatColor.AQUA
													+ "WirelessPower"
													+ ChatColor.WHITE
													+ "] "
													+ ChatColor.YELLOW
													+ this.plugin.language
															.getValue("SUCCES_CREATE")
															.replace(
																	"%sign",
																	"\"" +event.getLine(1).toLowerCase().trim() + "\"(IN)"));
									return;
								} else {
									player.sendMessage("[" + ChatColor.AQUA + "WirelessPower" + ChatColor.WHITE
											+ "] " + ChatColor.RED + this.plugin.language.getValue("EXIST_SIGN"));
									return;
								}
							} else {
								player.sendMessage("[" + ChatColor.AQUA + "WirelessPower" + ChatColor.WHITE
										+ "] " + ChatColor.RED + this.plugin.language.getValue("NOT_ALLOWED_CHARACTERS"));
								event.setLine(0, "");
							}
						} else {
							player.sendMessage("[" + ChatColor.AQUA + "WirelessPower" + ChatColor.WHITE + "] "
									+ ChatColor.RED + this.plugin.language.getValue("ENTER_NAME"));
							event.setLine(0, "");
						}
						
					} else {
						player.sendMessage("[" + ChatColor.AQUA + "WirelessPower" + ChatColor.WHITE + "] "
								+ ChatColor.RED + this.plugin.language.getValue("NOT_ALLOWED_SAND_AND_GRAVEL"));
					}
				} else {
					event.setLine(0, "");
					event.getPlayer().sendMessage(
							"[" + ChatColor.AQUA + "WirelessPower" + ChatColor.WHITE + "] " + ChatColor.RED
									+ this.plugin.language.getValue("NO_PERMISSION"));
				}
			} else if (event.getLine(0).toLowerCase().equals("[out]")) {
				if (Permission.hasPermission(event.getPlayer(), Permission.PERM_SIGN_CREATE)) {
					if (this.plugin.isAllowdBlock((Sign)event.getBlock().getState())) {
						if (!event.getLine(1).trim().isEmpty()) {
							if (this.plugin.isCharacktersAllowed(event.getLine(1).trim())) {
								
								// Outputs are not unique per name: any number of [out] signs
								// append their locations to the same record.
								for (WirelessPowerSign fRS : this.wirelessPowerSigns) {	
									if (fRS.getName().toLowerCase().equals(event.getLine(1).toLowerCase().trim())) {
										gefunden = fRS;
										break;
									}
								}
								WirelessPowerSign tOutSign = null;
								
								if (gefunden != null) {
									gefunden.addOutLoc(event.getBlock().getLocation());
									gefunden.addRichtung(event.getLine(2));
									event.setLine(2, gefunden.getRichtung(gefunden.getLastIndex()).toUpperCase());
									this.plugin.addHoldDelay(gefunden,event.getLine(3));
									event.setLine(3, gefunden.toString(gefunden.getLastIndex()));
									tOutSign = gefunden;
								} else {
									this.wirelessPowerSigns.add(new WirelessPowerSign(event.getLine(1).toLowerCase().trim()));
									// The newly appended record is the list's last element and
									// receives its first output below.
									tOutSign = this.wirelessPowerSigns.get(this.wirelessPowerSigns.size() -1);
									tOutSign.addOutLoc(event.getBlock().getLocation());
									tOutSign.addRichtung(event.getLine(2));
									event.setLine(2, tOutSign.getRichtung(tOutSign.getLastIndex()).toUpperCase());
									this.plugin.addHoldDelay(tOutSign, event.getLine(3));
									event.setLine(3, tOutSign.toString(tOutSign.getLastIndex()));
								}
								event.setLine(0, this.plugin.colorOutSign + "[ OUT ]");
								player.sendMessage(
										"["
												+ ChatColor.AQUA
												+ "WirelessPower"
												+ ChatColor.WHITE
												+ "] "
												+ ChatColor.YELLOW
												+ this.plugin.language
														.getValue("SUCCES_CREATE")
														.replace(
																"%sign",
																"\"" +event.getLine(1).toLowerCase().trim() + "\"(OUT)"));
								return;
							} else {
								player.sendMessage("[" + ChatColor.AQUA + "WirelessPower" + ChatColor.WHITE
										+ "] " + ChatColor.RED + this.plugin.language.getValue("NOT_ALLOWED_CHARACTERS"));
								event.setLine(0, "");
							}
						} else {
							player.sendMessage("[" + ChatColor.AQUA + "WirelessPower" + ChatColor.WHITE + "] "
									+ ChatColor.RED + this.plugin.language.getValue("ENTER_NAME"));
							event.setLine(0, "");
						}
					} else {
						player.sendMessage("[" + ChatColor.AQUA + "WirelessPower" + ChatColor.WHITE + "] "
								+ ChatColor.RED + this.plugin.language.getValue("NOT_ALLOWED_SAND_AND_GRAVEL"));
					}
				} else {
					event.setLine(0, "");
					event.getPlayer().sendMessage(
							"[" + ChatColor.AQUA + "WirelessPower" + ChatColor.WHITE + "] " + ChatColor.RED
									+ this.plugin.language.getValue("NO_PERMISSION"));
				}
			}
		} else {
			if (event.getLine(0).equalsIgnoreCase("[in]") || event.getLine(0).equalsIgnoreCase("[out]")) {
				event.setLine(0, "");
				if (player != null) {
					player.sendMessage("[" + ChatColor.AQUA + "WirelessPower" + ChatColor.WHITE + "] " + ChatColor.RED
							+ this.plugin.language.getValue("NOT_ALLOWED"));
				} 
			}
		}
	}

	@EventHandler(priority = EventPriority.NORMAL)
	public void onExplosen(EntityExplodeEvent event) {
		// One protected block in the blast list cancels the entire explosion, not just that block.
		for (Block block : event.blockList()) {
			if (this.onSignDestroy(block, block.getLocation(), null)) {
				event.setCancelled(true);
			}
		}
	}

	@EventHandler(priority = EventPriority.NORMAL)
	public void onBlockBreakEvent(BlockBreakEvent event) {		
		if (this.onSignDestroy(event.getBlock(), event.getBlock().getLocation(), event.getPlayer())) {				
			event.setCancelled(true);
		}
	}
	
	/**
	 * Returns true when the caller should cancel its event. The block may be a registered wall
	 * sign itself, or a carrier block that a registered wall sign is attached to. Player is null
	 * for piston, fire and explosion causes.
	 */
	public boolean onSignDestroy(Block block, Location eventLoc, Player player) {
		boolean cancel = false;
		if (block.getTypeId() == net.minecraft.server.Block.WALL_SIGN.id || this.hasSign(eventLoc)) {
			
			// a sign itself is checked once, a carrier block once per attached side
			int durchläufe = 0;
			if (block.getTypeId() == net.minecraft.server.Block.WALL_SIGN.id) {
				durchläufe = 1;
			} else {
				durchläufe = 4;
			}
			// At most one registered sign is handled per side. The loop stops early once a cancel
			// is decided, so the remaining sides are left untouched.
			for (int iZaehler = 0; iZaehler < durchläufe && cancel == false; iZaehler++) 
			{
				Location signLoc = null;
				
				if (block.getTypeId() == net.minecraft.server.Block.WALL_SIGN.id) {
					signLoc = eventLoc;
				}  
				else
				{
					// Null when no wall sign on this side belongs to the carrier block, and that
					// side is then skipped.
					signLoc = getBlockSign(eventLoc, iZaehler);
				}
				if (signLoc != null) {

					for (int i=0; i<this.wirelessPowerSigns.size(); i++) 
					{
						WirelessPowerSign fRS = this.wirelessPowerSigns.get(i);
						// Input match with permission: only the input location is cleared, so the
						// record and its outputs stay in the list.
						if (fRS.isInExist() && fRS.getInLocation().equals(signLoc)) {
							
							if (Permission.hasPermission(player, Permission.PERM_SIGN_DESTROY)) {
								fRS.setInLoc(null);
								if (player != null) {
									player.sendMessage("[" + ChatColor.AQUA + "WirelessPower" + ChatColor.WHITE + "]"
											+ " " + ChatColor.RED
											+ this.plugin.language.getValue("DESTROY_SIGN").replace("%sign","\"" + fRS.getName()+"\"(IN)"));
									break;
								} else {
									// With no player to tell, the destroy message goes to standard
									// output.
									System.out.println(this.plugin.language.getValue("DESTROY_SIGN").replace("%sign","\"" + fRS.getName()+"\"(IN)"));
									break;
								}					
							} else {
								if (player!= null) {
									player.sendMessage("["
											+ ChatColor.AQUA
											+ "WirelessPower"
											+ ChatColor.WHITE
											+ "] "
											+ ChatColor.RED
											+ this.plugin.language
													.getValue("NO_PERMISSION"));
								}
								// Missing permission protects the sign by cancelling the event,
								// and the record is left unchanged.
								cancel = true;
								break;
							}
						} else if (fRS.isOutExist() && fRS.isThisOutLocExist(signLoc) >= 0) {
							if (Permission.hasPermission(player, Permission.PERM_SIGN_DESTROY)) {
								
								if (fRS.isThisOutLocExist(signLoc) >= 0) {
									// The index is looked up again and passed to removeOut, which
									// drops that output.
									fRS.removeOut(fRS.isThisOutLocExist(signLoc));
								}

								if ( player != null) {
									player.sendMessage("[" + ChatColor.AQUA + "WirelessPower" + ChatColor.WHITE + "]"
											+ " " + ChatColor.RED
											+ this.plugin.language.getValue("DESTROY_SIGN").replace("%sign","\"" + fRS.getName()+"\"(OUT)"));
									break;
								} else {
									System.out.println(this.plugin.language.getValue("DESTROY_SIGN").replace("%sign","\"" + fRS.getName()+"\"(OUT)"));
									break;
								}
							} else {

								// Without permission the output stays registered and the event is
								// cancelled.
								cancel = true;
								if (player != null) {
									player.sendMessage("["
											+ ChatColor.AQUA
											+ "WirelessPower"
											+ ChatColor.WHITE
											+ "] "
											+ ChatColor.RED
											+ this.plugin.language
													.getValue("NO_PERMISSION"));
								}
								break;
							}
						}
					}
				}
			}
		}
		return cancel;
	}

	/**
	 * Index 0 to 3 maps to north, east, south and west. A wall sign on that side counts only when
	 * getBlockLocation of the sign equals loc, so a sign hanging on some other block next to loc
	 * is ignored. Any other index returns null.
	 */
	public Location getBlockSign(Location loc, int index) {

		if (index==0) {
			if (loc.getBlock().getRelative(BlockFace.NORTH).getType().equals(Material.WALL_SIGN)) {
				Sign sign = (Sign) loc.getBlock().getRelative(BlockFace.NORTH).getState();
				if (WirelessPower.getBlockLocation(sign).equals(loc)) {
					return sign.getLocation();
				}
			}
		} else if (index==1) {
			if (loc.getBlock().getRelative(BlockFace.EAST).getType().equals(Material.WALL_SIGN)) {
				Sign sign = (Sign) loc.getBlock().getRelative(BlockFace.EAST).getState();
				if (WirelessPower.getBlockLocation(sign).equals(loc)) {
					return sign.getLocation();
				}
			}
		} else if (index==2) {
			if (loc.getBlock().getRelative(BlockFace.SOUTH).getType().equals(Material.WALL_SIGN)) {
				Sign sign = (Sign) loc.getBlock().getRelative(BlockFace.SOUTH).getState();
				if (WirelessPower.getBlockLocation(sign).equals(loc)) {
					return sign.getLocation();
				}
			}
		} else if (index==3) {
			if (loc.getBlock().getRelative(BlockFace.WEST).getType().equals(Material.WALL_SIGN)) {
				Sign sign = (Sign) loc.getBlock().getRelative(BlockFace.WEST).getState();
				if (WirelessPower.getBlockLocation(sign).equals(loc)) {
					return sign.getLocation();
				}
			}
		}

		return null;
	}

	public boolean hasSign(Location loc) {
		// Sand and gravel are never treated as sign carriers, the same materials the creation
		// handler refuses with its sand-and-gravel message.
		if (!loc.getBlock().getType().equals(Material.SAND) && !loc.getBlock().getType().equals(Material.GRAVEL)) {
			// The same four-side attachment test as getBlockSign, answering only whether any side
			// matches.
			if (loc.getBlock().getRelative(BlockFace.NORTH).getType().equals(Material.WALL_SIGN)) {
				Sign sign = (Sign) loc.getBlock().getRelative(BlockFace.NORTH).getState();
				if (WirelessPower.getBlockLocation(sign).equals(loc)) {
					return true;
				}
			}
			if (loc.getBlock().getRelative(BlockFace.EAST).getType().equals(Material.WALL_SIGN)) {
				Sign sign = (Sign) loc.getBlock().getRelative(BlockFace.EAST).getState();
				if (WirelessPower.getBlockLocation(sign).equals(loc)) {
					return true;
				}
			}
			if (loc.getBlock().getRelative(BlockFace.SOUTH).getType().equals(Material.WALL_SIGN)) {
				Sign sign = (Sign) loc.getBlock().getRelative(BlockFace.SOUTH).getState();
				if (WirelessPower.getBlockLocation(sign).equals(loc)) {
					return true;
				}
			}
			if (loc.getBlock().getRelative(BlockFace.WEST).getType().equals(Material.WALL_SIGN)) {
				Sign sign = (Sign) loc.getBlock().getRelative(BlockFace.WEST).getState();
				if (WirelessPower.getBlockLocation(sign).equals(loc)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Every redstone change anywhere rescans all records, but only records whose power state
	 * changed do any work.
	 */
	@EventHandler(priority = EventPriority.HIGHEST)
	public void onRedstone(BlockRedstoneEvent event) {
		for (WirelessPowerSign fRS : this.wirelessPowerSigns) {
			if (fRS.isUseable()) {
				
				// The input block counts as powered whether the power is direct or indirect.
				if (fRS.getInLocation().getBlock().isBlockIndirectlyPowered() || fRS.getInLocation().getBlock().isBlockPowered()) 
				{
					// The on flag makes repeated events while the state is unchanged do nothing,
					// so threads start only on a transition.
					if (fRS.isOn() != true)
					{
						fRS.setOn(true);
						// The same startThread call runs for each output index from 0 to
						// getlaenge() minus one, after the on flag has already been set to the new
						// state.
						for (int i = 0; i < fRS.getlaenge(); i++) {
							fRS.startThread(i);
						}
					}
				} else {
					
					if (fRS.isOn())
					{
						fRS.setOn(false);	
						for (int i = 0; i < fRS.getlaenge(); i++) {
							// Turning off mirrors turning on: the flag is cleared first, then each
							// output's thread is started.
							fRS.startThread(i);
						}
					}
				}
			}
		}
	}

	@EventHandler
	public void onItemDrop(ItemSpawnEvent event) {
		boolean find = false;
		
		// keep redstone torches from dropping next to an output sign
		if (event.getEntity().getItemStack().getTypeId() == Material.REDSTONE_TORCH_ON.getId() || event.getEntity().getItemStack().getTypeId() == Material.REDSTONE_TORCH_OFF.getId()) {
			
			// A torch counts as belonging to an output when stepping from its spawn block opposite
			// to that output's face lands on the output location. For example, with face NORTH the
			// step goes SOUTH, so a torch spawning one block north of the output sign is
			// cancelled.
			for(WirelessPowerSign fRS : this.wirelessPowerSigns) {

				for (int i = 0; i < fRS.getlaenge(); i++) {
					if (fRS.getOutLocation(i).getBlock().getLocation().equals(event.getLocation().getBlock().getRelative(fRS.getBlockFace(i).getOppositeFace()).getLocation())) {
						event.setCancelled(true);
						find = true;
						break;
					}
				}
				
				// The flag carries the inner match out of the nested loop so the search stops at
				// the first match.
				if (find == true) {
					break;
				}
			}
		}
	}
}
