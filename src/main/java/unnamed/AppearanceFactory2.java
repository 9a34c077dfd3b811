package unnamed;

import geometry.Displacement;
import geometry.Rotation;
import geometry.Point2;
import geometry.Point3;

import java.awt.Color;
import java.awt.GraphicsConfiguration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.jogamp.java3d.Appearance;
import org.jogamp.java3d.Canvas3D;
import org.jogamp.java3d.Node;
import org.jogamp.java3d.Transform3D;
import org.jogamp.java3d.TransformGroup;
import org.jogamp.java3d.View;
import org.jogamp.vecmath.Matrix4d;
import org.jogamp.vecmath.Point2d;
import org.jogamp.vecmath.Point3d;
import org.jogamp.vecmath.Tuple3d;

/**
 * A 3D view of the scene: the canvas it is drawn on, with the camera placement (the
 * transform of its view platform), the projection and the distance to the point it looks
 * at, and the appearances the scene's shapes take in it.
 */
public class AppearanceFactory2 extends Canvas3D {

	private static final long serialVersionUID = 1L;

	private static DefaultAppearances appearances;

	private final String viewId;
	private final Rotation transform = new Rotation();
	private final List<JobRunner> runners = new CopyOnWriteArrayList<>();
	private Projection2 projection = Projection2.PERSPECTIVE;
	private double viewDistance = 10.0;
	private Guard guard;

	public AppearanceFactory2(GraphicsConfiguration configuration, String viewId) {
		super(configuration);
		this.viewId = viewId;
		transform.setIdentity();
	}

	// ---------------------------------------------------------------- appearances

	private static synchronized DefaultAppearances appearances() {
		if (appearances == null) {
			appearances = new DefaultAppearances();
		}
		return appearances;
	}

	/**
	 * The shared appearance for a shape in the given state, made once for each set of
	 * arguments and then reused.
	 */
	public static Appearance createAppearance(AppearanceState state, String key, String textureFile, String fingerprint,
			Color color, AppearanceFactory2 view, boolean highlight) {
		return appearances().getAppearance(state, key, textureFile, fingerprint, color, view, highlight);
	}

	/**
	 * The colour a shape takes in the given state: the highlight colour for a selected
	 * vertex, else the colour of the appearance's material or of the name, else the given
	 * colour.
	 */
	public static Color colorFor(AppearanceState state, String name, Color color, Appearance appearance,
			AppearanceFactory2 view) {
		return DefaultAppearances.resolveSelectedColor(state, name, color, appearance);
	}

	/** Same as {@link #colorFor}. */
	public static Color resolveColor(AppearanceState state, String name, Color color, Appearance appearance,
			AppearanceFactory2 view) {
		return colorFor(state, name, color, appearance, view);
	}

	/** Same as {@link #colorFor}. */
	public static Color color(AppearanceState state, String name, Color color, Appearance appearance,
			AppearanceFactory2 view) {
		return colorFor(state, name, color, appearance, view);
	}

	// ---------------------------------------------------------------- identity

	public String getViewId() {
		return viewId;
	}

	public String viewName() {
		return viewId;
	}

	// ---------------------------------------------------------------- camera

	public Projection2 getProjection() {
		return projection;
	}

	public void setProjection(Projection2 projection) {
		this.projection = projection;
		View view = getView();
		if (view != null) {
			view.setProjectionPolicy(projection == Projection2.ORTHOGRAPHIC ? View.PARALLEL_PROJECTION
					: View.PERSPECTIVE_PROJECTION);
		}
	}

	/** Distance from the eye to the point the view looks at. */
	public double getViewDistance() {
		return viewDistance;
	}

	public void setViewDistance(double distance) {
		viewDistance = distance;
	}

	/** The placement of the camera: the transform of the view platform. */
	public Rotation getTransform() {
		return new Rotation(transform);
	}

	/**
	 * Places the camera, moving the view platform when its transform group may be written,
	 * and starts the registered jobs. When an extent is given, the view distance becomes the
	 * distance to its centre; with {@code repaint} the canvas is drawn again.
	 */
	public void applyTransform(Matrix4d placement, Drawing extent, boolean repaint) {
		transform.set(placement);
		if (Drawing.isValid(extent)) {
			viewDistance = getEyePosition().distance(extent.getCenter());
		}
		View view = getView();
		Node parent = view != null && view.getViewPlatform() != null ? view.getViewPlatform().getParent() : null;
		if (parent instanceof TransformGroup
				&& (!parent.isLive() || parent.getCapability(TransformGroup.ALLOW_TRANSFORM_WRITE))) {
			((TransformGroup) parent).setTransform(new Transform3D(transform));
		}
		for (JobRunner runner : runners) {
			runner.submitTask();
		}
		if (repaint) {
			refresh();
		}
	}

