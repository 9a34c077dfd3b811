package unnamed;

import geometry.Point2;
import geometry.Vector3;

/**
 * A way of working on scene objects with the pointer in a 3D view (plain picking, the transform
 * gizmo): it works in the frame of its factors, with handles of the given size.
 */
public abstract class Canvas {

	protected final Factors factors;
	protected final float size;

	protected Canvas(Factors factors, float size) {
		this.factors = factors;
		this.size = size;
	}

	public Factors getFactors() {
		return factors;
	}

	public float getSize() {
		return size;
	}

	/** The size of the handles in the view, the scale a measurement tool bound to this way uses. */
	public float getScale() {
		return size;
	}

	/**
	 * Finds the handle under the pointer, which moved from the first to the second point, among
	 * the allowed axes, and sets the tool up for dragging it; the holder gets the transform the
	 * drag gives.
	 */
	public abstract TransformHolder findClosestHandle(MeasurementTool tool, AppearanceFactory2 view, Point2 firstPoint,
			Point2 secondPoint, boolean allowX, boolean allowY, boolean allowZ);

	/** Sets the tool to the transform of the object by {@code amount} along or about {@code direction}. */
	public abstract void applyHandleState(SceneObject target, Vector3 direction, double amount, MeasurementTool tool);

	/**
	 * The handling of a command that the object has no handler for: the pointer went from the
	 * start to the end position; the object and the view are drawn again.
	 */
	public static void handleCommand(SceneObject target, String command, AppearanceFactory2 view, int startX, int startY,
			int x, int y) {
		Log.logger.debug(command + " on " + target.getLabel2() + " from " + startX + "," + startY + " to " + x + "," + y);
		target.refresh();
		if (view != null) {
			view.refresh();
		}
	}

	/** Same as {@link #handleCommand}: the command the pointer gave the object, from the start to the end position. */
	public static void recordAction(SceneObject target, String command, AppearanceFactory2 view, int startX, int startY,
			int x, int y) {
		handleCommand(target, command, view, startX, startY, x, y);
	}
}
