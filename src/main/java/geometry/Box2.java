package geometry;

import org.jogamp.vecmath.Tuple3d;
import org.jogamp.vecmath.Tuple3f;

/**
 * A single-precision point in 3D space that supplies itself as a point. It extends {@link Vertex},
 * so it can be passed wherever one is expected.
 */
public class Box2 extends Vertex implements Tuple3Source {

	private static final long serialVersionUID = 1L;

	public Box2() {
		super();
	}

	public Box2(float x, float y, float z) {
		super(x, y, z);
	}

	public Box2(Tuple3d t1) {
		super(t1);
	}

	public Box2(Tuple3f t1) {
		super(t1);
	}

	@Override
	public Box2 getTuple() {
		return this;
	}

	/**
	 * @return the vector from the origin to this point
	 */
	public Vector3 toVector() {
		return new Vector3(this);
	}

	/** The point in double precision. */
	public Point3 toPoint() {
		return new Point3(this);
	}
}
