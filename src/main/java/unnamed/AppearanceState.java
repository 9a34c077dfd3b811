package unnamed;

/**
 * The display state an appearance is made for.
 */
public enum AppearanceState {
	UNSELECTED,
	SELECTED,
	/** A selected vertex or control point. */
	SELECTED_VERTEX,
	/** Under the mouse pointer. */
	HOVERED
}
