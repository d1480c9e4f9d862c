/*
 * Runs the InboundroamingUnix suite in-process and checks that both of its tests pass. It also
 * checks that the titles column of 3OL_links_visited lists the pages in visit order, with the
 * welcome page twice.
 */
package unix;

import java.io.IOException;
import java.util.List;

import org.testng.Assert;
import org.testng.TestListenerAdapter;
import org.testng.annotations.Test;

public class InboundroamingUnixTest {

	@Test
	public void loginAndDocReachRoamingCoverage() throws IOException {
		TestListenerAdapter results = new TestListenerAdapter();
		Suites.run(InboundroamingUnix.class, results);
		Assert.assertEquals(results.getPassedTests().size(), 2);
		Assert.assertEquals(Suites.column("3OL_links_visited", 1), List.of("IRIS Login", "Carrier | IRIS Terms of Service",
				"Carrier | Welcome to IRIS", "Carrier | Welcome to IRIS", "Carrier | IRIS | Services", "Sign In",
				"Roaming Coverage - new home"));
	}
}
