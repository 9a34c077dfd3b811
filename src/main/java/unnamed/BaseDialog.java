package unnamed;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GraphicsEnvironment;
import java.nio.file.Path;
import java.nio.file.Paths;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

/**
 * The base of the program's dialogs: a dialog that finishes its layout once it is shown, with the
 * helpers of the dialogs that save files (the folder a project's files are chosen in, the report
 * of a save).
 */
public class BaseDialog extends JDialog {

	private static final long serialVersionUID = 1L;

	/**
	 * Finishes the layout of the shown dialog: lays it out again and grows it to its preferred
	 * size where it is smaller.
	 */
	public void finishLayout() {
		validate();
		Dimension size = getSize();
		Dimension preferred = getPreferredSize();
		if (size.width < preferred.width || size.height < preferred.height) {
			setSize(Math.max(size.width, preferred.width), Math.max(size.height, preferred.height));
			validate();
		}
		repaint();
	}

	/**
	 * @param source a project
	 * @return the folder its files are chosen in: the project's folder
	 */
	public static Path getDirectory(ConnectionRegistry source) {
		return Paths.get(source.getDirectory());
	}

	/**
	 * Reports the result of saving a file: logs it, and tells the user when the file could not be
	 * saved.
	 *
	 * @param path the file
	 * @param saved whether it was saved
	 * @param parent the window the message is shown over, null for none
	 * @param message the text of the message, null for one that names the file
	 */
	public static void handleSaveResult(Path path, boolean saved, Component parent, String message) {
		if (saved) {
			Log.logger.info("Saved " + path);
			return;
		}
		String text = message != null ? message : "Could not save " + path;
		Log.logger.error(text);
		if (!GraphicsEnvironment.isHeadless()) {
			JOptionPane.showMessageDialog(parent, text, "Save", JOptionPane.ERROR_MESSAGE);
		}
	}
}
