/*
 * Writes an install.properties file to a temporary folder and opens it as the installation. The
 * startup window is then built on the event thread to check its labels, that the progress bar sits
 * at half, and how a press then drag moves the window. A second test runs the starter in its own
 * JVM with no installation, and expects exit code 1 and a message.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Point;
import java.awt.event.MouseEvent;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The startup window: it shows its installation and the start's progress, and moves when dragged. */
class StartupWindowTest {

	@TempDir
	Path dir;

	@Test
	void showsTheInstallationAndTheProgressAndFollowsADrag() throws Exception {
		// The display name and description come back as labels below; the version is not checked.
		Files.writeString(dir.resolve("install.properties"), "displayName=Survey 3D\nversion=4.2\ndescription=The north site\n");
		AppInstall install = AppInstall.open(dir, true);
		Settings settings = new Settings();
		settings.attachInstall(install);
		SwingUtilities.invokeAndWait(() -> {
			StartupWindow window = new StartupWindow(settings, "Starting", install);
			window.setVisible(true);
			window.setStatusText("Checking scan1.e57");
			window.setProgress(0.5);
			List<String> texts = SwingParts.components(window.getContentPane()).stream().filter(c -> c instanceof JLabel)
					.map(c -> ((JLabel) c).getText()).collect(Collectors.toList());
			// The folder path appears as a label of its own, and the status label ends in a space.
			assertTrue(texts.containsAll(List.of("Survey 3D", "The north site", dir.toString(), "Checking scan1.e57 ")), texts.toString());
			JProgressBar bar = SwingParts.find(window.getContentPane(), JProgressBar.class);
			// A progress of 0.5 sits in the middle of the bar's range.
			assertEquals((bar.getMinimum() + bar.getMaximum()) / 2, bar.getValue());

			window.dispose(); // a shown window's place is also set by the X server's late replies: drag it hidden
			window.setLocation(100, 100);
			// The press is at (10, 20) inside the window, which is (110, 120) on the screen with
			// the window at (100, 100).
			window.dispatchEvent(new MouseEvent(window, MouseEvent.MOUSE_PRESSED, 0, 0, 10, 20, 110, 120, 1, false, MouseEvent.BUTTON1));
			window.dispatchEvent(new MouseEvent(window, MouseEvent.MOUSE_DRAGGED, 0, 0, 60, 50, 310, 220, 1, false, MouseEvent.BUTTON1));
			// The drag ends at screen point (310, 220), so the window's origin becomes (310 − 10,
			// 220 − 20) = (300, 200), keeping the pressed point under the pointer.
			assertEquals(new Point(300, 200), window.getLocation());
		});
	}

	@Test
	void withoutAnInstallationTheStartEnds() throws Exception {
		// The folder holds no installation for the starter to use.
		ProgramRun run = ProgramRun.java(dir, null, "unnamed.StartupWindowStarter");
		assertEquals(1, run.exitCode());
		assertTrue(run.output().contains("No installation was given to start."), run.output());
	}
}
