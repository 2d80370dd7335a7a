package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

// Stand-in for the server's API (stubs/, see README): not the real one, only what WirelessPower and the console use.
public class YamlConfiguration extends FileConfiguration {

	/** A null stream throws IllegalArgumentException, as the server's API does. */
	public static YamlConfiguration loadConfiguration(InputStream stream) {
		if (stream == null)
			throw new IllegalArgumentException("Stream cannot be null");
		YamlConfiguration config = new YamlConfiguration();
		Map<String, Object> loaded = new Yaml().load(new InputStreamReader(stream, StandardCharsets.UTF_8));
		if (loaded != null)
			config.root = loaded;
		return config;
	}

	/** A missing file gives an empty configuration. */
	public static YamlConfiguration loadConfiguration(File file) {
		if (!file.exists())
			return new YamlConfiguration();
		try (InputStream in = new FileInputStream(file)) {
			return loadConfiguration(in);
		} catch (IOException e) {
			e.printStackTrace();
			return new YamlConfiguration();
		}
	}

	public void save(File file) throws IOException {
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		try (Writer out = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
			new Yaml(options).dump(root, out);
		}
	}
}
