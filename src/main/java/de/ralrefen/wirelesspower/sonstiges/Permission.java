/*
 * Decides whether a player may use a plugin feature: the wildcard node, the feature's own node or
 * operator status each grant it, and a null player is always refused.
 */
package de.ralrefen.wirelesspower.sonstiges;

import org.bukkit.entity.Player;

public class Permission {

	public static final String PERM_SIGN_CREATE = "sign.create";
	public static final String PERM_SIGN_DESTROY = "sign.destroy";
	public static final String PERM_COMMAND_SAVE = "command.save";
	public static final String PERM_COMMAND_RESCUE_ALL = "command.rescue-all";
	public static final String PERM_COMMAND_RESCUE = "command.rescue";

	public static boolean hasPermission(Player player, String perm) {

		if (player != null) {
			if (player.hasPermission("wirelesspower.*")) {
				return true;
			} else if (player.hasPermission("wirelesspower." + perm)) {
				return true;
			} else if (player.isOp()) {
				return true;
			}
		}
		return false;
	}
}
