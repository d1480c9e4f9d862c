/*
 * Runs the Kaq login and invoice tests through TestNG when started as a program.
 */
package unix;

import org.testng.TestNG;

public class KAQUnix_Testng {

	    public static void main(String[] args) 
	    {
	        
	        TestNG testng = new TestNG();
	        testng.setTestClasses(new Class[] { Kaq.class });
	        testng.run();
	    			
	}
}
