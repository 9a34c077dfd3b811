package unnamed;

import geometry.Point3;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Consumer;
import java.util.function.Supplier;
import java.util.regex.Pattern;
import java.util.stream.Stream;

/**
 * Reads a point cloud document ({@link Document3D}) from its folder. The folder holds one file per
 * node of the cloud's octree, named after the node's place in it: {@code r.xyz} for the root and,
 * for the i-th child (0 to 7) of a node, the node's name followed by i ({@code r0.xyz},
 * {@code r07.xyz}, ...). Each line of a node file is one point, {@code x y z [r g b [intensity]]};
 * blank lines and lines that start with {@code #} are skipped. The root's cell is the cube around
 * all the points; each level halves it.
 * <p>
 * Made with a point cache's settings ({@link Config}), it writes the cache's file for
 * {@link PointCacheWriter}: a header, the offset table of the cache's entries, then their points.
 *
 * @param <T> the type of the document read
 */
public class ModelLoader<T> {

	/** The extension of the node files. */
	public static final String EXTENSION = ".xyz";

	private static final Pattern NODE_NAME = Pattern.compile("r[0-7]*");

	/** The name of the file that describes a point cache ({@link OctreeWriter}). */
	public static final String DESCRIPTION = "octree.txt";

	/** The layout of a cache file: header, offset table, then the entries' points in the table's order. */
	public static final int DEFAULT_MODE = 1;

	/** The first int of a cache file. */
	private static final int MAGIC = 0x50434331;

	private final Class<T> type;
	private final Path directory;

	/** The settings of the point cache written; null when reading. */
	public Config config;
	/** The root cell of the octree of the cache written. */
	public Drawing drawing;
	/** The layout of the cache file. */
	public int mode = DEFAULT_MODE;
	/** The entries of the offset table. */
	public int tableSize;
	/** The offset table: for each entry its node's number (a long), its offset in the body and its bytes (ints). */
	public ByteArrayOutputStream offsetBuffer;
	/** The bytes of the entries' points. */
	public long totalBytes;
	/** Writes the entries' points (the body) and gives their bytes. */
	public Supplier<Long> bodySupplier;
	private long startTime;
	private byte[] headerBytes;
	/** The settings of the cache this loader writes or opened: its folder at least. */
	public Config header;
	/** The points read into the cache ({@link ChunkPipeline#snapshot()}). */
	public long index;

	/**
	 * @param type      the type of the document read
	 * @param directory the folder of the node files
	 */
	public ModelLoader(Class<T> type, Path directory) {
		this.type = type;
		this.directory = directory;
	}

	/**
	 * @param type   the type of the document
	 * @param config the settings of the point cache written: its folder is {@link Config#directory}
	 */
	public ModelLoader(Class<T> type, Config config) {
		this(type, config.directory);
		this.config = config;
		this.header = config;
	}

	/**
	 * @param type     the type of the document
	 * @param settings the settings of the point cache written, as {@link MainFrame2} fills them in
	 */
	public ModelLoader(Class<T> type, EncodeConfig settings) {
		this(type, settings.toConfig());
	}

	/**
	 * Makes the scans the sources of the cache: each scan's file is read.
	 *
	 * @param scans the scans
	 */
	public void setFiles(List<AudioFile> scans) {
		config.filePath = new ArrayList<>();
		for (AudioFile scan : scans)
			config.filePath.add(CacheMode.fileSource(scan.getPath().toFile(), config.filePath.size()));
	}

	/**
	 * Opens the cache written in the folder: reads the number of its entries from its description.
	 *
	 * @throws IOException if the folder holds no cache's description, or it can't be read
	 */
	public void open() throws IOException {
		Path file = directory.resolve(DESCRIPTION);
		if (!Files.isReadable(file))
			throw new IOException("No point cache in " + directory + ": " + DESCRIPTION + " is missing");
		for (String line : Files.readAllLines(file, StandardCharsets.UTF_8))
			if (line.startsWith("entries="))
				tableSize = Integer.parseInt(line.substring("entries=".length()).trim());
		if (header == null) {
			header = new Config();
			header.directory = directory;
			header.name = directory.getFileName().toString();
		}
	}

