/*
 * Reports each passed, failed or skipped test to standard output as a tab-separated line: app
 * name, method, status and any failure message. All three callbacks share one routine that reads
 * suite-wide ITestContext attributes, namely the ConfigFileReader under "CFR", a WebDriver and
 * three "yes" flags. The flags add a screenshot, matching lines from a links-visited file and
 * every line of URL.txt.
 */
package unix;

import dataProvider.ConfigFileReader;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.openqa.selenium.WebDriver;
import org.testng.ITestContext;
import org.testng.ITestListener;
import org.testng.ITestResult;

public class Unix_Listener implements ITestListener {

	@Override
	public void onTestSuccess(ITestResult result) {
		report(result, "PASS");
	}

	@Override
	public void onTestFailure(ITestResult result) {
		report(result, "FAIL");
	}

	@Override
	public void onTestSkipped(ITestResult result) {
		report(result, "SKIP");
	}

	// Print the result, then what the screenshot, URL-check and links flags shared by the suite ask for
	private void report(ITestResult result, String status) {
		ITestContext context = result.getTestContext();
		// Null when the suite stored no reader, which the next line handles.
		ConfigFileReader configFileReader = (ConfigFileReader) context.getAttribute("CFR");
		// The settings may be what failed: name the suite class instead
		String app_name = configFileReader == null ? result.getTestClass().getRealClass().getSimpleName() : configFileReader.getApp_name();
		String currMethod = result.getMethod().getMethodName();
		Throwable failure = result.getThrowable();
		System.out.println(app_name + "\t" + currMethod + "\t" + status + (failure == null ? "" : "\t" + failure.getMessage()));

		if ("yes".equals(context.getAttribute("scr_flag"))) {
			try {
				Sprintunix.takeSnapShot((WebDriver) context.getAttribute("WebDriver"), app_name + "_" + currMethod + ".png");
			} catch (Exception e) {
				System.out.println("Screenshot failed: " + e);
			}
		}
		if ("yes".equals(context.getAttribute("links_flag"))) {
			// The tab after the method name stops "open" from also matching lines of "openMenu".
			printLines(app_name + "_links_visited", currMethod + "\t");
		}
		if ("yes".equals(context.getAttribute("url_flag"))) {
			printLines("URL.txt", "");
		}
	}

	// Print the lines of the file that begin with the prefix
	private void printLines(String file_name, String prefix) {
		try {
			for (String line : Files.readAllLines(Paths.get(file_name))) {
				if (line.startsWith(prefix)) {
					System.out.println(line);
				}
			}
		} catch (IOException e) {
			System.out.println("Can't read " + file_name + ": " + e);
		}
	}
}
