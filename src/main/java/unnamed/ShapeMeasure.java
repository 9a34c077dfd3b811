package unnamed;

/** The measures of every round shape. */
public enum ShapeMeasure implements ModelItem {
	RADIUS,
	AREA
}
