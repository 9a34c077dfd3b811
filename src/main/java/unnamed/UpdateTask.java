package unnamed;

import java.awt.Component;
import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * A background job that brings a scene object up to date: the shapes it is matched with are
 * looked up again.
 */
class UpdateTask extends ProgressWorker {

	private final SceneObject object;
	private final boolean nearestFirst;
	private final boolean all;

	/** the window of the messages of an entry update; null for a scene object's update */
	private final Component parent;
	/** the window that asks for the folder of an entry update and shows its progress */
	private final ProgressFrame2 frame;

	/**
	 * @param progress     the panel that shows the job's progress, null for none
	 * @param object       the scene object to bring up to date
	 * @param nearestFirst whether the shape nearest to the object is taken first
	 * @param all          whether every candidate shape is set, not only the missing ones
	 */
	UpdateTask(ProgressPanel progress, SceneObject object, boolean nearestFirst, boolean all) {
		super(progress);
		this.object = object;
		this.nearestFirst = nearestFirst;
		this.all = all;
		this.parent = null;
		this.frame = null;
	}

	/**
	 * The entry update of a {@link ProgressFrame2}: asks for a folder, then raises the revision line
	 * ({@code rev=N}) of each metadata file of a capture below it by one
	 * ({@link ImageFileTool#replacePrefixedLine(Path, int)}, which keeps the old file), and shows how
	 * far it got.
	 *
	 * @param parent the window of the messages
	 * @param frame asks for the folder and shows the progress
	 */
	UpdateTask(Component parent, ProgressFrame2 frame) {
		super(null);
		this.object = null;
		this.nearestFirst = false;
		this.all = false;
		this.parent = parent;
		this.frame = frame;
	}

	/** Looks the object's shapes up again; answers how many were found. */
	@Override
	public Integer doInBackground() {
		super.doInBackground();
		if (frame != null) {
			return updateEntries();
		}
		AudioFile[] shapes = object.resolveShapes(nearestFirst, all);
		object.refresh();
		int found = 0;
		if (shapes != null)
			for (AudioFile shape : shapes)
				if (shape != null)
					found++;
		return found;
	}

	/** The entry update: answers how many metadata files were updated. */
	private int updateEntries() {
		File root = frame.chooseFile();
		if (root == null) {
			JOptionPane.showMessageDialog(parent, "No folder chosen");
			return 0;
		}
		List<File> entries = new ArrayList<>();
		collect(root, new EntryFileFilter(), entries);
		int updated = 0;
		for (int i = 0; i < entries.size(); i++) {
			Path entry = entries.get(i).toPath();
			if (ImageFileTool.replacePrefixedLine(entry, revision(entry) + 1)) {
				updated++;
			}
			show(entry.getFileName() + " (" + (i + 1) + " of " + entries.size() + ")", i + 1, entries.size());
		}
		show("Updated " + updated + " of " + entries.size() + " entries", entries.size(), entries.size());
		return updated;
	}

	private static void collect(File folder, FileFilter filter, List<File> entries) {
		File[] found = folder.listFiles(filter);
		if (found == null) {
			return;
		}
		Arrays.sort(found);
		for (File file : found) {
			if (file.isDirectory()) {
				collect(file, filter, entries);
			} else {
				entries.add(file);
			}
		}
	}

	/** The number of the entry's revision line; 0 without one that can be read. */
	private static int revision(Path entry) {
		try {
			for (String line : Files.readAllLines(entry, StandardCharsets.ISO_8859_1)) {
				if (line.startsWith("rev=")) {
					return Integer.parseInt(line.substring(4).trim());
				}
			}
		} catch (IOException | NumberFormatException e) {
			Log.logger.error("Can't read the revision of " + entry + ": " + e.getMessage());
		}
		return 0;
	}

	private void show(String status, int done, int total) {
		SwingUtilities.invokeLater(() -> {
			frame.statusLabel.setText(status);
			frame.progressBar.setValue(total == 0 ? 1000 : done * 1000 / total);
		});
	}
}
