package unnamed;

import geometry.Point2;
import geometry.Point3;
import geometry.Rotation;

import java.util.List;

/**
 * Finds the handle of a shape under the pointer.
 */
public final class HandlePicker {

	private HandlePicker() {
	}

	/**
	 * The index of the handle nearest to the pointer on the screen, within a distance.
	 *
	 * @param x,y      the pointer, in pixels
	 * @param handles  the handles' positions
	 * @param rotation the turn of the view applied to the positions first, may be null
	 * @param view     the view they are shown in
	 * @param limit    the largest distance, in pixels
	 * @return the index, -1 when no handle is close enough
	 */
	public static int pick(int x, int y, List<Point3> handles, Rotation rotation, AppearanceFactory2 view,
			double limit) {
		int best = -1;
		// Starting at the limit leaves every handle farther away than it unpicked.
		double bestDistance = limit;
		for (int i = 0; i < handles.size(); i++) {
			Point3 position = new Point3(handles.get(i));
			if (rotation != null) {
				rotation.transform(position);
			}
			Point2 pixel = view.project(position);
			// A handle that isn't shown in the view is skipped.
			if (pixel == null) {
				continue;
			}
			double distance = Math.hypot(pixel.x - x, pixel.y - y);
			// With <=, a handle exactly at the limit counts, and the later of two equally near
			// handles wins.
			if (distance <= bestDistance) {
				bestDistance = distance;
				best = i;
			}
		}
		return best;
	}
}