	/**
	 * Saves the cache to a folder: copies the files of its folder there. A cache saved to its own
	 * folder is where it is already.
	 *
	 * @param target    the folder
	 * @param overwrite whether files of the same name in the folder are replaced; else they are kept
	 * @throws IOException if a file can't be copied
	 */
	public void save(Path target, boolean overwrite) throws IOException {
		if (target.toAbsolutePath().normalize().equals(directory.toAbsolutePath().normalize()))
			return;
		Files.createDirectories(target);
		try (Stream<Path> files = Files.list(directory)) {
			for (Path file : (Iterable<Path>) files::iterator) {
				Path copy = target.resolve(file.getFileName().toString());
				if (Files.isRegularFile(file) && (overwrite || !Files.exists(copy)))
					Files.copy(file, copy, StandardCopyOption.REPLACE_EXISTING);
			}
		}
	}

	/**
	 * Saves the cache to a folder ({@link #save(Path, boolean)}) for a task: a file that can't be
	 * copied is told to the task.
	 *
	 * @param target    the folder
	 * @param task      the task that saves
	 * @param overwrite whether files of the same name in the folder are replaced
	 * @return whether the cache was saved
	 */
	public boolean saveTo(Path target, ProgressWorker task, boolean overwrite) {
		try {
			save(target, overwrite);
			return true;
		} catch (IOException e) {
			task.error("The point cache " + directory + " could not be saved to " + target + ": " + e.getMessage());
			return false;
		}
	}

	/** The folder of the cache. */
	public Path getDirectory() {
		return directory;
	}

	/** Sets when the writing started: the header holds it, and the time taken is counted from it. */
	public void setTimeout(long startTime) {
		this.startTime = startTime;
	}

