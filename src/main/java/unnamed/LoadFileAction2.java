/*
 * Asks for one file through a chooser limited to the schedule filter and hands it to the frame's
 * controller to load. Dialogs open over parent, which may be a different window from frame.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.io.File;
import java.io.IOException;

import javax.swing.AbstractAction;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

/**
 * Loads a schedule file ({@code .sch}, as {@link SaveFileAction} writes it) in place of the session's
 * schedule; the clock then spans the schedule read.
 */
class LoadFileAction2 extends AbstractAction {

	private static final long serialVersionUID = 1L;

	final MainWindow3 frame;
	private final MainWindow3 parent;

	LoadFileAction2(MainWindow3 frame, String title, MainWindow3 parent) {
		super(title);
		this.frame = frame;
		this.parent = parent;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		AppFileChooser chooser = new AppFileChooser();
		chooser.setDialogTitle("Load a schedule");
		chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
		chooser.setAcceptAllFileFilterUsed(false);
		chooser.addChoosableFileFilter(MainWindow3.fileFilterB);
		chooser.setFileFilter(MainWindow3.fileFilterB);
		// Cancelling or closing the chooser leaves the schedule as it was.
		if (chooser.showOpenDialog(parent) != JFileChooser.APPROVE_OPTION) {
			return;
		}
		File file = chooser.getSelectedFile();
		boolean read = false;
		try {
			// An IOException is logged and leaves read false, so it ends in the same error dialog
			// as a load that returns false.
			read = frame.getController().load(file);
		} catch (IOException ex) {
			Log.logger.error("The schedule " + file + " could not be read: " + ex);
		}
		if (!read) {
			JOptionPane.showMessageDialog(parent, "The file " + file.getName() + " is not a schedule that can be read.",
					"Load a schedule", JOptionPane.ERROR_MESSAGE);
			return;
		}
		// Reached only after a successful load, so a failed one leaves the time range unchanged.
		frame.updateTimeRange();
	}
}
