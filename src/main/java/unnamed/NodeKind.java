package unnamed;

import java.io.DataOutputStream;
import java.io.IOException;

/**
 * The tag of a block in a block file: each block starts with the tag's code
 * (a short) and the block's size (an int). Also reads and writes the values
 * the blocks hold.
 */
public enum NodeKind {
	UNDEFINED(0),
	IGNORE(1),
	HEADER(2),
	CHECKSUM_BEGIN(3),
	CHECKSUM_END(4),
	NUM_POINTS_GLOBAL(5),
	NUM_NODES_GLOBAL(6),
	FILE_IND_COUNT(7),
	NAME(8),
	DATE_CREATED(9),
	ELAPSED_CREATED(10),
	DATE_SURVEY(11),
	TRANSFORMATION(12),
	ALLNODE_HEAVY_DATA(13),
	SMALLNODE_DATA(14),
	ALLNODE_INDEX(15),
	SMALLNODE_INDEX(16),
	ALLNODE_INDEX_CHECKSUM(17),
	ROOT(20),
	TOC(21),
	LOCATOR(22),
	POINTER(23),
	META_DATA(24),
	RAW_IMAGE(25),
	VIEW(26),
	VIEW_CUBEMAP(27);

	private final short code;

	NodeKind(int code) {
		this.code = (short) code;
	}

	/** The code written for this tag. */
	public short code() {
		return code;
	}

	/** The tag of a code; {@link #UNDEFINED} for a code no tag has. */
	public static NodeKind fromCode(short code) {
		for (NodeKind kind : values()) {
			if (kind.code == code) {
				return kind;
			}
		}
		return UNDEFINED;
	}

	/** Reads the size that follows a tag. */
	public static int readLength(ArchiveReader input) throws IOException {
		return input.readInt();
	}

	/** Reads an unsigned big-endian number of {@code length} bytes. */
	public static long read(ArchiveReader input, int length) throws IOException {
		long value = 0;
		for (int i = 0; i < length; i++) {
			value = (value << 8) | input.readUnsignedByte();
		}
		return value;
	}

	/** Reads a number stored in {@code length} bytes (8 bytes at most). */
	public static long readNumber(ArchiveReader input, int length) throws IOException {
		if (length > 8) {
			long value = read(input, 8);
			input.skipBytes(length - 8);
			return value;
		}
		return read(input, length);
	}

	/** Reads a string written by {@link #writeString(DataOutputStream, String)}. */
	public static String readString(ArchiveReader input) throws IOException {
		int length = input.readUnsignedByte();
		StringBuilder text = new StringBuilder(length);
		for (int i = 0; i < length; i++) {
			text.append(input.readChar());
		}
		return text.toString();
	}

	/** Writes {@code value} big-endian in {@code length} bytes; returns {@code length}. */
	public static int write(DataOutputStream output, long value, int length) throws IOException {
		for (int i = length - 1; i >= 0; i--) {
			output.writeByte((int) (value >>> (8 * i)));
		}
		return length;
	}

	/** Writes the size of a block body. */
	public static void writeSize(DataOutputStream output, int size) throws IOException {
		output.writeInt(size);
	}

	/** Writes the size of a block body. */
	public static void writeSize(DataOutputStream output, long size) throws IOException {
		output.writeInt((int) size);
	}

	/** Writes a number in {@code length} bytes; returns the bytes written. */
	public static int writeLong(DataOutputStream output, long value, int length) throws IOException {
		return write(output, value, length);
	}

	/** Writes a float (4 bytes) or a double (8 bytes); returns the bytes written. */
	public static int writeDouble(DataOutputStream output, double value, int length) throws IOException {
		if (length == 4) {
			output.writeFloat((float) value);
		} else {
			output.writeDouble(value);
		}
		return length;
	}

	/** Writes a length byte and at most 255 chars; returns the bytes written. */
	public static int writeString(DataOutputStream output, String text) throws IOException {
		return writeString(output, text, false);
	}

	/**
	 * Writes a length byte and at most 255 chars, preceded by the block size
	 * when {@code withSize}; returns the bytes written after the size.
	 */
	public static int writeString(DataOutputStream output, String text, boolean withSize) throws IOException {
		int length = Math.min(text.length(), 255);
		if (withSize) {
			writeSize(output, 2 * length + 1);
		}
		output.writeByte(length);
		output.writeChars(text.substring(0, length));
		return 2 * length + 1;
	}
}
