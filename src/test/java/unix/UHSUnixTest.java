/*
 * Runs the UHSUnix suite and checks that both tests pass and that the addresses column of
 * UHS_links_visited matches the expected sequence exactly.
 */
package unix;

import java.io.IOException;
import java.util.List;

import org.testng.Assert;
import org.testng.TestListenerAdapter;
import org.testng.annotations.Test;

public class UHSUnixTest {

	@Test
	public void loginAndPagesPass() throws IOException {
		TestListenerAdapter results = new TestListenerAdapter();
		Suites.run(UHSUnix.class, results);
		Assert.assertEquals(results.getPassedTests().size(), 2);
		// Kept in one place because the home address recurs four times in the expected list.
		String home = "https://www.acmetel.example/";
		// The dashboard after sign-in, the home page after the origin host's redirect
		Assert.assertEquals(Suites.column("UHS_links_visited", 2), List.of(home,
				"https://www.acmetel.example/en/my-acmetel.html?INTNAV=TopNav:SignIn:SignIn#/dashboard", home, home, home,
				"https://www.acmetel.example/en/shop/cell-phones.html", "https://www.acmetel.example/en/support.html",
				"https://www.acmetel.example/en/my-acmetel/orders/om-dashboard.html"));
	}
}
