package unnamed;

import geometry.Options;
import geometry.Point2;

import java.util.Map;

/**
 * Reading shapes' property texts, and the scaling of shapes by dragging their handles.
 */
public final class Registry {

	private Registry() {
	}

	/** The properties of the text (see {@link PropertyMaps}); null for no text. */
	public static Attributes2 parse(String text) {
		PropertyMap options = PropertyMaps.parse(text);
		// Null options give a null result, not empty attributes.
		if (options == null) {
			return null;
		}
		Attributes2 result = new Attributes2();
		for (Map.Entry<Object, Object> entry : options.entrySet()) {
			result.put(entry.getKey(), entry.getValue());
		}
		return result;
	}

	/**
	 * How much a drag scales a shape about its centre: the handle picked at the drag's start moves
	 * with the pointer, and the factor is its distance on the screen from the centre over the
	 * distance at the start.
	 *
	 * @param startX,startY where the drag started, in pixels
	 * @param x,y           where the pointer is
	 * @param view          the view
	 * @param handle        the handle's position at the start, in the project's coordinates
	 * @param centre        the shape's centre, in the project's coordinates
	 * @param registry      the project, may be null
	 * @return the factor; 0 when the handle was on the centre
	 */
	public static double radiusScale(int startX, int startY, int x, int y, AppearanceFactory2 view, Options handle,
			Options centre, ConnectionRegistry registry) {
		Point2 c = view.project(Converter.toWorld(centre, registry));
		Point2 h = view.project(Converter.toWorld(handle, registry));
		// When either point has no projection, the factor is 0.
		if (c == null || h == null) {
			return 0.0;
		}
		double before = Math.hypot(h.x - c.x, h.y - c.y);
		// Only an exact zero distance is caught; a handle very near the centre gives very large
		// factors.
		if (before == 0.0) {
			return 0.0;
		}
		// The handle moves by the pointer's offset. For example, centre (0,0), handle (10,0), drag
		// from (100,100) to (110,100): 20 / 10 = 2.
		return Math.hypot(h.x + x - startX - c.x, h.y + y - startY - c.y) / before;
	}
}
