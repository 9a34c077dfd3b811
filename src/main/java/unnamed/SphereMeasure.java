package unnamed;

/** The measures a sphere adds to those of every shape. */
public enum SphereMeasure implements ModelItem {
	AREA,
	VOLUME
}
