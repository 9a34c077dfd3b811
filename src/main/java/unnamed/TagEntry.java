package unnamed;

/** A tag block found while reading or writing a block file ({@link NodeCursor#add(TagEntry)}). */
public class TagEntry implements TagData {

	private final NodeKind tag;
	private final long start;
	private final long end;

	public TagEntry(NodeKind tag, long start, long end) {
		this.tag = tag;
		this.start = start;
		this.end = end;
	}

	@Override
	public NodeKind getTag() {
		return tag;
	}

	@Override
	public long getStart() {
		return start;
	}

	@Override
	public long getEnd() {
		return end;
	}

	@Override
	public String toString() {
		return tag + " [" + start + ", " + end + ")";
	}
}
