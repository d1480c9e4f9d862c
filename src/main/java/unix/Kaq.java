package unix;

import dataProvider.ConfigFileReader;

import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.util.ArrayList;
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

/**
 * The WebDriver, CFR and flag attributes set on the test context are shared with the listener
 * named here.
 */
@Listeners(Unix_Listener.class)
public class Kaq {
	
	WebDriver driver;
	ChromeOptions options;
	ConfigFileReader configFileReader;
	
	String  scr_flag = "yes";   

	PrintStream links_visited;
	PrintStream console;
   
	@BeforeSuite(alwaysRun=true)
	public void setupSuite(ITestContext context) {


		// The path is relative to the working directory, so the suite must be started from the
		// folder holding KAQ.
		String propertyFilePath="KAQ//configs//Configuration.properties";		 
		configFileReader=new ConfigFileReader(propertyFilePath); 
		context.setAttribute("CFR",configFileReader);
	 
        //Initialize Chromedriver and setup properties
		System.setProperty("webdriver.chrome.driver",configFileReader.getDriverPath());
		System.setProperty("java.net.preferIPv4Stack" , "true");
		
		console = System.out;
		 
		try {
			// One file per app name, overwritten on each run. Each line is the method, title and
			// URL separated by tabs.
			links_visited = new PrintStream(new File(configFileReader.getApp_name()+"_"+"links_visited"));
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		options = new ChromeOptions();
		options.setBinary(configFileReader.getBinary_path());
 
		options.addArguments("--headless");
	    options.addArguments("--disable-gpu");
	    options.addArguments("--no-sandbox");
		// Headless Chrome lets the suite run on a machine with no display.
		driver = new ChromeDriver(options);
 		
		context.setAttribute("WebDriver", driver);
		// Gives the listener a screenshot flag before any test sets its own.
		context.setAttribute("scr_flag", scr_flag);

		//Delete All Cookies, maximize the window and Navigate the application to URL in config file
		driver.manage().deleteAllCookies();	
		driver.manage().window().maximize();
		// Any findElement waits up to 30 seconds for a missing element, and a page load fails
		// after 30 seconds.
		driver.manage().timeouts().implicitlyWait(30, TimeUnit.SECONDS);
		driver.manage().timeouts().pageLoadTimeout(30, TimeUnit.SECONDS);
		driver.get(configFileReader.getApplicationUrl());
			
	}
	/**
	 * alwaysRun ensures the browser, including any extra tab, and the log file are closed even
	 * after failures.
	 */
	@AfterSuite(alwaysRun=true)
	public void tearDown() {

		driver.quit();
		links_visited.close();
	}

	@Test
	public void checkLogin(ITestContext context)
	{
		// These locals shadow the field. The values put on the context are the ones the listener
		// sees for this test.
		String  scr_flag = "yes", url_flag = "no", links_flag = "yes";   

		context.setAttribute("scr_flag",scr_flag);
		context.setAttribute("url_flag",url_flag);
		context.setAttribute("links_flag",links_flag);

		String currMethod = new Object() {}.getClass().getEnclosingMethod().getName();

		// An exact string match, so the trailing slash matters.
		String expectedUrl = "https://www.carriernet.example/";
		String actualUrl = driver.getCurrentUrl();
		String actualTitle = driver.getTitle();

		System.setOut(links_visited);
		System.out.println(currMethod+"\t" +actualTitle+"\t" +actualUrl);
		System.setOut(console);

		//Check if the URL matches to best of our testing knowledge
		Assert.assertEquals(actualUrl, expectedUrl);

		// The inputs are located by position inside the form under navcontainer, so reordering
		// them breaks these steps.
		driver.findElement(By.xpath("//*[@id=\"navcontainer\"]/div[1]/form/input[6]")).sendKeys("USERNAME_PLACEHOLDER");
		driver.findElement(By.xpath("//*[@id=\"navcontainer\"]/div[1]/form/input[7]")).sendKeys("PASSWORD_PLACEHOLDER");
		driver.findElement(By.xpath("//*[@id=\"navcontainer\"]/div[1]/form/input[8]")).click();



		expectedUrl = "https://www.carriernet.example/ip/";
		//This waits until the browser leaves the login page or up to 15 seconds
		new WebDriverWait(driver, 15).until(ExpectedConditions.not(ExpectedConditions.urlToBe(actualUrl)));
		// If the URL never changes, the wait throws TimeoutException after 15 seconds and these
		// lines never run.
		actualUrl = driver.getCurrentUrl();
		actualTitle = driver.getTitle();

		System.setOut(links_visited);
		System.out.println(currMethod+"\t" +actualTitle+"\t" +actualUrl);
		System.setOut(console);

		//Check if the URL matches to best of our testing knowledge
		Assert.assertEquals(actualUrl, expectedUrl);
	}
	/**
	 * Skipped if checkLogin fails. It starts from the logged-in page that checkLogin left open.
	 */
	@Test(dependsOnMethods = "checkLogin")
	public void checkInvoice(ITestContext context)
	{
		String  scr_flag = "yes", url_flag = "no", links_flag = "yes";   

		context.setAttribute("scr_flag",scr_flag);
		context.setAttribute("url_flag",url_flag);
		context.setAttribute("links_flag",links_flag);

		String currMethod = new Object() {}.getClass().getEnclosingMethod().getName();

        
		String expectedUrl = "https://www.carriernet.example/ip/";
		String actualUrl = driver.getCurrentUrl();
		String actualTitle = driver.getTitle();
		actualUrl = driver.getCurrentUrl();

		System.setOut(links_visited);
		System.out.println(currMethod+"\t" +actualTitle+"\t" +actualUrl);
		System.setOut(console);

	 
		//Check if the URL matches to best of our testing knowledge
		Assert.assertEquals(actualUrl, expectedUrl);


		//Open the invoices page
		driver.findElement(By.xpath("//*[@id=\"navlist\"]/li[9]/a")).click();

		// The URL is read right after the click, with no explicit wait.
		expectedUrl = "https://www.carriernet.example/ip/invoices.php";
		actualUrl = driver.getCurrentUrl();
		actualTitle = driver.getTitle();

		System.setOut(links_visited);
		System.out.println(currMethod+"\t" +actualTitle+"\t" +actualUrl);
		System.setOut(console);

		//Check if the URL matches to best of our testing knowledge
		Assert.assertEquals(actualUrl, expectedUrl);

		//Submit the form that opens the payments page in a new tab
		driver.findElement(By.xpath("//*[@id=\"pbform-928517797\"]/button")).click();

		//Switch to Tab-1
		ArrayList<String> tabs = new ArrayList<String> (driver.getWindowHandles());
		// Takes the second handle in iteration order. If no new tab opened, get(1) throws
		// IndexOutOfBoundsException.
		driver.switchTo().window(tabs.get(1));

		expectedUrl = "https://billing.carrier.example/WirelinePayments/hierDetail";
		actualUrl = driver.getCurrentUrl();
		actualTitle = driver.getTitle();

		System.setOut(links_visited);
		System.out.println(currMethod+"\t" +actualTitle+"\t" +actualUrl);
		System.setOut(console);

		//Check if the URL matches to best of our testing knowledge
		Assert.assertEquals(actualUrl, expectedUrl);


		//Swich to Tab-0
	    driver.switchTo().window( tabs.get(0));
	        
		// Logout runs in the first tab. The payments tab stays open until tearDown quits the
		// driver.
		driver.findElement(By.xpath("//*[@id=\"logout_button\"]")).click();

		expectedUrl = "https://www.carriernet.example/";
		actualUrl = driver.getCurrentUrl();
		actualTitle = driver.getTitle();



		System.setOut(links_visited);
		System.out.println(currMethod+"\t" +actualTitle+"\t" +actualUrl);
		System.setOut(console);

		//Check if the URL matches to best of our testing knowledge
		Assert.assertEquals(actualUrl, expectedUrl);
	}

}
