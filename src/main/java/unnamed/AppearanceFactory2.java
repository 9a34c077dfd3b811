package unnamed;

import app.device.ClContext;

import geometry.Displacement;
import geometry.Matrix4;
import geometry.Options;
import geometry.Vector3;
import geometry.Rotation;
import geometry.Point2;
import geometry.Point3;

import java.awt.Color;
import java.awt.GraphicsConfiguration;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

import javax.swing.SwingUtilities;

import org.jogamp.java3d.Appearance;
import org.jogamp.java3d.BranchGroup;
import org.jogamp.java3d.Canvas3D;
import org.jogamp.java3d.Group;
import org.jogamp.java3d.Locale;
import org.jogamp.java3d.Node;
import org.jogamp.java3d.PhysicalBody;
import org.jogamp.java3d.PhysicalEnvironment;
import org.jogamp.java3d.PickInfo;
import org.jogamp.java3d.PickRay;
import org.jogamp.java3d.Transform3D;
import org.jogamp.java3d.TransformGroup;
import org.jogamp.java3d.View;
import org.jogamp.java3d.ViewPlatform;
import org.jogamp.java3d.VirtualUniverse;
import org.jogamp.vecmath.Matrix4d;
import org.jogamp.vecmath.Point3d;
import org.jogamp.vecmath.Tuple3d;
import org.jogamp.vecmath.Vector3d;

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
	/** The distance to the point looked at that a new view starts with. */
	public static final double DEFAULT_VIEW_DISTANCE = 10.0;

	/** The field of view when the canvas is in no view yet: Java 3D's default, 45 degrees. */
	private static final double DEFAULT_FIELD_OF_VIEW = Math.PI / 4.0;

	/** How many pixels wide a marker is drawn. */
	private static final int MARKER_PIXELS = 8;

	private double viewDistance = DEFAULT_VIEW_DISTANCE;
	private Guard guard;
	private final Navigator navigator = new Navigator();
	private final Picker picker = new Picker();
	private final ViewLayers layers = new ViewLayers();
	private boolean tracking;
	private boolean uniformScale;
	private boolean headlight;
	private boolean refreshPending;
	private double widthFactor = 1.0;
	private double heightFactor = 1.0;
	private Locale locale;
	private TransformGroup viewRoot;
	private BranchGroup viewRootBranch;
	private int renderOptions;
	private double fieldOfView = DEFAULT_FIELD_OF_VIEW;
	private boolean fixedPosition;
	private boolean rotationOnly;
	private boolean panEnabled = true;
	private boolean zoomEnabled = true;
	private boolean logoVisible = true;
	private boolean axesVisible = true;
	private PhaseHandler phaseHandler;
	private final LayerHost layerHost = new LayerHost();
	private final BranchDecorator decorator = new BranchDecorator(this);
	private DisplayStyle displayStyle;
	private boolean autoZoom = true;
	private final List<Runnable> whenReady = new ArrayList<>();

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
	 * The appearance of a shape by whether it is selected or under the pointer, with its
	 * transparency (-1 for none): see {@link DefaultAppearances#resolveAppearance}.
	 */
	/** Same as the appearance with the style's opacity as its transparency. */
	public static Appearance createAppearance(String key, boolean selected, boolean hovered, ShapeStyle style,
			String textureFile, String fingerprint, Color color, AppearanceFactory2 view, boolean highlight) {
		// The style's alpha is passed as the transparency.
		return createAppearance(key, selected, hovered, style.getAlpha(), textureFile, fingerprint, color, view,
				highlight);
	}

	public static Appearance createAppearance(String key, boolean selected, boolean hovered, float transparency,
			String textureFile, String fingerprint, Color color, AppearanceFactory2 view, boolean highlight) {
		return appearances().resolveAppearance(key, selected, hovered, transparency, textureFile, fingerprint, color,
				view, highlight);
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
		// A copy, so the camera changes only through applyTransform.
		return new Rotation(transform);
	}

	/**
	 * Places the camera, moving the view platform when its transform group may be written,
	 * and starts the registered jobs. When an extent is given, the view distance becomes the
	 * distance to its centre; with {@code repaint} the canvas is drawn again.
	 */
	public void applyTransform(Matrix4d placement, Drawing extent, boolean repaint) {
		// The placement is stored first because the view distance below is measured from the new
		// eye position, not the old one.
		transform.set(placement);
		if (Drawing.isValid(extent)) {
			// The distance is to the extent's centre, not to the point the camera looks at.
			viewDistance = getEyePosition().distance(extent.getCenter());
		}
		View view = getView();
		Node parent = view != null && view.getViewPlatform() != null ? view.getViewPlatform().getParent() : null;
		// A live group's transform may only be written when it has ALLOW_TRANSFORM_WRITE, or Java
		// 3D throws; a group not yet live may always be written. Otherwise only the stored
		// placement changes.
		if (parent instanceof TransformGroup
				&& (!parent.isLive() || parent.getCapability(TransformGroup.ALLOW_TRANSFORM_WRITE))) {
			((TransformGroup) parent).setTransform(new Transform3D(transform));
		}
		// The runner list is copy-on-write, so this loop walks a snapshot: a runner registered
		// while it runs is started on the next move, not this one.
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
		// The target is eye + distance × direction: an eye at the origin looking along -z with
		// distance 10 gives (0, 0, -10).
		target.scaleAdd(viewDistance, direction, target);
		Drawing scope = new Drawing();
		scope.include(target);
		scope.setExtent(viewDistance);
		return scope;
	}

	public Point3 getEyePosition() {
		// The eye is the translation column of the placement.
		return new Point3(transform.m03, transform.m13, transform.m23);
	}

	/** The unit direction the camera looks along, its -z axis. */
	public Displacement getViewDirection() {
		// Normalized because the placement's columns need not be unit length.
		Displacement direction = new Displacement(-transform.m02, -transform.m12, -transform.m22);
		direction.normalize();
		return direction;
	}

	/** The pixel position of a world point; null when it lies behind the eye. */
	public Point2 project(Tuple3d point) {
		return IconLoader3.project(point, this);
	}

	/**
	 * The pick ray through a pixel: its origin is put in {@code origin} and its unit
	 * direction in {@code direction}, in world coordinates. The ray starts at the eye, or at
	 * the pixel itself in a parallel projection.
	 */
	public void computeRay(double x, double y, Tuple3d origin, Tuple3d direction) {
		Point3d pixel = new Point3d();
		// Canvas3D takes whole pixels, so the position is rounded: 10.5 becomes 11.
		getPixelLocationInImagePlate((int) Math.round(x), (int) Math.round(y), pixel);
		Point3d eye = new Point3d();
		getCenterEyeInImagePlate(eye);
		Transform3D toWorld = new Transform3D();
		getImagePlateToVworld(toWorld);
		Point3d start = new Point3d(eye);
		// In a parallel projection the ray starts at the pixel itself on the eye's plane, so every
		// ray runs along the image plate's normal; the start is set before both points go to world
		// coordinates.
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

	/** The unit direction of the pick ray through a pixel; with a converter, turned to the axes of its project. */
	public Displacement toDirection(int x, int y, Converter converter) {
		Displacement direction = new Displacement();
		computeRay(x, y, new Point3(), direction);
		if (converter != null) {
			Converter.toLocal(direction, converter.getRegistry());
		}
		return direction;
	}

	/**
	 * The camera's axes in the coordinates of a project (the world's for null): the direction it looks
	 * along, the eye's position and its up direction.
	 */
	public void getViewAxis(Displacement direction, Options eye, Displacement up, ConnectionRegistry project) {
		direction.set(getViewDirection());
		eye.set(getEyePosition());
		up.set(transform.m01, transform.m11, transform.m21);
		up.normalize();
		if (project != null) {
			Converter.toLocal(direction, project);
			Converter.toLocal(eye, project);
			Converter.toLocal(up, project);
		}
	}

	/** Casts this view's pick rays in the coordinates of the project (world coordinates for null). */
	public RayCaster getRayCaster(ConnectionRegistry registry) {
		return new RayCaster(this, registry);
	}

	/** Same as {@link #getRayCaster(ConnectionRegistry)}: the view's camera, which takes its pixels back into the project. */
	public RayCaster getCamera(ConnectionRegistry registry) {
		return getRayCaster(registry);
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
		// With no current session a new one is opened here, so this never gives null.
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

	// ---------------------------------------------------------------- view set-up

	/** Same as {@link #initialize()}. */
	public void init() {
		initialize();
	}

	/** Puts the canvas into a view of its own universe, placed by the camera's transform; once. */
	public void initialize() {
		// Only the first call builds the view and universe; later calls return here.
		if (getView() != null)
			return;
		View view = new View();
		view.setPhysicalBody(new PhysicalBody());
		view.setPhysicalEnvironment(new PhysicalEnvironment());
		view.addCanvas3D(this);
		ViewPlatform platform = new ViewPlatform();
		// The mount takes the current placement, so placements applied before the canvas was in a
		// view still show. Its write capability must be set before it goes live, because
		// applyTransform writes it afterwards.
		TransformGroup mount = new TransformGroup(new Transform3D(transform));
		mount.setCapability(TransformGroup.ALLOW_TRANSFORM_WRITE);
		mount.addChild(platform);
		BranchGroup root = new BranchGroup();
		root.addChild(mount);
		view.attachViewPlatform(platform);
		locale = new Locale(new VirtualUniverse());
		locale.addBranchGraph(root);
		// The stored projection and render options are applied again now that there is a view to
		// take them.
		setProjection(projection);
		view.setFrontClipDistance(nearClip);
		view.setBackClipDistance(farClip);
		view.setFieldOfView(fieldOfView);
		// Ends given through setFrontClipDistance or setBackClipDistance replace the near and far
		// clip just set; NaN means none was given.
		if (!Double.isNaN(frontClipEnd))
			setFrontClipDistance(frontClipEnd);
		if (!Double.isNaN(backClipEnd))
			setBackClipDistance(backClipEnd);
		setRenderOptions(renderOptions);
		// A canvas not yet displayable gets its scene root attached in addNotify instead.
		if (isDisplayable())
			attachViewRoot();
	}

	// ---------------------------------------------------------------- the scene root, clipping and camera frames

	/** Render option: the scene is drawn smoothed (antialiased). */
	public static final int RENDER_ANTIALIASED = 1;
	/** Render option: transparent shapes are drawn sorted back to front. */
	public static final int RENDER_SORT_TRANSPARENT = 2;

	/**
	 * The group a view puts its scene under; the canvas is put into its view ({@link #initialize()}).
	 * Children may be added to the group until the canvas is put on screen, when it becomes part of
	 * the canvas's universe.
	 */
	public TransformGroup getViewRoot() {
		initialize();
		if (viewRoot == null) {
			viewRoot = new TransformGroup();
			// Capabilities can only be set while the group is not live, so they are all set here
			// before it can be attached.
			viewRoot.setCapability(Group.ALLOW_CHILDREN_EXTEND);
			viewRoot.setCapability(Group.ALLOW_CHILDREN_WRITE);
			viewRoot.setCapability(Group.ALLOW_CHILDREN_READ);
			viewRootBranch = new BranchGroup();
			// Detaching is needed by release; without the capability the live branch could not be
			// taken out.
			viewRootBranch.setCapability(BranchGroup.ALLOW_DETACH);
			viewRootBranch.addChild(viewRoot);
			if (isDisplayable())
				attachViewRoot();
		}
		return viewRoot;
	}

	private void attachViewRoot() {
		// The live check keeps initialize, getViewRoot and addNotify from adding the same branch
		// twice.
		if (viewRootBranch != null && locale != null && !viewRootBranch.isLive())
			locale.addBranchGraph(viewRootBranch);
	}

	@Override
	public void addNotify() {
		// The superclass call comes first: only after it is the canvas displayable, so isReady
		// holds while the queued jobs run.
		super.addNotify();
		attachViewRoot();
		// The queue is copied and cleared before the jobs run, so each job runs once, and a job
		// that calls runWhenReady runs at once rather than being queued again.
		List<Runnable> jobs = new ArrayList<>(whenReady);
		whenReady.clear();
		jobs.forEach(Runnable::run);
	}

	/** Whether the canvas is ready: it is in a view and on the screen. */
	private boolean isReady() {
		return getView() != null && isDisplayable();
	}

	/**
	 * Runs the job once the canvas is ready (in a view and on the screen): at once when it is.
	 *
	 * @param onEventThread whether the job runs on the event thread
	 */
	public void runWhenReady(boolean onEventThread, Runnable job) {
		// On the event thread the job is only queued there, so it has not run when this method
		// returns.
		Runnable run = onEventThread ? () -> SwingUtilities.invokeLater(job) : job;
		if (isReady())
			run.run();
		else
			whenReady.add(run);
	}

	/** Same as {@link #initialize()}: the canvas is put into a view. */
	public void attach() {
		initialize();
	}

	/** Takes the canvas out of its view: it draws nothing until it is attached again. */
	public void release() {
		View view = getView();
		if (view != null)
			view.removeCanvas3D(this);
		if (viewRootBranch != null && viewRootBranch.isLive())
			viewRootBranch.detach();
		// Jobs still waiting are dropped; they do not run when the canvas is attached again.
		whenReady.clear();
	}

	/** The placement of the camera as a Java 3D transform. */
	public Transform3D getViewTransform() {
		return new Transform3D(transform);
	}

	/** Same as {@link #applyTransform(Matrix4d, Drawing, boolean)}. */
	public void setTransform(Matrix4d placement, Drawing extent, boolean repaint) {
		applyTransform(placement, extent, repaint);
	}

	/** The point the camera looks at, in the converter's project (or the world without one). */
	public Options getViewpoint(Converter converter) {
		Point3 target = getEyePosition();
		target.scaleAdd(viewDistance, getViewDirection(), target);
		Point3 local = Converter.toLocal(target, converter);
		return new Options(local.x, local.y, local.z);
	}

	/** Same as {@link #setTarget(Options, Converter)}. */
	public void setOptions(Options target, Converter converter) {
		setTarget(target, converter);
	}

	/** Moves the camera along its direction so that one pixel at the point looked at is the size given ({@link #getScale()}). */
	public void setScale(float scale) {
		Point3 target = getEyePosition();
		target.scaleAdd(viewDistance, getViewDirection(), target);
		// The inverse of getScale: distance = scale × width / (2 tan(fov/2)). With scale 0.01, 800
		// pixels and 45 degrees: 8 / 0.828 ≈ 9.66. A zero width counts as one pixel.
		double distance = scale * Math.max(1, getWidth()) / (2.0 * Math.tan(getFieldOfView() / 2.0));
		Point3 eye = new Point3(target);
		eye.scaleAdd(-distance, getViewDirection(), target);
		// The view distance becomes the new eye-to-target distance, so the point looked at stays
		// fixed.
		lookAt(target, null, eye, null, true, true);
	}

	/** The distance from the eye of the nearest thing drawn. */
	public void setNearClip(double distance) {
		View view = getView();
		if (view != null)
			view.setFrontClipDistance(distance);
		nearClip = distance;
	}

	/** The distance from the eye of the farthest thing drawn. */
	public void setFarClip(double distance) {
		View view = getView();
		if (view != null)
			view.setBackClipDistance(distance);
		farClip = distance;
	}

	private double nearClip = 0.1;
	private double farClip = 10.0;

	/** How the scene is drawn: {@link #RENDER_ANTIALIASED} and {@link #RENDER_SORT_TRANSPARENT} bits. */
	public void setRenderOptions(int options) {
		renderOptions = options;
		View view = getView();
		if (view != null) {
			view.setSceneAntialiasingEnable((options & RENDER_ANTIALIASED) != 0);
			view.setTransparencySortingPolicy((options & RENDER_SORT_TRANSPARENT) != 0
					? View.TRANSPARENCY_SORT_GEOMETRY : View.TRANSPARENCY_SORT_NONE);
		}
	}

	public int getRenderOptions() {
		return renderOptions;
	}

	/**
	 * Places the camera by a matrix given in a frame.
	 *
	 * @param placement the camera's placement
	 * @param frame     the frame the placement is given in; null for the world
	 * @param repaint   whether the view is drawn at once
	 */
	public void setViewMatrix(Matrix4d placement, Matrix4d frame, boolean repaint) {
		Matrix4d world = new Matrix4d(placement);
		// The result is frame × placement, the placement taken from the frame into the world;
		// without a frame the copy is used as it is.
		if (frame != null)
			world.mul(frame, placement);
		applyTransform(world, null, repaint);
	}

	/**
	 * Reads the camera's frame in a frame (the world for null); each part that is not null is set.
	 *
	 * @param right  the direction that is right for the camera
	 * @param eye    where it is
	 * @param back   the direction from what it looks at back to it
	 * @param frame  the frame the parts are given in
	 */
	public void getViewFrame(Tuple3d right, Tuple3d eye, Tuple3d back, Matrix4d frame) {
		Matrix4d placement = new Matrix4d(transform);
		if (frame != null) {
			Matrix4d inverse = new Matrix4d(frame);
			inverse.invert();
			// Multiplying by the inverse frame takes the world placement into the frame's
			// coordinates.
			placement.mul(inverse, placement);
		}
		if (right != null)
			right.set(placement.m00, placement.m10, placement.m20);
		if (eye != null)
			eye.set(placement.m03, placement.m13, placement.m23);
		// The camera looks along -z, so its +z column points from the target back to the eye.
		if (back != null)
			back.set(placement.m02, placement.m12, placement.m22);
	}

	/**
	 * The camera placement that puts the eye at a point looking at another; each part is given in its
	 * own frame (the world for null). Null when the eye and the target are the same point, or the up
	 * direction lies along the line between them.
	 */
	public Matrix4 computeLookAt(Tuple3d eye, Matrix4d eyeFrame, Tuple3d target, Matrix4d targetFrame, Vector3d up,
			Matrix4d upFrame) {
		Point3d from = toWorldPoint(eye, eyeFrame);
		Point3d to = toWorldPoint(target, targetFrame);
		Vector3d upWorld = new Vector3d(up != null ? up : upFor(new Point3(from), new Point3(to)));
		if (up != null && upFrame != null) {
			Transform3D turn = new Transform3D(upFrame);
			turn.transform(upWorld);
		}
		Vector3d along = new Vector3d();
		along.sub(to, from);
		Vector3d side = new Vector3d();
		side.cross(along, upWorld);
		// A zero eye-to-target vector, or an up direction along it (cross product near zero),
		// gives no usable orientation, so no placement is returned.
		if (along.length() == 0.0 || side.length() < 1.0e-12)
			return null;
		Transform3D look = new Transform3D();
		// Transform3D.lookAt builds the world-to-eye transform; inverting it gives the camera's
		// placement in the world, which is what the view platform takes.
		look.lookAt(from, to, upWorld);
		look.invert();
		Matrix4 placement = new Matrix4();
		look.get(placement);
		return placement;
	}

	/**
	 * Places the camera at the eye looking at the target; each part is given in its own frame (the
	 * world for null). Nothing changes when no placement does so ({@link #computeLookAt}).
	 */
	public void lookAt(Tuple3d eye, Matrix4d eyeFrame, Tuple3d target, Matrix4d targetFrame, Vector3d up,
			Matrix4d upFrame, boolean updateDistance, boolean repaint) {
		Matrix4 placement = computeLookAt(eye, eyeFrame, target, targetFrame, up, upFrame);
		if (placement == null)
			return;
		if (updateDistance)
			viewDistance = toWorldPoint(eye, eyeFrame).distance(toWorldPoint(target, targetFrame));
		applyTransform(placement, null, repaint);
	}

	private static Point3d toWorldPoint(Tuple3d point, Matrix4d frame) {
		Point3d world = new Point3d(point);
		if (frame != null)
			new Transform3D(frame).transform(world);
		return world;
	}

	/** Draws in stereo (for shutter glasses), or not. */
	public void setStereo(boolean stereo) {
		setStereoEnable(stereo);
	}

	/** Places the view platform where the camera is and starts the jobs again; {@code repaint} draws at once. */
	public void updateState(boolean repaint) {
		// A copy of the current placement, applied again to move the platform and restart the
		// jobs.
		applyTransform(new Rotation(transform), null, repaint);
	}

	/** Whether the view can draw with the compute device's context: when there is one and it is ready. */
	public boolean updateState(ClContext context) {
		return context != null && context.isReady();
	}

	/** The mouse navigation of the view. */
	public Navigator getNavigator() {
		return navigator;
	}

	/** Whether the camera follows the selection. */
	public void setTracking(boolean tracking) {
		this.tracking = tracking;
	}

	/** Whether the scene is drawn at one scale along every axis. */
	public void setUniformScale(boolean uniformScale) {
		this.uniformScale = uniformScale;
		refresh();
	}

	/** Whether a light shines from the camera. */
	public void setHeadlight(boolean headlight) {
		this.headlight = headlight;
		refresh();
	}

	/** How much wider the window of the view is than the canvas. */
	public void setWidthFactor(double widthFactor) {
		this.widthFactor = widthFactor;
	}

	public double getHeightFactor() {
		return heightFactor;
	}

	/** How much taller the window of the view is than the canvas. */
	public void setHeightFactor(double heightFactor) {
		this.heightFactor = heightFactor;
	}

	// ---------------------------------------------------------------- camera moves

	public double getDefaultViewDistance() {
		return DEFAULT_VIEW_DISTANCE;
	}

	/** The view's field of view (radians), the default one while the canvas is in no view. */
	public double getApproxFieldOfView() {
		View view = getView();
		// Unlike getFieldOfView, this gives the default and not the stored field of view while
		// there is no view.
		return view != null ? view.getFieldOfView() : DEFAULT_FIELD_OF_VIEW;
	}

	/** The size in the scene of a marker drawn {@value #MARKER_PIXELS} pixels wide at a point (null: at the point looked at). */
	public double getMarkerSize(Tuple3d at) {
		double distance = at != null ? getEyePosition().distance(new Point3d(at)) : viewDistance;
		// Same rule at the given distance; with the numbers of getScale a marker of 8 pixels is
		// about 0.083 wide.
		double perPixel = 2.0 * distance * Math.tan(getApproxFieldOfView() / 2.0) / Math.max(1, getWidth());
		return MARKER_PIXELS * perPixel;
	}

	/**
	 * Reads the camera; each part that is not null is set.
	 *
	 * @param back   the unit direction from the point looked at back to the eye
	 * @param target the point it looks at
	 * @param eye    where it is
	 * @param up     the direction that is up for it
	 */
	public void readCamera(Tuple3d back, Tuple3d target, Tuple3d eye, Tuple3d up) {
		Displacement along = getViewDirection();
		Point3 position = getEyePosition();
		if (back != null)
			back.negate(along);
		if (target != null)
			target.scaleAdd(viewDistance, along, position);
		if (eye != null)
			eye.set(position);
		if (up != null)
			up.set(transform.m01, transform.m11, transform.m21);
	}

	/**
	 * Places the camera at the eye, looking at the target.
	 *
	 * @param up             the direction that is up; null for the view's up (z)
	 * @param converter      the project the points are given in; null for the world
	 * @param updateDistance whether the view distance becomes the distance between them
	 * @param repaint        whether the view is drawn at once
	 */
	public void lookAt(Tuple3d target, Vector3d up, Tuple3d eye, Converter converter, boolean updateDistance,
			boolean repaint) {
		Point3 to = Converter.project(new Point3(target), converter);
		Point3 from = Converter.project(new Point3(eye), converter);
		// Eye and target at one point give no direction, so nothing changes.
		if (to.distance(from) == 0.0)
			return;
		Transform3D look = new Transform3D();
		look.lookAt(from, to, up != null ? up : upFor(from, to));
		look.invert();
		Matrix4d placement = new Matrix4d();
		look.get(placement);
		if (updateDistance)
			viewDistance = from.distance(to);
		applyTransform(placement, null, repaint);
	}

	/** The z axis, or y when the camera looks straight up or down. */
	private static Vector3d upFor(Point3 from, Point3 to) {
		Vector3d along = new Vector3d(to);
		along.sub(from);
		along.normalize();
		// When the view direction is within about 2.6 degrees of vertical (|z| > 0.999), z as up
		// would be nearly parallel to it, so y is used instead.
		return Math.abs(along.z) > 0.999 ? new Vector3d(0.0, 1.0, 0.0) : new Vector3d(0.0, 0.0, 1.0);
	}

	/** Moves the camera to the point (of the converter's project, or of the world), keeping its direction. */
	public void moveCameraTo(double x, double y, double z, Converter converter) {
		Point3 eye = Converter.project(x, y, z, converter);
		Rotation placement = new Rotation(transform);
		// Only the translation is replaced; the rotation columns, and with them the direction,
		// stay.
		placement.m03 = eye.x;
		placement.m13 = eye.y;
		placement.m23 = eye.z;
		applyTransform(placement, null, true);
	}

	/** Turns the camera to look at the target from where it is; the view distance becomes the distance to it. */
	public void setTarget(Options target, Converter converter) {
		// The eye is read in the project's coordinates so that it and the target are projected
		// through the same converter.
		lookAt(target, null, getEyePosition(converter != null ? converter.getRegistry() : null), converter, true, true);
	}

	// ---------------------------------------------------------------- what the view shows

	/** The layers of the projects the view shows. */
	public ViewLayers getLayers() {
		return layers;
	}

	/** Shows the items of a project; {@code draw} draws the view at once, else the drawing waits. */
	public void showItems(Set<ColumnHandler> items, ConnectionRegistry project, boolean draw) {
		ViewLayers.Layer layer = layers.getLayer(project);
		for (ColumnHandler item : items)
			layer.add(item, true);
		// Drawing at once clears the pending mark, which redraws; otherwise the view only stays
		// marked.
		setRefreshPending(!draw);
	}

	/** Marks the view as waiting to be drawn; clearing the mark draws it. */
	public void setRefreshPending(boolean pending) {
		refreshPending = pending;
		if (!pending)
			refresh();
	}

	/** The centre of the bounds of the items shown that the filter takes (all with none); null when there are none. */
	public Options getBoxCenter(BoundsFilter filter) {
		Drawing bounds = new Drawing();
		// Only valid bounds count, so a filter that takes nothing, or items without bounds, give
		// null rather than the centre of an empty drawing.
		boolean any = false;
		for (Object item : layers.getShownItems()) {
			if (item instanceof ColumnHandler && (filter == null || filter.accept((ColumnHandler) item))) {
				Drawing itemBounds = ((ColumnHandler) item).getBounds();
				if (Drawing.isValid(itemBounds)) {
					bounds.include(itemBounds);
					any = true;
				}
			}
		}
		return any ? new Options(bounds.getCenter()) : null;
	}

	// ---------------------------------------------------------------- picking

	/** Picks in the scene along rays of this view. */
	public Picker getPicker() {
		return picker;
	}

	/**
	 * The closest point of the scene that the ray hits; null when it hits none, or while the
	 * canvas is in no view.
	 *
	 * @param mode     how shapes are hit: {@link PickInfo#PICK_GEOMETRY} or {@link PickInfo#PICK_BOUNDS}
	 * @param twoSided whether the ray also goes backwards from its origin
	 * @param flags    further {@link PickInfo} flags
	 * @param fromEye  whether the ray starts at the eye instead and goes through the ray's cursor point
	 */
	public PickResult pickRay(HandleGeometry ray, int mode, boolean twoSided, int flags, boolean fromEye) {
		View view = getView();
		Locale locale = view != null && view.getViewPlatform() != null ? view.getViewPlatform().getLocale() : null;
		if (locale == null)
			return null;
		Point3d origin = fromEye ? getEyePosition() : ray.rayOrigin;
		// The direction is copied so that negating it for the backward pick never changes the
		// caller's ray.
		Vector3d direction = new Vector3d(ray.rayDirection);
		if (fromEye) {
			direction.sub(ray.cursorPoint, origin);
			direction.normalize();
		}
		Point3d hit = closestHit(locale, origin, direction, mode, flags);
		if (twoSided) {
			direction.negate();
			Point3d behind = closestHit(locale, origin, direction, mode, flags);
			// With two-sided picking the backward hit wins only when it is strictly nearer the
			// origin than the forward one, or when there is no forward hit.
			if (behind != null && (hit == null || behind.distance(origin) < hit.distance(origin)))
				hit = behind;
		}
		return hit != null ? new PickResult(new Node2(hit)) : null;
	}

	/** The closest point hit along the ray, in world coordinates; null for none. */
	private static Point3d closestHit(Locale locale, Point3d origin, Vector3d direction, int mode, int flags) {
		// Java 3D gives the closest intersection point in the local coordinates of the shape hit,
		// so the local-to-world transform is asked for as well and applied below.
		PickInfo info = locale.pickClosest(mode, flags | PickInfo.CLOSEST_INTERSECTION_POINT | PickInfo.LOCAL_TO_VWORLD,
				new PickRay(origin, direction));
		if (info == null || info.getClosestIntersectionPoint() == null)
			return null;
		Point3d point = new Point3d(info.getClosestIntersectionPoint());
		if (info.getLocalToVWorld() != null)
			info.getLocalToVWorld().transform(point);
		return point;
	}

	// ---------------------------------------------------------------- panorama camera

	/** The field of view (radians): the view's, or the one it will get while the canvas is in no view. */
	public double getFieldOfView() {
		View view = getView();
		return view != null ? view.getFieldOfView() : fieldOfView;
	}

	/** Sets the field of view (radians), when zooming is enabled, and draws the view again. */
	public void setFieldOfView(double fieldOfView) {
		// Tangents of half the angle are taken elsewhere, so only angles strictly between 0 and π
		// are kept; others, or any value while zooming is disabled, are ignored without a redraw.
		if (!zoomEnabled || fieldOfView <= 0.0 || fieldOfView >= Math.PI)
			return;
		this.fieldOfView = fieldOfView;
		View view = getView();
		if (view != null)
			view.setFieldOfView(fieldOfView);
		refresh();
	}

	/** The field of view a new view starts with: Java 3D's default, 45 degrees. */
	public double getDefaultFieldOfView() {
		return DEFAULT_FIELD_OF_VIEW;
	}

	/** Where the eye is, in the coordinates of the project (the world's for null). */
	public Point3 getEyePosition(ConnectionRegistry project) {
		Point3 eye = getEyePosition();
		if (project != null)
			Converter.toLocal(eye, project);
		return eye;
	}

	/** The point the view stands at, its eye, in the coordinates of the project (the world's for null). */
	public Point3 getPoint(ConnectionRegistry project) {
		return getEyePosition(project);
	}

	/**
	 * Reads the camera; each part that is not null is set, in the coordinates of the converter's
	 * project (the world's for null).
	 *
	 * @param direction the unit direction the camera looks along
	 * @param eye       where it is
	 * @param up        the direction that is up for it
	 */
	public void getCameraState(Displacement direction, Point3 eye, Displacement up, Converter converter) {
		ConnectionRegistry project = converter != null ? converter.getRegistry() : null;
		if (direction != null) {
			direction.set(getViewDirection());
			if (project != null)
				Converter.toLocal(direction, project);
		}
		if (eye != null)
			eye.set(getEyePosition(project));
		if (up != null) {
			up.set(transform.m01, transform.m11, transform.m21);
			up.normalize();
			if (project != null)
				Converter.toLocal(up, project);
		}
	}

	/** Turns the camera to look at the target (a point of the project, or of the world for null) from where it is. */
	public void lookAt(Point3 target, ConnectionRegistry project) {
		lookAt(target, null, getEyePosition(project), project != null ? new Converter(project) : null, false, true);
	}

	/**
	 * Places the camera at the eye, looking at the target; with a fixed position the eye stays
	 * where it is and only the direction changes.
	 */
	public void moveCamera(Point3 eye, Vector3d up, Point3 target, Converter converter, boolean updateDistance,
			boolean repaint) {
		Point3 from = eye;
		if (fixedPosition || from == null)
			from = getEyePosition(converter != null ? converter.getRegistry() : null);
		lookAt(target, up, from, converter, updateDistance, repaint);
	}

	/**
	 * Turns the camera to the orientation (in the coordinates of the project, or of the world for
	 * null), keeping the eye where it is.
	 */
	public void setOrientation(Rotation orientation, ConnectionRegistry project, boolean repaint) {
		if (orientation == null)
			return;
		Rotation placement = new Rotation(orientation);
		if (project != null)
			placement.mul(Converter.toRotation(project, false), placement);
		// The translation is copied over so the eye stays where it is.
		placement.m03 = transform.m03;
		placement.m13 = transform.m13;
		placement.m23 = transform.m23;
		applyTransform(placement, null, repaint);
	}

	/** Puts the camera back at the origin with its first direction and field of view. */
	public void resetCamera() {
		Rotation placement = new Rotation();
		placement.setIdentity();
		viewDistance = DEFAULT_VIEW_DISTANCE;
		// The field of view is set directly here, so this also resets it while zooming is
		// disabled.
		fieldOfView = DEFAULT_FIELD_OF_VIEW;
		View view = getView();
		if (view != null)
			view.setFieldOfView(fieldOfView);
		applyTransform(placement, null, true);
	}

	/** The world point of a pixel on the image plate, in the coordinates of the project (the world's for null). */
	public Point3 toWorld(int x, int y, ConnectionRegistry project) {
		Point3d pixel = new Point3d();
		getPixelLocationInImagePlate(x, y, pixel);
		Transform3D toWorld = new Transform3D();
		getImagePlateToVworld(toWorld);
		toWorld.transform(pixel);
		Point3 world = new Point3(pixel);
		if (project != null)
			Converter.toLocal(world, project);
		return world;
	}

	/**
	 * One end of the range the view draws in (in the units its clip policy gives), once the canvas
	 * is in a view; with {@link #setBackClipDistance} the view draws between the two, the nearer
	 * being the front one.
	 */
	public void setFrontClipDistance(double distance) {
		frontClipEnd = distance;
		View view = getView();
		if (view != null)
			setClipRange(view, distance, Double.isNaN(backClipEnd) ? view.getBackClipDistance() : backClipEnd);
	}

	/** The other end of the range the view draws in (see {@link #setFrontClipDistance}). */
	public void setBackClipDistance(double distance) {
		backClipEnd = distance;
		View view = getView();
		if (view != null)
			setClipRange(view, Double.isNaN(frontClipEnd) ? view.getFrontClipDistance() : frontClipEnd, distance);
	}

	/** The ends given to {@link #setFrontClipDistance} and {@link #setBackClipDistance}; NaN until given. */
	private double frontClipEnd = Double.NaN, backClipEnd = Double.NaN;

	private static void setClipRange(View view, double one, double other) {
		// Either end may be given first; the smaller always becomes the front clip distance, so
		// front never exceeds back.
		view.setFrontClipDistance(Math.min(one, other));
		view.setBackClipDistance(Math.max(one, other));
	}

	/** The size in the scene of one pixel at the point looked at. */
	public double getScale() {
		// One pixel's size at the point looked at: 2 × distance × tan(fov/2) / width. With
		// distance 10, 45 degrees and 800 pixels: 8.28 / 800 ≈ 0.0104.
		return 2.0 * viewDistance * Math.tan(getFieldOfView() / 2.0) / Math.max(1, getWidth());
	}

	/** The mouse navigation of the view (same as {@link #getNavigator()}). */
	public Navigator getNavigation() {
		return navigator;
	}

	/** Where the view keeps the layer it shows over the scene. */
	public LayerHost getLayerHost() {
		return layerHost;
	}

	/** Draws the area of the canvas again, the whole canvas for null. */
	public void repaintView(Rectangle area) {
		if (area == null)
			refresh();
		else
			repaint(area.x, area.y, area.width, area.height);
	}

	/** Draws the markers of the view again. */
	public void refreshMarkers() {
		refresh();
	}

	/** Whether the camera stays where it is: it may only turn. */
	public void setFixedPosition(boolean fixedPosition) {
		this.fixedPosition = fixedPosition;
	}

	/** Whether the mouse may only turn the camera, not move it. */
	public void setRotationOnly(boolean rotationOnly) {
		this.rotationOnly = rotationOnly;
		// Pan stays off after rotation-only is cleared, until setPanEnabled(true) is called again.
		if (rotationOnly)
			panEnabled = false;
	}

	/** Whether the mouse may pan the camera (never while it may only turn). */
	public void setPanEnabled(boolean panEnabled) {
		this.panEnabled = panEnabled && !rotationOnly;
	}

	/** Whether the field of view may be changed ({@link #setFieldOfView(double)}). */
	public void setZoomEnabled(boolean zoomEnabled) {
		this.zoomEnabled = zoomEnabled;
	}

	/** The colour the canvas is cleared with. */
	public void setBackgroundColor(Color color) {
		setBackground(color);
		refresh();
	}

	/** Whether the logo of the view is drawn. */
	public void setLogoVisible(boolean logoVisible) {
		this.logoVisible = logoVisible;
		refresh();
	}

	/** Whether the axes of the world are drawn. */
	public void setAxesVisible(boolean axesVisible) {
		this.axesVisible = axesVisible;
		refresh();
	}

	/** What the view does in each phase of drawing a frame; null for nothing. */
	public void setPhaseHandler(PhaseHandler phaseHandler) {
		this.phaseHandler = phaseHandler;
	}

	@Override
	public void preRender() {
		// A handler returning true asks for another frame.
		if (phaseHandler != null && phaseHandler.onPhase(Phase.PRE_RENDER))
			refresh();
	}

	@Override
	public void postRender() {
		if (phaseHandler != null && phaseHandler.onPhase(Phase.POST_RENDER))
			refresh();
	}

	/** Holds the layer a view shows over its scene (a panorama's tiles); the view is drawn again when it changes. */
	public class LayerHost {

		private AbstractLayer layer;

		public AbstractLayer getLayer() {
			return layer;
		}

		public void setLayer(AbstractLayer layer) {
			// Setting the same layer again does nothing; the old layer's group is detached before
			// the new one replaces it.
			if (this.layer == layer)
				return;
			if (this.layer != null)
				this.layer.group.detach();
			this.layer = layer;
			refresh();
		}
	}

	/** Picks in the scene of a view along rays from any point. */
	public class Picker {

		/** The closest point of the scene hit along the direction from the position; null for none. */
		public PickResult pick(Options position, Vector3 direction) {
			return pickRay(new HandleGeometry(position, direction), PickInfo.PICK_GEOMETRY, false, 0, false);
		}
	}

	/** How the mouse moves the camera of a view, and whether it does. */
	public class Navigator {

		private boolean active = true;
		private boolean interactive = true;
		private boolean dirty;
		private NavMode mode = NavMode.FLY;
		private CameraMode cameraMode = CameraMode.LOOKAT;

		public void setActive(boolean active) {
			this.active = active;
		}

		/** Whether the mouse moves the camera (same as {@link #setActive(boolean)}). */
		public void setEnabled(boolean enabled) {
			setActive(enabled);
		}

		public void setMode(NavMode mode) {
			this.mode = mode;
		}

		/** How the camera follows the mouse. */
		public void setCameraMode(CameraMode cameraMode) {
			this.cameraMode = cameraMode;
		}

		/** Whether the mouse moves the camera at all. */
		public void setInteractive(boolean interactive) {
			this.interactive = interactive;
		}

		/** Marks the view for drawing again; it is drawn at once. */
		public void setDirty(boolean dirty) {
			this.dirty = dirty;
			// Clearing the mark does not redraw; only setting it does.
			if (dirty)
				refresh();
		}

		/** What the application tells the navigation of (see {@link AppContext#register(Object)}): any news draws the view again. */
		public Consumer<Object> getListener() {
			return data -> setDirty(true);
		}
	}

	/** The group the view's own parts hang in (see {@link #getViewRoot()}). */
	public org.jogamp.java3d.Group getRoot() {
		return getViewRoot();
	}

	/**
	 * The sky over a panorama: a large sphere, seen from inside, in the colour given, around the
	 * eye moved by the sky's centre offset.
	 *
	 * @param color  the colour of the sky
	 * @param eye    the eye's position
	 * @param center the offset of the sky's centre from the eye; null for none
	 */
	public BranchGroup createSkyGroup(Color color, Point3 eye, Point3 center) {
		org.jogamp.java3d.Appearance appearance = new org.jogamp.java3d.Appearance();
		org.jogamp.java3d.ColoringAttributes coloring = new org.jogamp.java3d.ColoringAttributes();
		// The colour's components, each 0 to 1, become the sky's flat colour.
		coloring.setColor(new org.jogamp.vecmath.Color3f(color.getRGBColorComponents(null)));
		appearance.setColoringAttributes(coloring);
		appearance.setTransparencyAttributes(new org.jogamp.java3d.TransparencyAttributes(
				org.jogamp.java3d.TransparencyAttributes.BLENDED, 0.7f));
		// The sphere's radius is twice PanoramaPicker.RADIUS; its normals face inward so the sky
		// is seen from the eye inside it.
		org.jogamp.java3d.utils.geometry.Sphere sky = new org.jogamp.java3d.utils.geometry.Sphere(
				(float) (PanoramaPicker.RADIUS * 2), org.jogamp.java3d.utils.geometry.Primitive.GENERATE_NORMALS_INWARD,
				48, appearance);
		Transform3D placement = new Transform3D();
		Point3 at = new Point3(eye);
		if (center != null)
			at.add(center);
		placement.setTranslation(new org.jogamp.vecmath.Vector3d(at.x, at.y, at.z));
		TransformGroup moved = new TransformGroup(placement);
		moved.addChild(sky);
		BranchGroup group = new BranchGroup();
		// Detaching needs this capability once the group is live.
		group.setCapability(BranchGroup.ALLOW_DETACH);
		group.addChild(moved);
		return group;
	}

	/** The language the view's labels are written in: that of the default locale. */
	public String getLanguage() {
		return java.util.Locale.getDefault().getLanguage();
	}

	/** The shared appearance of a shape in the state, by the name of its style ({@link #createAppearance}). */
	public static Appearance resolve(AppearanceState state, String name, Color color, AppearanceFactory2 view) {
		return createAppearance(state, name, null, null, color, view, false);
	}

	// ---------------------------------------------------------------- showing a model

	/** The style the canvas shows its model in; a canvas style gives it its background colour too. */
	public void setDisplayStyle(DisplayStyle style) {
		this.displayStyle = style;
		if (style instanceof CanvasStyle)
			setBackgroundColor(((CanvasStyle) style).getBackground());
	}

	/** Whether {@link #display} moves the camera back until the whole model fits the view. */
	public void setAutoZoom(boolean autoZoom) {
		this.autoZoom = autoZoom;
	}

	/** What marks the highlighted branches of the scene. */
	public BranchDecorator getDecorator() {
		return decorator;
	}

	/**
	 * Shows a model: the camera turns to the centre of its extent, moved by the placement; with auto
	 * zoom it stands back along its direction so far that the whole extent fits the field of view.
	 *
	 * @param extent    the model's extent; nothing happens when it holds no point
	 * @param placement where the model is put; null for where it is
	 * @param repaint   whether the canvas is drawn at once
	 */
	public void display(Drawing extent, Matrix4d placement, boolean repaint) {
		if (!Drawing.isValid(extent))
			return;
		Point3 centre = extent.getCenter();
		Point3 corner = extent.getMax();
		if (placement != null) {
			placement.transform(centre);
			placement.transform(corner);
		}
		double distance = viewDistance;
		if (autoZoom)
			distance = Math.max(centre.distance(corner), 1e-3) / Math.tan(getFieldOfView() / 2.0);
		Displacement direction = getViewDirection();
		Point3 eye = new Point3(centre);
		// The eye stands back from the centre along the current direction, so the camera keeps its
		// direction and only moves.
		eye.scaleAdd(-distance, direction, centre);
		lookAt(centre, null, eye, null, true, repaint);
	}
}