	/**
	 * Makes the folder ready for a new cache: creates it, and forgets the table of an earlier one.
	 *
	 * @throws UncheckedIOException if the folder can't be made
	 */
	public void reset() {
		try {
			Files.createDirectories(directory);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		tableSize = 0;
		totalBytes = 0;
		offsetBuffer = null;
		bodySupplier = null;
		headerBytes = null;
	}

	/** The file that describes the cache. */
	public File getFile() {
		return directory.resolve(DESCRIPTION).toFile();
	}

	/** Makes the header of the cache file from the mode, the start, the root cell and the table's size. */
	public void prepare() {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (DataOutputStream out = new DataOutputStream(bytes)) {
			out.writeInt(MAGIC);
			out.writeInt(mode);
			out.writeLong(startTime);
			for (Point3 corner : new Point3[] {drawing.getMin(), drawing.getMax()}) {
				out.writeDouble(corner.x);
				out.writeDouble(corner.y);
				out.writeDouble(corner.z);
			}
			out.writeInt(tableSize);
			out.writeLong(totalBytes);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		headerBytes = bytes.toByteArray();
	}

	/**
	 * Writes the cache file: the header ({@link #prepare()}), the offset table and the body.
	 *
	 * @param listener told the share written
	 * @return the bytes written
	 */
	public long write(DataOutputStream out, Consumer<Float> listener) throws IOException {
		out.write(headerBytes);
		offsetBuffer.writeTo(out);
		long table = headerBytes.length + offsetBuffer.size();
		listener.accept((float) table / (table + totalBytes));
		long body = bodySupplier.get();
		listener.accept(1f);
		return table + body;
	}

	/**
	 * Adds the size of the cache file and the time taken to the cache's description.
	 *
	 * @throws UncheckedIOException if the description can't be written
	 */
	public void finish() {
		try (PrintWriter out = new PrintWriter(new FileWriter(getFile(), StandardCharsets.UTF_8, true))) {
			out.println("entries=" + tableSize);
			out.println("bodyBytes=" + totalBytes);
			out.println("seconds=" + (System.currentTimeMillis() - startTime) / 1000.0);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/** Lets go of the header, the offset table and the body, which are written. */
	public void flush() {
		headerBytes = null;
		offsetBuffer = null;
		bodySupplier = null;
	}

	/**
	 * Reads the node files.
	 *
	 * @return the document, its root the node of {@code r.xyz}
	 * @throws IllegalArgumentException if there is no root file, a node has no parent or a line is
	 *                                  no point
	 * @throws UncheckedIOException     if the folder or a file cannot be read
	 */
	public T load() {
		// sorted by name, so a node comes after its parent
		Map<String, List<Page>> points = new TreeMap<>();
		Map<String, Path> sources = new HashMap<>();
		try (Stream<Path> files = Files.list(directory)) {
			for (Path file : (Iterable<Path>) files::iterator) {
				String fileName = file.getFileName().toString();
				String name = fileName.substring(0, Math.max(0, fileName.length() - EXTENSION.length()));
				if (fileName.endsWith(EXTENSION) && NODE_NAME.matcher(name).matches()) {
					points.put(name, readPoints(file));
					sources.put(name, file);
				}
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		if (!points.containsKey("r")) {
			throw new IllegalArgumentException("No root node r" + EXTENSION + " in " + directory);
		}
		double size = cubeSize(points.values());
		Map<String, Key> nodes = new HashMap<>();
		for (Map.Entry<String, List<Page>> entry : points.entrySet()) {
			String name = entry.getKey();
			int depth = name.length() - 1;
			Key node = new Key(name, depth, size / Math.pow(2, depth));
			entry.getValue().forEach(node::add);
			node.setSource(sources.get(name));
			if (depth > 0) {
				Key parent = nodes.get(name.substring(0, depth));
				if (parent == null) {
					throw new IllegalArgumentException("Node " + name + " has no parent in " + directory);
				}
				parent.addChild(node);
			}
			nodes.put(name, node);
		}
		return type.cast(new Document3D(nodes.get("r")));
	}

	/**
	 * Prints the description of the point cloud, the lines of its {@value #DESCRIPTION}, each
	 * indented by the given number of spaces.
	 *
	 * @return whether there was a description to print
	 */
	public boolean printHeader(PrintWriter out, int indent) {
		Path file = directory.resolve(DESCRIPTION);
		if (!Files.isReadable(file)) {
			return false;
		}
		try {
			for (String line : Files.readAllLines(file, StandardCharsets.UTF_8)) {
				out.println(" ".repeat(Math.max(0, indent)) + line);
			}
		} catch (IOException e) {
			Log.logger.error("Can't read the description " + file + ": " + e.getMessage());
			return false;
		}
		out.flush();
		return true;
	}

	static List<Page> readPoints(Path file) throws IOException {
		List<Page> points = new ArrayList<>();
		List<String> lines = Files.readAllLines(file, StandardCharsets.UTF_8);
		for (int i = 0; i < lines.size(); i++) {
			String line = lines.get(i).trim();
			if (line.isEmpty() || line.startsWith("#")) {
				continue;
			}
			String[] v = line.split("\\s+");
			try {
				int rgb = v.length >= 6
						? Integer.parseInt(v[3]) << 16 | Integer.parseInt(v[4]) << 8 | Integer.parseInt(v[5])
						: 0;
				int intensity = v.length >= 7 ? Integer.parseInt(v[6]) : 0;
				points.add(new Page(points.size(), Double.parseDouble(v[0]), Double.parseDouble(v[1]),
						Double.parseDouble(v[2]), rgb, intensity));
			} catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
				throw new IllegalArgumentException("No point on line " + (i + 1) + " of " + file + ": " + line);
			}
		}
		return points;
	}

	/** The largest extent of the points' bounding box. */
	private static double cubeSize(Collection<List<Page>> nodes) {
		double[] min = {Double.POSITIVE_INFINITY, Double.POSITIVE_INFINITY, Double.POSITIVE_INFINITY};
		double[] max = {Double.NEGATIVE_INFINITY, Double.NEGATIVE_INFINITY, Double.NEGATIVE_INFINITY};
		for (List<Page> node : nodes) {
			for (Page p : node) {
				double[] xyz = {p.getX(), p.getY(), p.getZ()};
				for (int k = 0; k < 3; k++) {
					min[k] = Math.min(min[k], xyz[k]);
					max[k] = Math.max(max[k], xyz[k]);
				}
			}
		}
		double size = 0;
		for (int k = 0; k < 3; k++) {
			size = Math.max(size, max[k] - min[k]);
		}
		return size;
	}
}
