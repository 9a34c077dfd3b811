package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.imageio.ImageIO;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** ImageViewer's Open: each capture chosen is shown in its panorama view, which keeps the history. */
class ImageViewerTest {

	@TempDir
	Path dir;

	private File capture(String name, Color color) throws Exception {
		// A plain 256 x 128 image in one colour, so the view shows that colour wherever it
		// samples.
		BufferedImage image = new BufferedImage(256, 128, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setColor(color);
		g.fillRect(0, 0, 256, 128);
		g.dispose();
		File file = dir.resolve(name + ".jpg").toFile();
		ImageIO.write(image, "jpg", file);
		return file;
	}

	@Test
	void showsEachCaptureAndRefusesAFileWithoutImage() throws Exception {
		File first = capture("north", Color.BLUE);
		File second = capture("south", Color.GREEN);
		// Only south gets a placement, at 1 2 0, off the origin.
		Files.writeString(dir.resolve("south.loc"), "position=1 2 0\n");
		ImageViewer[] frame = new ImageViewer[1];
		SwingUtilities.invokeAndWait(() -> {
			frame[0] = new ImageViewer();
			frame[0].setSize(800, 500);
			frame[0].setVisible(true);
		});
		try {
			PovWindow view = SwingParts.find(frame[0].getContentPane(), PovWindow.class);
			boolean[] shown = new boolean[2];
			SwingUtilities.invokeAndWait(() -> {
				// loadFile runs on the event thread and tells whether the capture was shown.
				shown[0] = frame[0].loadFile(first);
				shown[1] = frame[0].loadFile(second);
			});
			assertTrue(shown[0] && shown[1]);
			// the panorama is drawn around the eye, away from the origin too: the middle of the view shows it
			SwingParts.await(() -> SwingParts.shows(view.getCanvas(), Color.GREEN), "the south capture drawn in the view");
			assertEquals("south", view.getLocator().getName());
			// Both captures loaded are kept in the history.
			assertEquals(2, view.getHistory().size());
			assertEquals(1, view.moveInHistoryLabels().length);

			// a file that is no capture image: the view tells so and keeps what it shows
			File notes = dir.resolve("notes.txt").toFile();
			Files.writeString(notes.toPath(), "no image");
			// invokeLater, not invokeAndWait: the refusal opens a JOptionPane dialog that would
			// hold invokeAndWait until it is closed.
			SwingUtilities.invokeLater(() -> frame[0].loadFile(notes));
			JOptionPane pane = SwingParts.shown(JOptionPane.class);
			// The message names the file without its extension.
			assertEquals("The panorama notes can't be shown", pane.getMessage());
			SwingUtilities.invokeAndWait(() -> ((JDialog) SwingUtilities.getWindowAncestor(pane)).dispose());
			assertEquals("south", view.getLocator().getName());
		} finally {
			// Disposed in finally, so a failed assert leaves no frame open.
			SwingUtilities.invokeAndWait(frame[0]::dispose);
		}
	}
}
