/*
 * Drives the image save dialog end to end through its starter's main method, which runs on a
 * starter thread while the test thread fills in and clicks the dialog's controls on the event
 * thread. Each test writes an input image into a temporary folder and runs the private save
 * helpers. It then reads the written files back with ImageIO and checks the editor window's file
 * list. Windows left open by one test are disposed after it, so a later lookup of a shown dialog
 * or editor meets only the new one.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Transparency;
import java.awt.Window;
import java.awt.color.ColorSpace;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.awt.image.ComponentColorModel;
import java.awt.image.DataBuffer;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.imageio.ImageIO;
import javax.swing.JList;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The image save dialog as its starter opens it: Save writes the image into the folder typed, under a free name; a JPG is written of any image. */
class ImageSaveDialogTest {

	/**
	 * JUnit makes a fresh folder for each test; it holds the input image and is where the save
	 * lands unless another path is typed.
	 */
	@TempDir
	Path folder;

	/**
	 * Runs on the event thread and disposes the dialog and the editor alike; the JPG test also
	 * calls it midway, between its two saves.
	 */
	@AfterEach
	void close() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			for (Window w : Window.getWindows())
				w.dispose();
		});
	}

	/** Starts the dialog on the image as its starter does, types the folder, picks the format and saves. */
	private void save(Path input, ImageFormat format) throws Exception {
		// Waits at most 30 seconds for the starter; join does not report whether it finished, so
		// the assertions that follow are what fail if the save never happened.
		save(input, folder, format).join(30_000);
	}

	/** Starts the dialog on the image as its starter does, types the path, picks the format and saves: the starter. */
	private static Thread save(Path input, Path typed, ImageFormat format) throws Exception {
		// Main runs on its own thread so the test thread stays free to find and drive the dialog
		// it opens; checked exceptions are wrapped because a Runnable cannot throw them.
		Thread starter = new Thread(() -> {
			try {
				ImageSaveDialogStarter.main(new String[] { input.toString() });
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		});
		starter.start();
		// Looked up only after the starter has begun, since the starter is what opens the dialog.
		ImageSaveDialog dialog = SwingParts.shown(ImageSaveDialog.class);
		SwingUtilities.invokeAndWait(() -> {
			JTextField field = SwingParts.find(dialog.getContentPane(), JTextField.class);
			field.setText(typed.toString());
			// setText fires no key event, so a synthetic END key release is sent to let the
			// field's key listeners react to the new path as if it were typed.
			field.dispatchEvent(new KeyEvent(field, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, KeyEvent.VK_END, KeyEvent.CHAR_UNDEFINED));
			// Clicks the radio button whose action command equals the format's toString; get
			// throws, failing the test, if no such button exists.
			SwingParts.components(dialog.getContentPane()).stream().filter(JRadioButton.class::isInstance).map(JRadioButton.class::cast)
					.filter(radio -> radio.getActionCommand().equals(format.toString())).findFirst().get().doClick();
			SwingParts.button(dialog.getContentPane(), "Save").doClick();
		});
		// Returned unjoined so the caller chooses how to wait; the unwritable-path test never
		// joins it.
		return starter;
	}

	@Test
	void saveWritesTheImageUnderTheFirstFreeNameAndTheEditorListsIt() throws Exception {
		Path input = folder.resolve("input.png");
		ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", input.toFile());
		// A one-byte file already takes image.png, so the save has to move on to the next free
		// name, image1.png.
		Files.write(folder.resolve("image.png"), new byte[] { 1 });
		save(input, ImageFormat.PNG);

		Path saved = folder.resolve("image1.png");
		assertTrue(Files.exists(saved));
		// A width of 40 shows the input image was written, not a copy of the one-byte placeholder.
		assertEquals(40, ImageIO.read(saved.toFile()).getWidth());
		EditorModel editor = SwingParts.shown(EditorModel.class);
		JList<?> files = SwingParts.find(editor.getContentPane(), JList.class);
		assertEquals(saved.toString(), files.getModel().getElementAt(0));
	}

	@Test
	void aSaveThatCannotBeWrittenKeepsTheDialogOpenAndListsNoFile() throws Exception {
		Path input = folder.resolve("input.png");
		ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", input.toFile());
		// The folder missing is never created, so the image cannot be written there.
		save(input, folder.resolve("missing").resolve("out.png"), ImageFormat.PNG);

		EditorModel editor = SwingParts.shown(EditorModel.class);
		// The list model is read on the event thread; a size of 0 means the failed save added
		// nothing.
		SwingUtilities.invokeAndWait(() -> assertEquals(0, SwingParts.find(editor.getContentPane(), JList.class).getModel().getSize()));
		assertTrue(SwingParts.shown(ImageSaveDialog.class).isShowing());
	}

	@Test
	void aJpgIsWrittenOfAnImageOf16BitsASampleAndOfOneWithAlpha() throws Exception {
		// An sRGB model with 16-bit unsigned short samples and no alpha, which makes a deep,
		// opaque image.
		ColorModel model = new ComponentColorModel(ColorSpace.getInstance(ColorSpace.CS_sRGB), false, false, Transparency.OPAQUE,
				DataBuffer.TYPE_USHORT);
		BufferedImage deep = new BufferedImage(model, model.createCompatibleWritableRaster(40, 30), false, null);
		Graphics2D g = deep.createGraphics();
		g.setColor(Color.RED);
		g.fillRect(0, 0, 40, 30);
		g.dispose();
		Path input = folder.resolve("deep.png");
		ImageIO.write(deep, "png", input.toFile());
		// Confirms that the PNG round trip kept 16 bits a sample, so the save really starts from a
		// deep image.
		assertEquals(16, ImageIO.read(input.toFile()).getColorModel().getComponentSize(0));
		save(input, ImageFormat.JPG);
		// No image.jpg exists in the folder yet, so the first save takes that name; (20, 15) is
		// the centre of the 40 x 30 image.
		Color read = new Color(ImageIO.read(folder.resolve("image.jpg").toFile()).getRGB(20, 15));
		// JPG compression shifts colours slightly, so red is checked against thresholds rather
		// than exactly 255, 0, 0, and the colour string serves as the failure message.
		assertTrue(read.getRed() > 200 && read.getGreen() < 60, read.toString());
		// Closes the first run's windows so that the second save finds its own dialog.
		close();

		input = folder.resolve("clear.png");
		// TYPE_INT_ARGB carries an alpha channel, which the JPG format has no room for.
		ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_ARGB), "png", input.toFile());
		save(input, ImageFormat.JPG);
		// image.jpg is now taken, so the second save goes to image1.jpg; a height of 30 shows it
		// was written.
		assertEquals(30, ImageIO.read(folder.resolve("image1.jpg").toFile()).getHeight());
	}
}
