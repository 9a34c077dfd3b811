package unnamed;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

/**
 * Opens the {@link ImageSaveDialog} on its own: the picture editor ({@link EditorModel}) of a view
 * that shows the image the argument names, and over it the dialog that saves that image (a folder
 * or a file, PNG or JPG). When the dialog closes, the editor lists the files the image was saved
 * to; closing the editor ends the program.
 */
public class ImageSaveDialogStarter {

	public static void main(String[] args) throws Exception {
		if (args.length < 1) {
			System.err.println("usage: ImageSaveDialogStarter IMAGE");
			System.exit(1);
		}
		BufferedImage image = ImageIO.read(new File(args[0]));
		if (image == null) {
			System.err.println("Not an image: " + args[0]);
			System.exit(1);
		}
		SwingUtilities.invokeAndWait(() -> {
			AppContext3 context = new AppContext3();
			JLabel view = new JLabel(new ImageIcon(image));
			view.setSize(image.getWidth(), image.getHeight());
			EditorModel editor = new EditorModel(null, view, context);
			editor.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
			editor.setVisible(true);
			ImageSaveDialog dialog = new ImageSaveDialog(editor, image, context);
			dialog.setVisible(true);
			dialog.dispose();
		});
	}
}
