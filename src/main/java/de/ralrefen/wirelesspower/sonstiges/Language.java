/*
 * Loads a YAML message table from the classpath at /lang/<lang>.yml, falling back to /lang/en.yml,
 * and looks up texts by key. The public constants are the keys; each holds its own name, so
 * callers pass e.g. plugin.language.SAVE_DATA to getValue.
 */
package de.ralrefen.wirelesspower.sonstiges;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class Language {

	private FileConfiguration config;

	/**
	 * Instance fields rather than static ones, so they are reached through a Language object; each
	 * value is the YAML key of the same name.
	 */
	public final String SUCCES_CREATE = "SUCCES_CREATE";
	public final String EXIST_SIGN = "EXIST_SIGN";
	public final String ENTER_NAME = "ENTER_NAME";
	public final String NO_PERMISSION = "NO_PERMISSION";
	public final String DESTROY_SIGN = "DESTROY_SIGN";
	public final String NOT_FOUND_SIGN = "NOT_FOUND_SIGN";
	public final String NOT_FOUND_WORLD = "NOT_FOUND_WORLD";
	public final String SAVE_DATA = "SAVE_DATA";
	public final String UNKNOWN_COMMAND = "UNKNOWN_COMMAND";
	public final String NOT_ENOUGH_ARGUMENTS = "NOT_ENOUGH_ARGUMENTS";
	public final String NOT_ALLOWED = "NOT_ALLOWED";
	public final String RESCUE_COMPLETE = "RESCUE_COMPLETE";
	public final String NOT_ALLOWED_CHARACTERS = "NOT_ALLOWED_CHARACTERS";
	public final String NOT_ALLOWED_SAND_AND_GRAVEL = "NOT_ALLOWED_SAND_AND_GRAVEL";

	public Language(String lang) {
		loadLang(lang);
	}

	/**
	 * If the requested language has no bundled file, its null stream is rejected with an
	 * IllegalArgumentException and the bundled en.yml is loaded instead.
	 */
	private void loadLang(String lang) {
		try {
			// For lang "de" this reads /lang/de.yml from the plugin jar.
			config = YamlConfiguration.loadConfiguration(getClass()
					.getResourceAsStream("/lang/" + lang + ".yml"));
		} catch (IllegalArgumentException e) {
			config = YamlConfiguration.loadConfiguration(getClass()
					.getResourceAsStream("/lang/en.yml"));
		}

	}

	/**
	 * A missing key yields "???" rather than null, so callers can concatenate the result or call
	 * replace on it without a null check.
	 */
	public String getValue(String name) {
		if (config.getString(name) != null) {

			return config.getString(name);

		} else {
			return "???";
		}
	}

}
