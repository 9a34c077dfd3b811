package unnamed;

/**
 * Named fields of an item that the property pages and tables show: the document fields (name,
 * creator, date of creation, export) and the geometry of a ring (its center, diameter and the
 * three axes of its frame, a component each).
 */
public enum FieldKey implements ModelItem {
	NAME,
	CREATOR,
	DATE_CREATED,
	EXPORT,
	CENTER_X,
	CENTER_Y,
	CENTER_Z,
	DIAMETER,
	DIR_X_X,
	DIR_X_Y,
	DIR_X_Z,
	DIR_Y_X,
	DIR_Y_Y,
	DIR_Y_Z,
	DIR_Z_X,
	DIR_Z_Y,
	DIR_Z_Z
}
