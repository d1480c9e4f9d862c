package unix;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.stream.Collectors;

import org.testng.TestListenerAdapter;
import org.testng.TestNG;

public class Suites {

	// Run the suite class as its *_Testng program does, keeping each test's result
	public static void run(Class<?> suite, TestListenerAdapter results) {
		// A fresh TestNG per call, so classes and listeners from an earlier run don't carry over.
		TestNG testng = new TestNG();
		testng.setTestClasses(new Class[] { suite });
		testng.addListener(results);
		testng.run();
	}

	// What the action prints to the console
	public static String printed(Runnable action) {
		PrintStream console = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		try {
			action.run();
		} finally {
			// Restored in finally, so a throwing action doesn't leave System.out redirected.
			System.setOut(console);
		}
		return printed.toString();
	}

	// One column of a links file: 1 for the titles, 2 for the addresses
	public static List<String> column(String links_visited, int index) throws IOException {
		// Column 0 is the test name; a line with fewer tab-separated fields throws
		// ArrayIndexOutOfBoundsException.
		return Files.readAllLines(Paths.get(links_visited)).stream().map(line -> line.split("\t")[index]).collect(Collectors.toList());
	}
}
