package unnamed;

import support.NotNull;
import support.Nullable;

import java.io.DataOutputStream;
import java.io.IOException;

/**
 * A node of a block file's tree ({@link NodeCursor}): a record of one kind
 * ({@link #getKind()}) with a serial number and an offset. In the file a node
 * is its tag followed by its fields ({@link #writeTo}); the tree writes the
 * children after it.
 */
public abstract class BaseNode2 {

	/** Set once; the tree classes test it on their loops. */
	private static boolean flag = true;

	protected long serial;
	protected long offset;

	/** The cursor that holds this node in a tree, or {@code null}. */
	@Nullable
	NodeCursor cursor;

	protected BaseNode2() {
		this(0L, 0L);
	}

	/**
	 * @param serial serial number (application specific)
	 * @param offset offset of the node's data
	 */
	protected BaseNode2(long serial, long offset) {
		this.serial = serial;
		this.offset = offset;
	}

	/** A node for the tag block: the tag's code as serial, the start of the body as offset. */
	protected BaseNode2(@NotNull TagData data) {
		this(data.getTag().code(), data.getStart());
	}

	protected BaseNode2(@NotNull BaseNode2 other) {
		this(other.serial, other.offset);
	}

	/** A new node of the given kind, to be read; {@code null} for a kind no node has. */
	@Nullable
	public static BaseNode2 forKind(NodeKind kind) {
		switch (kind) {
			case ROOT:
				return new RootNode();
			case TOC:
				return new TocNode();
			case ALLNODE_HEAVY_DATA:
				return new HeavyDataNode();
			case LOCATOR:
				return new DataNode();
			case POINTER:
				return new PointerRecord();
			case META_DATA:
				return new MetaDataRecord();
			case RAW_IMAGE:
				return new RawImageSource();
			default:
				return null;
		}
	}

	static boolean flagA() {
		return flag;
	}

	static boolean flagB() {
		return !flag;
	}

	static void setFlag(boolean value) {
		flag = value;
	}

	/** A copy of this node, outside any tree. */
	public abstract BaseNode2 copy();

	/** The kind of the node, written as its tag. */
	@NotNull
	public NodeKind getKind() {
		return getType();
	}

	/** Same as {@link #getKind()}, for the nodes that name their kind so. */
	@NotNull
	public NodeKind getType() {
		return NodeKind.UNDEFINED;
	}

	public long getOffset() {
		return offset;
	}

	/** The source the node stands for; {@code null} for a node that has none. */
	@Nullable
	public Object getSource() {
		return null;
	}

	/** The target the node stands for; {@code null} for a node that has none. */
	@Nullable
	public Object getTarget() {
		return null;
	}

	/** Whether the node is placed in a tree. */
	public boolean isReady() {
		return cursor != null;
	}

	public String getLabel() {
		return getKind().name().toLowerCase();
	}

	/** The cursor that holds this node and its children, or {@code null}. */
	@Nullable
	public NodeCursor getNodes() {
		return cursor;
	}

	/** The cursor at the top of this node's tree, or {@code null} outside a tree. */
	@Nullable
	public NodeCursor getContext() {
		return cursor == null ? null : (NodeCursor) cursor.getRoot();
	}

	/** The bytes that {@link #writeFields} writes. */
	public int getHeaderSize() {
		return 16;
	}

	public boolean readFields(ArchiveReader reader) throws IOException {
		serial = reader.readLong();
		offset = reader.readLong();
		return true;
	}

	public boolean writeFields(DataOutputStream output) throws IOException {
		output.writeLong(serial);
		output.writeLong(offset);
		return true;
	}

	/** Reads what {@link #writeTo} wrote. */
	public boolean readFrom(ArchiveReader reader) throws IOException {
		return readFields(reader);
	}

	/** Writes the node's fields (not its tag). */
	public boolean writeTo(DataOutputStream output) throws IOException {
		return writeFields(output);
	}

	@Override
	public String toString() {
		return getLabel() + " #" + serial + " @" + offset;
	}
}
