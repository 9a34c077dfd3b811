/*
 * Runs the launcher's main on a thread of its own and answers its choosers from the test thread.
 * Cancelling the first chooser leads to a second one for a folder, and picking a folder writes
 * filelist.txt with an image= line for each image in it. Picking a list file that does not exist
 * shows an error, and main ends once the error is acknowledged. Cancelling both choosers ends main
 * with no window left showing.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The page workspace launcher, from its main: it asks for a file list, or writes one for a folder
 * of images, and reports a list file that does not exist.
 */
class ObfuscatedLauncherTest {

	/**
	 * Disposes any window a failed test left open, so the next test's chooser lookup finds only
	 * its own chooser.
	 */
	@AfterEach
	void closeWindows() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			for (Window w : Window.getWindows()) {
				w.dispose();
			}
		});
	}

	@Test
	void writesTheListOfTheImagesOfAFolder(@TempDir Path dir) throws Exception {
		// Two images and one text file: only the jpg and the png must appear in the list.
		Files.writeString(dir.resolve("a.jpg"), "x");
		Files.writeString(dir.resolve("b.png"), "x");
		Files.writeString(dir.resolve("notes.txt"), "x");
		Thread main = start();
		cancel(SwingParts.shown(JFileChooser.class));
		JFileChooser folders = SwingParts.shown(JFileChooser.class);
		SwingUtilities.invokeAndWait(() -> {
			folders.setSelectedFile(dir.toFile());
			folders.approveSelection();
		});
		// Waits up to 20 seconds for main to finish before the list is read.
		main.join(TimeUnit.SECONDS.toMillis(20));
		List<String> lines = Files.readAllLines(dir.resolve("filelist.txt"));
		assertEquals(2, lines.size());
		// Each entry starts with image= and ends with the file name; whatever path form lies
		// between is not checked.
		assertTrue(lines.stream().anyMatch(l -> l.startsWith("image=") && l.endsWith("a.jpg")));
		assertTrue(lines.stream().anyMatch(l -> l.startsWith("image=") && l.endsWith("b.png")));
	}

	@Test
	void aListFileThatDoesNotExistIsReported(@TempDir Path dir) throws Exception {
		Path missing = dir.resolve("missing.txt");
		Thread main = start();
		JFileChooser lists = SwingParts.shown(JFileChooser.class);
		SwingUtilities.invokeAndWait(() -> {
			lists.setSelectedFile(missing.toFile());
			lists.approveSelection();
		});
		JOptionPane error = SwingParts.shown(JOptionPane.class);
		assertEquals("Cannot open the file list " + missing + ": the file does not exist.", error.getMessage());
		// Setting the option pane's value closes the message as an OK press would, which lets main
		// go on.
		SwingUtilities.invokeAndWait(() -> error.setValue(JOptionPane.OK_OPTION));
		main.join(TimeUnit.SECONDS.toMillis(30));
		assertFalse(main.isAlive());
	}

	@Test
	void cancellingBothDialogsEndsWithoutAList() throws Exception {
		Thread main = start();
		cancel(SwingParts.shown(JFileChooser.class));
		cancel(SwingParts.shown(JFileChooser.class));
		main.join(TimeUnit.SECONDS.toMillis(30));
		assertFalse(main.isAlive());
		// No window may still be showing, so neither chooser leaves anything open.
		for (Window w : Window.getWindows()) {
			assertFalse(w.isShowing());
		}
	}

	private static Thread start() {
		// main runs off the test thread so that the test thread stays free to answer the modal
		// dialogs.
		Thread main = new Thread(() -> ObfuscatedLauncher.main(new String[0]));
		main.start();
		return main;
	}

	/**
	 * Cancels on the event thread, as the chooser's Cancel button would.
	 */
	private static void cancel(JFileChooser chooser) throws Exception {
		SwingUtilities.invokeAndWait(chooser::cancelSelection);
		// the next chooser is looked for once this one has closed
		SwingParts.await(() -> !chooser.isShowing(), "the chooser to close");
	}
}
