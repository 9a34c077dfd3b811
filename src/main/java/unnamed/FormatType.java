package unnamed;

/**
 * A kind of file that models are read from or written to, known by its file name extension.
 */
public interface FormatType {

	/** The extension of the files of this kind. */
	FileExtensionImpl getExtension();

	/** Whether an import of these files offers its options (keeping the file's own orientation). */
	boolean supportsOptions();

	/** Whether an import of the file can place it by a chosen projection. */
	boolean supportsProjection(java.io.File file);

	/** Whether the lengths of these files can be in another unit than metres. */
	boolean supportsUnits();

	/** Whether an import of these files can overwrite the items of an earlier import. */
	boolean supportsOverwrite();
}
