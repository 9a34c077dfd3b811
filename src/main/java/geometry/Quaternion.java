/*
 * A Quat4f subtype made from its four components, x, y, z then w.
 */
package geometry;

import org.jogamp.vecmath.Quat4f;

/**
 * A single-precision rotation quaternion.
 */
public class Quaternion extends Quat4f {

	private static final long serialVersionUID = 1L;

	public Quaternion(float x, float y, float z, float w) {
		super(x, y, z, w);
	}
}
