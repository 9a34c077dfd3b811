package unnamed;

/**
 * The properties that every scene object has: where it is drawn, its hyperlink, its color and
 * the center and angles of its pivot.
 */
public enum PropertyKind implements ModelItem {
	DRAWN,
	DRAWN_IN_3D,
	DRAWN_IN_MAP,
	HYPERLINK,
	COLOR,
	CENTER_TRANSLATE,
	CENTER_PIVOT,
	EULER_ANGLES_PIVOT
}
