/*
 * Opens ImageListDialog through its starter, on a folder with two real PNGs and one text file
 * named like a PNG. Selecting a list row updates a status label: a readable image is named, and an
 * unreadable one is reported. The Remove button, found by its tooltip, takes the selected row off
 * the list. Every widget call goes through the Swing event thread.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.image.BufferedImage;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.imageio.ImageIO;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The image list, opened by its starter: a picked image is previewed, one that can't be read is reported, Remove drops it. */
class ImageListDialogTest {

	@TempDir
	Path folder;

	/**
	 * Set in open, so every test must call open before close runs after it.
	 */
	private ImageListDialog dialog;

	@AfterEach
	void close() throws Exception {
		SwingUtilities.invokeAndWait(dialog::dispose);
	}

	@Test
	void previewsTheImagePickedAndReportsOneThatCannotBeRead() throws Exception {
		open();
		// Row 0 is a.png, a real image, so the status names it.
		assertEquals("Image: " + folder.resolve("a.png"), pick(0));
		// Row 2 is the text file, so ImageIO cannot read it and the status says so.
		assertEquals("Cannot read the image: " + folder.resolve("broken.png"), pick(2));
	}

	@Test
	void removeTakesThePickedImageOffTheList() throws Exception {
		JList<?> list = open();
		SwingUtilities.invokeAndWait(() -> {
			// Row 1 is b.png; after its removal broken.png moves up from index 2 to index 1.
			list.setSelectedIndex(1);
			SwingParts.components(dialog.getContentPane()).stream().filter(c -> "Remove the selected image"
					.equals(((JComponent) c).getToolTipText())).findFirst()
					.map(JButton.class::cast).get().doClick();
		});
		assertEquals(2, list.getModel().getSize());
		assertEquals("broken.png", list.getModel().getElementAt(1));
	}

	/**
	 * The starter takes the folder first, then each file to list; it is a Runnable, so
	 * invokeAndWait runs it on the event thread, and shown then waits for the dialog to appear.
	 */
	private JList<?> open() throws Exception {
		for (String name : new String[] {"a.png", "b.png"})
			ImageIO.write(new BufferedImage(8, 6, BufferedImage.TYPE_INT_RGB), "png", folder.resolve(name).toFile());
		Files.writeString(folder.resolve("broken.png"), "not an image");
		SwingUtilities.invokeAndWait(new ImageListDialogStarter(new String[] {folder.toString(),
				folder.resolve("a.png").toString(), folder.resolve("b.png").toString(), folder.resolve("broken.png").toString()}));
		dialog = SwingParts.shown(ImageListDialog.class);
		return SwingParts.find(dialog.getContentPane(), JList.class);
	}

	/**
	 * Selects a row, then takes the first label whose text contains "mage", which matches both
	 * "Image: ..." and "Cannot read the image: ...".
	 */
	private String pick(int index) throws Exception {
		String[] status = new String[1];
		SwingUtilities.invokeAndWait(() -> {
			SwingParts.find(dialog.getContentPane(), JList.class).setSelectedIndex(index);
			status[0] = SwingParts.components(dialog.getContentPane()).stream().filter(JLabel.class::isInstance)
					.map(c -> ((JLabel) c).getText()).filter(t -> t.contains("mage")).findFirst().orElse(null);
		});
		return status[0];
	}
}
