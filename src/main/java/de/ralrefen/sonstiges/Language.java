/*
 * Loads a YAML message table from the jar's /lang/ resources for the language code given to the
 * constructor, and looks up message texts by key. The public string fields hold the key names, so
 * callers pass one of them to getValue to get the text.
 */
package de.ralrefen.sonstiges;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class Language
{
    /**
     * Set once during construction by loadLang and read by every getValue call.
     */
    private FileConfiguration             config;

    /**
     * Each constant's value is the same as its own field name, so it is the YAML key itself: for
     * example, getValue(NO_PERMISSION) reads the key "NO_PERMISSION".
     */
    public final String                   SUCCES_CREATE        = "SUCCES_CREATE";
    public final String                   EXIST_SIGN           = "EXIST_SIGN";
    public final String                   ENTER_NAME           = "ENTER_NAME";
    public final String                   NO_PERMISSION        = "NO_PERMISSION";
    public final String                   DESTROY_SIGN         = "DESTROY_SIGN";
    public final String                   NOT_FOUND_SIGN       = "NOT_FOUND_SIGN";
    public final String                   NOT_FOUND_WORLD      = "NOT_FOUND_WORLD";
    public final String                   SAVE_DATA            = "SAVE_DATA";
    public final String                   UNKNOWN_COMMAND      = "UNKNOWN_COMMAND";
    public final String                   NOT_ENOUGH_ARGUMENTS = "NOT_ENOUGH_ARGUMENTS";
    public final String                   NOT_ALLOWED          = "NOT_ALLOWED";
    public final String                   RESCUE_COMPLETE      = "RESCUE_COMPLETE";
    public final String                   NOT_ALLOWED_CHARACTERS = "NOT_ALLOWED_CHARACTERS";

    public Language(String language)
    {
        loadLang(language);
    }

    private void loadLang(String language)
    {
        try
        {
            // A missing resource gives a null stream. If loading then throws IllegalArgumentException,
            // the bundled English file is used instead.
            config = YamlConfiguration.loadConfiguration(getClass().getResourceAsStream("/lang/" + language + ".yml"));
        }
        catch (IllegalArgumentException e)
        {
            config = YamlConfiguration.loadConfiguration(getClass().getResourceAsStream("/lang/en.yml"));
        }
    }

    public String getValue(String key)
    {
        // A key missing from the loaded file gives null from getString, and that case returns
        // "???" instead, so the result is never null.
        if (config.getString(key) != null)
        {
            return config.getString(key);
        }
        else
        {
            return "???";
        }
    }
}
