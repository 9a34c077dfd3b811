package unnamed;

import geometry.Point2;
import geometry.Vector2;

import java.util.List;

/**
 * data for one cluster of points: its index lists, point lists, depth range,
 * center, axes and radii.
 */
public class ClusterData {
		
	public boolean closed = false;

	public List<Integer> indices = null;

	public List<Integer> edgeIndices = null;

	public List<Point2> points = null;

	public List<Point2> controlPoints = null;

	/**
	 * Both depth bounds start at 0, so an unset range reads the same as a real range from 0 to 0.
	 */
	public double minDepth = 0;

	public double maxDepth = 0;

	public Point2 center = null;

	public Vector2 axisX = null;
	public Vector2 axisY = null;

	public double radiusX = 0;
	public double radiusY = 0;
}
