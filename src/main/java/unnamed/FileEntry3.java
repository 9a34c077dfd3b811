package unnamed;

import java.io.File;

/**
 * One row of a file table ({@link FileTableModel}): a file that the table's owner works on, with
 * its status text and how far the work on it has come (0 to 1).
 */
class FileEntry3 {

	/** the owner of the table */
	final Context5 context;

	private final File file;

	private String status;

	private float progress;

	/**
	 * @param context the owner of the table
	 * @param file the file
	 * @param status the status text the file starts with
	 */
	FileEntry3(Context5 context, File file, String status) {
		this.context = context;
		this.file = file;
		this.status = status;
	}

	/** The file's name. */
	String getName() {
		return file.getName();
	}

	/** The file's path. */
	String getPath() {
		return file.getPath();
	}

	/** The status text. */
	String getStatus() {
		return status;
	}

	/** How far the work on the file has come, 0 to 1. */
	float getProgress() {
		return progress;
	}

	/**
	 * Sets how far the work on the file has come.
	 *
	 * @param progress 0 to 1
	 */
	void setProgress(float progress) {
		this.progress = progress;
	}
}
