package unnamed;

import java.awt.Color;
import java.io.File;
import java.util.List;
import java.util.concurrent.ExecutionException;

import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

/**
 * Reads the input of {@link MainFrame2} in the background: the scans of a folder (each scan a
 * file or folder that {@link FileIndex#scanDirectory} finds), or the one point file chosen.
 * The index's progress bar follows the folder's entries; when done, the index is rebuilt and the
 * frame shows what was found.
 */
class LoadTask extends SwingWorker<List<AudioFile>, Void> {

	private final FileIndex index;
	private final List<AudioFile> files;
	private final File selected;

	/**
	 * @param index    the index the scans are read into
	 * @param files    the index's list of scans, filled
	 * @param selected the folder of the scans, or a point file
	 */
	LoadTask(FileIndex index, List<AudioFile> files, File selected) {
		this.index = index;
		this.files = files;
		this.selected = selected;
	}

	@Override
	protected List<AudioFile> doInBackground() {
		files.clear();
		if (index.progress != null)
			SwingUtilities.invokeLater(() -> {
				index.progress.setVisible(true);
				index.progress.setProgressExact(0f);
			});
		if (selected.isDirectory())
			return index.scanDirectory(selected, files, (fraction, count) -> {
				if (index.progress != null)
					index.progress.setProgressExact(100f * fraction);
			});
		files.add(new AudioFile(selected.toPath(), null));
		return files;
	}

	@Override
	protected void done() {
		MainFrame2 frame = FileIndex.getFrame(index);
		if (index.progress != null)
			index.progress.setVisible(false);
		try {
			index.setFiles(get());
		} catch (InterruptedException | ExecutionException e) {
			Log.logger.error(Log.describe(e));
			index.statusLabel.setText("The input could not be read: " + e.getMessage());
			index.statusLabel.setForeground(Color.RED);
			return;
		}
		index.rebuildIndex();
		frame.fileLoaded = !selected.isDirectory();
		frame.pendingFiles = frame.fileLoaded ? List.of(selected) : null;
		frame.videoTrackBox.setCount(index.files.size());
		frame.audioTrackBox.setCount(index.symmetric.size());
		frame.subtitleTrackBox.setCount(index.asymmetric.size());
		frame.chapterTrackBox.setCount(index.tagged.size());
		frame.attachmentTrackBox.setCount(index.marked.size());
		frame.tagTrackBox.setCount(index.weighted.size());
		frame.coverTrackBox.setCount(index.nameClashes.size());
		frame.otherTrackBox.setCount(index.duplicateIds.size());
		frame.optionsPanel.setVisible(true);
		index.statusLabel.setText(index.files.size() + " scans read from " + selected.getName());
		index.statusLabel.setForeground(index.files.isEmpty() ? Color.RED : Colors.NORMAL_COLOR);
		frame.pack();
	}
}
