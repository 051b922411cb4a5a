/*
 * Loads a Java properties file into a mutable string-keyed map, e.g. "port=8080" gives key port
 * with the String value "8080".
 */
package fr.belmerix.gind.launcher;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class Configuration {
	private Map<String, Object> properties = new HashMap<String, Object>();

	public Configuration(String path) throws IOException {
		Properties props = new Properties();
		// Try-with-resources closes the file even when load fails; a missing file throws
		// FileNotFoundException from the constructor.
		try (InputStream in = new FileInputStream(path)) {
			props.load(in);
		}
		for (String name : props.stringPropertyNames()) {
			properties.put(name, props.getProperty(name));
		}
	}

	public Map<String, Object> getProperties() {
		return properties;
	}
}
