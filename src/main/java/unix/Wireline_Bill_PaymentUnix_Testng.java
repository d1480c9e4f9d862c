/*
 * Starts a TestNG run of the Kaq test class from a plain main method.
 */
package unix;

import org.testng.TestListenerAdapter;
import org.testng.TestNG;

public class Wireline_Bill_PaymentUnix_Testng {

	public static void main(String[] args) {
		
		@SuppressWarnings("unused")
		TestListenerAdapter tla = new TestListenerAdapter();
		
		TestNG testng = new TestNG();
        // Only this class is handed to TestNG, which finds and runs its annotated test methods.
        testng.setTestClasses(new Class[] { Kaq.class});
       
        testng.run();
		
	}
	
}
