package org.bukkit;

// Stand-in for the server's API (stubs/, see README): not the real one, only what WirelessPower and the console use.
public enum ChatColor {
	DARK_BLUE('1'), DARK_GREEN('2'), GREEN('a'), AQUA('b'), RED('c'), YELLOW('e'), WHITE('f');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "\u00A7" + code;
	}
}
