package unix;

import org.testng.TestListenerAdapter;
import org.testng.TestNG;

public class Sprintunix_Testng {

	public static void main(String[] args) {

		@SuppressWarnings("unused")
		TestListenerAdapter tla = new TestListenerAdapter();

		// Only the classes listed below run, so the suite hooks wrap just Sprintunix.
		TestNG testng = new TestNG();

		// create an instance from the test-class you want to include in the suite.
		testng.setTestClasses(new Class[] { Sprintunix.class });

		// run the suite
		testng.run();
	}

}
