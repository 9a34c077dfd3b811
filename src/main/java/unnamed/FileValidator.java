package unnamed;

import geometry.Rotation;
import support.NonNull;
import support.Nullable;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.function.Consumer;
import java.util.zip.CRC32;

/**
 * A project container: a block file ({@link BlockFile}) whose tree holds the
 * project (a {@link RootNode} with its locators and images). The blocks are
 * the header (magic number, block count), then each block's tag (short), size
 * (int) and body. The layout comes from the settings:
 * <ul>
 * <li>{@link Settings3#LOCATOR_LEGACY}, the old single file ({@link LayoutMode#FLAT}): name, dates,
 * transformation, node count, image bytes, the tree ({@link NodeKind#ALLNODE_INDEX}), then the image
 * bytes ({@link NodeKind#ALLNODE_HEAVY_DATA}); the images' offsets count from the start of the
 * image bytes.</li>
 * <li>{@link Settings3#LOCATOR_V1}, the current project folder ({@link LayoutMode#SIZE_LIMIT}):
 * {@code project.msl} with the tree first, then part index, name, dates, transformation and node
 * count; the images are files in the folder {@value #IMAGE_FOLDER} beside it.</li>
 * </ul>
 * The tree is written node by node: tag, fields, number of children (2 bytes), children.
 */
public class FileValidator extends BlockFile<RootNode> {

	/** The folder of a current project that holds its images. */
	public static final String IMAGE_FOLDER = "images";

	/**
	 * This order is the file layout. The image bytes come last, after the tree.
	 */
	private static final NodeKind[] FLAT_BLOCKS = {NodeKind.NAME, NodeKind.DATE_CREATED,
			NodeKind.ELAPSED_CREATED, NodeKind.DATE_SURVEY, NodeKind.TRANSFORMATION, NodeKind.NUM_NODES_GLOBAL,
			NodeKind.NUM_POINTS_GLOBAL, NodeKind.ALLNODE_INDEX, NodeKind.ALLNODE_HEAVY_DATA};

	/**
	 * The tree comes first here, matching readIndex, which expects the other blocks after it.
	 */
	private static final NodeKind[] INDEXED_BLOCKS = {NodeKind.ALLNODE_INDEX, NodeKind.FILE_IND_COUNT,
			NodeKind.NAME, NodeKind.DATE_CREATED, NodeKind.ELAPSED_CREATED, NodeKind.DATE_SURVEY,
			NodeKind.TRANSFORMATION, NodeKind.NUM_NODES_GLOBAL};

	/** The old project to convert, or {@code null}. */
	@Nullable
	private final Path source;
	private final boolean convert;

	private Rotation record = new Rotation();
	private Date surveyDate = new Date(0);

	/** The image bytes of the file being written, and where they start in it. */
	private byte[] heavyData = new byte[0];
	private long heavyStart = -1;

	/** Puts the images gathered by the last write back where they were read from. */
	private final List<Runnable> detached = new ArrayList<>();

	/**
	 * @param path     the container file, or the folder that holds it
	 * @param source   the old project to convert into it, or {@code null}
	 * @param store    the data store of the project, or {@code null}
	 * @param convert  whether {@link #validate(List)} converts {@code source}
	 * @param settings how the container is stored (for a conversion: how {@code source} is)
	 */
	public FileValidator(@Nullable Path path, @Nullable Path source, @Nullable DataStore2 store, boolean convert,
			@NonNull Settings3 settings) {
		super(RootNode.class, true, settings);
		this.source = source;
		this.convert = convert;
		// The transformation is the identity until one is read or converted.
		record.setIdentity();
		setLayoutMode(settings.getLayout());
		getContext().setStore(store);
		if (path != null) {
			open(path, true);
		}
	}

	/** Points the container at the path (the container file, or its folder). */
	public static FileValidator attach(@NonNull FileValidator validator, @NonNull Path path) {
		validator.open(path, true);
		return validator;
	}

	/** Whether the file is there and can be read. */
	public static boolean isValid(@Nullable File file) {
		return file != null && file.exists() && file.canRead();
	}

