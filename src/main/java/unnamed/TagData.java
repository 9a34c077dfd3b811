package unnamed;

/** Where a tag block of a block file lies: its tag and the offsets of its body. */
public interface TagData {

	/** The tag of the block. */
	NodeKind getTag();

	/** The offset of the first byte of the body (after the tag and the size). */
	long getStart();

	/** The offset after the last byte of the body. */
	long getEnd();

	/** The size of the body in bytes. */
	default long getLength() {
		return getEnd() - getStart();
	}
}
