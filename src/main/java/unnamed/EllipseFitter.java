package unnamed;

import geometry.Point2;
import geometry.Vector2;

import java.util.List;

/**
 * finds the directions of minimum and maximum second moment of a 2D point set
 * and the extreme points of the set along those directions.
 */
public class EllipseFitter {

	private List<Point2> points;

	private Point2 centroid;

	//central second moments

	private double sxx = 0;
	private double syy = 0;
	private double sxy = 0;

	//angles of minimum and maximum second moment

	private double principalAngle;
	private double secondaryAngle;

	//second moments at those angles

	private double minExtent;
	private double maxExtent;

	//unit vectors aligned to the computed angles

	private Vector2 primaryAxis, primaryPerp;
	private Vector2 secondaryAxis, secondaryPerp;

	//projection bounds along each axis

	private double minU = Double.POSITIVE_INFINITY, maxU = Double.NEGATIVE_INFINITY;
	private double minV = Double.POSITIVE_INFINITY, maxV = Double.NEGATIVE_INFINITY;
	private double minW = Double.POSITIVE_INFINITY, maxW = Double.NEGATIVE_INFINITY;
	private double minT = Double.POSITIVE_INFINITY, maxT = Double.NEGATIVE_INFINITY;

	private Point2 minUPoint;
	private Point2 maxUPoint;
	private Point2 minWPoint;
	private Point2 maxWPoint;

	/**
	 * The constructor runs a full fit. fitPoints can be called again to refit, and it resets the
	 * sums and bounds first.
	 */
	public EllipseFitter(List<Point2> points) {
		fitPoints(points);
	}

	public void fitPoints(List<Point2> points) {

		final Logger2[] localRegistry = AbstractModelConfig.getRegistry();

		//checks for empty input

		this.points = points;

		// When the list is empty, fitting stops here. The centroid, axes and extreme points keep
		// their earlier values, which are null on a fresh fitter.
		if(Checks.isEmpty(this.points)) {
			return;
		}

		int n = this.points.size();

		//compute the centroid

		centroid = new Point2();
		for(Point2 t : this.points) {
			centroid.x += t.x;
			centroid.y += t.y;
		}
		centroid.x /= n;
		centroid.y /= n;

		//compute central moments for the covariance matrix

		sxx = 0;
		syy = 0;
		sxy = 0;
		for(Point2 t : this.points) {
			sxx += (t.x - centroid.x) * (t.x - centroid.x);
			syy += (t.y - centroid.y) * (t.y - centroid.y);
			sxy += (t.x - centroid.x) * (t.y - centroid.y);
		}

		minExtent = Double.POSITIVE_INFINITY;
		maxExtent = Double.NEGATIVE_INFINITY;

		//the two candidate angles are the stationary points of the second moment

		double principalAngle1 = (sxy == 0 && sxx == syy) ? 0 : Math.atan((2*sxy) / (sxx - syy));
		// Halving gives one stationary angle. The other lies a quarter turn away.
		double principalAngle2 = 0.5 * principalAngle1;
		double extent1 = scoreAngle(principalAngle2);
		// Both tests pass for any finite score, since the extents start at the infinities, so the
		// first candidate seeds both angles.
		if(extent1 < minExtent) {
			principalAngle = principalAngle2;
			minExtent = extent1;
		}
		if(extent1 > maxExtent) {
			secondaryAngle = principalAngle2;
			maxExtent = extent1;
		}

		double principalAngle3 = 0.5 * (Math.PI + principalAngle1);
		double extent2 = scoreAngle(principalAngle3);
		if(extent2 < minExtent) {
			principalAngle = principalAngle3;
			minExtent = extent2;
		}
		// If both candidates score equal, >= gives the secondary angle to the second candidate
		// while the principal angle keeps the first, so the two angles stay distinct.
		if(extent2 >= maxExtent) {
			secondaryAngle = principalAngle3;
			maxExtent = extent2;
		}

		//build the axis and its perpendicular for the principal angle

		double sp1 = Math.sin(principalAngle);
		double cp1 = Math.cos(principalAngle);
		primaryAxis = new Vector2(cp1, sp1);
		primaryPerp = new Vector2(-sp1, cp1);

		//build a 2nd coordinate system for the same computation using the secondaryAngle

		double sp2 = Math.sin(secondaryAngle);
		double cp2 = Math.cos(secondaryAngle);
		secondaryAxis = new Vector2(cp2, sp2);
		secondaryPerp = new Vector2(-sp2, cp2);

		//compute the projection bounds of the point set along each axis

		minU = Double.POSITIVE_INFINITY;
		maxU = Double.NEGATIVE_INFINITY;
		minV = Double.POSITIVE_INFINITY;
		maxV = Double.NEGATIVE_INFINITY;
		minW = Double.POSITIVE_INFINITY;
		maxW = Double.NEGATIVE_INFINITY;
		minT = Double.POSITIVE_INFINITY;
		maxT = Double.NEGATIVE_INFINITY;

		// u and v are coordinates in the principal frame, and w and tee are coordinates in the
		// secondary frame. Only u and w feed the extreme points.
		for(Point2 t : this.points) {
			Vector2 c = VectorMath.vectorBetween(centroid, t);
			double u = VectorMath.dot(primaryAxis, c);
			double v = VectorMath.dot(primaryPerp, c);

			double w = VectorMath.dot(secondaryAxis, c);
			double tee = VectorMath.dot(secondaryPerp, c);

			//track the min/max bounds

			if(u < minU) {
				minU = u;
			}
			if(u > maxU) {
				maxU = u;
			}
			if(v < minV) {
				minV = v;
			}
			if(v > maxV) {
				maxV = v;
			}
			if(w < minW) {
				minW = w;
			}
			if(w > maxW) {
				maxW = w;
			}
			if(tee < minT) {
				minT = tee;
			}
			if(tee > maxT) {
				maxT = tee;
			}
		}

		// Each extreme point is built from the centroid, the axis and the projection bound along
		// that axis.
		minUPoint = VectorMath.pointAlong(centroid, primaryAxis, minU);
		maxUPoint = VectorMath.pointAlong(centroid, primaryAxis, maxU);
		minWPoint = VectorMath.pointAlong(centroid, secondaryAxis, minW);
		maxWPoint = VectorMath.pointAlong(centroid, secondaryAxis, maxW);
	}

