package unix;

import org.testng.Assert;
import org.testng.TestListenerAdapter;
import org.testng.annotations.Listeners;
import org.testng.annotations.Test;

public class Unix_ListenerTest {

	@Test
	public void failureIsPrintedWithItsMessageAndNothingElse() {
		// The listener is attached only through FailingSuite's @Listeners, so its line is what
		// gets captured.
		String printed = Suites.printed(() -> Suites.run(FailingSuite.class, new TestListenerAdapter()));
		Assert.assertTrue(printed.contains("FailingSuite\tfails\tFAIL\texpected failure\n"), printed);
		// A failure without settings or a driver must report only itself.
		Assert.assertFalse(printed.contains("Screenshot failed") || printed.contains("Can't read"), printed);
	}
}

// A suite that shares no settings, driver or flags with the listener (not nested, so that surefire doesn't run it itself)
@Listeners(Unix_Listener.class)
class FailingSuite {
	@Test
	public void fails() {
		Assert.fail("expected failure");
	}
}
