package unnamed;

import java.io.File;

/**
 * A project's file is of no kind that the program can read (see {@link Source#UNKNOWN}).
 */
public class UnknownTypeException extends LoadException {

	private static final long serialVersionUID = 1L;

	/**
	 * @param file the file of no known kind
	 */
	public UnknownTypeException(File file) {
		super("Unknown type of file: ", file);
	}
}
