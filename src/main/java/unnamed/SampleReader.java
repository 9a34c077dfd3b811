package unnamed;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.util.ArrayDeque;
import java.util.Arrays;

/**
 * Reads the samples of a {@link ColumnSet} from its data packets, one sample or a block of
 * samples at a time. A data packet starts with its type (1), a flag byte, its length less one
 * (2 bytes), the number of buffers (2 bytes) and the length of each buffer (2 bytes each); the
 * buffers follow, one per column, and the packet is padded to a multiple of 4 bytes. Packets of
 * type 0 (index) and 2 (empty) are skipped. Each column's values go on from one packet's buffer
 * into the next one's.
 */
class SampleReader {

	static final int DATA_PACKET = 1;

	private final File file;
	private final ColumnSet schema;
	private final int pageSize;

	/** The physical offset of the next packet. */
	private long packetOffset;

	/** The buffers of each column not read yet. */
	private final ArrayDeque<ByteBuffer>[] pending;

	/** The reader of each column's current buffer. */
	private final LazyValueSource[] sources;

	/** The number of samples read so far. */
	long count;

	@SuppressWarnings("unchecked")
	SampleReader(File file, ColumnSet schema, int pageSize) {
		this.file = file;
		this.schema = schema;
		this.pageSize = pageSize;
		this.packetOffset = schema.dataOffset;
		this.pending = new ArrayDeque[schema.columnCount()];
		for (int i = 0; i < pending.length; i++) {
			pending[i] = new ArrayDeque<>();
		}
		this.sources = new LazyValueSource[schema.columnCount()];
	}

	boolean hasMore() {
		return count < schema.count;
	}

	/** Reads the next sample. */
	ValueSet next() throws IOException {
		if (!hasMore()) {
			throw new IOException(schema.name + ": all " + schema.count + " samples are read");
		}
		ValueSet values = new ValueSet(schema);
		for (int i = 0; i < values.values.length; i++) {
			values.values[i] = source(i).next();
		}
		count++;
		return values;
	}

	/**
	 * Reads up to {@code size} samples; the block's offset is the number read.
	 */
	ValueGrid nextBlock(int size) throws IOException {
		ValueGrid block = new ValueGrid(schema, size);
		int row = 0;
		while (row < size && hasMore()) {
			for (int i = 0; i < block.data.length; i++) {
				block.data[i][row] = source(i).next().doubleValue();
			}
			count++;
			row++;
		}
		block.offset = row;
		return block;
	}

	/** The reader of a column, moved on to the next buffer when the current one is used up. */
	private LazyValueSource source(int column) throws IOException {
		LazyValueSource source = sources[column];
		while (source == null || !source.hasNext()) {
			while (pending[column].isEmpty()) {
				readPacket();
			}
			source = schema.fields.get(column).createReader(pending[column].poll(), source);
			if (source == null) {
				throw new IOException(schema.name + ": column " + schema.columnNames.get(column)
						+ " has a type that cannot be read");
			}
		}
		sources[column] = source;
		return source;
	}

	/** Reads the next data packet and queues its buffers. */
	private void readPacket() throws IOException {
		try (RandomAccessFile in = new RandomAccessFile(file, "r")) {
			while (true) {
				if (packetOffset >= in.length()) {
					throw new IOException(schema.name + ": the data ends after " + count + " samples");
				}
				ByteBuffer head = ByteBuffer.wrap(XmlFiles.read(in, packetOffset, 4, pageSize))
						.order(SampleLoader.byteOrder);
				int type = head.get(0);
				int length = (head.getShort(2) & 0xFFFF) + 1;
				if (type == DATA_PACKET) {
					ByteBuffer packet = ByteBuffer.wrap(XmlFiles.read(in, packetOffset, length, pageSize))
							.order(SampleLoader.byteOrder);
					int buffers = packet.getShort(4) & 0xFFFF;
					if (buffers != pending.length) {
						throw new IOException(schema.name + ": a packet has " + buffers + " buffers for "
								+ pending.length + " columns");
					}
					int start = 6 + 2 * buffers;
					for (int i = 0; i < buffers; i++) {
						int size = packet.getShort(6 + 2 * i) & 0xFFFF;
						byte[] bytes = Arrays.copyOfRange(packet.array(), start, start + size);
						pending[i].add(ByteBuffer.wrap(bytes).order(SampleLoader.byteOrder));
						start += size;
					}
				}
				packetOffset = XmlFiles.skip(packetOffset, length, pageSize);
				if (type == DATA_PACKET) {
					return;
				}
			}
		}
	}
}
