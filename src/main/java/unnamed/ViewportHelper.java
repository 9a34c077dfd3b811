package unnamed;

import geometry.Point3;
import geometry.PointF;

import org.jogamp.vecmath.Vector3d;

/**
 * Works out where a view of one document item looks from: the frame of the side of the item that
 * an orientation names, in the item's own coordinates, and whether a canvas can be picked in.
 * <p>
 * The orientations: {@link #FRONT} looks at the item's face from the side its normal (local z)
 * points to, {@link #BACK} from the other side, {@link #TOP} down on its top edge (from local y)
 * and {@link #SIDE} at its side edge (from local x).
 */
public class ViewportHelper {

	public static final String FRONT = "front";
	public static final String BACK = "back";
	public static final String TOP = "top";
	public static final String SIDE = "side";

	private final AppearanceFactory2 canvas;

	/** @param canvas the canvas picked in */
	public ViewportHelper(AppearanceFactory2 canvas) {
		this.canvas = canvas;
	}

	/** Whether the canvas is in a view, so that pick rays can be cast through its pixels. */
	public boolean isReady() {
		return canvas != null && canvas.getView() != null;
	}

	/**
	 * The frame a view of the item looks from, in the item's coordinates: its z axis points from the
	 * item to the eye, its y axis is up in the view, its origin is the point looked at: the middle
	 * of the item's side that faces the eye, or the middle of the whole item while previewing.
	 *
	 * @return the frame; null when the item has no extent or the orientation is not known
	 */
	public static Factors computeFactors(DocumentState item, String orientation, boolean previewing) {
		Drawing extent = extentOf(item);
		if (item == null || !Drawing.isValid(extent))
			return null;
		Vector3d x;
		Vector3d y;
		if (FRONT.equals(orientation)) {
			x = new Vector3d(1, 0, 0);
			y = new Vector3d(0, 1, 0);
		} else if (BACK.equals(orientation)) {
			x = new Vector3d(-1, 0, 0);
			y = new Vector3d(0, 1, 0);
		} else if (TOP.equals(orientation)) {
			x = new Vector3d(-1, 0, 0);
			y = new Vector3d(0, 0, 1);
		} else if (SIDE.equals(orientation)) {
			x = new Vector3d(0, 0, -1);
			y = new Vector3d(0, 1, 0);
		} else {
			return null;
		}
		Factors frame = new Factors();
		frame.setAxes(x, y, false, false);
		Point3 min = extent.getMin();
		Point3 max = extent.getMax();
		Point3 center = new Point3((min.x + max.x) / 2, (min.y + max.y) / 2, (min.z + max.z) / 2);
		if (!previewing) {
			Vector3d normal = frame.getNormal();
			center.x += normal.x * (max.x - min.x) / 2;
			center.y += normal.y * (max.y - min.y) / 2;
			center.z += normal.z * (max.z - min.z) / 2;
		}
		frame.setOrigin(center);
		return frame;
	}

	/** The item's extent in its own coordinates: that of its shape, else that of its outline's points. */
	static Drawing extentOf(DocumentState item) {
		if (item == null)
			return null;
		if (item.isPrimitiveReady())
			return item.getPrimitive();
		Drawing extent = new Drawing();
		for (PointF point : item.points)
			extent.include(point.x, point.y, point.z);
		return extent;
	}
}
