/*
 * Checks a support website in a visible Chrome window. Suite setup loads settings from a
 * properties file and puts the config reader and the driver on the TestNG context. It also opens a
 * per-application log file and starts the browser at the configured URL. checkMainURL visits four
 * fixed pages. For each page it writes method, title and URL as one tab-separated line to that log
 * and soft-asserts both values. checkURL reads URLs from a configured list file, probes each one
 * and writes its outcome to URL.txt. Each test writes its "yes"/"no" flags onto the context before
 * doing any work.
 */
package unix;

import dataProvider.ConfigFileReader;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintStream;
import java.net.HttpURLConnection;
import java.util.concurrent.TimeUnit;

import org.openqa.selenium.WebDriver;
import org.openqa.selenium.chrome.ChromeDriver;
import org.openqa.selenium.chrome.ChromeOptions;
import org.testng.ITestContext;
import org.testng.annotations.AfterSuite;
import org.testng.annotations.BeforeSuite;
import org.testng.annotations.Listeners;
import org.testng.annotations.Test;
import org.testng.asserts.SoftAssert;

/**
 * The context attributes set in this class ("CFR", "WebDriver" and the flags) are placed where
 * this registered listener can read them.
 */
@Listeners(Unix_Listener.class)
public class SupportUnix {
	WebDriver driver;
	ChromeOptions options;
	ConfigFileReader configFileReader;
	String scr_flag, url_flag;
	PrintStream links_visited;
	/**
	 * Keeps the original System.out so that output can be pointed back to the terminal after each
	 * write to a log.
	 */
	PrintStream console;

	@BeforeSuite(alwaysRun = true)
	public void setupSuite(ITestContext context) {
		// Read the driver path from the configuration file
		String propertyFilePath = "K8S//configs//Configuration.properties";
		// A relative path, resolved against the working directory, so the suite must be started
		// from the directory that holds K8S/configs.
		configFileReader = new ConfigFileReader(propertyFilePath);

		context.setAttribute("CFR", configFileReader);

		console = System.out;
		
		// Set the path of the files used for printing URL links contents
		try {
			// Opens one log per application name in the working directory, truncating any earlier
			// file of that name.
			links_visited = new PrintStream(new File(configFileReader.getApp_name()+"_links_visited"));
		} catch (IOException e) {
			e.printStackTrace();
		}

		// Set the environment properties 
		System.setProperty("webdriver.chrome.driver", configFileReader.getDriverPath());
		// This JVM-wide networking property only takes effect if it is set before the first
		// network use.
		System.setProperty("java.net.preferIPv4Stack", "true");
		options = new ChromeOptions();
		// The Chrome binary comes from the config, so the browser used can differ from the system
		// default.
		options.setBinary(configFileReader.getBinary_path());
		options.addArguments("--disable-gpu");
		options.addArguments("--no-sandbox");

		// Configure and initiate the application
		driver = new ChromeDriver(options);
		context.setAttribute("WebDriver", driver);
		context.setAttribute("scr_flag", scr_flag);
		driver.manage().deleteAllCookies();
		driver.manage().window().maximize();
		driver.manage().timeouts().implicitlyWait(30, TimeUnit.SECONDS);
		driver.manage().timeouts().pageLoadTimeout(30, TimeUnit.SECONDS);
		// checkMainURL expects this start page to be the support top URL, because it reads the
		// current page without navigating first.
		driver.get(configFileReader.getApplicationUrl());
	}

	@AfterSuite(alwaysRun = true)
	public void tearDown() {
		// The browser is quit before the log is closed.
		driver.quit();
		links_visited.close();
	}

