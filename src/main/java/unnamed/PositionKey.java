package unnamed;

/** The position of an item that its property tables show: the coordinates of its centre. */
public enum PositionKey implements ModelItem {
	CENTER_X,
	CENTER_Y,
	CENTER_Z
}
