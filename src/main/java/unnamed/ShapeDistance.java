/*
 * Gives a point's distance to a shape placed at a stored position, taking the signed value as
 * VectorMath.dot of the point's offset from that position with a displacement. distance,
 * getDistance and isInside all derive from signedDistance, and the two drawing checks apply it to
 * a drawing's corners. moveTo changes the held position object in place. Event methods are
 * unsupported.
 */
package unnamed;

import geometry.Displacement;
import geometry.Event;
import geometry.Options;
import geometry.Point3;
import geometry.Rotation;

public class ShapeDistance implements DistanceField{

	private Displacement transform;
	private Options position;
	private static String cachedLabel;
	static {
		if (getCachedLabel() != null) {
			ShapeDistance.setCachedLabel("");
		}
	}

	public ShapeDistance(Options position, Displacement displacement) {
		this.position=position;
		this.transform=displacement;
		
	}
	
	@Override
	public boolean isInside(double x, double y, double z) {
		try {
			
			// Points whose signed distance is zero or negative count as inside, because distance
			// clamps them to 0.
			return distance(x, y, z)<=0;
		} catch (UnsupportedOperationException e) {
			throw e;
		}
	}

	@Override
	public double distance(double x, double y, double z) {
			// Clamps at zero, so a signed value of -2.5 gives 0 and 3 gives 3.
			return Math.max(0, signedDistance(x, y, z));
	}

	@Override
	public double getDistance(double x, double y, double z) {
		return distance(x,y,z);	}

	@Override
	public double signedDistance(double x, double y, double z) {
		String label=getCachedLabel();
		Displacement offset=new Displacement(x-position.x,y-position.y,z-position.z);
		String labelCopy=label;
		try {
			double distance=VectorMath.dot(offset,transform);
			if (labelCopy != null) {
				Logger2.log("");
			}
			return distance;
		} catch (UnsupportedOperationException e) {
			throw e;
		}
	}

	@Override
	public double minDistance(Drawing drawing) {
		Point3[] points=drawing.getCorners(false);
		// Starts at positive infinity, so a drawing with no corners yields infinity; otherwise the
		// smallest signed value, which may be negative.
		double min=Double.POSITIVE_INFINITY;
		for(Point3 p : points){
			min=Math.min(min,signedDistance(p));
		}
		return min;
	}

	@Override
	public Containment classify(Drawing drawing) {
		Point3[] points=drawing.getCorners(false);
		int count=0;
		for(Point3 p : points){
			if(contains(p))
				count++;
		}
		try {
			if (count==0) {
				return Containment.EXCLUDED;
			}
			// Only exactly 8 contained corners give INCLUDED; any other nonzero count gives
			// PARTIALLY.
			if (count==8) {
				return Containment.INCLUDED;
			}
			Containment partial=Containment.PARTIALLY;
			if (Logger2.getActive() != null) {
				setCachedLabel("");
			}
			return partial;
		} catch (UnsupportedOperationException e) {
			throw e;
		}
	}

	@Override
	public Event getEvent() {
		throw new UnsupportedOperationException();
	}

	@Override
	public void setEvent(Event s) {
		throw new UnsupportedOperationException();
		
	}

	@Override
	public Event createEvent(Rotation rotation, PropertyMap properties, boolean first, boolean second, boolean third, boolean fourth) {
		throw new UnsupportedOperationException();
	}

	@Override
	public boolean moveTo(float x, float y, float z, boolean flag) {
		// The flag is ignored and the result is always true.
		position.set(x, y, z);
		return true;
	}

	@Override
	public Point3 getPosition() {
		// Returns a new Point3 each call, so changing it does not move this shape.
		return new Point3(this.position);
	}

	public static void setCachedLabel(String cachedLabel) {
		ShapeDistance.cachedLabel = cachedLabel;
	}

	public static String getCachedLabel() {
		return ShapeDistance.cachedLabel;
	}

}
