/*
 * Starts TestNG programmatically to run InboundroamingUnix, including its suite setup and
 * teardown.
 */
package unix;

import org.testng.TestNG;

public class IBRUnix_Testng2 {

	    public static void main(String[] args) 
	    {
	    	TestNG testng = new TestNG();
	        testng.setTestClasses(new Class[] { InboundroamingUnix.class });
	        testng.run();
	    	
	    }	
}
