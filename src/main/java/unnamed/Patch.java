package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The points of one cell of a {@link ScoreSolver}'s grid.
 */
public class Patch {

	final int i;
	final int j;
	final int k;
	private final List<Page> points = new ArrayList<>();

	Patch(int i, int j, int k) {
		this.i = i;
		this.j = j;
		this.k = k;
	}

	void add(Page point) {
		points.add(point);
	}

	/** The points of the cell. */
	public List<Page> points() {
		return points;
	}
}
