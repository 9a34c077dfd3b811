package unnamed;

/** The keys held while an item is dragged in a view, and what they make the drag do. */
public class DragModifiers {

	/** Whether the corner opposite the dragged one stays where it is (the item is resized about it). */
	public boolean anchored;
}
