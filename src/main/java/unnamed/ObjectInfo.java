package unnamed;

/** An object of a list that can be dragged onto a view, which then shows it. */
public interface ObjectInfo extends DraggableNode {

	/** Shows the object in the view it was dropped on. */
	void attachTo(ColumnConfig view);
}
