package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;
import javax.swing.AbstractButton;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The recorder dialog as its starter opens it: recording a view into a folder writes an animated GIF of it there. */
class RecorderDialogTest {

	@TempDir
	Path folder;

	@AfterEach
	void close() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			for (Window w : Window.getWindows())
				w.dispose();
		});
	}

	@Test
	void recordingAViewWritesItsPicturesIntoAGifInTheFolder() throws Exception {
		Path first = folder.resolve("first.png");
		Path second = folder.resolve("second.png");
		ImageIO.write(new BufferedImage(60, 40, BufferedImage.TYPE_INT_RGB), "png", first.toFile());
		ImageIO.write(new BufferedImage(50, 30, BufferedImage.TYPE_INT_RGB), "png", second.toFile());
		RecorderDialogStarter.main(new String[] { first.toString(), second.toString() });
		RecorderDialog dialog = SwingParts.shown(RecorderDialog.class);
		SwingUtilities.invokeAndWait(() -> {
			JTextField field = SwingParts.find(dialog.getContentPane(), JTextField.class);
			field.setText(folder.toString());
			field.dispatchEvent(new KeyEvent(field, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, KeyEvent.VK_END, KeyEvent.CHAR_UNDEFINED));
			button(dialog, "Start recording the view").doClick();
		});
		Thread.sleep(1000);
		SwingUtilities.invokeAndWait(() -> button(dialog, "Stop the recording and write the file").doClick());
		AbstractButton record = button(dialog, "Start recording the view");
		SwingParts.await(() -> record.isEnabled() && !record.isSelected() && !button(dialog, "Stop the recording and write the file").isEnabled(),
				"the recorder to be ready again");

		Path gif = folder.resolve("recording.gif");
		assertTrue(Files.exists(gif));
		try (ImageInputStream in = ImageIO.createImageInputStream(gif.toFile())) {
			ImageReader reader = ImageIO.getImageReadersByFormatName("gif").next();
			reader.setInput(in);
			assertTrue(reader.getNumImages(true) >= 2);
			assertEquals(60, reader.read(0).getWidth());
		}
	}

	private static AbstractButton button(RecorderDialog dialog, String tip) {
		return SwingParts.components(dialog.getContentPane()).stream()
				.filter(c -> c instanceof AbstractButton && tip.equals(((AbstractButton) c).getToolTipText()))
				.map(AbstractButton.class::cast).findFirst().orElseThrow();
	}
}
