package geometry;

import org.jogamp.vecmath.Tuple3d;
import org.jogamp.vecmath.Tuple3f;

/**
 * A single-precision vertex in 3D space. It extends {@link PointF}, so it can be passed wherever
 * one is expected.
 */
public class Vertex extends PointF {

	private static final long serialVersionUID = 1L;

	public Vertex() {
		super();
	}

	public Vertex(float x, float y, float z) {
		super(x, y, z);
	}

	public Vertex(double x, double y, double z) {
		super((float) x, (float) y, (float) z);
	}

	public Vertex(Tuple3d t1) {
		super(t1);
	}

	public Vertex(Tuple3f t1) {
		super(t1);
	}

	/**
	 * Scales this vertex by a double-precision factor.
	 */
	public void scale(double s) {
		scale((float) s);
	}
}
