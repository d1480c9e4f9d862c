/*
 * Runs the UHSUnix test class through TestNG when started as a program.
 */
package unix;

import org.testng.TestNG;

public class Sprint_comUnix_Testng {

	public static void main(String[] args) 
	{
        
        TestNG testng = new TestNG();
        testng.setTestClasses(new Class[] { UHSUnix.class});
        testng.run();
    			
}
}
