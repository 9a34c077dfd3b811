package unnamed;

/**
 * A shape drawn in a view: the shape, kept as the cell's user data, and the weight it adds
 * to the view's load.
 */
public class Cell {

	private final ColumnHandler handler;
	private final int weight;

	public Cell(ColumnHandler handler) {
		this.handler = handler;
		this.weight = (int) handler.getWeight();
	}

	/** The shape drawn. */
	public Object getUserData() {
		return handler;
	}

	public int getWeight() {
		return weight;
	}
}
