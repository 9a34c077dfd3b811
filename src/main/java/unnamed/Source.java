package unnamed;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

/**
 * A kind of project file that the program can read: the file extensions it has and whether its
 * reader is there. {@link #UNKNOWN} stands for files of no known kind.
 */
public interface Source {

	/** Files of no known kind. */
	Source UNKNOWN = new Kind("unknown", null);
	/** The program's own project files: a document's file (see {@link DocumentUtils}). */
	Source DEFAULT = new Kind("s3d", Kind::readDocument);
	/** Meshes of other programs (Wavefront OBJ files, {@link FileFormat#OBJ}). */
	Source MESH = new Kind("obj", Kind::readMesh);

	/** The kinds that {@link #detectSources(Path)} knows, the default first. */
	List<Source> KNOWN = List.of(DEFAULT, MESH);

	/** The extensions of the files of this kind. */
	FileExtension[] getExtensions();

	/** Whether the reader of this kind is there. */
	boolean isLoaded();

	/**
	 * Reads the project's file with the reader of this kind.
	 *
	 * @param project the project whose file is read
	 * @return the class item the file holds, null when it holds none or no reader is there
	 */
	ClassItem load(Project3 project);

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
		private final Function<Project3, ClassItem> reader;

		Kind(String extension, Function<Project3, ClassItem> reader) {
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
			this.reader = reader;
		}

		@Override
		public FileExtension[] getExtensions() {
			return extensions.clone();
		}

		@Override
		public boolean isLoaded() {
			return reader != null;
		}

		@Override
		public ClassItem load(Project3 project) {
			return reader == null ? null : reader.apply(project);
		}

		/**
		 * The class item of a document's file: named as the document, in the project's colour, and
		 * knowing the file it was saved to ({@link DocumentUtils#PATH_PROPERTY}).
		 */
		private static ClassItem readDocument(Project3 project) {
			ProjectItem document = DocumentUtils.readItem(project.getFile().toPath());
			if (document == null) {
				return null;
			}
			ClassItem item = new ClassItem(project.getContext());
			item.setName(document.getName() != null ? document.getName() : project.getFile().getName(), false);
			if (project.getColor() != null) {
				item.setColor(project.getColor());
			}
			item.getProperties().put(DocumentUtils.PATH_PROPERTY, project.getFile().getPath());
			return place(project, item);
		}

		/**
		 * The class item of a mesh file: named as the file, with an item for each of its objects and
		 * groups ({@code o} and {@code g} lines), each counting its faces ({@code f} lines); faces
		 * before any group count on the file's item. A file without vertices holds no mesh: null.
		 */
		private static ClassItem readMesh(Project3 project) {
			String name = project.getFile().getName().replaceFirst("\\.[^.]*$", "");
			ClassItem root = new ClassItem(project.getContext());
			root.setName(name, false);
			ClassItem current = root;
			int vertices = 0;
			int rootFaces = 0;
			try (BufferedReader reader = Files.newBufferedReader(project.getFile().toPath())) {
				for (String line = reader.readLine(); line != null; line = reader.readLine()) {
					String[] words = line.trim().split("\\s+", 2);
					switch (words[0]) {
						case "v":
							vertices++;
							break;
						case "o":
						case "g":
							current = new ClassItem(project.getContext());
							current.setName(words.length > 1 ? words[1].trim() : name, false);
							root.addChild(current);
							break;
						case "f":
							if (current == root) {
								root.setCount(++rootFaces);
							} else {
								current.setCount((int) current.getSize() + 1);
							}
							break;
						default:
							break;
					}
				}
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
			return vertices == 0 ? null : place(project, root);
		}

		/** Puts the item read into the group the project's items go into, when it has one. */
		private static ClassItem place(Project3 project, ClassItem item) {
			SceneGroup target = project.getTargetGroup();
			if (target != null && target.getItem() != null) {
				target.getItem().addChild(item);
			}
			return item;
		}

		@Override
		public String toString() {
			return extensions[0].getDottedExtension();
		}
	}
}
