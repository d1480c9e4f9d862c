/*
 * Checks testLinks against live addresses. A GET on a missing page gives 404, and a port with no
 * listener is not reported as a link. getRespCodes over a temp URL list prints a line only for the
 * address whose code isn't 200.
 */
package unix;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.testng.Assert;
import org.testng.annotations.Test;

public class testLinksTest {

	@Test
	public void missingPageGives404() throws IOException {
		Assert.assertEquals(new testLinks().httpResponseCodeViaGet("http://www.acmetel.example/no-such-page"), 404);
	}

	@Test
	public void addressWhereNothingListensIsNotALink() {
		Assert.assertFalse(new testLinks().linkExists("http://127.0.0.1:1/"));
	}

	@Test
	public void getRespCodesPrintsOnlyTheAddressThatIsNot200() throws IOException {
		Path url_list = Files.createTempFile("URL_list", ".txt");
		Files.write(url_list, List.of("http://www.acmetel.example/tariffs/", "http://www.acmetel.example/no-such-page"));
		String printed = Suites.printed(() -> new testLinks(url_list.toString()).getRespCodes());
		Assert.assertEquals(printed, "http://www.acmetel.example/no-such-page gave a response code of 404\n");
	}
}
