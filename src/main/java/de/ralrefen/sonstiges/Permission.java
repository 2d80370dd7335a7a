/*
 * Holds the plugin's permission node suffixes and a check that prefixes them with "wirelesspower."
 * before asking the player.
 */
package de.ralrefen.sonstiges;

import org.bukkit.entity.Player;

public class Permission
{
    public static final String  PERM_SIGN_CREATE     = "sign.create";
    public static final String  PERM_SIGN_DESTROY    = "sign.destroy";
    public static final String  PERM_COMMAND_SAVE    = "command.save";
    public static final String  PERM_COMMAND_RESCUE_ALL = "command.rescue-all";
    public static final String  PERM_COMMAND_RESCUE = "command.rescue";

    /**
     * Any one of three routes grants access, checked in this order: the wildcard node, the
     * prefixed node, or operator status. A null player is always denied. For example,
     * PERM_SIGN_CREATE checks "wirelesspower.sign.create".
     */
    public static boolean hasPermission(Player player, String permission)
    {
        if (player != null)
        {
            if (player.hasPermission("wirelesspower.*"))
            {
                return true;
            }
            else if (player.hasPermission("wirelesspower." + permission))
            {
                return true;
            }
            else if (player.isOp())
            {
                return true;
            }
        }
        return false;
    }
}