	/** Whether the file is a current project: its container file, or the folder that holds one. */
	public static boolean isValidFile(@Nullable File file) {
		if (file != null && file.isDirectory()) {
			file = new File(file, Settings3.LOCATOR_V1.getFileName());
		}
		// A folder is replaced by its container file. The extension is checked, then the magic
		// number. A file too short to hold one fails with an IOException and gives false.
		if (file == null || !file.isFile() || !Settings3.LOCATOR_V1.getExtension().matches(file)) {
			return false;
		}
		try (DataInputStream input = new DataInputStream(new FileInputStream(file))) {
			return input.readInt() == getMagic();
		} catch (IOException e) {
			return false;
		}
	}

	/** Whether the path lies in the folder. */
	public static boolean isInside(@NonNull Path path, @NonNull Path folder) {
		// Both paths are normalized so ".." parts cannot pass the test. Path.startsWith compares
		// whole names, so /a/bc is not inside /a/b.
		return path.toAbsolutePath().normalize().startsWith(folder.toAbsolutePath().normalize());
	}

	/** The cursor at the top of the project's tree. */
	public NodeCursor getRoot() {
		return getTree();
	}

	/**
	 * Reads the container file.
	 *
	 * @return whether it was read
	 */
	public boolean open() {
		if (getFile() == null) {
			Log.logger.error("No container file in " + getPath());
			return false;
		}
		count = 0;
		try {
			boolean read = seekTo((short) 0);
			closeInput();
			if (!read) {
				return false;
			}
		} catch (IOException e) {
			Log.logger.error(currentFile + ": " + e.getMessage());
			return false;
		}
		// the images kept inside: their offsets count from the start of the image bytes
		getTree().walk(cursor -> {
			FileNode node = cursor.getContentAs(FileNode.class);
			// Images with no file lie inside the container, and their offsets count from the start
			// of the image bytes. Adding that start makes them file positions. For example, offset
			// 10 with image bytes at 500 gives 510.
			if (node != null && node.file == null) {
				node.file = currentFile;
				node.offset += heavyDataOffset;
				node.end += heavyDataOffset;
			}
		});
		return true;
	}

	/**
	 * Converts the old project when asked to (its images become files in the folder
	 * {@value #IMAGE_FOLDER}, and the project is written in the current format), then checks that
	 * the data of every locator is there.
	 *
	 * @param missing takes the locators whose data is missing, may be {@code null}
	 * @return whether the conversion succeeded
	 */
	public boolean validate(@Nullable List<DataNode> missing) {
		if (convert && !convert()) {
			return false;
		}
		// The list is filled even when the caller passes none. Missing data is only logged and
		// does not fail the validation.
		List<DataNode> absent = missing != null ? missing : new ArrayList<>();
		checkData(absent);
		absent.forEach(node -> Log.logger.warn("The data of " + node.getPayload() + " is missing"));
		return true;
	}

	/** Whether the data of every locator is there. */
	@Override
	public boolean validate() {
		List<DataNode> absent = new ArrayList<>();
		checkData(absent);
		return absent.isEmpty();
	}

	private void checkData(List<DataNode> absent) {
		getTree().walk(cursor -> {
			DataNode node = cursor.getContentAs(DataNode.class);
			if (node != null && !node.getConfig().isValid()) {
				absent.add(node);
			}
		});
	}

	private boolean convert() {
		// The old project is read with conversion off, so it is not converted again.
		FileValidator old = new FileValidator(source, null, null, false, getSettings());
		if (!old.open()) {
			return false;
		}
		copyFrom(old);
		setName(old.getName());
		setCreatedDate(old.getCreatedDate());
		record = old.record;
		// The current layout is set before the images move and the tree is saved, so save() writes
		// the indexed blocks.
		setSettings(Settings3.LOCATOR_V1);
		setLayoutMode(Settings3.LOCATOR_V1.getLayout());
		if (getFile() == null) {
			open(getPath(), true);
		}
		Path images = getPath().resolve(IMAGE_FOLDER);
		List<RawImageSource> failed = new ArrayList<>();
		getTree().walk(cursor -> {
			RawImageSource image = cursor.getContentAs(RawImageSource.class);
			if (image != null && !image.isSkipped() && !image.relocate(
					images.resolve(image.getImage() + image.getFormat().getDottedExtension()).toFile())) {
				failed.add(image);
			}
		});
		failed.forEach(image -> Log.logger.error("Cannot take over the image " + image));
		// The project is saved only when every image was moved.
		return failed.isEmpty() && save();
	}

