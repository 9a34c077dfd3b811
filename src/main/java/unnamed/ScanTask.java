package unnamed;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.SwingUtilities;

import org.apache.commons.io.FilenameUtils;

/**
 * Searches the input folder of a {@link MainFrame3} for captures (the image files below it), then
 * hands them to the window, which tells how many it found. The folder of a capture's made files
 * (the folder named after an image beside it, see {@link AudioFile#getTags()}) holds results, not
 * captures: it is not searched.
 */
class ScanTask implements Runnable {

	private final MainFrame3 frame;

	private final File root;

	private final ArrayList<AudioFile> scanned;

	/**
	 * @param frame the window
	 * @param root the input folder
	 * @param scanned takes the captures found
	 */
	ScanTask(MainFrame3 frame, File root, ArrayList<AudioFile> scanned) {
		this.frame = frame;
		this.root = root;
		this.scanned = scanned;
	}

	@Override
	public void run() {
		collect(root, scanned);
		SwingUtilities.invokeLater(() -> {
			frame.busy = false;
			boolean found = frame.loadInput(scanned, root);
			frame.infoLabel.setText(found ? scanned.size() + " captures in " + root : "No captures in " + root);
			frame.appendLog(frame.infoLabel.getText());
		});
	}

	/** Adds the captures below the folder to the list, the folders of their made files left out. */
	static void collect(File folder, List<AudioFile> captures) {
		File[] files = folder.listFiles(ImageFileTool.imageFileFilter);
		if (files == null) {
			return;
		}
		Set<String> names = new HashSet<>();
		for (File file : files) {
			if (file.isFile()) {
				names.add(FilenameUtils.getBaseName(file.getName()));
			}
		}
		for (File file : files) {
			if (file.isDirectory()) {
				if (!names.contains(file.getName())) {
					collect(file, captures);
				}
			} else if (AudioFile.isValid(file.toPath())) {
				captures.add(new AudioFile(file.toPath(), null, true));
			}
		}
	}
}
