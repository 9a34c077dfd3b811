package unnamed;

import java.util.List;

import geometry.PointF;

/** Builds the boxes of items from their points. */
public class BoundsBuilder {

	/** The box that holds the points; an empty box when there are none. */
	public static Drawing fromPoints(List<PointF> points) {
		Drawing bounds = new Drawing();
		if (points != null)
			bounds.include(points);
		return bounds;
	}

	/** Same as {@link #fromPoints}. */
	public static Drawing of(List<? extends geometry.PointF> points) {
		Drawing bounds = new Drawing();
		if (points != null)
			bounds.include(points);
		return bounds;
	}
}
