/*
 * Checks a start page and a list of URLs, sharing one headless Chrome session that is set up once
 * per suite. setupSuite loads a properties file, opens the log file, starts the browser and loads
 * the configured page, and tearDown closes both. checkMainURL compares the URL and title of the
 * page the browser landed on. checkURLStatus probes each listed URL over HTTP without the browser
 * and writes one status line per URL.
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
import org.testng.Assert;
import org.testng.ITestContext;
import org.testng.annotations.AfterSuite;
import org.testng.annotations.BeforeSuite;
import org.testng.annotations.Listeners;
import org.testng.annotations.Test;
import org.testng.asserts.SoftAssert;

@Listeners(Unix_Listener.class)
public class DownloadsUnix {

	ConfigFileReader configFileReader;
	
	WebDriver driver;
	ChromeOptions options;
	testLinks tl1;
	String  scr_flag = "yes";   
	
	PrintStream links_visited;
	
	/**
	 * Holds the original System.out so that each redirect to a file can be switched back to the
	 * console.
	 */
	PrintStream console;
	
	@BeforeSuite(alwaysRun=true)
	public void setupSuite(ITestContext context) {

		String propertyFilePath="1ZS//configs//Configuration.properties";		 
		configFileReader=new ConfigFileReader(propertyFilePath); 
		context.setAttribute("CFR",configFileReader);
	 
		console = System.out;
 
		try {
			// The name is the configured app name plus "_links_visited", so an app name of "abc"
			// gives "abc_links_visited" in the working directory, and an existing file of that
			// name is truncated.
			links_visited = new PrintStream(new File(configFileReader.getApp_name()+"_"+"links_visited"));
		} catch (IOException e) {
			e.printStackTrace();
		}
		
        //Initialize Chromedriver and setup properties
		System.setProperty("webdriver.chrome.driver",configFileReader.getDriverPath());
		System.setProperty("java.net.preferIPv4Stack" , "true");
		options = new ChromeOptions();
		options.setBinary(configFileReader.getBinary_path());
 
		options.addArguments("--headless");
	    options.addArguments("--disable-gpu");
	    options.addArguments("--no-sandbox");
		driver = new ChromeDriver(options);
 		
		context.setAttribute("WebDriver", driver);
		
		//Delete All Cookies, maximize the window and Navigate the application to URL in config file
		driver.manage().deleteAllCookies();	
		driver.manage().window().maximize();
		// Each findElement call waits up to 30 seconds for a missing element, and a page load that
		// takes longer than 30 seconds throws a timeout.
		driver.manage().timeouts().implicitlyWait(30, TimeUnit.SECONDS);
		driver.manage().timeouts().pageLoadTimeout(30, TimeUnit.SECONDS);
		driver.get(configFileReader.getApplicationUrl());			
	}

	/**
	 * Because of alwaysRun this also runs after failures, so the browser process is shut down and
	 * the log file is flushed and closed.
	 */
	@AfterSuite(alwaysRun=true)
	public void tearDown() {
		driver.quit();
		links_visited.close();
	}

	@Test
	public void checkMainURL(ITestContext context)
	{
        String  scr_flag = "yes", url_flag = "no", links_flag = "yes";   

		context.setAttribute("scr_flag",scr_flag);
		context.setAttribute("url_flag",url_flag);
		context.setAttribute("links_flag",links_flag);
		// The anonymous class is declared inside this method, so getEnclosingMethod yields
		// "checkMainURL" for the log line.
		String currMethod = new Object() {}.getClass().getEnclosingMethod().getName();
        
		String expectedUrl = "http://www6.carrier.example/en/software_downloads/index.shtml";
		String expectedTitle = "Carrier - Software Downloads - Select your device type";

		String actualUrl = driver.getCurrentUrl();
		String actualTitle = driver.getTitle();
		
		// The line is logged before the asserts, so the visited page is recorded even when a check
		// fails.
		System.setOut(links_visited);
		System.out.println(currMethod+"\t" +actualTitle+"\t" +actualUrl);
		System.setOut(console);
	 
		Assert.assertEquals(actualUrl, expectedUrl);		
		Assert.assertEquals(actualTitle,  expectedTitle);
	}
	
	@Test
	public void checkURLStatus(ITestContext context) {

		String line=null;
		BufferedReader reader = null;
		String url_list = configFileReader.getURL_list();
		String url_output = "URL.txt";
		// A soft assertion records failures without throwing, so every URL in the list is checked,
		// and assertAll at the end throws once if any failure was recorded.
		SoftAssert softAssertion = new SoftAssert();
		String  scr_flag = "no", url_flag = "yes", links_flag = "no";   
		context.setAttribute("scr_flag",scr_flag);
		context.setAttribute("url_flag",url_flag);
		context.setAttribute("links_flag",links_flag);
		// Open the file

		try {
			reader = new BufferedReader(new FileReader(url_list));
 			line = reader.readLine();

			PrintStream file = new PrintStream(new File(url_output));			
			while (line != null) {
				 
				
				// An unreachable link is logged as "Connection error". A reachable one is
				// requested again through a new testLinks instance to get its status code, so it
				// is contacted twice.
				boolean alive = (new testLinks()).linkExists(line);
                 if (alive)
                 {
                	 int statusCode = (new testLinks()).httpResponseCodeViaGet(line);
                	 // Only 200 counts as a pass: a 404 writes the URL, a tab and 404 and records
                	 // a failure, while a 200 writes the same format without recording one.
                	 if (HttpURLConnection.HTTP_OK != statusCode)
     				{
     					System.setOut(file);
     					System.out.println(line+"\t"+statusCode);
     					System.setOut(console);
     					softAssertion.assertTrue(false);
     				}
     				else
     				{
     					System.setOut(file);
     					System.out.println(line+"\t"+statusCode);
     					System.setOut(console);
                    } 
                	// link is reachable
                } 
                else 
                {
                	   // link is not reachable
                       System.setOut(file);
 					System.out.println(line+"\t"+"Connection error");
 					System.setOut(console);
 					softAssertion.assertTrue(false);
                }  
				
								
				line = reader.readLine();

			}
			reader.close();
			file.close();
		} catch (IOException e) {
			e.printStackTrace();
			// A read or open error becomes one recorded failure, so assertAll reports it. With an
			// empty list the loop never runs and assertAll passes.
			softAssertion.fail(e.toString());
		}
		
		softAssertion.assertAll();
	}
}