	/**
	 * computes the mean second moment of the points about the line through the
	 * centroid at the specified angle.
	 *
	 * @param angle the angle of the line.
	 * @return the mean second moment, or positive infinity if there are no points.
	 */
	public double scoreAngle(double angle) {

		if(Checks.isEmpty(points)) {
			return Double.POSITIVE_INFINITY;
		}

		double sin = Math.sin(angle);
		double cos = Math.cos(angle);

		// This is the mean squared distance to the line through the centroid with direction (cos,
		// sin). For example, the points (1,0) and (-1,0) give sxx 2 and syy 0, so angle 0 scores 0
		// and angle pi/2 scores 1. The minimum therefore lies along the spread, so primaryAxis
		// points in the long direction.
		return (sxx * sin * sin + syy * cos * cos - 2 * sxy * sin * cos) / points.size();
	}

	/**
	 * gets the centroid of the point set.
	 *
	 * @return the centroid of the point set.
	 */
	public Point2 getCentroid() {
		return centroid;
	}

	/**
	 * gets the primary axis of the ellipse.
	 *
	 * @return the primary axis of the ellipse.
	 */
	public Vector2 getPrimaryAxis() {
		return primaryAxis;
	}

	/**
	 * gets the primary perpendicular of the ellipse.
	 *
	 * @return the primary perpendicular of the ellipse.
	 */
	public Vector2 getPrimaryPerp() {
		return primaryPerp;
	}

	/**
	 * gets the point that along the vector of primaryAxis, is the most negative.
	 *
	 * @return the point that along the vector of primaryAxis, is the most negative.
	 */
	public Point2 getMinUPoint() {
		return minUPoint;
	}

	/**
	 * gets the point that along the vector of primaryAxis, is the most positive.
	 *
	 * @return the point that along the vector of primaryAxis, is the most positive.
	 */
	public Point2 getMaxUPoint() {
		return maxUPoint;
	}

	/**
	 * gets the computed minimum second moment of the ellipse in the primary axis direction.
	 *
	 * @return the computed minimum second moment of the ellipse in the primary axis direction.
	 */
	public double getMinExtent() {
		return minExtent;
	}

	/**
	 * gets the secondary axis of the ellipse.
	 *
	 * @return the secondary axis of the ellipse.
	 */
	public Vector2 getSecondaryAxis() {
		return secondaryAxis;
	}

	/**
	 * gets the secondary perpendicular of the ellipse.
	 *
	 * @return the secondary perpendicular of the ellipse.
	 */
	public Vector2 getSecondaryPerp() {
		return secondaryPerp;
	}

	/**
	 * gets the point that along the vector of secondaryAxis, is the most negative.
	 *
	 * @return the point that along the vector of secondaryAxis, is the most negative.
	 */
	public Point2 getMinWPoint() {
		return minWPoint;
	}

	/**
	 * gets the point that along the vector of secondaryAxis, is the most positive.
	 *
	 * @return the point that along the vector of secondaryAxis, is the most positive.
	 */
	public Point2 getMaxWPoint() {
		return maxWPoint;
	}

	/**
	 * gets the computed maximum second moment of the ellipse in the secondary axis direction.
	 *
	 * @return the computed maximum second moment of the ellipse in the secondary axis direction.
	 */
	public double getMaxExtent() {
		return maxExtent;
	}
}
