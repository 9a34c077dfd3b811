package unnamed;

import java.io.File;

/**
 * A project's file could not be loaded (see {@link Project3#load()}): it is no file, or no known
 * kind of file.
 */
public class LoadException extends Exception {

	private static final long serialVersionUID = 1L;

	/** the file that could not be loaded */
	private final File file;

	/**
	 * @param message why the file could not be loaded
	 * @param file the file
	 */
	public LoadException(String message, File file) {
		super(message + file);
		this.file = file;
	}

	/** The file that could not be loaded. */
	public File getFile() {
		return file;
	}
}
