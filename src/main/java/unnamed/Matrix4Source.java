package unnamed;

/**
 * Where new shapes are made: the layer they are put on. {@link #current()} is the one the
 * user draws in.
 */
public class Matrix4Source {

	/** The layer shapes go on when no other one is chosen. */
	public static final String DEFAULT_LAYER = "0";

	private static final Matrix4Source current = new Matrix4Source(DEFAULT_LAYER);

	private final String layer;

	public Matrix4Source(String layer) {
		this.layer = layer;
	}

	/** The one the user draws in now. */
	public static Matrix4Source current() {
		return current;
	}

	/** The name of the layer new shapes are put on. */
	public String getLayer() {
		return layer;
	}
}
