package unnamed;

import java.awt.Point;

/** Where files were dropped: the view they were dropped on and the point in it. */
public class DropContext {

	private final ColumnConfig view;
	private final Point location;

	public DropContext(ColumnConfig view, Point location) {
		this.view = view;
		this.location = location;
	}

	public ColumnConfig getView() {
		return view;
	}

	public Point getLocation() {
		return location;
	}
}
