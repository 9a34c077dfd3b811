package unnamed;

import geometry.Box2;
import geometry.Displacement;
import geometry.Event;
import geometry.Options;
import geometry.Point2;
import geometry.Point3;
import geometry.Rotation;

import java.awt.Graphics2D;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Stream;

import org.jogamp.java3d.BranchGroup;
import org.jogamp.vecmath.Tuple3d;
import org.jogamp.vecmath.Vector3d;

/**
 * A round shape of a project's scene (a sphere, a ring): its centre, held in the coordinates of
 * its project, its radius, and the distance of a point from its surface. The matrix that places
 * the shape turns it about its centre: the centre is the matrix's translation.
 */
public abstract class BaseShape extends ColumnHandler implements BaseItem {

	private final Point3 center = new Point3();

	/** The radius, in metres. */
	protected float radius;

	/** Whether the shape has been placed (a centre or radius was set). */
	protected boolean defined;

	/** A shape of no project. */
	protected BaseShape() {
		this(null, null);
	}

	/**
	 * @param context  the application the shape is edited in, may be null
	 * @param registry the project the shape belongs to, may be null
	 */
	protected BaseShape(AppContext context, ConnectionRegistry registry) {
		this.scene = registry;
	}

	/** The class item the shape belongs to (see {@link #getOwner()}); null when none. */
	@Override
	public ClassItem getItem() {
		return getOwner();
	}

	/** How many metres one unit of the project's coordinates is. */
	public double getUnitScale() {
		return scene != null ? scene.getUnits() : 1.0;
	}

	/** The centre, in the project's coordinates. */
	public Point3 getCenter() {
		return new Point3(center);
	}

	/** Moves the centre to a point given in the project's coordinates. */
	public void setCenter(Tuple3d point) {
		setCenter(point, scene, false);
	}

	/**
	 * Moves the centre.
	 *
	 * @param point  the new centre
	 * @param frame  the project whose coordinates the point is in; when it is another project
	 *               with a transform, the point is taken through the world's coordinates
	 * @param notify whether the listeners are told that the shape changed
	 */
	public void setCenter(Tuple3d point, ConnectionRegistry frame, boolean notify) {
		Point3 p = new Point3(point.x, point.y, point.z);
		if (frame != null && frame != scene && (frame.hasTransform() || scene != null && scene.hasTransform())) {
			p = frame.transformPoint(p, true);
			if (scene != null) {
				p = scene.transformPoint(p, false);
			}
		}
		center.set(p);
		getMatrix().setTranslation(new Vector3d(p));
		defined = true;
		if (notify) {
			notifyChange(ChangeType.RECALCULATE_SHAPE, false);
		}
	}

	/**
	 * The radius.
	 *
	 * @param scaled whether it is given in the project's units rather than in metres
	 */
	public float getRadius(boolean scaled) {
		return scaled ? (float) (radius / getUnitScale()) : radius;
	}

	/**
	 * Sets the radius, in metres.
	 *
	 * @param radius the radius
	 * @param notify whether the listeners are told that the shape changed
	 */
	public void setRadius(double radius, boolean notify) {
		this.radius = (float) radius;
		defined = true;
		if (notify) {
			notifyChange(ChangeType.RECALCULATE_SHAPE, false);
		}
	}

	/** The distance of a point (in the project's coordinates) from the surface; negative inside. */
	public abstract double distanceTo(double x, double y, double z);

	// ------------------------------------------------------------------ state

	/** The size of the cube around the shape that the view keeps in sight, in metres. */
	protected float boundingSize;

	/** How a drag of the view edits the shape: 2 while it moves one of its handles, 0 when it edits none. */
	protected int dragMode;

	/** The key under which a context ({@link Context3#lookup}) keeps the frame that the points of {@link #applyArgs} are given in. */
	protected static final String contextKey = "frame";

	/** Whether the shape has a centre and a radius. */
	public boolean isValid() {
		return defined && radius != 0;
	}

	/** Whether the surface is open: when it is not closed. */
	public boolean isOpen() {
		return !isClosed();
	}

