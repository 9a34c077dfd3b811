package geometry;

import org.jogamp.vecmath.Vector3d;

/**
 * A direction in 3D space that a frame can be aligned with, whatever the precision it is held in.
 */
public interface Axis {

	/**
	 * @return the direction as a new double-precision vector
	 */
	Vector3d toVector3d();
}
