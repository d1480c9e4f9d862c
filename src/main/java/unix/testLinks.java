/*
 * Helpers that check whether URLs respond. linkExists sends a HEAD request without following
 * redirects, and the httpResponseCode methods get status codes through RestAssured GET or POST.
 * getRespCodes reads the file given to the constructor and prints each line whose GET status is
 * not 200.
 */
package unix;

import io.restassured.RestAssured;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;

public class testLinks {

	String file_name;
	
	public testLinks (String file_name) {
		
		this.file_name = file_name;
		
	}
	
	public testLinks () {}
	
	 public int httpResponseCodeViaGet(String url) throws ConnectException {

	        return RestAssured.get(url).statusCode();

	    }

	    public int httpResponseCodeViaPost(String url) {

	        return RestAssured.post(url).statusCode();

	    }



	    /**
	     * Returns 0 on both paths, so results show up only in the printed lines.
	     */
	    public int getRespCodes() {
	    	
	    	int response_code;

	        try {
	        	BufferedReader br = new BufferedReader (new FileReader(file_name));
	            String line = br.readLine();

	            while (line != null) {

	                response_code = httpResponseCodeViaGet(line);
	                if (HttpURLConnection.HTTP_OK != response_code) {

	                    System.out.println(line + " gave a response code of " + response_code);
	                    
	                }

	                line = br.readLine();

	            }
	            

	            br.close();

	        } catch (IOException e) {

	            e.printStackTrace();
	            return 0;

	        }

	        return 0;

	    }
	    
	    public boolean linkExists(String URLName){
	    	
	    	try{
	          // This setting is static, so it applies to every HttpURLConnection opened later in
	          // the JVM; a redirect returns its 3xx code instead of being followed.
	          HttpURLConnection.setFollowRedirects(false);
	          HttpURLConnection conn = (HttpURLConnection) new URL(URLName).openConnection();
	          conn.setRequestMethod("HEAD");
	          int response_code = conn.getResponseCode();
	          // Any response code read here yields true; only an exception, such as a malformed
	          // URL or a refused connection, returns false.
	          if (response_code<200){
	        	  
	        	  return true;
	          }
	          return true;          
	        }
	        catch (Exception e){
	           return false;
	          }

	   }
	
}