	/** The number of points the user has placed while drawing the shape. */
	public int getPointCount() {
		return defined ? 1 : 0;
	}

	/** Builds the shape again from its centre and radius: its bounds, in its own coordinates and in the scene. */
	public void refreshGeometry() {
		localBounds = new Drawing();
		if (isValid()) {
			localBounds.include(-radius, -radius, -radius);
			localBounds.include(radius, radius, radius);
		}
		computeBounds();
	}

	/** Tells the listeners that the shape's bounds changed. */
	protected void updateBounds() {
		boundsChanged();
	}

	/** Finishes a shape built in code: builds its geometry. */
	@Override
	public void finishSetup() {
		refreshGeometry();
	}

	/** Moves the centre to the point, in the project's coordinates. */
	public void moveTo(Tuple3d point) {
		setCenter(point);
	}

	/** Sets the radius, in metres. */
	public void resize(double radius, boolean notify) {
		setRadius(radius, notify);
	}

	/** The matrix that places the shape, as a copy. */
	@Override
	public Event getRotation() {
		return new Event(getMatrix());
	}

	/** Same as {@link #getRotation()}. */
	public Event getOrientation() {
		return getRotation();
	}

	/** Turns the shape about its centre by the angles, in degrees, about its x, y and z axes (in that order). */
	public void setOrientation(float x, float y, float z) {
		Event rotation = new Event();
		rotation.rotZ(Math.toRadians(z));
		Event step = new Event();
		step.rotY(Math.toRadians(y));
		rotation.mul(step);
		step.rotX(Math.toRadians(x));
		rotation.mul(step);
		rotation.setTranslation(new Vector3d(center));
		setTransform(rotation);
	}

	/** The matrix from the project's coordinates to the shape's: centre at the origin, unrotated. */
	public Event getInverseTransform() {
		return getInverseMatrixTransform();
	}

	/** Puts back a state that {@link #getSnapshot()} gave. */
	public void applyState(Object state, Context3 view) {
		if (state instanceof geometry.Matrix4) {
			setTransform((geometry.Matrix4) state);
		}
		computeBounds();
	}

	/** Keeps an object (a box, a frame, a child shape) among the shape's properties. */
	public void setProperty(String key, Object value, boolean refresh) {
		getProperties().put(key, value);
		if (refresh) {
			markChanged();
		}
	}

	/** Takes a property out of the shape's properties. */
	public void removeProperty(String key, boolean refresh) {
		getProperties().remove(key);
		if (refresh) {
			markChanged();
		}
	}

	/** The id the shape is exported with: its "exportId" attribute; null for none. */
	public String getExportId() {
		Object id = get("exportId");
		return id != null ? id.toString() : null;
	}

	/** Whether the shape is shown: its "visible" attribute is not false. */
	public boolean isVisible() {
		return !"false".equals(String.valueOf(get("visible")));
	}

	public boolean isResizable() {
		return true;
	}

	public boolean supportsScale() {
		return false;
	}

	public boolean supportsRotation() {
		return false;
	}

	/** Whether the shape lies in a plane. */
	public boolean isPlanar() {
		return false;
	}

	/** Whether the bounds of the shape in the scene meet the box. */
	public boolean intersects(Drawing box) {
		return isValid() && worldBounds.isValid() && worldBounds.intersects(box);
	}

	/** The volume the shape encloses, in cubic metres. */
	public double computeVolume() {
		return getVolume();
	}

	/** The name of the shape's icon: its type, in lower case. */
	public String getIconName() {
		return getClass().getSimpleName().toLowerCase(Locale.ROOT);
	}

	// ------------------------------------------------------------------ measures

	/** The measures the shape offers. */
	public Stream<ModelItem> getSupportedMeasures() {
		return Stream.of(ShapeMeasure.values());
	}

	/** The name of each measure. */
	public Map<ModelItem, String> getMeasureNames() {
		Map<ModelItem, String> names = new LinkedHashMap<>();
		getSupportedMeasures().forEach(m -> names.put(m, m.getLabel().toString()));
		return names;
	}

