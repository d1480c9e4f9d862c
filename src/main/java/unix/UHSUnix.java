/*
 * Tests sign-in and key pages of a consumer website in a visible Chrome window. Setup loads
 * settings from a properties file, puts the config reader and the driver on the TestNG context,
 * opens a per-application log and starts at the configured URL. checkLogin uses hard asserts, so
 * the first mismatch stops it. It signs in through the header drop-down, waits for the dashboard,
 * then logs out. checkURL reloads the start page and visits fixed pages with soft asserts. Both
 * tests write a tab-separated method, title and URL line to the log for each page they check.
 */
package unix;

import dataProvider.ConfigFileReader;

import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.util.concurrent.TimeUnit;

import org.openqa.selenium.By;
import org.openqa.selenium.WebDriver;
import org.openqa.selenium.chrome.ChromeDriver;
import org.openqa.selenium.chrome.ChromeOptions;
import org.openqa.selenium.support.ui.ExpectedConditions;
import org.openqa.selenium.support.ui.WebDriverWait;
import org.testng.Assert;
import org.testng.ITestContext;
import org.testng.annotations.AfterSuite;
import org.testng.annotations.BeforeSuite;
import org.testng.annotations.Listeners;
import org.testng.annotations.Test;
import org.testng.asserts.SoftAssert;

@Listeners(Unix_Listener.class)
public class UHSUnix {
	WebDriver driver;
	ChromeOptions options;
	ConfigFileReader configFileReader;
	/**
	 * Never assigned in this class, so setup puts null under "scr_flag". Each test then sets its
	 * own value on the context.
	 */
	String scr_flag;	
	PrintStream links_visited;
	PrintStream console;
	String proxy = "10.123.104.10:3128";	

