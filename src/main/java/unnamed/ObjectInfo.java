package unnamed;

/** An object of a list that can be dragged onto a view, which then shows it. */
public interface ObjectInfo extends DraggableNode {

	/** Shows the object in the view it was dropped on. */
	void attachTo(ColumnConfig view);

	/** The object's name; with {@code full}, with the names of the groups it is in. */
	String getName(boolean full);

	/** What the object is, in words; null when it has no description. */
	String getDescription();

	/** The class of the object's shapes, null for an object that has none (it can't be scaled). */
	ClassItem getClassItem();

	/** The value of the scale chosen for the object (one of the scale panel's choices). */
	long getChoiceValue();

	/** Whether the object is scaled with the model. */
	boolean isOptionEnabled();

	/** The unit the object's sizes are given in. */
	LengthUnit getUnit();
}
