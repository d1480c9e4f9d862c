/*
 * Walks a web application's sign-in flow in one headless Chrome session that both tests share.
 * setupSuite reads a properties file, opens the log stream and loads the configured start page.
 * checkLogin submits the login form and follows the next page. checkDoc continues from the
 * resulting page into a new tab and a logon selector. After each navigation the test writes its
 * method name, page title and URL as a tab-separated line, then hard-asserts the title, so the
 * first mismatch ends that test.
 */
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
import org.openqa.selenium.support.ui.Select;
import org.testng.Assert;
import org.testng.ITestContext;
import org.testng.annotations.AfterSuite;
import org.testng.annotations.BeforeSuite;
import org.testng.annotations.Listeners;
import org.testng.annotations.Test;

@Listeners(Unix_Listener.class)
public class InboundroamingUnix {

	ConfigFileReader configFileReader;	
	WebDriver driver;
	ChromeOptions options;

	//Screenshot, URL-check and links flags shared with the listener
	String  scr_flag = "yes", url_flag = "no", links_flag = "yes";  
	
	PrintStream links_visited;
	/**
	 * Holds the original System.out so that each redirect to links_visited can be switched back to
	 * the console.
	 */
	PrintStream console;
	
	@BeforeSuite(alwaysRun=true)
	public void setupSuite(ITestContext context) {

		String propertyFilePath="3OL//configs//Configuration.properties";		 
		configFileReader=new ConfigFileReader(propertyFilePath); 
		context.setAttribute("CFR",configFileReader);
        
		//Initialize Chromedriver and setup properties
		System.setProperty("webdriver.chrome.driver",configFileReader.getDriverPath());
		System.setProperty("java.net.preferIPv4Stack" , "true");
		
		console = System.out;
		 
		try {
			// Creates or truncates "<app name>_links_visited" in the working directory. This one
			// stream collects the lines from both tests until tearDown closes it.
			links_visited = new PrintStream(new File(configFileReader.getApp_name()+"_"+"links_visited"));
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		options = new ChromeOptions();
		options.setBinary(configFileReader.getBinary_path());
 
		options.addArguments("--headless");
	    options.addArguments("--disable-gpu");
	    options.addArguments("--no-sandbox");
		driver = new ChromeDriver(options);

		//Share the Driver status for the listener 
		context.setAttribute("WebDriver", driver);
		
		//Delete All Cookies, maximize the window and Navigate the application to URL in config file
		driver.manage().deleteAllCookies();	
		driver.manage().window().maximize();
		// Element lookups wait up to 30 seconds for a missing element, and a page load that takes
		// longer than 30 seconds throws a timeout.
		driver.manage().timeouts().implicitlyWait(30, TimeUnit.SECONDS);
		driver.manage().timeouts().pageLoadTimeout(30, TimeUnit.SECONDS);
		driver.get(configFileReader.getApplicationUrl());
					
	}

	/**
	 * Because of alwaysRun this also runs after failures, so the browser is quit and the log is
	 * flushed and closed.
	 */
	@AfterSuite(alwaysRun=true)
	public void tearDown() {

		driver.quit();
		links_visited.close();
	}

	@Test
	public void checkLogin(ITestContext context)
	{
		// Each test resets the fields and copies them into the context at its start, so the stored
		// flags describe the test that is currently running.
		scr_flag = "yes"; 
		context.setAttribute("scr_flag",scr_flag);

		url_flag = "no";
		context.setAttribute("url_flag",url_flag);

		links_flag = "yes"; 
		context.setAttribute("links_flag",links_flag);

		// Taking the enclosing method of an anonymous class declared here yields "checkLogin" for
		// the log lines.
		String currMethod = new Object() {}.getClass().getEnclosingMethod().getName();

		String expectedTitle="IRIS Login";
		String  actualTitle = driver.getTitle();
		String  actualUrl = driver.getCurrentUrl();

		//Redirect the output to the links_visited file
		System.setOut(links_visited);
		System.out.println(currMethod+"\t" +actualTitle+"\t" +actualUrl);
		System.setOut(console);

		Assert.assertEquals(actualTitle, expectedTitle);

		// These absolute XPaths fix exact table positions. Rows 1 and 2 of the inner table take
		// the user name and password, and the second link image in row 3 submits the form, so any
		// change to the layout breaks them.
		driver.findElement(By.xpath("/html/body/form/div/table/tbody/tr/td/table[2]/tbody/tr/td[2]/table/tbody/tr[5]/td[2]/table/tbody/tr[1]/td[2]/input")).sendKeys("USERNAME_PLACEHOLDER");
		driver.findElement(By.xpath("/html/body/form/div/table/tbody/tr/td/table[2]/tbody/tr/td[2]/table/tbody/tr[5]/td[2]/table/tbody/tr[2]/td[2]/input")).sendKeys("PASSWORD_PLACEHOLDER");		
		driver.findElement(By.xpath("/html/body/form/div/table/tbody/tr/td/table[2]/tbody/tr/td[2]/table/tbody/tr[5]/td[2]/table/tbody/tr[3]/td/a[2]/img")).click();


		// The title is read right after the click with no explicit wait, so this check relies on
		// the navigation having already finished.
		expectedTitle="Carrier | IRIS Terms of Service";
		actualTitle = driver.getTitle();
		actualUrl = driver.getCurrentUrl();

		//Redirect the output to the links_visited file
		System.setOut(links_visited);
		System.out.println(currMethod+"\t" +actualTitle+"\t" +actualUrl);
		System.setOut(console);

		Assert.assertEquals(actualTitle, expectedTitle);




		driver.findElement(By.xpath("/html/body/table[2]/tbody/tr/td/table/tbody/tr[4]/td/table/tbody/tr[2]/td[2]/b/a")).click();

		expectedTitle="Carrier | Welcome to IRIS";
		actualTitle = driver.getTitle();
		actualUrl = driver.getCurrentUrl();

		//Redirect the output to the links_visited file
		System.setOut(links_visited);
		System.out.println(currMethod+"\t" +actualTitle+"\t" +actualUrl);
		System.setOut(console);

		Assert.assertEquals(actualTitle, expectedTitle);

	}

	/**
	 * TestNG runs this after checkLogin and skips it if checkLogin fails, because it starts from
	 * the page where checkLogin ends.
	 */
	@Test(dependsOnMethods = "checkLogin")
	public void checkDoc(ITestContext context)
	{

		scr_flag = "yes"; 
		context.setAttribute("scr_flag",scr_flag);

		url_flag = "no";
		context.setAttribute("url_flag",url_flag);

		links_flag = "yes"; 
		context.setAttribute("links_flag",links_flag);

		String currMethod = new Object() {}.getClass().getEnclosingMethod().getName();

		String expectedTitle="Carrier | Welcome to IRIS";
		String  actualTitle = driver.getTitle();
		String  actualUrl = driver.getCurrentUrl();

		//Redirect the output to the links_visited file
		System.setOut(links_visited);
		System.out.println(currMethod+"\t" +actualTitle+"\t" +actualUrl);
		System.setOut(console);

		Assert.assertEquals(actualTitle, expectedTitle);

		driver.findElement(By.xpath("/html/body/table[2]/tbody/tr[1]/td/table/tbody/tr/td[5]/a/img")).click();

		expectedTitle="Carrier | IRIS | Services";
		actualTitle = driver.getTitle();
		actualUrl = driver.getCurrentUrl();

		//Redirect the output to the links_visited file
		System.setOut(links_visited);
		System.out.println(currMethod+"\t" +actualTitle+"\t" +actualUrl);
		System.setOut(console);

		Assert.assertEquals(actualTitle, expectedTitle);

		driver.findElement(By.xpath("/html/body/table[3]/tbody/tr/td/table/tbody/tr[1]/td[1]/table/tbody/tr[24]/td[2]/a")).click();
		
		
		//Switch to Tab-1
		ArrayList<String> tabs = new ArrayList<String> (driver.getWindowHandles());
		driver.switchTo().window(tabs.get(1));
         
		expectedTitle="Sign In";
		actualTitle = driver.getTitle();
		actualUrl = driver.getCurrentUrl();

		//Redirect the output to the links_visited file
		System.setOut(links_visited);
		System.out.println(currMethod+"\t" +actualTitle+"\t" +actualUrl);
		System.setOut(console);

		Assert.assertEquals(actualTitle, expectedTitle);

		driver.findElement(By.xpath("//*[@id=\"ctl00_PlaceHolderMain_LoginWizard_acceptCheckBox\"]")).click();

		// selectByValue picks the option whose value attribute equals the given text, and throws
		// NoSuchElementException if no option matches.
		Select drpID = new Select(driver.findElement(By.name("ctl00$PlaceHolderMain$LoginWizard$ClaimsLogonSelector")));
		drpID.selectByValue("TrustedIRIS Roaming User");

		// The title is read immediately after the selection, so this passes only if the page
		// already has this title by then.
		expectedTitle="Roaming Coverage - new home";
		actualTitle = driver.getTitle();
		actualUrl = driver.getCurrentUrl();

		//Redirect the output to the links_visited file
		System.setOut(links_visited);
		System.out.println(currMethod+"\t" +actualTitle+"\t" +actualUrl);
		System.setOut(console);

		Assert.assertEquals(actualTitle, expectedTitle);

	}

}
