/*
 * Runs the DownloadsUnix tests, including their suite setup and teardown, through TestNG when
 * started as a program.
 */
package unix;

import org.testng.TestNG;

public class DownloadsUnix_Testng {

	    public static void main(String[] args) 
		{
	        TestNG testng = new TestNG();
	        testng.setTestClasses(new Class[] { DownloadsUnix.class });
	        testng.run();
		    }
}
