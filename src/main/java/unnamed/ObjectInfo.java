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

	/** Whether the object is scaled with the model (see {@link #isOptionEnabled()}). */
	void setScaling(boolean scaling);

	/** Sets the value of the scale chosen for the object (see {@link #getChoiceValue()}). */
	void setScale(long value);

	/** Sets the unit the object's sizes are given in. */
	void setUnit(LengthUnit unit);

	/** The extent of the object's model; null when it has none. */
	Drawing getDrawing();

	/** Whether the object's model has a rotation of its own (else it is shown in the default one). */
	boolean isRotated();

	/** The scene the object is shown in: the item whose shapes show it; null when it has none. */
	ClassItem getScene();
}
