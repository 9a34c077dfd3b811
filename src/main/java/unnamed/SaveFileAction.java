package unnamed;

import java.awt.event.ActionEvent;
import java.io.File;
import java.io.IOException;

import javax.swing.AbstractAction;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

/**
 * Saves the schedule to a schedule file ({@code .sch}): the session's file, or one asked for when
 * it has none.
 */
class SaveFileAction extends AbstractAction {

	private static final long serialVersionUID = 1L;

	final MainWindow3 frame;
	private final MainWindow3 parent;

	SaveFileAction(MainWindow3 frame, String title, MainWindow3 parent) {
		super(title);
		this.frame = frame;
		this.parent = parent;
	}

	/** The file, with the schedule files' extension when it has another. */
	static File withExtension(File file) {
		return file.getName().toLowerCase().endsWith(".sch") ? file : new File(file.getPath() + ".sch");
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		Session3 session = frame.getController();
		File file = session.getFile();
		if (file == null) {
			AppFileChooser chooser = new AppFileChooser();
			chooser.setDialogTitle("Save the schedule");
			chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
			chooser.setAcceptAllFileFilterUsed(false);
			chooser.addChoosableFileFilter(MainWindow3.fileFilterB);
			chooser.setFileFilter(MainWindow3.fileFilterB);
			if (chooser.showSaveDialog(parent) != JFileChooser.APPROVE_OPTION) {
				return;
			}
			file = withExtension(chooser.getSelectedFile());
		}
		try {
			session.save(file);
		} catch (IOException ex) {
			JOptionPane.showMessageDialog(parent, "The schedule could not be written to " + file + ": " + ex.getMessage(),
					"Save the schedule", JOptionPane.ERROR_MESSAGE);
		}
	}
}
