package unnamed;

import java.io.File;
import java.util.List;

import javax.swing.filechooser.FileFilter;

/**
 * The model file formats that the program imports and exports: its own model files (MSZ), their
 * view files (VSZ), and the plant (RVM) and mesh (OBJ) files of other programs.
 */
public enum FileFormat implements FormatType, ArchiveType {
	MSZ("msz"),
	VSZ("vsz"),
	RVM("rvm"),
	OBJ("obj");

	private final FileExtensionImpl extension;

	FileFormat(String extension) {
		this.extension = new FileExtensionImpl(extension);
	}

	@Override
	public FileExtensionImpl getExtension() {
		return extension;
	}

	/** Whether the file's name has this format's extension. */
	public boolean matches(File file) {
		return extension.matches(file);
	}

	/** Same as {@link #matches(File)}. */
	@Override
	public boolean accepts(File file) {
		return matches(file);
	}

	/** Only a mesh (OBJ) may come turned: its up axis is y (see {@link ExportUtil2#keepsOrientation}). */
	@Override
	public boolean supportsOptions() {
		return this == OBJ;
	}

	/** The files of other programs (RVM, OBJ) are placed by a projection; the program's own are placed already. */
	@Override
	public boolean supportsProjection(File file) {
		return (this == RVM || this == OBJ) && matches(file);
	}

	/** The files of other programs (RVM, OBJ) may be in any unit; the program's own are in metres. */
	@Override
	public boolean supportsUnits() {
		return this == RVM || this == OBJ;
	}

	/** The files of other programs (RVM, OBJ) can be imported again over their earlier import. */
	@Override
	public boolean supportsOverwrite() {
		return this == RVM || this == OBJ;
	}

	/** Whether the extension is this format's. */
	public boolean accepts(FileExtension other) {
		return extension.equals(other);
	}

	/**
	 * Adds the file chooser filter of this format to the filters and its extension to the
	 * extensions; with {@code allFiles} a filter that accepts every file follows it.
	 */
	public void addFilters(boolean allFiles, List<FileFilter> filters, List<FileExtension> extensions) {
		filters.add(extension.getKind());
		extensions.add(extension);
		if (allFiles) {
			filters.add(new FileFilter() {

				@Override
				public boolean accept(File file) {
					return true;
				}

				@Override
				public String getDescription() {
					return "*.*";
				}
			});
		}
	}
}
