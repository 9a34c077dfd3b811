package unnamed;

import java.util.List;

import geometry.Box2;
import geometry.Matrix42;
import geometry.Vector3;

/**
 * Something made of named sets of points (a polyline, the outline of a shape) that the overlays
 * can draw.
 */
public interface PointSource {

	/** The points of the named set, moved by the matrix (as they are when it is null). */
	List<Box2> getPoints(String set, Matrix42 matrix);

	/**
	 * The direction of the named set at a point: from the point at the index to the next one,
	 * turned by the matrix (as it is when it is null).
	 */
	Vector3 getPoint(String set, int index, Matrix42 matrix);
}
