/*
 * Runs DirectoryLister's main with System.out captured and looks for one folder and one file of
 * the working folder in its output.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;

import org.junit.jupiter.api.Test;

class DirectoryListerTest {

	@Test
	void mainListsTheWorkingFolderWithItsSubfolders() throws Exception {
		PrintStream console = System.out;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		System.setOut(new PrintStream(out, true));
		try {
			DirectoryLister.main(new String[0]);
		} finally {
			System.setOut(console);
		}
		// the tests run in the project's folder
		String text = out.toString();
		// Folders are prefixed with <DIR> and a space and files with six spaces, so both kinds of
		// path start in the same column.
		assertTrue(text.contains("<DIR> " + new File("src").getCanonicalPath() + System.lineSeparator()), text);
		assertTrue(text.contains("      " + new File("pom.xml").getCanonicalPath() + System.lineSeparator()), text);
	}
}
