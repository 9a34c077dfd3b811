package unnamed;

import geometry.Point3;

/**
 * Where an object snaps to a shape: the shape, the point of the object that snaps, its distance
 * to the shape (null when not measured) and the scene of the object.
 */
public class SnapResult {

	public AudioFile shape;
	public Double distance;
	public Point3 point;
	public ConnectionRegistry scene;
}
