package unnamed;

import java.util.List;

import org.jogamp.vecmath.Tuple3f;
import org.jogamp.vecmath.Vector3f;

/**
 * The region of the scene that a pick selects (the frustum of a click or of a dragged
 * rectangle): the points on the inner side of each of its planes.
 */
public class PickVolume {

	private final List<? extends Vector3f> normals;
	private final double[] offsets;

	/**
	 * @param normals the planes' normals, pointing into the volume
	 * @param offsets for each plane, d such that a point p is inside it when normal . p + d >= 0
	 */
	public PickVolume(List<? extends Vector3f> normals, double[] offsets) {
		this.normals = normals;
		this.offsets = offsets;
	}

	private double side(int plane, Tuple3f p) {
		Vector3f n = normals.get(plane);
		return n.x * p.x + n.y * p.y + n.z * p.z + offsets[plane];
	}

	/** Whether the point lies in the volume. */
	public boolean contains(Tuple3f p) {
		for (int i = 0; i < normals.size(); i++) {
			if (side(i, p) < 0) {
				return false;
			}
		}
		return true;
	}

	/** Whether some point of the segment from a to b lies in the volume. */
	public boolean intersectsSegment(Tuple3f a, Tuple3f b) {
		double enter = 0.0, leave = 1.0;
		for (int i = 0; i < normals.size(); i++) {
			double sa = side(i, a), sb = side(i, b);
			if (sa < 0 && sb < 0) {
				return false;
			}
			if (sa < 0) {
				enter = Math.max(enter, sa / (sa - sb));
			} else if (sb < 0) {
				leave = Math.min(leave, sa / (sa - sb));
			}
		}
		return enter <= leave;
	}

	/** Whether an edge of the polygon (with the edge back to its first corner when closed) meets the volume. */
	public boolean intersectsPolygon(List<? extends Tuple3f> corners, boolean closed) {
		int n = corners.size();
		for (int i = 0; i < (closed ? n : n - 1); i++) {
			if (intersectsSegment(corners.get(i), corners.get((i + 1) % n))) {
				return true;
			}
		}
		return false;
	}
}
