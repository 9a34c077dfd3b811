package unnamed;

/**
 * The directions a 3D view can be turned to look from, as the navigation buttons offer them: the
 * four sides, from above and below, and the two diagonals of the front.
 */
public enum ViewDirection {
	FRONT,
	RIGHT,
	BACK,
	LEFT,
	UP,
	DOWN,
	LEFT_45,
	RIGHT_45
}
