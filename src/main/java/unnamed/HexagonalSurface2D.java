package unnamed;

import geometry.PointF;

/**
 * A flat document item whose outline is a regular hexagon in its own xy plane, about its origin;
 * the items an {@link InfoPanel2} lists with their values are parts of one.
 */
public class HexagonalSurface2D extends DocumentState {

	/**
	 * @param context  the application the item is shown in; null for the current one
	 * @param registry the project the item belongs to
	 * @param radius   the distance from the middle to each corner
	 */
	public HexagonalSurface2D(AppContext context, ConnectionRegistry registry, float radius) {
		super(context, registry);
		for (int i = 0; i < 6; i++) {
			double angle = Math.PI / 3.0 * i;
			points.add(new PointF((float) (radius * Math.cos(angle)), (float) (radius * Math.sin(angle)), 0f));
		}
		width = 2f * radius;
		height = (float) (Math.sqrt(3.0) * radius);
	}
}
