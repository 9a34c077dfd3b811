package unnamed;

import geometry.Displacement;
import geometry.Options;

import org.jogamp.vecmath.Matrix4d;
import org.jogamp.vecmath.Vector3d;

/**
 * What a view sees: the pyramid from the eye along the view direction, reaching the half angles to
 * each side, cut at a near and a far distance. Tells whether a box lies (partly) in it.
 */
public class Frustum {

	private final Options eye;
	private final Vector3d forward = new Vector3d();
	private final Vector3d up = new Vector3d();
	private final Vector3d right = new Vector3d();
	private final double tanHalfWidth;
	private final double tanHalfHeight;
	private final double near;
	private final double far;

	/**
	 * @param eye        where the view looks from
	 * @param direction  where it looks
	 * @param up         its up direction
	 * @param halfWidth  the angle from the view direction to the left and right sides, in radians
	 * @param halfHeight the angle from the view direction to the top and bottom, in radians
	 * @param near       the nearest distance seen along the view direction
	 * @param far        the farthest distance seen along the view direction
	 */
	public Frustum(Options eye, Displacement direction, Displacement up, double halfWidth, double halfHeight,
			double near, double far) {
		this.eye = new Options(eye);
		forward.normalize(direction);
		right.cross(forward, up);
		right.normalize();
		this.up.cross(right, forward);
		this.tanHalfWidth = Math.tan(halfWidth);
		this.tanHalfHeight = Math.tan(halfHeight);
		this.near = near;
		this.far = far;
	}

	/** Where the view looks from. */
	public Options getEye() {
		return new Options(eye);
	}

	/** The frustum moved by the transform (its eye moved, its directions turned). */
	public Frustum transformed(Matrix4d transform) {
		Options movedEye = new Options(eye);
		transform.transform(movedEye);
		Displacement movedForward = new Displacement(forward.x, forward.y, forward.z);
		Displacement movedUp = new Displacement(up.x, up.y, up.z);
		transform.transform(movedForward);
		transform.transform(movedUp);
		return new Frustum(movedEye, movedForward, movedUp, Math.atan(tanHalfWidth), Math.atan(tanHalfHeight), near, far);
	}

	/**
	 * The angle that one pixel spans.
	 *
	 * @param angle the angle the image's width spans
	 * @param pixels the image's width in pixels
	 */
	public static double pixelThreshold(double angle, int pixels) {
		return angle / Math.max(1, pixels);
	}

	/**
	 * Whether the box lies at least partly in the frustum: it is not wholly beyond one of the
	 * frustum's six planes (a box near an edge may be taken though it lies just outside).
	 */
	public boolean intersects(Drawing box) {
		if (!Drawing.isValid(box)) {
			return false;
		}
		double[] depth = new double[8];
		double[] across = new double[8];
		double[] along = new double[8];
		int corner = 0;
		for (geometry.Point3 p : box.getCorners(false)) {
			double dx = p.x - eye.x, dy = p.y - eye.y, dz = p.z - eye.z;
			depth[corner] = dx * forward.x + dy * forward.y + dz * forward.z;
			across[corner] = dx * right.x + dy * right.y + dz * right.z;
			along[corner] = dx * up.x + dy * up.y + dz * up.z;
			corner++;
		}
		return !allOutside(depth, across, along, corner);
	}

	private boolean allOutside(double[] depth, double[] across, double[] along, int n) {
		boolean nearOut = true, farOut = true, leftOut = true, rightOut = true, downOut = true, upOut = true;
		for (int i = 0; i < n; i++) {
			nearOut &= depth[i] < near;
			farOut &= depth[i] > far;
			rightOut &= across[i] > depth[i] * tanHalfWidth;
			leftOut &= across[i] < -depth[i] * tanHalfWidth;
			upOut &= along[i] > depth[i] * tanHalfHeight;
			downOut &= along[i] < -depth[i] * tanHalfHeight;
		}
		return nearOut || farOut || leftOut || rightOut || downOut || upOut;
	}
}
