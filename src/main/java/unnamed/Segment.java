package unnamed;

import java.util.List;

/**
 * The part of a {@link TileComposer}'s points that falls into one tile: the points, the column
 * of the tile, and what was worked out for them (e.g. a {@link FitResult}).
 */
public class Segment {

	private final int tile;
	private final int position;
	private final List<Object> points;
	private final Object data;

	/**
	 * @param tile     the index of the tile
	 * @param position the column of the tile
	 * @param points   the points in the tile
	 * @param data     what was worked out for the points, null for nothing
	 */
	Segment(int tile, int position, List<Object> points, Object data) {
		this.tile = tile;
		this.position = position;
		this.points = points;
		this.data = data;
	}

	/** The index of the segment's tile. */
	int getTile() {
		return tile;
	}

	/** The column of the segment's tile. */
	public int getPosition() {
		return position;
	}

	/** The points in the segment's tile. */
	public List<Object> getPoints() {
		return points;
	}

	/** What was worked out for the points; null for nothing. */
	public Object getData() {
		return data;
	}
}
