package unnamed;

import java.awt.Desktop;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.IOException;

/**
 * The file line of the file error window: a click opens the folder of the checked file (the checked
 * folder itself when a folder was checked) in the system's file browser.
 */
class FileLabelListener extends MouseAdapter {

	final FileErrorDialog dialog;
	private final FileReport report;

	FileLabelListener(FileErrorDialog dialog, FileReport report) {
		this.dialog = dialog;
		this.report = report;
	}

	@Override
	public void mouseClicked(MouseEvent event) {
		File folder = getFolder();
		if (folder == null || !folder.isDirectory()) {
			Log.logger.error("There is no folder to open for " + report.getPath());
			return;
		}
		if (!Desktop.isDesktopSupported() || !Desktop.getDesktop().isSupported(Desktop.Action.OPEN)) {
			Log.logger.error("The folder " + folder + " can't be opened here");
			return;
		}
		try {
			Desktop.getDesktop().open(folder);
		} catch (IOException | IllegalArgumentException e) {
			Log.logger.error("The folder " + folder + " can't be opened: " + e.getMessage());
		}
	}

	/** The folder of the checked file: the checked folder itself, or the folder the file is in. */
	File getFolder() {
		if (report.getPath() == null) {
			return null;
		}
		File file = report.getPath().toFile();
		return file.isDirectory() ? file : file.getAbsoluteFile().getParentFile();
	}
}
