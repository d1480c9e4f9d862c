/*
 * Runs a TestNG suite that opens the configured application in Chrome and then checks a list of
 * URLs. Suite setup reads the properties file, starts the browser and stores the config reader,
 * driver and flags as ITestContext attributes so Unix_Listener can read them. checkURL
 * soft-asserts the landing URL, then probes each line of the URL list file with a HEAD request and
 * then a GET, writing "url<TAB>status" or "Connection error" to URL.txt. All failures are reported
 * together at the end, and tearDown closes the browser after the suite.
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

@Listeners(Unix_Listener.class)
public class VanityUnix {

	/**
	 * One browser session is created in setupSuite and reused by every test until tearDown quits
	 * it.
	 */
	WebDriver driver;	
	ChromeOptions options;
	ConfigFileReader configFileReader;
	String scr_flag;
	String links_flag;
	/**
	 * console keeps the real standard output so it can be restored after each line is written
	 * through file to URL.txt.
	 */
	PrintStream console;
	PrintStream file;
	
	@BeforeSuite (alwaysRun=true)
	public void setupSuite(ITestContext context) {		
		//Reading configuration file per the Config_file_reader class
		String propertyFilePath= "TQS//configs//Configuration.properties";
		configFileReader=new ConfigFileReader(propertyFilePath);		
		// Publishing the reader as a context attribute lets the listener reach the same
		// configuration without reloading it.
		context.setAttribute("CFR", configFileReader);
		
		//Getting driver path and setting driver
		System.setProperty("webdriver.chrome.driver", configFileReader.getDriverPath());
		System.setProperty("java.net.preferIPv4Stack" , "true");
		
		//Setting up chrome options
		options=new ChromeOptions();			
		options.setBinary(configFileReader.getBinary_path());		
		options.addArguments("--disable-gpu");
		options.addArguments("--no-sandbox");
		
		//Launching browser
		driver = new ChromeDriver(options);
		
	    context.setAttribute("WebDriver", driver);
	    // The scr_flag field is not assigned before this point, so the attribute holds null until
	    // checkURL stores "no".
	    context.setAttribute("scr_flag", scr_flag);
	    
	    driver.manage().deleteAllCookies();
	    driver.manage().window().maximize();
	    // Element lookups wait up to 30 seconds, and a page load that takes longer than 30 seconds
	    // fails.
	    driver.manage().timeouts().implicitlyWait(30, TimeUnit.SECONDS);
		driver.manage().timeouts().pageLoadTimeout(30, TimeUnit.SECONDS);
		
		//Navigating to the application
		driver.get(configFileReader.getApplicationUrl());
	}

	@AfterSuite (alwaysRun=true)
	public void tearDown() {
		
		// alwaysRun keeps this teardown running even when tests fail, so the browser is still
		// closed.
		driver.quit();
		
	}
	

	@Test
	public void checkURL(ITestContext context) {
		
		// Soft assertions record failures and carry on, so every URL in the list is checked before
		// assertAll reports the failures together.
		SoftAssert softAssertion = new SoftAssert();
		String line = null;
		String scr_flag;
		String url_flag;
		BufferedReader br=null;
		String url_list = configFileReader.getURL_list();
		String url_output = "URL.txt";
	
		console = System.out;
		
		//Initialize screenshots flag for test cases
		
		scr_flag="no";
		context.setAttribute("scr_flag", scr_flag);
		
		//Set flag for testing URL instead
		url_flag="yes";
		context.setAttribute("url_flag", url_flag);
		
		//Initialize flag for checking links 
		
	    String links_flag="no";
	    context.setAttribute("links_flag", links_flag);
	   
	    //Checking for valid URL
	    
	    String expectedUrl = configFileReader.getApplicationUrl();
		String actualUrl = driver.getCurrentUrl();
		softAssertion.assertEquals(actualUrl, expectedUrl);
	   
	   //Getting URL list and checking response
		try {
			br=new BufferedReader(new FileReader(url_list));
			line=br.readLine();			
			file = new PrintStream(new File(url_output));
			
			
			 while (line!=null)
             {  
				 // A URL that cannot be parsed or reached makes linkExists return false, which is
				 // logged as Connection error; otherwise the GET status decides the result.
				 if (new testLinks().linkExists(line))
						
				 {	 int statusCode;
					 statusCode = new testLinks().httpResponseCodeViaGet(line);
					
				
					 if (HttpURLConnection.HTTP_OK==statusCode){
						 
						 // System.out points at URL.txt only long enough to write one
						 // tab-separated line, then goes back to the console.
						 System.setOut(file);
						 System.out.println(line+"\t"+statusCode);
						 System.setOut(console);
						 
					 }
					 else {
						 
						 System.setOut(file);
						 System.out.println(line+"\t"+statusCode);
						 System.setOut(console);
						 softAssertion.assertTrue(false);
					 }
					
				 }
				 
				 else 
				 {
					 System.setOut(file);
					 System.out.println(line+"\t"+"Connection error");
					 System.setOut(console);
					 softAssertion.assertTrue(false);
					 			
				 }
				
				line = br.readLine();
             }
			 
			br.close();
			file.close();
		} catch (IOException e) {
			e.printStackTrace();
			// Recording the exception text makes assertAll below throw even when the list file
			// cannot be read.
			softAssertion.fail(e.toString());
		}
		
			 softAssertion.assertAll();
			 
	}

	
}
