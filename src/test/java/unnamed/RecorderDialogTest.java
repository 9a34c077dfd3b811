/*
 * Drives the recorder dialog that RecorderDialogStarter.main opens on image files. Each test types
 * an output folder into the dialog's text field and presses buttons found by their tool tips. It
 * then polls with SwingParts.await until the background recording reaches the expected state, and
 * finally checks the written recording.gif. countPictures wraps the icon labels of shown frames so
 * that only drawing into an image buffer raises a counter, which lets the first test wait for real
 * captures. close disposes every window after each test, so no dialog or frame carries over into
 * the next one.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GraphicsDevice;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;
import javax.swing.AbstractButton;
import javax.swing.Icon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The recorder dialog as its starter opens it: recording a view into a folder writes an animated GIF of it there. */
class RecorderDialogTest {

	/**
	 * JUnit gives each test a fresh temporary folder, which holds the input pictures and also
	 * serves as the output folder where recording.gif is expected.
	 */
	@TempDir
	Path folder;

	@AfterEach
	void close() throws Exception {
		// Disposal runs on the event thread, and covers the dialog and any frame the starter
		// opened, so SwingParts.shown and countPictures in the next test find no leftovers.
		SwingUtilities.invokeAndWait(() -> {
			for (Window w : Window.getWindows())
				w.dispose();
		});
	}

	@Test
	void recordingAViewWritesItsPicturesIntoAGifInTheFolder() throws Exception {
		Path first = folder.resolve("first.png");
		Path second = folder.resolve("second.png");
		// The two pictures differ in size (60 by 40 and 50 by 30), so the width check on the GIF's
		// first frame can only pass with 60 if that frame came from the first picture.
		ImageIO.write(new BufferedImage(60, 40, BufferedImage.TYPE_INT_RGB), "png", first.toFile());
		ImageIO.write(new BufferedImage(50, 30, BufferedImage.TYPE_INT_RGB), "png", second.toFile());
		RecorderDialogStarter.main(new String[] { first.toString(), second.toString() });
		RecorderDialog dialog = SwingParts.shown(RecorderDialog.class);
		// An AtomicInteger is used because the painting side increments it and the waiting test
		// thread reads it.
		AtomicInteger pictures = new AtomicInteger();
		SwingUtilities.invokeAndWait(() -> {
			// The icons must be wrapped before recording starts, or the first captures would go
			// uncounted.
			countPictures(pictures);
			JTextField field = SwingParts.find(dialog.getContentPane(), JTextField.class);
			field.setText(folder.toString());
			// setText fires no key event, so a synthetic KEY_RELEASED is sent, letting any key
			// listener on the field see the new folder as if it had been typed.
			field.dispatchEvent(new KeyEvent(field, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, KeyEvent.VK_END, KeyEvent.CHAR_UNDEFINED));
			button(dialog, "Start recording the view").doClick();
		});
		// At least two captured pictures are awaited, matching the at-least-two frames later
		// required in the GIF.
		SwingParts.await(() -> pictures.get() >= 2, "the recorder to take two pictures of the view");
		SwingUtilities.invokeAndWait(() -> button(dialog, "Stop the recording and write the file").doClick());
		// The record button is looked up once, while the stop button is looked up again on every
		// poll. The file is only checked once record is enabled and unselected and stop is
		// disabled, since writing finishes after the click.
		AbstractButton record = button(dialog, "Start recording the view");
		SwingParts.await(() -> record.isEnabled() && !record.isSelected() && !button(dialog, "Stop the recording and write the file").isEnabled(),
				"the recorder to be ready again");

		Path gif = folder.resolve("recording.gif");
		assertTrue(Files.exists(gif));
		try (ImageInputStream in = ImageIO.createImageInputStream(gif.toFile())) {
			ImageReader reader = ImageIO.getImageReadersByFormatName("gif").next();
			reader.setInput(in);
			// getNumImages(true) scans the whole stream to count every frame.
			assertTrue(reader.getNumImages(true) >= 2);
			assertEquals(60, reader.read(0).getWidth());
		}
	}

	@Test
	void aRecordingThatCouldNotStartCanStartIntoAnotherFolder() throws Exception {
		Path image = folder.resolve("view.png");
		ImageIO.write(new BufferedImage(60, 40, BufferedImage.TYPE_INT_RGB), "png", image.toFile());
		RecorderDialogStarter.main(new String[] { image.toString() });
		RecorderDialog dialog = SwingParts.shown(RecorderDialog.class);
		SwingUtilities.invokeAndWait(() -> {
			JTextField field = SwingParts.find(dialog.getContentPane(), JTextField.class);
			AbstractButton record = button(dialog, "Start recording the view");
			// The first output is a path beneath the PNG file, which cannot be a folder. That
			// start is expected to fail, and a second click into the real folder must still
			// succeed.
			for (Path output : List.of(image.resolve("recording.gif"), folder)) {
				field.setText(output.toString());
				field.dispatchEvent(new KeyEvent(field, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, KeyEvent.VK_END, KeyEvent.CHAR_UNDEFINED));
				record.doClick();
			}
			// Selected after the second click means the second start took effect after the failed
			// first one.
			assertTrue(record.isSelected());
			button(dialog, "Stop the recording and write the file").doClick();
		});
		SwingParts.await(() -> Files.exists(folder.resolve("recording.gif")) && button(dialog, "Start recording the view").isEnabled(),
				"the recording to be written");
	}

	/**
	 * Has the pictures of the views count each time a view is drawn into a picture (as the recorder
	 * draws it), not onto the screen.
	 */
	private static void countPictures(AtomicInteger pictures) {
		for (Window w : Window.getWindows()) {
			// Only JFrame windows are searched; any other window yields an empty list, so its
			// labels stay unwrapped.
			for (Component c : w instanceof JFrame ? SwingParts.components(((JFrame) w).getContentPane()) : List.<Component>of()) {
				// Each label that has an icon gets a wrapper that delegates painting and size to
				// the original icon, so what is drawn is unchanged.
				if (c instanceof JLabel && ((JLabel) c).getIcon() != null) {
					Icon picture = ((JLabel) c).getIcon();
					((JLabel) c).setIcon(new Icon() {
						@Override
						public void paintIcon(Component on, Graphics g, int x, int y) {
							// A device of type TYPE_IMAGE_BUFFER means drawing into an off-screen
							// image, so on-screen repaints do not raise the count.
							if (((Graphics2D) g).getDeviceConfiguration().getDevice().getType() == GraphicsDevice.TYPE_IMAGE_BUFFER) {
								pictures.incrementAndGet();
							}
							picture.paintIcon(on, g, x, y);
						}

						@Override
						public int getIconWidth() {
							return picture.getIconWidth();
						}

						@Override
						public int getIconHeight() {
							return picture.getIconHeight();
						}
					});
				}
			}
		}
	}

	private static AbstractButton button(RecorderDialog dialog, String tip) {
		// Returns the first button in the dialog's content pane whose tool tip equals tip exactly.
		// If there is none, orElseThrow throws NoSuchElementException and fails the test.
		return SwingParts.components(dialog.getContentPane()).stream()
				.filter(c -> c instanceof AbstractButton && tip.equals(((AbstractButton) c).getToolTipText()))
				.map(AbstractButton.class::cast).findFirst().orElseThrow();
	}
}
