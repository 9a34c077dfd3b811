package geometry;

/**
 * Where a point of interest of a project lies: a point in the project's coordinates.
 */
public class PathHintGeometry extends Point3 {

	private static final long serialVersionUID = 1L;

	/**
	 * @param x the point, in the project's coordinates
	 * @param y the point, in the project's coordinates
	 * @param z the point, in the project's coordinates
	 */
	public PathHintGeometry(double x, double y, double z) {
		super(x, y, z);
	}
}
