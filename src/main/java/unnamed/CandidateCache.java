package unnamed;

/**
 * A node of a point cloud chosen as a candidate for a view (one that may hide what the view looks
 * at): the node with the size it takes on the view's screen, and the filtered view of the cloud it
 * was taken from.
 */
public class CandidateCache {

	private final Key key;
	private final double size;
	private ShapeOperator source;

	/**
	 * @param key  the node
	 * @param size the size of the node on the screen, in pixels
	 */
	public CandidateCache(Key key, double size) {
		this.key = key;
		this.size = size;
	}

	/** The node. */
	public Key getKey() {
		return key;
	}

	/** Keeps the filtered view of the cloud the node was taken from. */
	public void attach(ShapeOperator source) {
		this.source = source;
	}

	@Override
	public String toString() {
		return key.getName() + " (" + Math.round(size) + " px" + (source != null ? ", " + source : "") + ")";
	}
}
