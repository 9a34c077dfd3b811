package unnamed;

/**
 * The kinds of file that a capture is made from ({@link AudioFile#addFile}): each is kept in the
 * capture's metadata under its own key.
 */
public enum FileKind {

	/** the source image of a UHD capture, such as the image of a map */
	UHD_SOURCE("uhdSource");

	private final String key;

	FileKind(String key) {
		this.key = key;
	}

	/** The key the file's path is kept under in the capture's metadata. */
	public String getKey() {
		return key;
	}
}
