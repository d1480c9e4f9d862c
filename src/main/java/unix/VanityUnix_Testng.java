/*
 * Launches the VanityUnix tests through TestNG from a plain main method.
 */
package unix;

import org.testng.TestNG;

public class VanityUnix_Testng {

	public static void main(String[] args) {
		
		TestNG testng = new TestNG();
        testng.setTestClasses(new Class[] {VanityUnix.class});
        testng.run();
		
	}
	
}
