/*
 * The save dialog is limited to the schedule filter. The chosen file, adjusted by
 * SaveFileAction.withExtension, becomes the session's file before the session is emptied and
 * written. A cancelled dialog leaves the session untouched.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.io.File;
import java.io.IOException;

import javax.swing.AbstractAction;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

/**
 * Starts a new schedule: asks for the file it is saved to (a schedule file), empties the session and
 * saves the empty schedule there.
 */
class ChooseFileAction extends AbstractAction {

	private static final long serialVersionUID = 1L;

	/**
	 * Supplies the session and is told to update its time range; parent only owns the dialogs.
	 */
	final MainWindow3 frame;
	private final MainWindow3 parent;

	ChooseFileAction(MainWindow3 frame, String title, MainWindow3 parent) {
		super(title);
		this.frame = frame;
		this.parent = parent;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		AppFileChooser chooser = new AppFileChooser();
		chooser.setDialogTitle("New schedule");
		chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
		chooser.setAcceptAllFileFilterUsed(false);
		chooser.addChoosableFileFilter(MainWindow3.fileFilterB);
		chooser.setFileFilter(MainWindow3.fileFilterB);
		if (chooser.showSaveDialog(parent) != JFileChooser.APPROVE_OPTION) {
			return;
		}
		File file = SaveFileAction.withExtension(chooser.getSelectedFile());
		Session3 session = frame.getController();
		session.setFile(file);
		session.clear();
		try {
			session.save(file);
		} catch (IOException ex) {
			// A failed write still leaves the session emptied and pointed at the new file.
			JOptionPane.showMessageDialog(parent, "The schedule could not be written to " + file + ": " + ex.getMessage(),
					"New schedule", JOptionPane.ERROR_MESSAGE);
		}
		// Reached after a failed write too, so the view follows the emptied session.
		frame.updateTimeRange();
	}
}
