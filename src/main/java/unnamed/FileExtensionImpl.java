/*
 * Holds one lower-cased file extension without its dot, and renders it as dotted text, an appended
 * path or a string array. Instances come from a name, a File or a Path; the static factories
 * return the shared EMPTY instance when a name has no extension, while the constructors keep
 * whatever follows the last dot.
 */
package unnamed;

import support.NonNull;
import support.Nullable;

import java.io.File;
import java.nio.file.Path;
import java.util.Collection;
import java.util.Objects;

import org.apache.commons.io.FilenameUtils;

public class FileExtensionImpl implements FileExtension {
	
	public static final FileExtensionImpl EMPTY = new EmptyExtension("");
	
	@NonNull
	private String extension;
	
	public FileExtensionImpl(@NonNull File file) {
		this(file.getName());
	}
	
	/**
	 * Null becomes the wildcard "*"; otherwise only the text after the last dot is kept, so
	 * "report.Tar.GZ" gives "gz", and a name with no dot, such as "README", is kept whole as
	 * "readme".
	 */
	public FileExtensionImpl(@Nullable String extension) {
		super();
		if (extension == null) {
			this.extension = "*";
		} else {
			int dot = extension.lastIndexOf('.');
			if (dot >= 0) {
				extension = extension.substring(dot + 1);
			}
			this.extension = extension.toLowerCase();
		}
	}
	
	@Override
	@NonNull
	public String getExtension() {
		return extension;
	}
	
	/** The type of a file of this extension: the extension in upper case, as the formats name it ("MSZ"). */
	public String getType() {
		return extension.toUpperCase(java.util.Locale.ROOT);
	}

	@Override
	@NonNull
	public String getDottedExtension() {
		return "." + extension;
	}
	
	@NonNull
	public String applyTo(String old) {
		return withExtension(old, true);
	}
	
	@Override
	@NonNull
	public String toString() {
		return getDottedExtension();
	}
	
	/**
	 * Any FileExtension with the same extension text counts as equal, so equals and hashCode both
	 * rest on getExtension alone.
	 */
	@Override
	public boolean equals(@Nullable Object obj) {
		if (obj instanceof FileExtension)
			return getExtension().equals(((FileExtension) obj).getExtension());
		return false;
	}
	
	@Override
	public int hashCode() {
		return Objects.hash(getExtension());
	}
	
	/**
	 * Adds the dotted extension after the whole file name without removing one already there, so
	 * "a.txt" becomes the sibling "a.txt.gz".
	 */
	@NonNull
	public Path appendTo(@NonNull Path base) {
		return base.resolveSibling(base.getFileName() + getDottedExtension());
	}
	
	@NonNull
	public static FileExtensionImpl fromFileName(@NonNull String fileName) {
		final String extension = FilenameUtils.getExtension(fileName);
		if (Checks.isEmpty(extension)) return EMPTY;
		return new FileExtensionImpl(extension);
	}
	
	@NonNull
	public static FileExtensionImpl fromPath(Path file) {
		return fromFileName(file.getFileName().toString());
	}
	
	@NonNull
	public static FileExtensionImpl fromFile(File file) {
		return fromFileName(file.getName());
	}
	
	@NonNull
	public static String[] toExtensions(Collection<FileExtensionImpl> exts) {
		if (Checks.isEmpty(exts)) return new String[0];
		return exts.stream().map(FileExtensionImpl::getExtension).toArray(String[]::new);
	}
	
}
