/*
 * Runs the InboundroamingUnix tests through TestNG when started as a program.
 */
package unix;

import org.testng.TestNG;

public class Inbound_RoamingUnix_Testng {
	
	
	public static void main(String[] args) {

		TestNG testng = new TestNG();
		testng.setTestClasses(new Class[] { InboundroamingUnix.class });
		testng.run();
 
	}
}
