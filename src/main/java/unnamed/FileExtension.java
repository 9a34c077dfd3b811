package unnamed;

import java.io.File;
import java.nio.file.Path;

import javax.swing.filechooser.FileFilter;

/**
 * A file name extension, such as {@code xml}: names files with it and tells
 * whether a file has it. The {@code replace} flag of the naming methods
 * tells what to do with a name that has another extension: replace it
 * ({@code true}) or keep it and append this one ({@code false}); a name that
 * already has this extension is left as it is.
 */
public interface FileExtension {

	/** The extension without its dot, in lower case. */
	String getExtension();

	/** The extension with its dot. */
	String getDottedExtension();

	/** A file chooser filter that accepts folders and the files with this extension. */
	default FileFilter getKind() {
		return new FileFilter() {

			@Override
			public boolean accept(File file) {
				return file.isDirectory() || matches(file);
			}

			@Override
			public String getDescription() {
				return getDottedExtension();
			}
		};
	}

	/** What a file name ends with: the dotted extension. */
	default String getSuffix() {
		return getDottedExtension();
	}

	/** Whether the file's name has this extension. */
	default boolean matches(File file) {
		return getExtension().equals(extensionOf(file.getName()));
	}

	default boolean accepts(File file) {
		return matches(file);
	}

	/** The name given this extension. */
	default String withExtension(String name, boolean replace) {
		if (getExtension().equals(extensionOf(name))) {
			return name;
		}
		return (replace ? removeExtension(name) : name) + getDottedExtension();
	}

	default Path withExtension(Path path, boolean replace) {
		return path.resolveSibling(withExtension(path.getFileName().toString(), replace));
	}

	default String toFileName(String name, boolean replace) {
		return withExtension(name, replace);
	}

	default String resolve(String name, boolean replace) {
		return withExtension(name, replace);
	}

	default File resolve(File file, boolean replace) {
		return new File(file.getParentFile(), withExtension(file.getName(), replace));
	}

	/** A file name made of the text: characters no file name may hold become '_'. */
	default String sanitize(String name, boolean replace) {
		return withExtension(name.trim().replaceAll("[\\\\/:*?\"<>|]", "_"), replace);
	}

	/** The name without its last extension. */
	static String removeExtension(String name) {
		int dot = name.lastIndexOf('.');
		int separator = Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\'));
		return dot > separator + 1 ? name.substring(0, dot) : name;
	}

	/** The last extension of the name, lower case, "" for none. */
	private static String extensionOf(String name) {
		String base = removeExtension(name);
		return base.length() < name.length() ? name.substring(base.length() + 1).toLowerCase() : "";
	}
}
