package unnamed;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/** The file types of projects that can be converted ({@link ProjectMigrator}). */
public enum FileType implements FileExtension {
	/** The old single-file project ({@link Settings3#LOCATOR_LEGACY}). */
	FORMAT(Settings3.LOCATOR_LEGACY.getExtension());

	private final FileExtensionImpl extension;

	FileType(FileExtensionImpl extension) {
		this.extension = extension;
	}

	@Override
	public String getExtension() {
		return extension.getExtension();
	}

	@Override
	public String getDottedExtension() {
		return extension.getDottedExtension();
	}

	/** Whether the file is of this type: a file with the extension that starts with the container's magic number. */
	public boolean isSupported(File file) {
		if (file == null || !file.isFile() || !matches(file)) {
			return false;
		}
		try (DataInputStream input = new DataInputStream(new FileInputStream(file))) {
			return input.readInt() == BlockFile.getMagic();
		} catch (IOException e) {
			return false;
		}
	}
}
