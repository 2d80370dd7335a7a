/*
 * Places signs on a fresh server, as op, against a stone at 0 64 1. The tests check how the
 * plug-in rewrites the tag, name, direction and timing lines. They also check which placements it
 * refuses and with which message, and where each direction puts the output torch.
 */
package de.ralrefen.wirelesspower;

import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class SignTest {
	private ConsoleRun server;

	@Before
	public void start() throws Exception {
		server = new ConsoleRun(null);
		server.run("op on", "block 0 64 1 STONE");
	}

	@After
	public void stop() {
		server.stop();
	}

	@Test
	public void inSignIsCreated() {
		String printed = server.run("sign 0 64 0 2 [In]|door||", "show 0 64 0");
		assertTrue(printed.contains("Sign \"door\"(IN) created."));
		// The tag is rewritten in dark green with spaces inside the brackets, whatever its case.
		assertTrue(printed.contains("WALL_SIGN 2 \u00A72[ IN ]|door||"));
	}

	@Test
	public void outSignsShowDirectionAndTimingAndShareTheirName() {
		// Out signs may share a name in any case; each keeps its own spelling, while direction and
		// timing are upper-cased.
		String printed = server.run("sign 5 64 0 2 [out]|door|left|d500:h1000", "show 5 64 0",
				"sign 5 66 0 2 [OUT]|Door|Right|h30", "show 5 66 0");
		assertTrue(printed.contains("Sign \"door\"(OUT) created."));
		assertTrue(printed.contains("WALL_SIGN 2 \u00A71[ OUT ]|door|LEFT|D500:H1000"));
		assertTrue(printed.contains("WALL_SIGN 2 \u00A71[ OUT ]|Door|RIGHT|H30"));
	}

	@Test
	public void refusalsEachGiveTheirText() {
		assertTrue(server.run("op off", "sign 0 64 0 2 [in]|door||", "show 0 64 0", "op on")
				.matches("(?s).*You do not have permission.*WALL_SIGN 2 \\|door\\|\\|.*"));
		assertTrue(server.run("block 0 64 11 GRAVEL", "sign 0 64 10 2 [out]|door||").contains("sand or gravel"));
		assertTrue(server.run("sign 2 64 0 2 [in]| ||", "show 2 64 0")
				.matches("(?s).*Enter a name.*WALL_SIGN 2 \\| \\|\\|.*"));
		assertTrue(server.run("sign 3 64 0 2 [out]|d@or||", "show 3 64 0")
				.matches("(?s).*Only letters.*WALL_SIGN 2 \\|d@or\\|\\|.*"));
		// A second input named Door with a trailing space counts as the same name as door.
		assertTrue(server.run("sign 0 64 0 2 [in]|door||", "sign 4 64 0 2 [in]|Door ||").contains("exists already"));
		assertTrue(server.run("post 0 70 0 [out]|door||", "show 0 70 0")
				.matches("(?s).*must hang on a wall.*SIGN_POST 0 \\|door\\|\\|.*"));
	}

	@Test
	public void leftRightAndFrontFollowTheSignAndAnUnknownDirectionIsDown() throws Exception {
		// Data 3, 4 and 5 hang signs on the block at z-1, x+1 and x-1, so left, front and right
		// put torches at 9 64 0, 19 64 0 and 30 64 -1, and DOWN puts one below the sign at 40 63
		// 0.
		server.run("sign 0 64 0 2 [in]|door||", "sign 10 64 0 3 [out]|door|left|", "sign 20 64 0 4 [out]|door|front|",
				"sign 30 64 0 5 [out]|door|right|", "sign 40 64 0 2 [out]|door|sideways|", "power 0 64 1 on");
		assertTrue(server.run("show 40 64 0").contains("|DOWN|"));
		server.await("show 9 64 0", "REDSTONE_TORCH_ON");
		server.await("show 19 64 0", "REDSTONE_TORCH_ON");
		server.await("show 30 64 -1", "REDSTONE_TORCH_ON");
		server.await("show 40 63 0", "REDSTONE_TORCH_ON");
	}
}
