package unnamed;

import java.io.File;

/**
 * A file that an {@link ImportTask} read: the file and the properties of its {@code KEY=VALUE} lines.
 */
public class FileEntry2 {

	private final File file;

	private final Attributes2 attributes = new Attributes2();

	/**
	 * @param file the file the entry was read from
	 */
	public FileEntry2(File file) {
		this.file = file;
	}

	/** The file the entry was read from. */
	public File getFile() {
		return file;
	}

	/** The properties of the file, keyed by their names as the file writes them. */
	public Attributes2 getAttributes() {
		return attributes;
	}

	/** Same as {@link #getAttributes()}. */
	public PropertyMap getProperties() {
		return attributes;
	}
}