	/**
	 * Writes the container to its file.
	 *
	 * @return whether it was written
	 */
	public boolean save() {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try {
			// The whole container is built in memory before the file is touched, so an error while
			// building leaves the file as it was.
			write(new DataOutputStream(bytes), null);
			DefaultPaths.prepare(getFile(), true);
			Files.write(getFile().toPath(), bytes.toByteArray());
		} catch (IOException e) {
			Log.logger.error("Cannot write " + getFile() + ": " + e.getMessage());
			// On failure the embedded images get back their old file and offsets.
			detached.forEach(Runnable::run);
			detached.clear();
			return false;
		}
		// the images now kept inside are read from the file written
		getTree().walk(cursor -> {
			FileNode node = cursor.getContentAs(FileNode.class);
			// After a write, the embedded images' offsets are shifted by where the image bytes
			// start in the written file.
			if (node != null && node.file == null) {
				node.file = getFile();
				node.offset += heavyStart;
				node.end += heavyStart;
			}
		});
		// Once written, the saved old places no longer apply.
		detached.clear();
		return true;
	}

	@Override
	public long write(DataOutputStream output, Consumer<Float> listener) throws IOException {
		setProgressListener(listener);
		boolean flat = getLayoutMode() == LayoutMode.FLAT;
		// Only the flat layout keeps images inside the file.
		heavyData = flat ? embedImages() : new byte[0];
		index = 0;
		count = 1;
		dataStart = getTree().countMatching(cursor -> true, true) + 1;
		dataEnd = heavyData.length;
		position = 0;
		NodeKind[] blocks = flat ? FLAT_BLOCKS : INDEXED_BLOCKS;
		writeHeader(output, blocks.length);
		for (int i = 0; i < blocks.length; i++) {
			writeBlock(output, blocks[i]);
			setProgress((i + 1f) / blocks.length);
		}
		output.flush();
		return position;
	}

