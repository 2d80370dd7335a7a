/*
 * Listens for player join events; the handler is empty, so joins trigger nothing.
 */
package de.ralrefen.wirelesspower.listener;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class PlayerListener implements Listener {

	@EventHandler
	public void onPlayerJoin(PlayerJoinEvent event) {
	}

}
