package unnamed;

/**
 * The values of a box-shaped item that its property tables show and that are worked out from its
 * frame and sizes rather than set: the three axes of its frame (a component each) and its width,
 * depth and height.
 */
public enum DimensionKey implements ModelItem {
	DIR_X_X,
	DIR_X_Y,
	DIR_X_Z,
	DIR_Y_X,
	DIR_Y_Y,
	DIR_Y_Z,
	DIR_Z_X,
	DIR_Z_Y,
	DIR_Z_Z,
	WIDTH,
	DEPTH,
	HEIGHT
}
