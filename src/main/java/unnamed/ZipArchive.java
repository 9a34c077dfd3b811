package unnamed;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Properties;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

/**
 * A zip archive of files, with attributes (name and value texts) kept in its {@link #ATTRIBUTES}
 * entry. Files are added with their path below the archive's base folder.
 */
public class ZipArchive {

	/** The name of the entry that holds the attributes. */
	public static final String ATTRIBUTES = "archive.properties";

	private final List<Path> files = new ArrayList<>();
	private final Properties attributes = new Properties();
	private Path base;
	private int fileCount;
	private long totalSize;

	private ZipArchive() {
	}

	/**
	 * A new archive for the given source; its attribute {@code source} names it.
	 *
	 * @param source the file or folder the archive is made of
	 */
	public static ZipArchive create(File source) {
		ZipArchive archive = new ZipArchive();
		archive.setAttribute("source", source.getPath());
		return archive;
	}

	/**
	 * An archive as it is on disk: its file count and size are read.
	 *
	 * @param file the archive's file
	 * @return the archive, null when the file is missing
	 * @throws IOException if the file is no zip archive
	 */
	public static ZipArchive open(Path file) throws IOException {
		if (!Files.isRegularFile(file))
			return null;
		ZipArchive archive = new ZipArchive();
		try (ZipFile zip = new ZipFile(file.toFile())) {
			for (Enumeration<? extends ZipEntry> entries = zip.entries(); entries.hasMoreElements();) {
				ZipEntry entry = entries.nextElement();
				if (entry.getName().equals(ATTRIBUTES)) {
					archive.attributes.load(zip.getInputStream(entry));
				} else if (!entry.isDirectory()) {
					archive.fileCount++;
					archive.totalSize += entry.getSize();
				}
			}
		}
		return archive;
	}

	/** Files are stored with their path below this folder (else with their name only). */
	public void setBase(Path base) {
		this.base = base;
	}

	public void setAttribute(String name, String value) {
		attributes.setProperty(name, value);
	}

	/**
	 * Adds a file, or the files of a folder and its subfolders.
	 *
	 * @param file the file or folder
	 * @throws IOException if the folder can't be listed
	 */
	public void addFile(Path file) throws IOException {
		if (Files.isDirectory(file)) {
			try (Stream<Path> tree = Files.walk(file)) {
				tree.filter(Files::isRegularFile).forEach(files::add);
			}
		} else {
			files.add(file);
		}
		fileCount = files.size();
	}

	/** The number of files in the archive. */
	public int getFileCount() {
		return fileCount;
	}

	/** The size of the archive's files, in bytes. */
	public long getTotalSize() {
		return totalSize;
	}

	/**
	 * Writes the archive.
	 *
	 * @param target the archive's file, replaced if it exists
	 * @return whether the archive was written
	 */
	public boolean save(Path target) {
		totalSize = 0;
		try (ZipOutputStream zip = new ZipOutputStream(Files.newOutputStream(target))) {
			for (Path file : files) {
				zip.putNextEntry(new ZipEntry(entryName(file)));
				totalSize += Files.copy(file, zip);
				zip.closeEntry();
			}
			zip.putNextEntry(new ZipEntry(ATTRIBUTES));
			attributes.store((OutputStream) zip, null);
			zip.closeEntry();
			return true;
		} catch (IOException e) {
			Log.logger.error("Cannot write " + target + ": " + e.getMessage());
			return false;
		}
	}

	private String entryName(Path file) {
		Path name = base != null && file.toAbsolutePath().startsWith(base.toAbsolutePath())
				? base.toAbsolutePath().relativize(file.toAbsolutePath()) : file.getFileName();
		return name.toString().replace(File.separatorChar, '/');
	}
}
