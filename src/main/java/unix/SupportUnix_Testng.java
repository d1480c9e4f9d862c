package unix;

import org.testng.TestNG;

public class SupportUnix_Testng {

	public static void main(String[] args) {

		// Runs SupportUnix alone as a suite from a plain main method.
		TestNG testng = new TestNG();

		// create an instance from the test-class you want to include in the suite.
		testng.setTestClasses(new Class[] { SupportUnix.class });

		// run the suite
		testng.run();
	}

}
