package unnamed;

import geometry.Point3;
import geometry.Vector3;

import org.jogamp.vecmath.Tuple3d;
import org.jogamp.vecmath.Tuple3f;

/**
 * Casts the pick rays of a view's pixels, in the coordinates of a project.
 */
public class RayCaster {

	private final AppearanceFactory2 view;
	private final ConnectionRegistry registry;

	/**
	 * @param view     the view whose pixels are cast
	 * @param registry the project the rays are given in; null for world coordinates
	 */
	public RayCaster(AppearanceFactory2 view, ConnectionRegistry registry) {
		this.view = view;
		this.registry = registry;
	}

	/**
	 * The pick rays of the pixel where a drag started and of the pixel it is at now.
	 *
	 * @param startX,startY    the pixel where the drag started
	 * @param x,y              the pixel it is at now
	 * @param target           the project the rays are given in; null for the caster's own
	 * @param startOrigin      receives the origin of the first ray
	 * @param origin           receives the origin of the second ray
	 * @param startDirection   receives the unit direction of the first ray
	 * @param direction        receives the unit direction of the second ray
	 */
	public void castRay(int startX, int startY, int x, int y, ConnectionRegistry target, Tuple3f startOrigin,
			Tuple3f origin, Tuple3d startDirection, Tuple3d direction) {
		ConnectionRegistry project = target != null ? target : registry;
		cast(startX, startY, project, startOrigin, startDirection);
		cast(x, y, project, origin, direction);
	}

	/** Same as {@link #castRay(int, int, int, int, ConnectionRegistry, Tuple3f, Tuple3f, Tuple3d, Tuple3d)}, the origins in doubles. */
	public void castRay(int startX, int startY, int x, int y, ConnectionRegistry target, Tuple3d startOrigin,
			Tuple3d origin, Tuple3d startDirection, Tuple3d direction) {
		ConnectionRegistry project = target != null ? target : registry;
		cast(startX, startY, project, startOrigin, startDirection);
		cast(x, y, project, origin, direction);
	}

	/**
	 * Same as {@link #castRay(int, int, int, int, ConnectionRegistry, Tuple3d, Tuple3d, Tuple3d, Tuple3d)}:
	 * takes two pixels of the view back into the scene, as the rays through them.
	 */
	public void unproject(int startX, int startY, int x, int y, ConnectionRegistry target, Tuple3d startOrigin,
			Tuple3d origin, Tuple3d startDirection, Tuple3d direction) {
		castRay(startX, startY, x, y, target, startOrigin, origin, startDirection, direction);
	}

	/** The pick ray of one pixel, in the coordinates of the project. */
	public void cast(int x, int y, ConnectionRegistry project, Tuple3f origin, Tuple3d direction) {
		Point3 start = new Point3();
		cast(x, y, project, start, direction);
		origin.set((float) start.x, (float) start.y, (float) start.z);
	}

	/** Same as {@link #cast(int, int, ConnectionRegistry, Tuple3f, Tuple3d)}, the origin in doubles. */
	public void cast(int x, int y, ConnectionRegistry project, Tuple3d origin, Tuple3d direction) {
		Point3 start = new Point3();
		Vector3 along = new Vector3();
		view.computeRay(x, y, start, along);
		if (project != null) {
			Converter.toLocal(start, project);
			Converter.toLocal(along, project);
		}
		origin.set(start);
		direction.set(along);
	}
}
