package unnamed;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

/**
 * A kind of project file that the program can read: the file extensions it has and whether its
 * reader is there. {@link #UNKNOWN} stands for files of no known kind.
 */
public interface Source {

	/** Files of no known kind. */
	Source UNKNOWN = new Kind("unknown", false);
	/** The program's own project files. */
	Source DEFAULT = new Kind("s3d", true);

	/** The kinds that {@link #detectSources(Path)} knows, the default first. */
	List<Source> KNOWN = List.of(DEFAULT);

	/** The extensions of the files of this kind. */
	FileExtension[] getExtensions();

	/** Whether the reader of this kind is there. */
	boolean isLoaded();

	/** Whether the files of this kind can be opened here. */
	default boolean isAvailable() {
		return isLoaded();
	}

	/**
	 * The category of the data that files of this kind hold: a project file holds groups of scene
	 * items; the cloud sources answer {@link Category#CLOUD}.
	 */
	default Category getCategory() {
		return Category.GROUP;
	}

	/**
	 * The known kinds that a file can be of, by its extension.
	 *
	 * @param file the file
	 * @return the kinds, a list that can be added to; empty when none fits
	 */
	static List<Source> detectSources(Path file) {
		List<Source> found = new ArrayList<>();
		for (Source source : KNOWN) {
			for (FileExtension extension : source.getExtensions()) {
				if (extension.matches(file.toFile())) {
					found.add(source);
					break;
				}
			}
		}
		return found;
	}

	/** A kind of file named by its extension. */
	final class Kind implements Source {
		private final FileExtension[] extensions;
		private final boolean loaded;

		Kind(String extension, boolean loaded) {
			this.extensions = new FileExtension[] { new FileExtension() {
				@Override
				public String getExtension() {
					return extension;
				}

				@Override
				public String getDottedExtension() {
					return "." + extension;
				}
			} };
			this.loaded = loaded;
		}

		@Override
		public FileExtension[] getExtensions() {
			return extensions.clone();
		}

		@Override
		public boolean isLoaded() {
			return loaded;
		}

		@Override
		public String toString() {
			return extensions[0].getDottedExtension();
		}
	}
}
