/*
 * Runs the TarrifsUnix suite with the console captured and checks that its one test passed and
 * left a screenshot. The test must write exactly one tab-separated line to 18S_links_visited, and
 * the output must print the listener's result line right before that same line.
 */
package unix;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.testng.Assert;
import org.testng.TestListenerAdapter;
import org.testng.annotations.Test;

public class TarrifsUnixTest {

	@Test
	public void checkURLPassesAndLeavesLinksAndScreenshot() throws IOException {
		new File("18S_checkURL.png").delete();
		TestListenerAdapter results = new TestListenerAdapter();
		String printed = Suites.printed(() -> Suites.run(TarrifsUnix.class, results));
		String visited = "checkURL\tAcmetel | Tariffs\thttps://www.acmetel.example/tariffs/\n";
		Assert.assertEquals(results.getPassedTests().size(), 1);
		Assert.assertEquals(Files.readString(Paths.get("18S_links_visited")), visited);
		Assert.assertTrue(new File("18S_checkURL.png").isFile());
		// The listener's line, then the links its test wrote
		Assert.assertTrue(printed.contains("18S\tcheckURL\tPASS\n" + visited), printed);
	}
}
