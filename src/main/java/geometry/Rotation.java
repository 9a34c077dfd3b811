package geometry;

import org.jogamp.vecmath.Matrix4d;
import org.jogamp.vecmath.Matrix4f;

/**
 * A rigid placement of a scene or a node: rotation and translation as a 4x4 matrix. It extends
 * {@link Event}, so it can be passed wherever one is expected.
 */
public class Rotation extends Event {

	private static final long serialVersionUID = 1L;

	public Rotation() {
		super();
	}

	public Rotation(Matrix4d m1) {
		super(m1);
	}

	public Rotation(Matrix4f m1) {
		super(m1);
	}
}
