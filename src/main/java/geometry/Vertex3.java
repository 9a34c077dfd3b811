package geometry;

import org.jogamp.vecmath.Tuple3d;
import org.jogamp.vecmath.Tuple3f;

/**
 * A vertex in 3D space that supplies itself as a point, such as the centre of a round shape. It
 * extends {@link Point3}, so it can be passed wherever one is expected.
 */
public class Vertex3 extends Point3 implements Tuple3Source {

	private static final long serialVersionUID = 1L;

	public Vertex3(Tuple3d t1) {
		super(t1);
	}

	public Vertex3(Tuple3f t1) {
		super(t1);
	}

	@Override
	public Box2 getTuple() {
		return new Box2(this);
	}
}
