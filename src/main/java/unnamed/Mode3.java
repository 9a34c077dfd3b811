package unnamed;

/**
 * How the scene's items are chosen for rendering in a view.
 */
public enum Mode3 {
	/** The mode set in the preferences. */
	DEFAULT,
	/** Items are projected and those large enough on screen are drawn, the rest as boxes. */
	HYBRID,
	/** The older level-of-detail selection. */
	LEGACY,
	/** Each item's bounding box is projected to the screen to decide whether it is drawn. */
	PROJECT_BB_BERNARD
}
