package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.imageio.ImageIO;
import javax.swing.JList;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The image save dialog as its starter opens it: Save writes the image into the folder typed, under a free name. */
class ImageSaveDialogTest {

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
	void saveWritesTheImageUnderTheFirstFreeNameAndTheEditorListsIt() throws Exception {
		Path input = folder.resolve("input.png");
		ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", input.toFile());
		Files.write(folder.resolve("image.png"), new byte[] { 1 });
		Thread starter = new Thread(() -> {
			try {
				ImageSaveDialogStarter.main(new String[] { input.toString() });
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		});
		starter.start();
		ImageSaveDialog dialog = SwingParts.shown(ImageSaveDialog.class);
		SwingUtilities.invokeAndWait(() -> {
			JTextField field = SwingParts.find(dialog.getContentPane(), JTextField.class);
			field.setText(folder.toString());
			field.dispatchEvent(new KeyEvent(field, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, KeyEvent.VK_END, KeyEvent.CHAR_UNDEFINED));
			SwingParts.button(dialog.getContentPane(), "Save").doClick();
		});
		starter.join(30_000);

		Path saved = folder.resolve("image1.png");
		assertTrue(Files.exists(saved));
		assertEquals(40, ImageIO.read(saved.toFile()).getWidth());
		EditorModel editor = SwingParts.shown(EditorModel.class);
		JList<?> files = SwingParts.find(editor.getContentPane(), JList.class);
		assertEquals(saved.toString(), files.getModel().getElementAt(0));
	}
}