	/** The measures shown by default, with their names. */
	public Map<ModelItem, String> getMeasureDefaults() {
		Map<ModelItem, String> defaults = new LinkedHashMap<>();
		addMeasure(ShapeMeasure.RADIUS, defaults);
		return defaults;
	}

	/** Adds a measure with its name to the map. */
	protected void addMeasure(ModelItem measure, Map<ModelItem, String> measures) {
		measures.put(measure, getMeasureNames().get(measure));
	}

	/** Takes the measures out of the map. */
	protected void removeMeasures(Map<ModelItem, String> measures, ModelItem[] removed) {
		for (ModelItem measure : removed) {
			measures.remove(measure);
		}
	}

	/** Whether the user may change the measure: only the radius. */
	public AccessMode getMeasureAccess(ModelItem measure, Object attribute) {
		return measure == ShapeMeasure.RADIUS ? AccessMode.EDITABLE : AccessMode.READ_ONLY;
	}

	/** The value of a measure: the radius in metres; null for a measure the shape doesn't have. */
	public Object getMeasure(ModelItem measure) {
		return measure == ShapeMeasure.RADIUS ? new Quantity<>(LengthUnit.METRE, Double.valueOf(radius)) : null;
	}

	/** Sets the radius from a length; false for any other measure or value. */
	public boolean setMeasure(ModelItem measure, Object value, boolean notify) {
		if (measure != ShapeMeasure.RADIUS || !(value instanceof Quantity) || !((Quantity<?>) value).isKind(QuantityKind.LENGTH)) {
			return false;
		}
		Object old = getMeasure(measure);
		setRadius(((Quantity<?>) value).to(LengthUnit.METRE).doubleValue(), notify);
		fireMeasureChange(measure, old, true, notify, notify);
		return true;
	}

	/** Tells the listeners that a measure changed from the old value. */
	protected void fireMeasureChange(ModelItem measure, Object oldValue, boolean rebuild, boolean refresh, boolean notify) {
		firePropertyChanged(measure, oldValue);
		if (rebuild) {
			notifyChange(ChangeType.RECALCULATE_SHAPE, refresh);
		}
	}

	/** Tells the listeners of the measure's change when its value is no longer the old one. */
	protected void updateMeasure(ModelItem measure, Object oldValue) {
		if (!Objects.equals(getMeasure(measure), oldValue)) {
			firePropertyChanged(measure, oldValue);
		}
	}

	// ------------------------------------------------------------------ editing

	/** The first click of drawing the shape: it places the centre. */
	public void onFirstClick(Session session, AppearanceFactory2 view, Options pick, Displacement direction,
			ConfigStore options, boolean debug) {
		setCenter(Converter.toLocal(pick, getRegistry()));
	}

	/** A click on a handle while drawing: the centre's handle (0) moves the centre. */
	public void onClickAt(Session session, AppearanceFactory2 view, Options pick, int pointIndex, ConfigStore options,
			boolean debug) {
		if (pointIndex == 0) {
			setCenter(Converter.toLocal(pick, getRegistry()));
		}
	}

	/** Whether the user may start to drag the shape: when it may be moved. */
	public boolean canStartDrag(Session session, AppearanceFactory2 view) {
		return isMovable();
	}

	public boolean handleAction(String key, Session session, AppearanceFactory2 view, PickEvent event, int x, int y,
			Options pick, boolean adjusting, ConfigStore options) {
		return false;
	}

	public boolean onPress(Session session, AppearanceFactory2 view, PickEvent event, int x, int y, Options pick,
			boolean adjusting, ConfigStore options) {
		return false;
	}

	public boolean onRelease(Session session, AppearanceFactory2 view, PickEvent event, int x, int y, Options pick,
			boolean adjusting, ConfigStore options) {
		return false;
	}

	public boolean onDrag(Session session, AppearanceFactory2 view, PickEvent event, int x, int y, Options pick,
			boolean adjusting, ConfigStore options) {
		return false;
	}

