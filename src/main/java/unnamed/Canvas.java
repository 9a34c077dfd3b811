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
	 * Starts a transformation of the object in the mode: the measurement tool is set up for this
	 * way of working on it.
	 *
	 * @param target the object
	 * @param mode the transformation (a translation, a rotation)
	 * @param transformer the transformation the handles shown apply (not needed for a step given
	 *        by direction and amount)
	 */
	public void beginTransform(SceneObject target, TransformMode mode, Transformer transformer) {
		MeasurementTool tool = MeasurementTool.getInstance();
		tool.reset();
		tool.bind(mode, this, target, null);
	}

	/**
	 * Sets the tool to the transform of the object by {@code amount} along or about the direction
	 * (as {@link #applyHandleState} does).
	 */
	public void applyTransform(SceneObject target, geometry.Displacement direction, double amount,
			MeasurementTool tool) {
		applyHandleState(target, direction, amount, tool);
	}

	/**
	 * Applies the transform to the object's matrix (the transform first applies the matrix there was,
	 * then itself) and records the change; with {@code refresh} the object is drawn again.
	 *
	 * @param target the object
	 * @param transform the transform, or null for none
	 * @param refresh whether the object is drawn again
	 */
	public static void commitTransform(SceneObject target, geometry.Matrix4 transform, boolean refresh) {
		if (target == null || transform == null) {
			return;
		}
		geometry.Event matrix = target.getMatrix();
		geometry.Event applied = new geometry.Event(transform);
		applied.mul(matrix);
		matrix.set(applied);
		target.setProperty(TransformKind.MATRIX, new geometry.Event(applied), refresh);
		if (refresh) {
			target.refresh();
		}
	}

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
