/*
 * Runs the Kaq and Sprintunix suites in-process and checks, by name, which tests passed or failed.
 * For Kaq it also checks the visited addresses in order and that each passing test left its
 * screenshot.
 */
package unix;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.testng.Assert;
import org.testng.ITestResult;
import org.testng.TestListenerAdapter;
import org.testng.annotations.Test;

public class LoginInvoiceSuitesTest {

	/**
	 * Compares as sets, so the order and repeats of results don't matter.
	 */
	private Set<String> names(List<ITestResult> tests) {
		return tests.stream().map(ITestResult::getName).collect(Collectors.toSet());
	}

	@Test
	public void kaqLogsInPaysAndLogsOut() throws IOException {
		// Removing any earlier screenshots first means the isFile checks below prove that this run
		// wrote them.
		new File("KAQ_checkLogin.png").delete();
		new File("KAQ_checkInvoice.png").delete();
		TestListenerAdapter results = new TestListenerAdapter();
		Suites.run(Kaq.class, results);
		Assert.assertEquals(names(results.getPassedTests()), Set.of("checkLogin", "checkInvoice"));
		Assert.assertEquals(Suites.column("KAQ_links_visited", 2), List.of("https://www.carriernet.example/",
				"https://www.carriernet.example/ip/", "https://www.carriernet.example/ip/",
				"https://www.carriernet.example/ip/invoices.php",
				"https://billing.carrier.example/WirelinePayments/hierDetail", "https://www.carriernet.example/"));
		Assert.assertTrue(new File("KAQ_checkLogin.png").isFile());
		Assert.assertTrue(new File("KAQ_checkInvoice.png").isFile());
	}

	@Test
	public void sprintunixLogsInAndPaysWhileFailTestFails() {
		TestListenerAdapter results = new TestListenerAdapter();
		Suites.run(Sprintunix.class, results);
		Assert.assertEquals(names(results.getPassedTests()), Set.of("checkLogin", "checkInvoice"));
		Assert.assertEquals(names(results.getFailedTests()), Set.of("failTest"));
	}
}
