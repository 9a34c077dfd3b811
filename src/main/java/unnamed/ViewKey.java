package unnamed;

/**
 * How a reporter's view is laid out: as a line in a list, or as a panel shown on hover.
 */
public enum ViewKey {
	LIST,
	HOVER
}
