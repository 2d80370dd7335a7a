/*
 * Checks the main plug-in class: how addHoldDelay reads a timing line, that starting writes a
 * default config and answers in English, and that an unknown language falls back to English.
 */
package de.ralrefen.wirelesspower;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.bukkit.Location;
import org.junit.After;
import org.junit.Test;

import de.ralrefen.wirelesspower.sonstiges.WirelessPowerSign;

public class WirelessPowerTest {
	private ConsoleRun server;

	@After
	public void stop() {
		if (server != null)
			server.stop();
	}

	@Test
	public void addHoldDelayReadsDelayAndHoldAndDropsNegativeOrUnreadableParts() {
		WirelessPower plugin = new WirelessPower();
		WirelessPowerSign sign = new WirelessPowerSign("door");
		// d20:h5 keeps both parts, d-3:h7 drops the negative delay and shows H7, and dx:h reads
		// neither part and shows 0; each case first adds the output whose index i it is shown by.
		String[] written = { "d20:h5", "d-3:h7", "dx:h" };
		String[] shown = { "D20:H5", "H7", "0" };
		for (int i = 0; i < written.length; i++) {
			sign.addOutLoc(new Location(null, i, 0, 0));
			plugin.addHoldDelay(sign, written[i]);
			assertEquals(shown[i], sign.toString(i));
		}
	}

	@Test
	public void startWritesTheConfigAndAnswersFromTheEnglishFile() throws Exception {
		server = new ConsoleRun(null);
		assertTrue(server.started.contains("[WirelessPower] WirelessPower Enabled!"));
		assertTrue(Files.readString(new File("plugins/WirelessPower/config.yml").toPath())
				.matches("config:\\s+lang: en\\s*"));
		assertTrue(server.run("/wpower").contains("Not enough arguments. Use save, rescue-all or rescue <world>."));
		assertTrue(server.stop().contains("[WirelessPower] WirelessPower Disabled!"));
		// The server is already stopped here, so the null keeps the after-step from stopping it
		// again.
		server = null;
	}

	@Test
	public void aLanguageWithoutFileFallsBackToEnglish() throws Exception {
		server = new ConsoleRun("config:\n  lang: xx\n");
		assertTrue(server.run("/wpower foo").contains("Unknown command."));
		// The language xx gives the English text as well.
		assertTrue(new de.ralrefen.sonstiges.Language("xx").getValue("UNKNOWN_COMMAND").startsWith("Unknown command."));
	}
}
