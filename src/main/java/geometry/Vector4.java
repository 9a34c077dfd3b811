/*
 * A four-component double vector that only hands its arguments to vecmath Vector4d, which widens a
 * float tuple's components to double.
 */
package geometry;

import org.jogamp.vecmath.Tuple4d;
import org.jogamp.vecmath.Tuple4f;
import org.jogamp.vecmath.Vector4d;

/**
 * A four-component vector.
 */
public class Vector4 extends Vector4d {

	private static final long serialVersionUID = 1L;

	public Vector4(double x, double y, double z, double w) {
		super(x, y, z, w);
	}

	public Vector4(Tuple4d t1) {
		super(t1);
	}

	public Vector4(Tuple4f t1) {
		super(t1);
	}
}
