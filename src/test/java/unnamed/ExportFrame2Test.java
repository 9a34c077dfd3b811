package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.awt.Window;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The point cloud export: a folder of node files dropped on the window, Start writes all points to one text file. */
class ExportFrame2Test {

	@AfterEach
	void close() throws Exception {
		// Every window left open is disposed, so the next test starts without them.
		SwingUtilities.invokeAndWait(() -> {
			for (Window w : Window.getWindows()) {
				w.dispose();
			}
		});
	}

	@Test
	void exportsThePointsOfEachNode(@TempDir Path dir) throws Exception {
		Files.createDirectories(dir.resolve("empty"));
		Path cloud = Files.createDirectories(dir.resolve("cloud"));
		Files.writeString(cloud.resolve("r.xyz"), "0 0 0 255 0 0 10\n1 2 3 0 255 0 20\n");
		Files.writeString(cloud.resolve("r0.xyz"), "0.5 0.25 0.125 10 20 30 40\n");
		ExportFrame2[] window = new ExportFrame2[1];
		JButton[] start = new JButton[1];
		SwingUtilities.invokeAndWait(() -> {
			new MainStarter().run();
			// MainStarter opens the export window and keeps it in topLevelWindow.
			window[0] = (ExportFrame2) ExportFrame2.topLevelWindow;
			start[0] = (JButton) SwingParts.button(window[0].getContentPane(), "Start");
			// a folder without a point cloud is not taken
			FileDrops.drop(window[0].txtPath.getParent(), dir.resolve("empty").toFile());
		});
		assertEquals("No point cloud in this folder", window[0].lblPath.getText());
		assertFalse(start[0].isEnabled());

		SwingUtilities.invokeAndWait(() -> FileDrops.drop(window[0].txtPath.getParent(), cloud.toFile()));
		// Three points: two read from r.xyz and one from r0.xyz.
		assertEquals("Read: 3 points in the tree", window[0].lblPath.getText());
		// cloud.txt lands beside the dropped folder. In it "1 2 3 0 255 0 20" becomes "-1 3 2 20 0
		// 255 0": x negated, y and z swapped, the last value moved before the colour.
		SwingUtilities.invokeAndWait(() -> start[0].doClick());
		JProgressBar progress = SwingParts.find(window[0].getContentPane(), JProgressBar.class);
		// The export ends when Start is enabled again and the bar reads 100.
		SwingParts.await(() -> start[0].isEnabled() && progress.getValue() == 100, "the export to end");

		// each node: the count of its points and those below it, then its own points (x mirrored, y and z swapped)
		assertEquals(List.of("3", "0 0 0 10 255 0 0", "-1 3 2 20 0 255 0", "1", "-0.5 0.125 0.25 40 10 20 30"),
				Files.readAllLines(dir.resolve("cloud.txt")));
	}
}
