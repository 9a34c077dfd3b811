package unnamed;

import support.NotNull;

/** Tree node of kind TOC.
*/
public class TocNode extends BaseNode2 {

	/** Creates new instance. */
	public TocNode() {
		this(0, 0);
	}

	/** Creates new instance. 
	@param serial	serial number (application specific)
	@param tag		tag value (application specific)
	*/
	public TocNode(long serial, long tag) {
		super(serial, tag);
	}

	/** Copy constructor. */
	public TocNode(@NotNull TocNode other) {
		super(other);
	}

	/** Returns new copy instance. */
	@Override public TocNode copy() {
		return new TocNode(this);
	}


	/** Returns {@link NodeKind#TOC}. */
	@Override
	public @NotNull NodeKind getKind() {
		return NodeKind.TOC;
	}
}
