package unnamed;

import geometry.Point3;

/**
 * Follows the pick of a {@link SelectionTool}: its first point, the point the direction goes to
 * while the mouse is pressed, and its end.
 */
public interface ToolListener {

	/**
	 * The first point was picked.
	 *
	 * @param state the state of the tool that its owner set
	 */
	void onToolState(ToolState state);

	/** @param point the first point picked */
	void onPointSelected(Point3 point);

	/** @param target the point the direction now goes to */
	void onTargetChanged(Point3 target);

	/** The pick ended: what was shown for it goes. */
	void reset();
}
