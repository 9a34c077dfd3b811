package unnamed;

import java.io.File;

import javax.swing.JDialog;
import javax.swing.JFileChooser;

class SwingFileChooser extends FileSelector {
	private final JDialog parent;
	File selectedFile = null;
	private final AppFileChooser chooser;

	SwingFileChooser(AppFileChooser chooser, JDialog parent) {
		super();
		this.chooser = chooser;
		this.parent = parent;
	}

	@Override
	public void select() {
		selectedFile = null;
		int rval = chooser.showOpenDialog(parent);
		if (rval == JFileChooser.APPROVE_OPTION) {
			selectedFile = chooser.getSelectedFile();
		}
	}

	@Override
	public File getSelectedFile() {
		return selectedFile;
	}
}
