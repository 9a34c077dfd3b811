package unnamed;

/**
 * The attributes that {@link MainFrame2} has kept in a point cache: colour and intensity, the
 * number of scans and the mode of the scans' positions. {@link Document3D#build} gives the point
 * layouts that hold them.
 */
public final class EncodingOptions {

	/** The number of layouts a cache's settings are built with. */
	public static final int COUNT = 1;

	private final boolean colour;
	private final short streams;
	private final boolean intensity;
	private final byte mode;

	private EncodingOptions(boolean colour, short streams, boolean intensity, byte mode) {
		this.colour = colour;
		this.streams = streams;
		this.intensity = intensity;
		this.mode = mode;
	}

	/**
	 * @param colour    whether the points' colour is kept
	 * @param streams   the number of scans
	 * @param intensity whether the points' intensity is kept
	 * @param mode      the mode of the scans' positions (1, 3 or 4; 0 for none)
	 */
	public static EncodingOptions of(boolean colour, short streams, boolean intensity, byte mode) {
		return new EncodingOptions(colour, streams, intensity, mode);
	}

	/**
	 * The options of a run from the command line.
	 *
	 * @param colour    whether the points' colour is kept
	 * @param streams   the number of scans
	 * @param intensity whether the points' intensity is kept
	 * @param normals   whether normals were asked for: no layout holds them, so they are left out
	 * @param mode      the mode of the scans' positions
	 */
	public static EncodingOptions create(boolean colour, short streams, boolean intensity, boolean normals, byte mode) {
		return new EncodingOptions(colour, streams, intensity, mode);
	}

	/** The bytes a point of these options takes: its coordinates, and its colour and intensity if kept. */
	public int getStride() {
		return 3 * Float.BYTES + (colour ? Integer.BYTES : 0) + (intensity ? Integer.BYTES : 0);
	}
}
