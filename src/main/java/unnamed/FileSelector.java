package unnamed;

import java.io.File;

/**
 * A way of letting the user pick one file: Swing's chooser ({@link SwingFileChooser}) or the
 * platform's file dialog ({@link FileDialogChooser}). {@link #select()} shows the picker and waits
 * for the user; {@link #getSelectedFile()} then gives the file picked, or null when the user
 * cancelled.
 */
abstract class FileSelector {

	/** Shows the picker and waits until the user has picked a file or cancelled. */
	public abstract void select();

	/** The file picked by the last {@link #select()}, null when none was picked. */
	public abstract File getSelectedFile();
}