	@BeforeSuite(alwaysRun = true)
	public void setupSuite(ITestContext context) {
		// Read the driver path from the configuration file
		String propertyFilePath = "UHS//configs//Configuration.properties";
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
		options.addArguments("--disable-gpu");
		options.addArguments("--no-sandbox");

		// Configure and initiate the application
		driver = new ChromeDriver(options);
		// The driver and the flags go onto the shared context, where the registered listener can
		// read them.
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
	public void checkLogin(ITestContext context) {

		// Take screenshot flag
		String scr_flag = "yes";
		context.setAttribute("scr_flag", scr_flag);
		
		String url_flag = "no";
		context.setAttribute("url_flag", url_flag);

		String links_flag = "yes";
		context.setAttribute("links_flag", links_flag);
		
		// Get the name of the current method
		String currMethod = new Object() {}.getClass().getEnclosingMethod().getName();

		// Login page
		String expectedUrl = "https://www.acmetel.example/";		
		// Reads the page left by setup, so the configured URL must land on the home page for this
		// check to pass.
		String actualUrl = driver.getCurrentUrl();
		String actualTitle = driver.getTitle();
		System.setOut(links_visited);
		System.out.println(currMethod + "\t" + actualTitle + "\t" + actualUrl);
		System.setOut(console);
		Assert.assertEquals(actualUrl, expectedUrl);
		
		//Click on Login from the drop-down list
		driver.findElement(By.xpath("/html/body/div[1]/header/div[2]/div/div/div[4]/div[1]/div/div[1]/a/p")).click();
		// Sign in
		driver.findElement(By.xpath("//*[@id=\"loginHeaderUsername\"]")).sendKeys("YOUR_USERNAME");
		driver.findElement(By.xpath("//*[@id=\"loginHeaderPassword\"]")).sendKeys("YOUR_PASSWORD");
		driver.findElement(By.xpath("//*[@id=\"loginHeaderButton\"]")).click();
		
		WebDriverWait wait;
		// Verify the account dashboard page
		expectedUrl = "https://www.acmetel.example/en/my-acmetel.html?INTNAV=TopNav:SignIn:SignIn#/dashboard";
		//This waits until the title contains the expected title or up to 15 seconds
		wait = new WebDriverWait(driver, 15);
		String expectedTitle = "My Acmetel";
		// The wait only needs the title to contain "My Acmetel", but the assertion below demands
		// an exact match. For example, a title of "My Acmetel | Dashboard" passes the wait and
		// fails the assertion.
		wait.until(ExpectedConditions.titleContains("My Acmetel"));				
		actualUrl = driver.getCurrentUrl();
		actualTitle = driver.getTitle();
		System.setOut(links_visited);
		System.out.println(currMethod + "\t" + actualTitle + "\t" + actualUrl);
		System.setOut(console);
		// The expected URL includes the query string and the "#/dashboard" fragment, so a change
		// to either fails this check.
		Assert.assertEquals(actualUrl, expectedUrl);
		Assert.assertEquals(actualTitle, expectedTitle);
		
		//Click on Log out from the drop-down list
		driver.findElement(By.xpath("/html/body/div[1]/header/div[2]/div/div/div[4]/div[1]/div/div[2]/a")).click();
		
		// Verify the URL after log out
		expectedUrl = "https://www.acmetel.example/";
		//This waits until the url contains the home page URL or up to 15 seconds
		wait.until(ExpectedConditions.urlContains("https://www.acmetel.example/"));
		actualUrl = driver.getCurrentUrl();
		actualTitle = driver.getTitle();
		System.setOut(links_visited);
		System.out.println(currMethod + "\t" + actualTitle + "\t" + actualUrl);
		System.setOut(console);
		// An exact comparison, so a home URL with any extra path or query fails.
		Assert.assertEquals(actualUrl, expectedUrl);	
	}

	@Test
	public void checkURL(ITestContext context){

		// Take screenshot flag
		String scr_flag = "no";
		context.setAttribute("scr_flag", scr_flag);
		
		String url_flag = "no";
		context.setAttribute("url_flag", url_flag);

		String links_flag = "yes";
		context.setAttribute("links_flag", links_flag);
		
		// Get the name of the current method
		String currMethod = new Object() {}.getClass().getEnclosingMethod().getName();
		System.setOut(links_visited);
		System.setOut(console);
		SoftAssert softAssertion = new SoftAssert();
		
		// Start on the configured application URL
		driver.get(configFileReader.getApplicationUrl());
		String expectedTitle = "Best Value in Wireless | Acmetel";
		String actualTitle = driver.getTitle();
		String expectedUrl = "https://www.acmetel.example/";
		String actualUrl = driver.getCurrentUrl();
		System.setOut(links_visited);
		System.out.println(currMethod + "\t" + actualTitle + "\t" + actualUrl);
		System.setOut(console);		
		softAssertion.assertEquals(actualUrl, expectedUrl);
		softAssertion.assertEquals(actualTitle, expectedTitle);
		
		// Verify the origin host redirects to the home page
		driver.get("https://uhs-origin.acmetel.example");
		actualTitle = driver.getTitle();
		expectedUrl = "https://www.acmetel.example/";
		actualUrl = driver.getCurrentUrl();
		System.setOut(links_visited);
		System.out.println(currMethod + "\t" + actualTitle + "\t" + actualUrl);
		System.setOut(console);			
		softAssertion.assertEquals(actualUrl, expectedUrl);	
		
		// Verify the cell phones page
		driver.get("https://www.acmetel.example/en/shop/cell-phones.html");
		expectedTitle = "Cell Phones & Smartphones from Acmetel | The Network Built for Unlimited";
		actualTitle = driver.getTitle();
		expectedUrl = "https://www.acmetel.example/en/shop/cell-phones.html";
		actualUrl = driver.getCurrentUrl();
		System.setOut(links_visited);
		System.out.println(currMethod + "\t" + actualTitle + "\t" + actualUrl);
		System.setOut(console);		
		softAssertion.assertEquals(actualTitle, expectedTitle);
		softAssertion.assertEquals(actualUrl, expectedUrl);
		
		// Verify the support page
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
		
		// Verify the order dashboard page
		driver.get("https://www.acmetel.example/en/my-acmetel/orders/om-dashboard.html");
		// Both the title and the URL are asserted exactly, so landing on a different page here
		// records two mismatches.
		expectedTitle = "OM Dashboard";
		actualTitle = driver.getTitle();
		expectedUrl = "https://www.acmetel.example/en/my-acmetel/orders/om-dashboard.html";
		actualUrl = driver.getCurrentUrl();
		System.setOut(links_visited);
		System.out.println(currMethod + "\t" + actualTitle + "\t" + actualUrl);
		System.setOut(console);		
		softAssertion.assertEquals(actualTitle, expectedTitle);
		softAssertion.assertEquals(actualUrl, expectedUrl);		
		
		// All soft asserts must be ended with assertAll()
		softAssertion.assertAll();
	}
}
