/*
 * Runs every test of InboundroamingUnix through a TestNG instance built in code, along with its
 * suite-level setup and teardown methods.
 */
package unix;

import org.testng.TestListenerAdapter;
import org.testng.TestNG;

public class IBRUnix_Testng_old {

	    public static void main(String[] args) 
	    {
	    	
		    TestListenerAdapter tla = new TestListenerAdapter();
		    
		    TestNG testng = new TestNG();
		    testng.setTestClasses(new Class[] { InboundroamingUnix.class});
		    testng.run();  


	    	
	    }	
}
