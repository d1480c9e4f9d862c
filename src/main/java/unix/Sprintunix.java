/*
 * Runs a fixed login-and-invoice check against one web portal in a single headless Chrome session.
 * The session lives in a static field that all tests share. Suite setup opens the portal home
 * page. checkLogin submits credentials and waits for the redirect. checkInvoice then continues in
 * that same logged-in session and follows the invoice button into a newly opened tab. takeSnapShot
 * saves a screenshot of any driver to a given path.
 */
package unix;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.apache.commons.io.FileUtils;
import org.openqa.selenium.By;
import org.openqa.selenium.OutputType;
import org.openqa.selenium.TakesScreenshot;
import org.openqa.selenium.WebDriver;
import org.openqa.selenium.chrome.ChromeDriver;
import org.openqa.selenium.chrome.ChromeOptions;
import org.openqa.selenium.support.ui.ExpectedConditions;
import org.openqa.selenium.support.ui.WebDriverWait;
import org.testng.Assert;
import org.testng.annotations.AfterSuite;
import org.testng.annotations.BeforeSuite;
import org.testng.annotations.Test;

public class Sprintunix {
	/**
	 * Static so that getDriver and takeSnapShot can reach the one browser without an instance.
	 * Every test drives this single session, so each test starts on whatever page the previous
	 * test left open.
	 */
	static WebDriver driver;
	ChromeOptions options;

	@BeforeSuite(alwaysRun = true)
	public void setupSuite() {
		// Must be set before the ChromeDriver is constructed, because the driver executable is
		// located at construction time.
		System.setProperty("webdriver.chrome.driver", "/usr/bin/chromedriver");
		options = new ChromeOptions();
		// Headless mode, no GPU and no sandbox let Chrome run on a machine without a display.
		options.addArguments("--headless");
		options.addArguments("--disable-gpu");
		options.addArguments("--no-sandbox");
		driver = new ChromeDriver(options);
		driver.manage().deleteAllCookies();
		driver.manage().window().maximize();
		// Every findElement retries for up to 30 seconds before it throws NoSuchElementException.
		driver.manage().timeouts().implicitlyWait(30, TimeUnit.SECONDS);
		driver.manage().timeouts().pageLoadTimeout(30, TimeUnit.SECONDS);
		driver.get("https://www.acmenet.example/");
	}

	@AfterSuite(alwaysRun = true)
	public void tearDown() {
		// alwaysRun makes the browser process quit even when setup or tests failed.
		driver.quit();
	}

	@Test
	public void failTest() {
		Assert.assertTrue(false);
	}

	@Test
	public void checkLogin() {
		String expectedUrl = "https://www.acmenet.example/";
		String actualUrl = driver.getCurrentUrl();
		Assert.assertEquals(actualUrl, expectedUrl);

		// Login page
		driver.findElement(By.xpath("//*[@id=\"navcontainer\"]/div[1]/form/input[6]")).sendKeys("YOUR_USERNAME");
		// The credential fields and the submit button are picked by their position in the first
		// form inside navcontainer (inputs 6, 7 and 8). Adding a field to that form shifts these
		// indexes.
		driver.findElement(By.xpath("//*[@id=\"navcontainer\"]/div[1]/form/input[7]")).sendKeys("YOUR_PASSWORD");
		driver.findElement(By.xpath("//*[@id=\"navcontainer\"]/div[1]/form/input[8]")).click();

		expectedUrl = "https://www.acmenet.example/ip/";
		//This waits until the browser leaves the login page or up to 15 seconds
		new WebDriverWait(driver, 15).until(ExpectedConditions.not(ExpectedConditions.urlToBe(actualUrl)));
		// The wait only requires the URL to differ from the home page, so any navigation ends it.
		// The assertion then checks that the page reached is the /ip/ page. If nothing changes
		// within 15 seconds, a TimeoutException fails the test.
		actualUrl = driver.getCurrentUrl();
		Assert.assertEquals(actualUrl, expectedUrl);

	}

	/**
	 * TestNG runs this test after checkLogin and skips it if checkLogin failed, because it relies
	 * on the session that the login created.
	 */
	@Test(dependsOnMethods = { "checkLogin" })
	public void checkInvoice() {

		// Check if login is successful
		String expectedUrl = "https://www.acmenet.example/ip/";
		String actualUrl = driver.getCurrentUrl();
		Assert.assertEquals(actualUrl, expectedUrl);

		// Click on "Invoice" button
		driver.findElement(By.xpath("//*[@id=\"navlist\"]/li[8]/a")).click();

		// Verify the url
		expectedUrl = "https://www.acmenet.example/ip/invoices.php";
		actualUrl = driver.getCurrentUrl();
		Assert.assertEquals(actualUrl, expectedUrl);
		driver.findElement(By.xpath("//*[@id=\"pbform-927990728\"]/button")).click();
		// The window-handle Set is copied into a list so that it can be indexed. Index 1 is taken
		// as the tab opened by the form button. With only one window open, get(1) throws
		// IndexOutOfBoundsException.
		ArrayList<String> tabs = new ArrayList<String>(driver.getWindowHandles());

		// Point driver onto the second tab
		driver.switchTo().window(tabs.get(1));
		expectedUrl = "https://www.acmesba.acmetel.example/WirelinePayments/hierDetail";
		actualUrl = driver.getCurrentUrl();
		Assert.assertEquals(actualUrl, expectedUrl);
	}

	public static WebDriver getDriver() {
		return driver;
	}

	/**
	 * The cast throws ClassCastException for a driver that cannot take screenshots. The image goes
	 * to a temporary file first and is then copied to fileWithPath, overwriting any existing file
	 * there.
	 */
	public static void takeSnapShot(WebDriver webdriver, String fileWithPath) throws Exception {
		TakesScreenshot scrShot = ((TakesScreenshot) webdriver);
		File SrcFile = scrShot.getScreenshotAs(OutputType.FILE);
		File DestFile = new File(fileWithPath);
		FileUtils.copyFile(SrcFile, DestFile);
	}

}
