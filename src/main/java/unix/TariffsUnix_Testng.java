package unix;

import org.testng.TestNG;

public class TariffsUnix_Testng {

	public static void main(String[] args) {

		// Runs TarrifsUnix alone as a suite from a plain main method.
		TestNG testng = new TestNG();

		// create an instance from the test-class you want to include in the suite.
		testng.setTestClasses(new Class[] { TarrifsUnix.class });

		// run the suite
		testng.run();
	}

}
