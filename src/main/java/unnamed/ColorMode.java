package unnamed;

/**
 * The channels an image of a capture holds.
 */
public enum ColorMode {
	COLOR,
	GRAY,
	DEPTH
}