	/**
	 * The view's projection as seen from a project (the world without a converter); null while
	 * the canvas is in no view.
	 */
	public ProjectionLayer getLayer(Converter converter) {
		View view = getView();
		if (view == null) {
			return null;
		}
		Point3 eye = Converter.toLocal(getEyePosition(), converter);
		return new ProjectionLayer(new Displacement(eye), view.getFieldOfView(), viewDistance);
	}

	/**
	 * The part of the world the view shows: the cube about the point it looks at that reaches
	 * back to the eye.
	 */
	public Drawing getScope() {
		Point3 target = getEyePosition();
		Displacement direction = getViewDirection();
		target.scaleAdd(viewDistance, direction, target);
		Drawing scope = new Drawing();
		scope.include(target);
		scope.setExtent(viewDistance);
		return scope;
	}

	public Point3 getEyePosition() {
		return new Point3(transform.m03, transform.m13, transform.m23);
	}

	/** The unit direction the camera looks along, its -z axis. */
	public Displacement getViewDirection() {
		Displacement direction = new Displacement(-transform.m02, -transform.m12, -transform.m22);
		direction.normalize();
		return direction;
	}

	/** The pixel position of a world point. */
	public Point2 project(Tuple3d point) {
		Transform3D toPlate = new Transform3D();
		getVworldToImagePlate(toPlate);
		Point3d onPlate = new Point3d(point);
		toPlate.transform(onPlate);
		Point2d pixel = new Point2d();
		getPixelLocationFromImagePlate(onPlate, pixel);
		return new Point2(pixel.x, pixel.y);
	}

	/**
	 * The pick ray through a pixel: its origin is put in {@code origin} and its unit
	 * direction in {@code direction}, in world coordinates. The ray starts at the eye, or at
	 * the pixel itself in a parallel projection.
	 */
	public void computeRay(double x, double y, Tuple3d origin, Tuple3d direction) {
		Point3d pixel = new Point3d();
		getPixelLocationInImagePlate((int) Math.round(x), (int) Math.round(y), pixel);
		Point3d eye = new Point3d();
		getCenterEyeInImagePlate(eye);
		Transform3D toWorld = new Transform3D();
		getImagePlateToVworld(toWorld);
		Point3d start = new Point3d(eye);
		if (projection == Projection2.ORTHOGRAPHIC) {
			start.set(pixel.x, pixel.y, eye.z);
		}
		toWorld.transform(pixel);
		toWorld.transform(start);
		Displacement along = new Displacement(pixel.x - start.x, pixel.y - start.y, pixel.z - start.z);
		along.normalize();
		origin.set(start);
		direction.set(along);
	}

	// ---------------------------------------------------------------- shapes

	/** The guard of the shape the view is placed on; null when it is on none. */
	public Guard getGuard() {
		return guard;
	}

	public void setGuard(Guard guard) {
		this.guard = guard;
	}

	/** Whether the view draws the scene object: when the object is drawn in 3D. */
	public boolean contains(SceneObject item) {
		return item.isFirstVisible();
	}

	// ---------------------------------------------------------------- jobs

	/** The editing session the view shows; one without a group tree is opened when none is. */
	public Session getSession() {
		Session session = Session.current();
		return session != null ? session : Session.open(null);
	}

	/** Adds a job runner that renders into this view; it is started whenever the camera moves. */
	public void register(JobRunner runner) {
		runners.add(runner);
	}

	/** Whether the view is on screen. */
	public boolean isActive() {
		return isShowing();
	}

	/** Draws the view again. */
	public void refresh() {
		View view = getView();
		if (view != null) {
			view.repaint();
		} else {
			repaint();
		}
	}

	/**
	 * The world point of a pixel on the image plate; with a converter, in the coordinates of
	 * its project.
	 */
	public geometry.Vector3 toWorld(int x, int y, Converter converter) {
		Point3d pixel = new Point3d();
		getPixelLocationInImagePlate(x, y, pixel);
		Transform3D toWorld = new Transform3D();
		getImagePlateToVworld(toWorld);
		toWorld.transform(pixel);
		Point3 world = new Point3(pixel);
		return new geometry.Vector3(converter != null ? Converter.toLocal(world, converter) : world);
	}
}
