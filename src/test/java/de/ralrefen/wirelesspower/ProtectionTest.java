/*
 * Checks that registered wireless signs and the blocks they hang on are shielded. Breaking them
 * needs the destroy permission and then unlinks the sign, while pistons, fire and explosions near
 * them are cancelled and those elsewhere are not. Each test starts from a door link of one in sign
 * and one out sign placed as op, then drops op.
 */
package de.ralrefen.wirelesspower;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class ProtectionTest {
	private ConsoleRun server;

	@Before
	public void start() throws Exception {
		server = new ConsoleRun(null);
		server.run("op on", "block 0 64 1 STONE", "sign 0 64 0 2 [in]|door||", "block 5 64 1 STONE",
				"sign 5 64 0 2 [out]|door|left|", "op off");
	}

	@After
	public void stop() {
		server.stop();
	}

	@Test
	public void breakingASignOrItsBlockNeedsPermissionAndUnlinksIt() throws Exception {
		// Without op the break is refused and the wall sign still stands.
		assertTrue(server.run("break 0 64 0", "show 0 64 0")
				.matches("(?s).*You do not have permission.*BlockBreakEvent cancelled.*WALL_SIGN.*"));
		// a plain sign on the carrier's north side, hanging on another block, hides nothing
		assertTrue(server.run("block -1 64 2 STONE", "text -1 64 1 2 note|||", "break 0 64 1")
				.contains("BlockBreakEvent cancelled"));
		assertTrue(server.run("break 5 64 1").contains("BlockBreakEvent cancelled"));
		// With the permission, breaking the out sign's carrier block goes through and unlinks that
		// output.
		assertTrue(server.run("grant wirelesspower.sign.destroy", "break 5 64 1")
				.matches("(?s).*Sign \"door\"\\(OUT\\) removed.*BlockBreakEvent not cancelled.*"));
		File saved = new File("plugins/WirelessPower/signs/door");
		server.run("op on", "/wpower save");
		// The saved link keeps its input but no longer has an output.
		assertFalse(Files.readString(saved.toPath()).contains("Out_World0"));
		assertTrue(server.run("break 0 64 0").contains("Sign \"door\"(IN) removed."));
		server.run("/wpower save");
		// With neither side left, saving removes the link's file.
		assertFalse(saved.exists());
	}

	@Test
	public void pistonsFireAndExplosionsSpareOnlyRegisteredSigns() {
		// The piston at 0 64 2 pushes east, toward the in sign's carrier at 0 64 1.
		assertTrue(server.run("block 0 64 2 PISTON_BASE", "push 0 64 2 east").contains("Event cancelled"));
		assertTrue(server.run("block 0 64 3 PISTON_BASE", "pull 0 64 3 east").contains("not cancelled"));
		assertTrue(server.run("block 0 64 3 PISTON_STICKY_BASE", "pull 0 64 3 east").contains("Event cancelled"));
		// The fire above the carrier is gone afterwards as well.
		assertTrue(server.run("block 0 65 1 FIRE", "burn 0 64 1", "show 0 65 1")
				.matches("(?s).*BlockBurnEvent cancelled.*AIR.*"));
		assertTrue(server.run("explode 0 63 0").contains("EntityExplodeEvent cancelled"));
		assertTrue(server.run("explode 20 63 0").contains("not cancelled"));
		// A tagged sign written with text is not registered, so burning its carrier goes ahead.
		assertTrue(server.run("block 30 64 1 STONE", "text 30 64 0 2 [ IN ]|other||", "burn 30 64 1")
				.contains("not cancelled"));
	}

	@Test
	public void redstoneTorchItemsAtAnOutputAreCancelled() {
		assertTrue(server.run("item 6 64 0 REDSTONE_TORCH_ON").contains("ItemSpawnEvent cancelled"));
		assertTrue(server.run("item 6 64 0 STONE").contains("not cancelled"));
		assertTrue(server.run("item 7 64 0 REDSTONE_TORCH_OFF").contains("not cancelled"));
	}
}
