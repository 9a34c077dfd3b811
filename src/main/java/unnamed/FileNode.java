package unnamed;

import app.image.CacheValue;
import support.NonNull;
import support.Nullable;

import java.io.BufferedInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;

/**
 * A node whose data is a range of bytes of a file: the bytes from
 * {@link #getOffset()} to {@link #getEnd()} (the whole file when the range is
 * empty). The file is an image file of the project, or the container itself
 * for data kept inside it. Written as the node's fields, the end, the
 * format's extension and the file's path ("" for the container).
 */
public abstract class FileNode extends BaseNode2 {

	@Nullable
	protected File file;
	protected long end;
	protected FileExtensionImpl format;
	@Nullable
	protected CacheValue<?> handle;

	/**
	 * @param file  the file that holds the data
	 * @param begin where the data starts in the file
	 * @param end   where it ends (0: at the end of the file)
	 */
	protected FileNode(@NonNull File file, long begin, long end) {
		super(0L, begin);
		this.file = file;
		this.end = end;
		this.format = FileExtensionImpl.fromFile(file);
	}

	protected FileNode(@NonNull FileNode other) {
		super(other);
		file = other.file;
		end = other.end;
		format = other.format;
		handle = other.handle;
	}

	@Nullable
	protected CacheValue<?> getHandle() {
		return handle;
	}

	protected boolean setHandle(CacheValue<?> value) {
		handle = value;
		return true;
	}

	@Override
	@Nullable
	public File getSource() {
		return file;
	}

	public long getEnd() {
		return end;
	}

	/** The format of the data: the extension of the file it came from. */
	public FileExtensionImpl getFormat() {
		return format;
	}

	/** Whether the file that holds the data is there. */
	public boolean hasFile() {
		return file != null && file.isFile();
	}

	/** Whether the node has no data to take over: its file is missing. */
	public boolean isSkipped() {
		return !hasFile();
	}

	/** The file from its start; the data begins {@link #getOffset()} bytes in. */
	public InputStream openStream(boolean buffered) throws IOException {
		InputStream stream = new FileInputStream(file);
		return buffered ? new BufferedInputStream(stream) : stream;
	}

	/** The size of the data in bytes. */
	public long getLength() {
		return end > offset ? end - offset : file.length() - offset;
	}

	/** Copies the data to the file (its folder is made) and makes it the node's file; false when it can't be copied. */
	public boolean relocate(File target) {
		long length = getLength();
		if (!DefaultPaths.prepare(target, true)) {
			return false;
		}
		try (InputStream input = openStream(true); OutputStream output = Files.newOutputStream(target.toPath())) {
			if (input.skip(offset) != offset) {
				return false;
			}
			byte[] buffer = new byte[8192];
			long left = length;
			while (left > 0) {
				int n = input.read(buffer, 0, (int) Math.min(buffer.length, left));
				if (n < 0) {
					return false;
				}
				output.write(buffer, 0, n);
				left -= n;
			}
		} catch (IOException e) {
			Log.logger.error("Cannot copy " + this + " to " + target + ": " + e.getMessage());
			return false;
		}
		file = target;
		offset = 0;
		end = length;
		return true;
	}

	@Override
	public int getHeaderSize() {
		return super.getHeaderSize() + 8;
	}

	@Override
	public boolean readFrom(ArchiveReader reader) throws IOException {
		if (!super.readFrom(reader)) {
			return false;
		}
		end = reader.readLong();
		format = FileExtensionImpl.fromFileName("." + NodeKind.readString(reader));
		String path = NodeKind.readString(reader);
		file = path.isEmpty() ? null : new File(path);
		return true;
	}

	@Override
	public boolean writeTo(DataOutputStream output) throws IOException {
		if (!super.writeTo(output)) {
			return false;
		}
		output.writeLong(end);
		NodeKind.writeString(output, format.getExtension());
		NodeKind.writeString(output, file == null ? "" : file.getPath());
		return true;
	}

	@Override
	public String toString() {
		return super.toString() + " " + (file == null ? "(inside)" : file.getPath()) + " [" + offset + ", " + end + ")";
	}
}
