package unnamed;

import java.awt.FileDialog;
import java.io.File;

class FileDialogChooser extends FileSelector {
	private final FileDialog dialog;
	File selectedFile = null;
	FileDialogChooser(FileDialog dialog) {
		super();
		this.dialog = dialog;
	}

	@Override
	public void select() {
		selectedFile = null;
		dialog.setVisible(true);
		dialog.toFront();
		String fileName = dialog.getFile();
		String path = dialog.getDirectory();
		if (fileName != null && path != null) {
			selectedFile = new File(path, fileName);
		}
	}

	@Override
	public File getSelectedFile() {
		return selectedFile;
	}
}
