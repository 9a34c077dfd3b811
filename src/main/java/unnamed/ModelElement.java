package unnamed;

import java.util.Date;

/**
 * An element of a building model as a record of the element table lists it ({@link Panel#toRecord}):
 * its class and type, its names and dates, the storey and levels it lies between, the group it
 * belongs to, its material and how it meets the elements around it.
 */
public interface ModelElement {

	/** The material an element is made of. */
	interface Material {

		/** The name of the material; null when it has none. */
		String getName();
	}

	/** The code of the element's class. */
	long getClassCode();

	/** The tag the element is known by in its model. */
	String getTag();

	/** The id of the set of attributes the element has. */
	long getAttributeSetId();

	/** The name the element is shown under. */
	String getDisplayName();

	/** Whether and how the element is shown: 1 shown, 0 hidden. */
	int getVisibility();

	/** The name of the storey the element is on. */
	String getFloorName();

	/** When the element was made. */
	Date getCreated();

	/** When the element was last changed; null when it never was. */
	Date getRevised();

	/** Whether the element touches another element. */
	boolean isInContact();

	/** Whether the element lies inside another element. */
	boolean isInside();

	/** Whether the element overlaps another element. */
	boolean overlaps();

	/** Whether the element touches the elements at its edges only. */
	boolean touches();

	/** Whether the element lies below its lower level. */
	boolean isUnderLevel();

	/** The name of the level the element starts at. */
	String getLevelFrom();

	/** The name of the level the element ends at. */
	String getLevelTo();

	/** Whether the element reaches above its upper level. */
	boolean isAboveLevel();

	/** The id of the group the element belongs to. */
	String getGroupId();

	/** The name of the group the element belongs to. */
	String getGroupName();

	/** The element's globally unique id. */
	String getGuid();

	/** The material the element is made of. */
	Material getMaterial();

	/** The id of the element's type. */
	int getTypeId();
}
