package unnamed;

/**
 * One tile of an image of a format as {@link ImageExporter} writes it: the image is cut into tiles of
 * {@value #TILE} pixels, {@value #COLUMNS} across and {@value #ROWS} down, and each tile is named
 * after the tile format ({@link AudioFormat#of(int, int)}) of its place.
 */
public class VariantSize {

	/** the side of a tile, in pixels */
	static final int TILE = 512;

	/** the tiles across an image */
	static final int COLUMNS = 4;

	/** the tiles down an image */
	static final int ROWS = 2;

	private final AudioFormat format;

	private final int column;

	private final int row;

	/**
	 * @param format the format of the image
	 * @param column the tile's column
	 * @param row the tile's row
	 */
	VariantSize(AudioFormat format, int column, int row) {
		this.format = format;
		this.column = column;
		this.row = row;
	}

	/** The format of the image the tile is cut from. */
	AudioFormat getFormat() {
		return format;
	}

	/** Whether the tile lies in the grid of tiles. */
	boolean isInGrid() {
		// The constructor does not check the place, so a tile can lie outside the grid. The grid
		// has columns 0 to 3 and rows 0 to 1, which is 2048 by 1024 pixels.
		return column >= 0 && column < COLUMNS && row >= 0 && row < ROWS;
	}

	/** The tile's column. */
	int getColumn() {
		return column;
	}

	/** The tile's row. */
	int getRow() {
		return row;
	}

	@Override
	public String toString() {
		// The format followed by the place, as in "[3, 1]".
		return format + " [" + column + ", " + row + "]";
	}
}
