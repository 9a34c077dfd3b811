package unnamed;

import org.jogamp.vecmath.Point3d;
import org.jogamp.vecmath.Vector3d;

/**
 * The ways the navigation buttons move the camera of a 3D view: sideways, up and down along
 * the camera's own axes, and forward and backward along the direction it looks. Each press
 * moves it by a tenth of its distance to the point it looks at, and keeps its direction.
 */
public enum MoveDirection {
	MOVE_LEFT,
	MOVE_RIGHT,
	MOVE_UP,
	MOVE_DOWN,
	MOVE_FORWARD,
	MOVE_BACKWARD;

	/** The part of the view distance that one move covers. */
	public static final double STEP = 0.1;

	/** Moves the camera of the view one step in this direction. */
	public void apply(ColumnConfig view) {
		AppearanceFactory2 canvas = view.getCanvas();
		Vector3d back = new Vector3d();
		Point3d target = new Point3d();
		Point3d eye = new Point3d();
		Vector3d up = new Vector3d();
		canvas.readCamera(back, target, eye, up);

		Vector3d forward = new Vector3d(back);
		forward.negate();
		Vector3d right = new Vector3d();
		right.cross(forward, up);
		if (right.lengthSquared() > 0.0)
			right.normalize();

		Vector3d offset = new Vector3d();
		switch (this) {
		case MOVE_LEFT:
			offset.negate(right);
			break;
		case MOVE_RIGHT:
			offset.set(right);
			break;
		case MOVE_UP:
			offset.set(up);
			break;
		case MOVE_DOWN:
			offset.negate(up);
			break;
		case MOVE_FORWARD:
			offset.set(forward);
			break;
		case MOVE_BACKWARD:
			offset.set(back);
			break;
		}
		offset.scale(STEP * canvas.getViewDistance());
		eye.add(offset);
		target.add(offset);
		canvas.lookAt(target, up, eye, null, false, true);
	}
}
