/*
 * Checks the landing page of a tariffs site in a headless Chrome session. Setup reads settings
 * from a properties file and puts the config reader and the driver on the TestNG context. It then
 * opens a per-application log and loads the configured URL. The single test reads the page setup
 * left open, logs method, title and URL to that log, and soft-asserts both values.
 */
package unix;

import dataProvider.ConfigFileReader;

import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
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

@Listeners(Unix_Listener.class)
public class TarrifsUnix {
	WebDriver driver;
	ChromeOptions options;
	ConfigFileReader configFileReader;
	/**
	 * Starts as "yes", so setup puts "yes" on the context under "scr_flag" before any test runs.
	 */
	String scr_flag = "yes";
	PrintStream links_visited;
	PrintStream console;

	@BeforeSuite(alwaysRun = true)
	public void setupSuite(ITestContext context) {
		// Read the driver path from the configuration file
		String propertyFilePath = "18S//configs//Configuration.properties";
		configFileReader = new ConfigFileReader(propertyFilePath);
		
		context.setAttribute("CFR", configFileReader);
		
		console = System.out;
		
		// Set the path of the files used for printing URL links contents
		try {
			// Created or truncated in the working directory, named after the configured
			// application.
			links_visited = new PrintStream(new File(configFileReader.getApp_name()+"_links_visited"));
		} catch (IOException e) {
			e.printStackTrace();
		}

		// Set the environment properties 
		System.setProperty("webdriver.chrome.driver", configFileReader.getDriverPath());
		System.setProperty("java.net.preferIPv4Stack", "true");
		options = new ChromeOptions();
		options.setBinary(configFileReader.getBinary_path());		
		// Unlike the other suites here, this one runs Chrome headless.
		options.addArguments("--headless");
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
		driver.get(configFileReader.getApplicationUrl());
	}

	@AfterSuite(alwaysRun = true)
	public void tearDown() {
		driver.quit();
		links_visited.close();
	}

	@Test
	public void checkURL(ITestContext context) {
		// This local shadows the field, so only the context value changes and the field keeps its
		// own value.
		String scr_flag = "yes";
		context.setAttribute("scr_flag", scr_flag);
		String url_flag = "no";
		context.setAttribute("url_flag", url_flag);
		String links_flag = "yes";
		context.setAttribute("links_flag", links_flag);
		
		// The enclosing method of an anonymous class yields "checkURL" without hard-coding it, and
		// that name becomes the first column of each log line.
		String currMethod = new Object() {}.getClass().getEnclosingMethod().getName();
		SoftAssert softAssertion = new SoftAssert();
		
		String expectedUrl = "https://www.acmetel.example/tariffs/";
		// This test does no navigation, so the expected URL and title describe where the
		// configured application URL lands after setup.
		String actualUrl = driver.getCurrentUrl();
		String expectedTitle = "Acmetel | Tariffs";
		String actualTitle = driver.getTitle();
		System.setOut(links_visited);
		System.out.println(currMethod + "\t" + actualTitle + "\t" + actualUrl);
		System.setOut(console);
		softAssertion.assertEquals(actualUrl, expectedUrl);
		softAssertion.assertEquals(actualTitle, expectedTitle);
		
		// Throws one AssertionError if either the URL or the title differed.
		softAssertion.assertAll();		
	}
}