	/** Gathers the bytes of the images that have them; their offsets then count from the start of the bytes. */
	private byte[] embedImages() throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		List<FileNode> nodes = new ArrayList<>();
		detached.clear();
		getTree().walk(cursor -> {
			FileNode node = cursor.getContentAs(FileNode.class);
			if (node != null && node.hasFile()) {
				nodes.add(node);
			}
		});
		for (FileNode node : nodes) {
			long length = node.getLength();
			try (DataInputStream input = new DataInputStream(node.openStream(true))) {
				input.skipBytes((int) node.getOffset());
				byte[] data = new byte[(int) length];
				input.readFully(data);
				File oldFile = node.file;
				long oldOffset = node.offset;
				long oldEnd = node.end;
				// The old place is saved before the node is changed, so a failed save can put it
				// back.
				detached.add(() -> {
					node.file = oldFile;
					node.offset = oldOffset;
					node.end = oldEnd;
				});
				node.file = null;
				// Offsets count from the start of the gathered bytes. For example, images of 100
				// and 50 bytes get 0 to 100 and 100 to 150.
				node.offset = bytes.size();
				node.end = node.offset + length;
				bytes.write(data);
			}
		}
		return bytes.toByteArray();
	}

	@Override
	protected long writeData(DataOutputStream output, boolean withChecksum) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		if (!getTree().writeTo(new DataOutputStream(bytes))) {
			throw new IOException("Cannot write the tree of " + getName());
		}
		byte[] body = bytes.toByteArray();
		// The size includes the 4 checksum bytes, which readValue takes off again.
		NodeKind.writeSize(output, body.length + (withChecksum ? 4 : 0));
		output.write(body);
		if (withChecksum) {
			output.writeInt(crc(body, body.length));
			return body.length + 4;
		}
		return body.length;
	}

	@Override
	protected long writeBody(DataOutputStream output) throws IOException {
		NodeKind.writeSize(output, heavyData.length);
		// The image bytes start after their size field. The stream begins at the file's start, so
		// this is their position in the file.
		heavyStart = output.size();
		output.write(heavyData);
		return heavyData.length;
	}

	/** Reads the tree of the index block. */
	@Override
	protected boolean readValue(ArchiveReader input, NodeKind type, int length) throws IOException {
		byte[] body = new byte[length];
		input.readFully(body);
		int size = length;
		if (type == NodeKind.ALLNODE_INDEX_CHECKSUM) {
			// The last 4 bytes are the CRC of the rest, and the tree is read without them.
			size -= 4;
			int stored = new DataInputStream(new ByteArrayInputStream(body, size, 4)).readInt();
			if (stored != crc(body, size)) {
				Log.logger.error("The index of " + currentFile + " is damaged");
				return false;
			}
		}
		return getTree().readFrom(new ArchiveReader(new ByteArrayInputStream(body, 0, size)));
	}

	/** Reads the index block, then the blocks after it. */
	@Override
	protected void readIndex(ArchiveReader input) throws IOException {
		super.readIndex(input);
		if (!readValue(input, checksumIndexed ? NodeKind.ALLNODE_INDEX_CHECKSUM : NodeKind.ALLNODE_INDEX,
				lastLength)) {
			throw new IOException("Cannot read the index of " + currentFile);
		}
		position += lastLength;
		expectAnyTag(input, NodeKind.FILE_IND_COUNT, NodeKind.NAME, NodeKind.DATE_CREATED,
				NodeKind.ELAPSED_CREATED, NodeKind.DATE_SURVEY, NodeKind.TRANSFORMATION, NodeKind.NUM_NODES_GLOBAL);
	}

	/** Reads the blocks one after the other, passing over the image bytes. */
	@Override
	protected void readNodes(ArchiveReader reader) throws IOException {
		readHeader(reader);
		expectAnyTag(reader, NodeKind.NAME, NodeKind.DATE_CREATED, NodeKind.ELAPSED_CREATED,
				NodeKind.DATE_SURVEY, NodeKind.TRANSFORMATION, NodeKind.NUM_NODES_GLOBAL,
				NodeKind.NUM_POINTS_GLOBAL, NodeKind.ALLNODE_INDEX);
	}

	@Override
	public boolean parse(DataInputStream input) throws IOException {
		byte[] data = input.readAllBytes();
		if (!readBytes(data)) {
			return false;
		}
		read(Checks.toInput(data));
		return true;
	}

	/** Writes the checksum of the bytes between the checksum blocks; -1 when the file has none. */
	@Override
	protected long writeChecksum(boolean fix, RandomAccessFile f) throws IOException {
		long start = getTagValue(NodeKind.CHECKSUM_BEGIN);
		long end = getTagValue(NodeKind.CHECKSUM_END);
		// Without both checksum blocks, nothing is written.
		if (start < 0 || end < 0) {
			return -1;
		}
		int computed = computeChecksum(f, start, end - start);
		f.seek(end);
		f.writeInt(computed);
		return end;
	}

	private static int crc(byte[] data, int length) {
		CRC32 crc = new CRC32();
		crc.update(data, 0, length);
		// The cast keeps the low 32 bits, the same int that writeInt stores.
		return (int) crc.getValue();
	}

	@Override
	public File getFileAt(int i) {
		// Part 0 is the container file when it is known. The other parts are named by the settings
		// in the folder.
		return i == 0 && getFile() != null ? getFile() : getPath().resolve(getSettings().getPartName(i)).toFile();
	}

	@Override
	protected int getVersion() {
		return RootNode.getVersion();
	}

	@Override
	@SuppressWarnings("unchecked")
	public <C extends Block> Class<C> getBlockClass() {
		return (Class<C>) (Class<?>) Block.class;
	}

	@Override
	protected Rotation getRecord() {
		return record;
	}

	@Override
	protected void setRecord(Rotation r) {
		record = r;
	}

	@Override
	public Date getSurveyDate() {
		return surveyDate;
	}

	@Override
	public boolean setSurveyDate(Date date) {
		surveyDate = date;
		return true;
	}

	/** The project: the root node. */
	@Override
	public RootNode getData() {
		return getContext();
	}

	@Override
	public void setData(RootNode data) {
		getTree().setValue(data);
	}
}
