package unnamed;

/**
 * A kind of file that models are read from or written to, known by its file name extension.
 */
public interface FormatType {

	/** The extension of the files of this kind. */
	FileExtensionImpl getExtension();
}
