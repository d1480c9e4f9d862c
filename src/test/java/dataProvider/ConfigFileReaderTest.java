/*
 * Checks that ConfigFileReader names what is missing. A settings file written to a temp path
 * answers the key it holds and throws for one it lacks. A path with no file fails in the
 * constructor, with that path in the message.
 */
package dataProvider;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.testng.Assert;
import org.testng.annotations.Test;

public class ConfigFileReaderTest {

	@Test
	public void missingPropertyIsNamed() throws IOException {
		Path settings = Files.createTempFile("Configuration", ".properties");
		Files.writeString(settings, "driverPath=/usr/bin/chromedriver\n");
		ConfigFileReader configFileReader = new ConfigFileReader(settings.toString());
		Assert.assertEquals(configFileReader.getDriverPath(), "/usr/bin/chromedriver");
		// Construction succeeded, so the getter throws only when url_list is asked for.
		RuntimeException e = Assert.expectThrows(RuntimeException.class, configFileReader::getURL_list);
		Assert.assertEquals(e.getMessage(), "url_list not specified in " + settings);
	}

	@Test
	public void missingFileIsNamed() {
		RuntimeException e = Assert.expectThrows(RuntimeException.class, () -> new ConfigFileReader("XYZ//configs//Configuration.properties"));
		Assert.assertEquals(e.getMessage(), "Configuration file not found at XYZ//configs//Configuration.properties");
	}
}
