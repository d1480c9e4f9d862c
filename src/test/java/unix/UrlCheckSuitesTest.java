/*
 * Runs the URL-checking suites in-process and checks how many tests passed or failed. It checks
 * that URL.txt pairs every address of the suite's URL_list.txt with status 200, and it checks the
 * visited addresses. SupportElsewhere and VanityWithoutList rerun their parent's setup, then
 * replace configFileReader with one whose URL list points to a file that doesn't exist.
 * SupportElsewhere also navigates away from its own page. Both runs are expected to fail.
 */
package unix;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import org.testng.Assert;
import org.testng.ITestContext;
import org.testng.TestListenerAdapter;
import org.testng.annotations.BeforeSuite;
import org.testng.annotations.Test;

import dataProvider.ConfigFileReader;

public class UrlCheckSuitesTest {

	// Settings whose URL list isn't there
	static ConfigFileReader missingList(String dir) {
		// An anonymous subclass reads the real settings and overrides only getURL_list. For dir
		// K8S it returns K8S/configs/missing.txt.
		return new ConfigFileReader(dir + "/configs/Configuration.properties") {
			@Override
			public String getURL_list() {
				return dir + "/configs/missing.txt";
			}
		};
	}

	// URL.txt holds each listed address with 200
	private void assertListChecked(String url_list) throws IOException {
		// The expected text is built line by line, so URL.txt must hold the addresses in list
		// order, each followed by a tab and 200.
		StringBuilder expected = new StringBuilder();
		for (String url : Files.readAllLines(Paths.get(url_list))) {
			expected.append(url).append("\t200\n");
		}
		Assert.assertEquals(Files.readString(Paths.get("URL.txt")), expected.toString());
	}

	@Test
	public void downloadsChecksItsPageAndList() throws IOException {
		// Deleting the file first makes the later assertFalse mean this run wrote no screenshot.
		new File("1ZS_checkURLStatus.png").delete();
		TestListenerAdapter results = new TestListenerAdapter();
		Suites.run(DownloadsUnix.class, results);
		Assert.assertEquals(results.getPassedTests().size(), 2);
		assertListChecked("1ZS/configs/URL_list.txt");
		Assert.assertEquals(Suites.column("1ZS_links_visited", 2), List.of("http://www6.carrier.example/en/software_downloads/index.shtml"));
		// checkURLStatus asks the listener for no screenshot
		Assert.assertFalse(new File("1ZS_checkURLStatus.png").exists());
	}

	@Test
	public void supportChecksItsPagesAndList() throws IOException {
		TestListenerAdapter results = new TestListenerAdapter();
		Suites.run(SupportUnix.class, results);
		Assert.assertEquals(results.getPassedTests().size(), 2);
		assertListChecked("K8S/configs/URL_list.txt");
		Assert.assertEquals(Suites.column("K8S_links_visited", 2), List.of("https://support.acmetel.example/support/",
				"https://support.acmetel.example/support/international", "https://www.acmetel.example/en/support.html",
				"https://www.acmetel.example/content/acmetel/acmetel_com/us/en/support.html"));
	}

	@Test
	public void vanityChecksItsAddressAndList() throws IOException {
		TestListenerAdapter results = new TestListenerAdapter();
		Suites.run(VanityUnix.class, results);
		Assert.assertEquals(results.getPassedTests().size(), 1);
		assertListChecked("TQS/configs/URL_list.txt");
	}

	@Test
	public void supportFailsOnAnotherPageAndWithoutItsList() {
		TestListenerAdapter results = new TestListenerAdapter();
		Suites.run(SupportElsewhere.class, results);
		// Both tests that pass in the normal Support run are expected to fail here.
		Assert.assertEquals(results.getFailedTests().size(), 2);
	}

	@Test
	public void vanityFailsWithoutItsList() {
		TestListenerAdapter results = new TestListenerAdapter();
		Suites.run(VanityWithoutList.class, results);
		Assert.assertEquals(results.getFailedTests().size(), 1);
	}
}

// Support left on another page than its own, without its URL list (not nested, so that surefire doesn't run it itself)
class SupportElsewhere extends SupportUnix {
	@Override
	@BeforeSuite(alwaysRun = true)
	public void setupSuite(ITestContext context) {
		// The parent setup runs first, so the page change and the reader swap replace what it
		// left.
		super.setupSuite(context);
		driver.get("https://www.acmetel.example/en/support.html");
		configFileReader = UrlCheckSuitesTest.missingList("K8S");
	}
}

class VanityWithoutList extends VanityUnix {
	@Override
	@BeforeSuite(alwaysRun = true)
	public void setupSuite(ITestContext context) {
		super.setupSuite(context);
		configFileReader = UrlCheckSuitesTest.missingList("TQS");
	}
}
