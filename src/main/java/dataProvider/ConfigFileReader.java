/*
 * Loads a properties file once, in the constructor, and serves named settings through getters that
 * all go through one lookup. An unreadable file becomes a RuntimeException naming the path, so a
 * reader is never built over an empty set of properties.
 */
package dataProvider;

import java.io.FileReader;
import java.io.IOException;
import java.util.Properties;

public class ConfigFileReader {

	private Properties properties;
	private String propertyFilePath;

	public ConfigFileReader(String propertyFilePath) {
		this.propertyFilePath = propertyFilePath;
		properties = new Properties();
		try (FileReader reader = new FileReader(propertyFilePath)) {
			properties.load(reader);
		} catch (IOException e) {
			throw new RuntimeException("Configuration file not found at " + propertyFilePath, e);
		}
	}

	// Every property the suites read must be in the file
	private String getProperty(String name) {
		String value = properties.getProperty(name);
		// A key present with an empty value passes this check and returns the empty string.
		if (value == null) {
			throw new RuntimeException(name + " not specified in " + propertyFilePath);
		}
		return value;
	}

	public String getDriverPath() {
		return getProperty("driverPath");
	}

	public String getBinary_path() {
		return getProperty("binary_path");
	}

	public String getApplicationUrl() {
		return getProperty("url");
	}

	public String getApp_name() {
		return getProperty("app_name");
	}

	public String getURL_list() {
		return getProperty("url_list");
	}
}