	@Test
	public void checkMainURL(ITestContext context) {
		scr_flag = "yes";
		context.setAttribute("scr_flag", scr_flag);		
		url_flag = "no";
		context.setAttribute("url_flag", url_flag);
		String links_flag = "yes";
		context.setAttribute("links_flag", links_flag);
		
		// SoftAssert only records mismatches, so every page is still visited and logged. The
		// assertAll at the end throws one AssertionError that lists them all.
		SoftAssert softAssertion = new SoftAssert();
		
		// Get the name of the current method
		String currMethod = new Object() {}.getClass().getEnclosingMethod().getName();

		
		// Verify TOP URL
		String expectedUrl = "https://support.acmetel.example/support/";
		String actualUrl = driver.getCurrentUrl();
		String expectedTitle = "Find Help for Your Cell Phone: Acmetel Support";
		String actualTitle = driver.getTitle();
		System.setOut(links_visited);
		System.out.println(currMethod + "\t" + actualTitle + "\t" + actualUrl);
		System.setOut(console);
		softAssertion.assertEquals(actualUrl, expectedUrl);
		softAssertion.assertEquals(actualTitle, expectedTitle);
		
		// International Rates and Support
		driver.get("https://support.acmetel.example/support/international");
		expectedTitle = "Acmetel International Service & Support";
		// driver.get returns after the page has loaded, within the 30-second page-load timeout, so
		// the title and URL read here belong to the new page.
		actualTitle = driver.getTitle();
		actualUrl = driver.getCurrentUrl();
		expectedUrl = "https://support.acmetel.example/support/international";
		System.setOut(links_visited);
		System.out.println(currMethod + "\t" + actualTitle + "\t" + actualUrl);
		System.setOut(console);		
		softAssertion.assertEquals(actualUrl, expectedUrl);
		softAssertion.assertEquals(actualTitle, expectedTitle);		
		
		// Select Devices
		driver.get("https://www.acmetel.example/en/support.html");
		expectedTitle = "Support";
		actualTitle = driver.getTitle();
		expectedUrl = "https://www.acmetel.example/en/support.html";
		actualUrl = driver.getCurrentUrl();
		System.setOut(links_visited);
		System.out.println(currMethod + "\t" + actualTitle + "\t" + actualUrl);
		System.setOut(console);		
		softAssertion.assertEquals(actualTitle, expectedTitle);
		softAssertion.assertEquals(actualUrl, expectedUrl);

		//Support main page
		driver.get("https://www.acmetel.example/content/acmetel/acmetel_com/us/en/support.html");
		expectedTitle = "Support";
		actualTitle = driver.getTitle();
		expectedUrl = "https://www.acmetel.example/content/acmetel/acmetel_com/us/en/support.html";
		actualUrl = driver.getCurrentUrl();
		System.setOut(links_visited);
		System.out.println(currMethod + "\t" + actualTitle + "\t" + actualUrl);
		System.setOut(console);		
		softAssertion.assertEquals(actualTitle, expectedTitle);
		softAssertion.assertEquals(actualUrl, expectedUrl);
		softAssertion.assertAll();
	}
	
	@Test
	public void checkURL(ITestContext context){
		SoftAssert softAssertion = new SoftAssert();
		String line = null;
		BufferedReader reader = null;
		// The list file holds one URL per line.
		String url_list = configFileReader.getURL_list();
		String url_output = "URL.txt";
		PrintStream console = System.out;
		scr_flag = "no";
		context.setAttribute("scr_flag", scr_flag);		
		url_flag = "yes";
		context.setAttribute("url_flag", url_flag);
		
		// Check URL links from the configured list to be valid and exist
		try {
			reader = new BufferedReader(new FileReader(url_list));
			line = reader.readLine();
			// URL.txt is created or truncated on every run, so it only reflects the latest pass.
			PrintStream file = new PrintStream(new File(url_output));	
			// The loop stops when readLine returns null at end of file. An empty list writes
			// nothing and the test passes.
			while (line != null) {	
				
				// There are three outcomes. An unreachable URL is logged as "Connection error" and
				// fails. A reachable URL with a status other than 200 has its code logged and
				// fails. A 200 is only logged.
				if (new testLinks().linkExists(line) == true) {
					int statusCode = new testLinks().httpResponseCodeViaGet(line);
					// Only exactly 200 passes. For example, a 204 or a 301 is recorded as a
					// failure.
					if (HttpURLConnection.HTTP_OK != statusCode) {
						System.setOut(file);
						System.out.println(line + "\t" + statusCode);
						System.setOut(console);											
						softAssertion.assertTrue(false);
					}
					else {
						System.setOut(file);
						System.out.println(line + "\t" + statusCode);
						System.setOut(console);											
					}
				} else {
					System.setOut(file);
					System.out.println(line + "\t" + "Connection error");
					System.setOut(console);											
					softAssertion.assertTrue(false);
				}
							
				line = reader.readLine();
			}
			reader.close();
			file.close();
		} catch (IOException e) {
			e.printStackTrace();
			// An IOException, such as a missing list file, becomes a soft failure carrying the
			// exception text, so the assertAll below fails the test.
			softAssertion.fail(e.toString());
		}
		softAssertion.assertAll();		
	}
}
