package unnamed;

import geometry.Box2;
import geometry.Clip;

import java.util.Objects;

/**
 * The corners that place an image ({@link ImageTransform}): two points in space, the lower and the
 * upper, and the two image positions (pixels) that they are seen at. Empty bounds hold none.
 */
public class QuadBounds {

	public Box2 lowerPoint;
	public Clip lowerVector;
	public Box2 upperPoint;
	public Clip upperVector;

	/** Empty bounds. */
	public QuadBounds() {
	}

	/** A copy of the bounds, with copies of their points and positions. */
	public QuadBounds(QuadBounds other) {
		fromQuad(other);
	}

	public void setLowerPoint(Box2 point) {
		lowerPoint = point;
	}

	public void setUpperPoint(Box2 point) {
		upperPoint = point;
	}

	public void setLowerVector(Clip vector) {
		lowerVector = vector;
	}

	public void setUpperVector(Clip vector) {
		upperVector = vector;
	}

	/** Takes copies of the other bounds' points and positions. */
	public void fromQuad(QuadBounds other) {
		lowerPoint = other.lowerPoint != null ? new Box2(other.lowerPoint) : null;
		lowerVector = other.lowerVector != null ? new Clip(other.lowerVector) : null;
		upperPoint = other.upperPoint != null ? new Box2(other.upperPoint) : null;
		upperVector = other.upperVector != null ? new Clip(other.upperVector) : null;
	}

	/** Empties the bounds. */
	public void clear() {
		lowerPoint = null;
		lowerVector = null;
		upperPoint = null;
		upperVector = null;
	}

	@Override
	public boolean equals(Object other) {
		if (!(other instanceof QuadBounds))
			return false;
		QuadBounds q = (QuadBounds) other;
		return Objects.equals(lowerPoint, q.lowerPoint) && Objects.equals(lowerVector, q.lowerVector)
				&& Objects.equals(upperPoint, q.upperPoint) && Objects.equals(upperVector, q.upperVector);
	}

	@Override
	public int hashCode() {
		return Objects.hash(lowerPoint, lowerVector, upperPoint, upperVector);
	}
}