	/** The position of a handle: the centre's (0) is the centre, at the origin when {@code local}. */
	public Point3 getHandle(int index, boolean local) {
		return index == 0 && isValid() ? (local ? new Point3() : getCenter()) : null;
	}

	/** The index of the handle within {@code limit} pixels of the point; -1 for none. */
	public int pickHandle(int x, int y, AppearanceFactory2 view, Options pick, double limit) {
		return findHandle(x, y, view, new Context3(new Box2(pick)), limit);
	}

	/** Where the ray meets the shape; {@code null} when it misses. */
	public Hit getPickShape(Options start, Displacement direction) {
		return null;
	}

	// ------------------------------------------------------------------ drawing and text

	/** The scene nodes the view shows for the shape. */
	public BranchGroup createSceneNode(AppearanceFactory2 view) {
		return buildBranchGroup(view);
	}

	/** The scene node that shows the shape; null for a shape that has none. */
	public SceneNode getTransformedShape() {
		return null;
	}

	/** The scene node that shows the shape with the drawing options: see {@link #getTransformedShape()}. */
	public SceneNode getShape(boolean useAlpha, boolean lit, double alpha, int colorType, double metresPerUnit,
			boolean textureOverlay, boolean tick) {
		return getTransformedShape();
	}

	/** Whether the shape is drawn highlighted in a view: when it is, or, with {@code selection}, when it is selected. */
	public boolean isHighlighted(String viewId, boolean hover, boolean selection) {
		return isHighlighted() || selection && isSelected();
	}

	/** Paints the shape's handles and its name over the view. */
	public void paintOverlay(AppearanceFactory2 view, Graphics2D g) {
		paintSelection(view, g);
		paintLabels(view, g);
	}

	/** Writes the shape's title next to its centre. */
	protected void paintLabels(AppearanceFactory2 view, Graphics2D g) {
		Point2 p = isValid() ? view.project(Converter.toWorld(getCenter(), scene)) : null;
		if (p != null) {
			g.drawString(getTitle(), (int) p.x + 6, (int) p.y - 6);
		}
	}

	/** A point as text, turned by the rotation, in the format (three numbers) or with three decimals. */
	protected String describePoint(Point3 point, Rotation rotation, String format) {
		Point3 p = new Point3(point);
		if (rotation != null) {
			rotation.transform(p);
		}
		return String.format(Locale.US, format != null ? format : "%.3f, %.3f, %.3f", p.x, p.y, p.z);
	}

	/** The lines of the shape in a report: its type, name and centre. */
	public List<String> describeDetails(Rotation rotation, boolean extended, String propertyList, String propertyId) {
		List<String> lines = new ArrayList<>();
		lines.add(getTypeName() + " " + getName());
		lines.add(describePoint(getCenter(), rotation, null));
		return lines;
	}

	/** Sets attributes from arguments of the form {@code key=value} and builds the shape again. */
	public void applyArgs(List<String> args, Context3 context) {
		for (String arg : args) {
			int at = arg.indexOf('=');
			if (at > 0) {
				put(arg.substring(0, at).trim(), arg.substring(at + 1).trim(), false);
			}
		}
		refreshGeometry();
		setModified(true);
	}

	/** Reads the shape's settings from text of {@code key=value} pairs; true when there were any. */
	public boolean loadProperties(String text) {
		Attributes2 properties = Registry.parse(text);
		if (properties == null) {
			return false;
		}
		properties.forEach((key, value) -> put(String.valueOf(key), String.valueOf(value), false));
		markChanged();
		return !properties.isEmpty();
	}

	/** Ends drawing the shape: it becomes an item of the scene. */
	public void createItem() {
		finish();
	}

	/** The shell of the shape used to cut points out: none for a shape that can't build one. */
	public AbstractModelConfig createSubtractionShape(List<Loadable2> neighbours, List<Column2> columns, boolean useAlpha,
			int markerLeft, Map<Key, Key> newRefs, int format) {
		return null;
	}
}
