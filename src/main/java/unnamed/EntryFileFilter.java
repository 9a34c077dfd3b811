package unnamed;

import java.io.File;
import java.io.FileFilter;

/**
 * Accepts the folders and the metadata files of captures ({@link AudioFile#METADATA_EXTENSION}) of a
 * folder's listing, so that a search can go on through the folders.
 */
class EntryFileFilter implements FileFilter {

	@Override
	public boolean accept(File file) {
		return file.isDirectory() || file.getName().endsWith(AudioFile.METADATA_EXTENSION);
	}
}
