/*
 * A plane vector on vecmath Vector2d, made from two coordinates or copied from another Vector2.
 */
package geometry;

import org.jogamp.vecmath.Vector2d;

/**
 * A direction in the plane.
 */
public class Vector2 extends Vector2d {

	private static final long serialVersionUID = 1L;

	public Vector2(double x, double y) {
		super(x, y);
	}

	public Vector2(Vector2 v) {
		super(v);
	}
}
