package unnamed;

import java.io.File;

/**
 * A project's path names no file: it is missing, or a folder.
 */
public class NotAFileException extends LoadException {

	private static final long serialVersionUID = 1L;

	/**
	 * @param file the path that names no file (may be null)
	 */
	public NotAFileException(File file) {
		// The prefix and the path, which may be null, are handed to LoadException unchanged.
		super("Not a file: ", file);
	}
}
