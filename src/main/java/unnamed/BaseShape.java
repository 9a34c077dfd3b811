package unnamed;

import geometry.Box2;
import geometry.Displacement;
import geometry.Event;
import geometry.Options;
import geometry.Point2;
import geometry.Point3;
import geometry.Rotation;
import geometry.Vertex;
import geometry.Vertex3;
import java.awt.Color;
import java.util.Date;
import javafx.util.Pair;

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
		ShapeRegistry.register(this);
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
	public Vertex3 getCenter() {
		return new Vertex3(center);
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

	// ------------------------------------------------------------------ the shape as a round part of a scan (RingShape)

	/** The key of the shape's names in its saved and section properties. */
	public static final String NAMES_KEY = "names";

	/** The key of the image sampler's settings in the shape's section properties. */
	public static final String IMAGE_PARAMETERS_KEY = "imageParameters";

	/** The attributes the shape was read with ({@link #buildShapes}); null before. */
	protected PropertyMap entryData;

	/** The length and the diameter of the cylinder the shape is on, in metres. */
	protected double cylinderLength, cylinderDiameter;

	/** The turn of the shape about its axis, in radians. */
	protected double angle;

	/** The frame of the shape as it was planned: at the end of its cylinder, its z axis along it. */
	protected Factors shapeFrame;

	/** The points the shape was measured at; null while it has none. */
	protected List<Vertex> controlPoints;

	/** Whether the shape was fitted to its measured points. */
	protected boolean fitted;

	/** The size of the shape's handles, in metres. */
	protected float handleSize = 0.05f;

	/** The names of the shape; the first is the one it is shown under. Null while it has none. */
	protected List<String> linkedNames;

	/** The values worked out for the shape besides its own; null while there are none. */
	protected PropertyMap extraProperties;

	/** How many times the shape was changed; and the count it had when it was last fitted. */
	protected int currentState, savedState;

	/** Puts the shape in the project. */
	public void setup(AppContext context, ConnectionRegistry registry) {
		attach(null, registry);
	}

	/**
	 * Works out the shape from its attributes: {@code length}, {@code diameter} and {@code angle}
	 * (metres and radians), and {@code origin}, {@code xaxis} and {@code yaxis} (three numbers each)
	 * for its frame. A value that cannot be read is reported (when there is a report) and left as it was.
	 */
	public void buildShapes(EntryExtras report) {
		entryData = attributes;
		cylinderLength = number("length", cylinderLength, report);
		cylinderDiameter = number("diameter", cylinderDiameter, report);
		angle = number("angle", angle, report);
		double[] origin = triple("origin", report), xAxis = triple("xaxis", report), yAxis = triple("yaxis", report);
		if (origin != null && xAxis != null && yAxis != null) {
			Factors frame = new Factors();
			frame.setAxes(new Vector3d(xAxis), new Vector3d(yAxis), true, true);
			frame.setOrigin(new Point3(origin));
			shapeFrame = frame;
		}
	}

	private double number(String key, double missing, EntryExtras report) {
		Object value = get(key);
		if (value == null)
			return missing;
		try {
			return Double.parseDouble(value.toString().trim());
		} catch (NumberFormatException e) {
			if (report != null)
				report.add(EntryExtras.ERROR, key + ": " + value);
			return missing;
		}
	}

	private double[] triple(String key, EntryExtras report) {
		Object value = get(key);
		if (value == null)
			return null;
		String[] parts = value.toString().trim().split("\\s+");
		try {
			if (parts.length == 3)
				return new double[] { Double.parseDouble(parts[0]), Double.parseDouble(parts[1]), Double.parseDouble(parts[2]) };
		} catch (NumberFormatException e) {
			// reported below
		}
		if (report != null)
			report.add(EntryExtras.ERROR, key + ": " + value);
		return null;
	}

	/** Same as {@link #getConverter()}. */
	public Converter converter() {
		return getConverter();
	}

	/** The frame of a cut of the shape: the frame it was planned in. */
	public Factors getFrame(int cut) {
		return shapeFrame;
	}

	/** The frame the shape is fitted in: the frame it was planned in. */
	public Factors alignmentFrame() {
		return shapeFrame;
	}

	/** The frame of the image of the index the shape was measured on: the frame it was planned in. */
	public Factors imageFrame(int index) {
		return shapeFrame;
	}

	/**
	 * Puts the values of a round shape into the map: {@code kind}, {@code diameter}, {@code angle},
	 * and with a frame {@code x}, {@code y} and {@code z} (its origin, in the project's coordinates
	 * when there is a converter) and, with the planned frame too, {@code offset} (how far the frame
	 * lies from the planned frame's plane). Keys get the index as a suffix when it is 0 or more.
	 */
	protected void fillProperties(PropertyMap map, int index, String kind, Factors planned, double diameter,
			double angle, Factors frame, Converter converter) {
		String suffix = index >= 0 ? "." + index : "";
		if (kind != null)
			map.put("kind" + suffix, kind);
		map.put("diameter" + suffix, Double.valueOf(diameter));
		map.put("angle" + suffix, Double.valueOf(angle));
		if (frame != null) {
			Point3 origin = frame.getOrigin();
			Point3 shown = converter != null ? converter.toDisplay(origin.x, origin.y, origin.z, true) : origin;
			map.put("x" + suffix, Double.valueOf(shown.x));
			map.put("y" + suffix, Double.valueOf(shown.y));
			map.put("z" + suffix, Double.valueOf(shown.z));
			if (planned != null)
				map.put("offset" + suffix, Double.valueOf(planned.distanceToPlane(origin.x, origin.y, origin.z)));
		}
	}

	/** Same as {@link #getTolerance()}. */
	public double tolerance() {
		return getTolerance();
	}

	/** Whether the shape may be edited in the view now ({@link #acceptsEdit}). */
	public boolean isAllowed(HighlightOverlay overlay, AppearanceFactory2 view) {
		return acceptsEdit(overlay, view);
	}

	/**
	 * A drag over the shape in a view: the view handles it ({@link Canvas#handleCommand}) when the
	 * shape may be edited; whether a point moved (the base shape moves none).
	 */
	public boolean addPointAt(HighlightOverlay overlay, AppearanceFactory2 view, TransformMode mode, int x, int y,
			Point3 world, boolean create, AudioFile source) {
		if (isAllowed(overlay, view) && mode != null)
			Canvas.handleCommand(this, mode.name(), view, mode.startX, mode.startY, x, y);
		return false;
	}

	/** The transform handles the shape offers ({@link #getHandlers()}). */
	public TransformMode[] getHandles(AppearanceFactory2 view) {
		return getHandlers();
	}

	/** Adds the shape's scene node ({@link #createSceneNode}) to the scene. */
	public void addToScene(BranchGroup scene, AppearanceFactory2 view, RenderSettings settings) {
		scene.addChild(createSceneNode(view));
	}

	/** Adds the shape's measured points to the scene, as dots. */
	public void addOverlays(BranchGroup scene, AppearanceFactory2 view) {
		if (controlPoints != null)
			PointRenderer.render(scene, new ArrayList<geometry.PointF>(controlPoints), customColor(), "points", false,
					false, 0, true, view, false, false, getTitle());
	}

	/**
	 * Adds the tube of the shape to the scene: the outline of each ring and, when solid, the tube
	 * between them; the outlines in the warning colour when told to and the shape failed its check.
	 * Whether anything was added.
	 */
	protected boolean buildTubeScene(BranchGroup scene, List<Vertex> outer, List<Vertex> base, Factors frame,
			AppearanceFactory2 view, boolean masked, boolean solid, boolean wide, boolean points, boolean outline,
			String id, boolean raiseErrors, boolean selected, boolean highlighted, int status, Color color,
			int current) {
		if (view == null)
			return false;
		Color shown = raiseErrors && status == 0 ? Color.orange : (color != null ? color : Color.lightGray);
		boolean added = false;
		for (List<Vertex> ring : java.util.Arrays.asList(base, outer)) {
			if (ring != null && ring.size() > 2 && outline) {
				PointRenderer.render(scene, new ArrayList<geometry.PointF>(ring), shown, id, true, !points, 0, !selected,
						view, wide || highlighted, false, getTitle());
				added = true;
			}
		}
		if (solid && frame != null && base != null && outer != null && base.size() == outer.size() && base.size() > 2) {
			org.jogamp.java3d.QuadArray quads = new org.jogamp.java3d.QuadArray(4 * base.size(),
					org.jogamp.java3d.GeometryArray.COORDINATES);
			for (int i = 0; i < base.size(); i++) {
				quads.setCoordinate(4 * i, base.get(i));
				quads.setCoordinate(4 * i + 1, base.get((i + 1) % base.size()));
				quads.setCoordinate(4 * i + 2, outer.get((i + 1) % outer.size()));
				quads.setCoordinate(4 * i + 3, outer.get(i));
			}
			scene.addChild(new org.jogamp.java3d.Shape3D(quads));
			added = true;
		}
		return added;
	}

	/**
	 * Adds a label disc to the scene: a ring of the diameter about the frame's origin, in its plane,
	 * once for each layer (one diameter further along the axis each).
	 */
	protected void addSideLabel(BranchGroup scene, AppearanceFactory2 view, Factors frame, double diameter, int layers,
			String style, Color color, boolean selected, boolean highlighted, String id) {
		if (frame == null || diameter <= 0.0)
			return;
		for (int layer = 0; layer < layers; layer++) {
			Factors placed = new Factors(frame);
			placed.setOrigin(frame.toWorld(0.0, 0.0, layer * diameter));
			List<geometry.PointF> disc = new ArrayList<>();
			for (Point3 point : Cylinders.createCircle(placed, 0.5 * diameter, 16))
				disc.add(new geometry.PointF(point));
			PointRenderer.render(scene, disc, color, style, true, true, 0, !selected, view, highlighted, false, id);
		}
	}

	/** Same as {@link #buildBranchGroupHelper}: the id the shape's nodes carry in the view. */
	public String correlationId(String viewId) {
		return buildBranchGroupHelper(viewId);
	}

	/** Whether the shape is drawn as an outline: when it is not filled. */
	public boolean drawOutline() {
		return !isFilled();
	}

	/**
	 * How the shape's measurement went: -1 not measured, 1 fitted to its points, else 0 when
	 * strict and -1 when not.
	 */
	public int matchStatus(boolean strict) {
		if (!isMeasured())
			return -1;
		if (fitted)
			return 1;
		return strict ? 0 : -1;
	}

	/** Same as {@link #getColor()}. */
	public Color customColor() {
		return getColor();
	}

	/** The preset the shape's colour is; null when its colour is none of them. */
	public ColorPreset scheme() {
		for (ColorPreset preset : ColorPreset.values())
			if (preset.getColor().equals(getColor()))
				return preset;
		return null;
	}

	/** The index of a colour preset as saved: the index when there is such a preset, else -1. */
	public int schemeIndex(int index) {
		return index >= 0 && index < ColorPreset.values().length ? index : -1;
	}

	/** Same as {@link #load}: the scene node of the shape for the view, marked with the owner. */
	public NodeInfo render(AppearanceFactory2 view, ColumnHandler owner) {
		return load(view, owner);
	}

	/** The width of the shape's box. */
	public double width() {
		Drawing box = bounds();
		return Drawing.isValid(box) ? box.getSizeX() : 0.0;
	}

	/** The height of the shape's box. */
	public double height() {
		Drawing box = bounds();
		return Drawing.isValid(box) ? box.getSizeY() : 0.0;
	}

	/** The depth of the shape's box. */
	public double depth() {
		Drawing box = bounds();
		return Drawing.isValid(box) ? box.getSizeZ() : 0.0;
	}

	/** Same as {@link #getColumnNames()}. */
	public List<String> headers() {
		return getColumnNames();
	}

	/** Same as {@link #applyArgs}: reads the shape's attributes from the lines. */
	public void restore(List<String> lines, Context3 context) {
		applyArgs(lines, context);
	}

	/** Same as {@link #getBounds()}. */
	public Drawing bounds() {
		return getBounds();
	}

	/** The axis of the shape ({@link #axis()}) as its normal; none while it is not planned. */
	public List<Point3> normalsAt(Point3 point) {
		List<Point3> normals = new ArrayList<>();
		Displacement axis = axis();
		if (axis != null)
			normals.add(new Point3(axis));
		return normals;
	}

	/** The axis of the shape: the z axis of its planned frame; null while it is not planned. */
	public Displacement axis() {
		return shapeFrame != null ? shapeFrame.zAxis() : null;
	}

	/** The model of the shape's project; null without a project. */
	public Context3 context() {
		Converter converter = converter();
		return converter != null ? converter.getContext() : null;
	}

	/** The tag the shape is known by: its {@code tag} attribute, else its kind; empty when it has neither. */
	public String tag() {
		Object tag = get("tag");
		if (tag != null)
			return tag.toString();
		return kind() != null ? kind() : "";
	}

	/** Same as {@link #get(String)}: an attribute of the shape. */
	public Object property(String key) {
		return get(key);
	}

	/** The text of an attribute of the shape; null when it has none. */
	public String attribute(String key) {
		Object value = get(key);
		return value != null ? value.toString() : null;
	}

	/** The names the shape may be given where it lies ({@link ShapeRegistry#columnLabels}). */
	public ArrayList<String> getLabels(int count, EntryExtras report) {
		return ShapeRegistry.columnLabels(fullName(), shapeFrame != null ? shapeFrame.getOrigin() : null,
				axis(), linkedNames, count, context(), report);
	}

	/** Whether the names in the properties ({@link #NAMES_KEY}) differ from the shape's. */
	public boolean refsChanged(PropertyMap properties) {
		if (properties == null || properties.get(NAMES_KEY) == null)
			return false;
		List<String> current = linkedNames != null ? linkedNames : new ArrayList<>();
		return !properties.get(NAMES_KEY).equals(current);
	}

	/** The name the shape goes by when asked for under the name: its own. */
	public String resolveName(String name) {
		return name();
	}

	/** What a view shows of the shape: the names it may be given ({@link #getLabels}). */
	public PropertyMap getPropertiesFor(int count, String name, EntryExtras report) {
		PropertyMap map = new PropertyMap();
		map.put(NAMES_KEY, getLabels(count, report));
		return map;
	}

	/** Whether the shape lacks what it needs to be shown: its planned frame. */
	public boolean isIncomplete(String name) {
		return shapeFrame == null;
	}

	/** How the shape's checks went: same as {@link #matchStatus} when strict. */
	public int getPriority() {
		return matchStatus(true);
	}

	/** The result of the check named by the expression: 1 passed, 0 failed, -1 not made. */
	public int basePriority(String expression) {
		Object value = lookupValue(expression);
		if (value instanceof Boolean)
			return ((Boolean) value).booleanValue() ? 1 : 0;
		if (value instanceof Number)
			return ((Number) value).doubleValue() > 0 ? 1 : 0;
		return -1;
	}

	/** The value of the shape named by the expression ({@link NameParser#getProperty}); null when none. */
	public Object lookupValue(String expression) {
		return NameParser.getProperty(getProperties(), new NameParser(expression));
	}

	/** What the shape is: its type and kind. */
	public String description() {
		String kind = kind();
		return kind != null && !kind.isEmpty() ? getTypeName() + " (" + kind + ")" : getTypeName();
	}

	/** The category the shape's checks are chosen by: its type name. */
	public String category() {
		return typeName();
	}

	/** When the shape was made. */
	public Date startDate() {
		return created();
	}

	/** When the shape was last changed; null when it never was. */
	public Date endDate() {
		return modified();
	}

	/** The result of the check named by the name ({@link #basePriority}). */
	public int resolveIndex(String name) {
		return basePriority(name);
	}

	/** The value of the shape named by the name ({@link #lookupValue}). */
	public Object getValue(String name) {
		return lookupValue(name);
	}

	/** The station the shape lies at ({@code station} attribute); null when it has none. */
	public String stationText() {
		return attribute("station");
	}

	/** The length of the shape's cylinder in millimetres, as text. */
	public String lengthText() {
		return String.valueOf(Math.round(cylinderLength * 1000.0));
	}

	/** The diameter of the shape's cylinder in millimetres, as text. */
	public String sizeText() {
		return String.valueOf(Math.round(cylinderDiameter * 1000.0));
	}

	/** The value of the key in millimetres (values are kept in metres), as text; empty when there is none. */
	public String formattedValue(String key) {
		Object value = lookupValue(key);
		if (value instanceof Number)
			return String.format(Locale.US, "%.1f", ((Number) value).doubleValue() * 1000.0);
		return value != null ? value.toString() : "";
	}

	/** The station of the shape ({@link #stationText()}). */
	public String joinedStation() {
		return stationText();
	}

	/** The shape's error marker ({@link #errorMarker()}). */
	public String joinedErrors() {
		return errorMarker();
	}

	/** The shape's length ({@link #lengthText()}). */
	public String joinedLengths() {
		return lengthText();
	}

	/** Writes the shape to the text export ({@link #writeTo}); a failed write is logged. */
	public void export(TextSink sink, Rotation rotation) {
		try {
			writeTo(sink, rotation);
		} catch (java.io.IOException e) {
			Log.logger.error(Log.describe(e));
		}
	}

	/** The value of a column of the shape's table: its attribute of that name. */
	public Object getRawValue(String column) {
		return get(column);
	}

	/** The text of a column of the shape's table; empty when it has no value. */
	public String getStringValue(String column) {
		Object value = getRawValue(column);
		return value != null ? value.toString() : "";
	}

	/** Same as {@link #getTypeName()}. */
	public String typeName() {
		return getTypeName();
	}

	/** Same as {@link #getType()}. */
	public String typeId() {
		return getType();
	}

	/** Same as {@link #getTitle()}. */
	public String displayName() {
		return getTitle();
	}

	/** How the shape's measurement went, as text. */
	public String statusText() {
		switch (matchStatus(true)) {
		case 1:
			return "fitted";
		case 0:
			return "not fitted";
		default:
			return "not measured";
		}
	}

	/** The lines that sum the shape up ({@link #getSummary()}), one a line. */
	public String summary() {
		return String.join("\n", getSummary());
	}

	/**
	 * The properties of a section of the shape's report: those given (a copy; none when null), with
	 * the image sampler's settings under {@link #IMAGE_PARAMETERS_KEY} (new ones when they have none).
	 */
	public PropertyMap getSectionProperties(String section, PropertyMap given) {
		PropertyMap map = new PropertyMap();
		if (given != null)
			map.putAll(given);
		if (!(map.get(IMAGE_PARAMETERS_KEY) instanceof ImageParameters))
			map.put(IMAGE_PARAMETERS_KEY, new ImageParameters());
		return map;
	}

	/** Whether the image sampler masks the shape's images ({@code mask} attribute; it does when unset). */
	public boolean useMask() {
		Object mask = get("mask");
		return mask == null || Boolean.parseBoolean(mask.toString().trim());
	}

	/** Whether the shape may be fitted by itself: when it may be resized. */
	public boolean allowsAutoFit() {
		return isResizable();
	}

	/** Fits the shape by itself when it may: its geometry is worked out again; whether it was. */
	public boolean autoFit() {
		if (!allowsAutoFit())
			return false;
		refreshGeometry();
		return true;
	}

	/** Fits the shape to the image it was measured on; the base shape has no fit: whether it has an image. */
	public boolean computeFromImage() {
		return metrics(1) != null;
	}

	/**
	 * The metrics of the image of the index the shape was measured on: its {@code image.N}
	 * attribute (the file) and {@code image.N.width} (the width it covers, in metres), in the
	 * image's frame ({@link #imageFrame}); null when it has none.
	 */
	public MetricsRecord metrics(int index) {
		Object path = get("image." + index);
		Object covered = get("image." + index + ".width");
		if (path == null || covered == null)
			return null;
		MetricsRecord record = new MetricsRecord();
		try {
			record.physicalWidth = Double.parseDouble(covered.toString().trim());
		} catch (NumberFormatException e) {
			return null;
		}
		record.imagePath = path.toString();
		record.transform = imageFrame(index);
		return record;
	}

	/** How many images the shape was measured on ({@code image.1}, {@code image.2}, ... attributes). */
	public int viewCount() {
		int count = 0;
		while (get("image." + (count + 1)) != null)
			count++;
		return count;
	}

	/** Whether the shape was measured: it has at least three measured points. */
	public boolean isMeasured() {
		return controlPoints != null && controlPoints.size() >= 3;
	}

	/** Whether the shape is marked as an outlier ({@code outlier} attribute). */
	public boolean isOutlier() {
		Object outlier = get("outlier");
		return outlier != null && Boolean.parseBoolean(outlier.toString().trim());
	}

	/** Marks the shape valid (placed) or not. */
	public void setValid(boolean valid) {
		defined = valid;
	}

	/** Marks the shape changed, to be saved. */
	public void markModified() {
		currentState++;
		setModified(true);
	}

	/** Tells the shape's listeners that it changed. */
	public void notifyChanged() {
		notifyChange(ChangeType.STRUCTURE_MODIFIED, true);
	}

	/** Works out the shape's turn about its axis again: the angle of its frame's x axis about the planned z axis. */
	public void updateAxis() {
		Factors frame = getFrame(1);
		if (frame == null || shapeFrame == null)
			return;
		Displacement x = frame.xAxis();
		angle = Math.atan2(x.dot(shapeFrame.yAxis()), x.dot(shapeFrame.xAxis()));
	}

	/** The points in the world's coordinates ({@link #toWorldPoints}); null when there are none. */
	public List<Point3> visiblePoints(List<Vertex> points) {
		return toWorldPoints(points);
	}

	/** The index of the measured point; -1 when it is none of them. */
	public int indexOf(Vertex point) {
		return controlPoints != null && point != null ? controlPoints.indexOf(point) : -1;
	}

	/** The index of the measured point nearest the pixel, within the limit in pixels; -1 when none is that near. */
	public int findNearestIndex(int x, int y, AppearanceFactory2 view, Point3 world, double limit) {
		List<Point3> points = controlPoints != null ? visiblePoints(controlPoints) : null;
		return points != null ? PickUtil.nearestIndex(x, y, points, null, view, limit) : -1;
	}

	/** The measured point that is picked; null when none is. */
	public Vertex selectedPoint() {
		int index = getSelectedHandle();
		return controlPoints != null && index >= 0 && index < controlPoints.size() ? controlPoints.get(index) : null;
	}

	/** The index of the measured point under the pointer, as the highlight overlay has it; -1 when none. */
	public int highlightIndex() {
		return HighlightOverlay.current().hoverIndex;
	}

	/**
	 * Puts the measured point of the index at the point; nothing when there is no such point.
	 *
	 * @param point  where the point goes
	 * @param index  the index of the point
	 * @param source the scan the point was picked in; null for none
	 * @param snap   whether the point snaps to the scan
	 * @param notify whether the shape's listeners hear of it
	 */
	public void movePoint(Point3 point, int index, AudioFile source, boolean snap, boolean notify) {
		if (controlPoints == null || index < 0 || index >= controlPoints.size())
			return;
		controlPoints.set(index, new Vertex(point));
		markModified();
		if (notify)
			notifyChanged();
	}

	/** Takes the shape out of its views. */
	public void dispose() {
		onDetach();
	}

	/** The state of the shape to be saved: its names and sizes. */
	public PropertyMap getSaveProperties() {
		PropertyMap map = new PropertyMap();
		map.put(NAMES_KEY, linkedNames != null ? new ArrayList<>(linkedNames) : new ArrayList<String>());
		map.put("length", Double.valueOf(cylinderLength));
		map.put("diameter", Double.valueOf(cylinderDiameter));
		return map;
	}

	/** The size of the shape's handles, in metres. */
	public float getHandleSize() {
		return handleSize;
	}

	/** Whether the shape takes the handle with that many points picked ({@link #acceptsShape}). */
	public boolean acceptsHandle(TransformMode handle, int count) {
		return acceptsShape(handle, count);
	}

	/** The measured points from the one of the index on (all when it is out of range); null when there are none. */
	public Vertex[] getControlPoints(int index, boolean centred) {
		List<Vertex> list = getControlPointList(index, centred);
		return list != null ? list.toArray(new Vertex[0]) : null;
	}

	/** The measured points from the one of the index on, round to the first; null when there are none. */
	public ArrayList<Vertex> getControlPointList(int index, boolean centred) {
		if (controlPoints == null || controlPoints.isEmpty())
			return null;
		int start = index >= 0 && index < controlPoints.size() ? index : 0;
		ArrayList<Vertex> list = new ArrayList<>();
		for (int i = 0; i < controlPoints.size(); i++)
			list.add(controlPoints.get((start + i) % controlPoints.size()));
		return list;
	}

	/** Same as {@link #applyTransform}: the edit's transform is put on the shape. */
	public void applyEdit(RenderSettings settings, Rotation rotation) {
		applyTransform(settings, rotation);
	}

	/** Whether the shape was planned (has its frame). */
	public boolean hasGeometry() {
		return shapeFrame != null;
	}

	/** Same as {@link #readData}. */
	public boolean readFrom(java.io.DataInputStream input, String name, String version) {
		return readData(input, name, version);
	}

	/** Same as {@link #distanceTo}: the distance of the point from the shape. */
	public double distanceFrom(Point3 point, int cut) {
		return distanceTo(point.x, point.y, point.z);
	}

	/** Same as {@link #getPropertyLabels()}. */
	public Map<ModelItem, String> getDisplayFieldNames() {
		return new LinkedHashMap<>(getPropertyLabels());
	}

	/** Same as {@link #getPropertyValues()}. */
	public Map<ModelItem, String> getFieldValues() {
		return new LinkedHashMap<>(getPropertyValues());
	}

	/** Same as {@link #getPropertyKeys()}. */
	public Stream<ModelItem> streamProperties() {
		return getPropertyKeys();
	}

	/** The axis of the shape as text (three numbers); empty while it is not planned. */
	public String directionLabel() {
		Displacement axis = axis();
		return axis != null ? describePoint(new Point3(axis), null, null) : "";
	}

	/** Same as {@link #getShape}: the scene node of the shape. */
	public SceneNode getControlPointsShape(boolean useAlpha, boolean lit, double alpha, int colorType,
			double metresPerUnit, boolean textureOverlay, boolean tick) {
		return getShape(useAlpha, lit, alpha, colorType, metresPerUnit, textureOverlay, tick);
	}

	/** The pairs of label and text of the shape's details ({@link #getLabelPairs}), else its name. */
	public List<Pair<String, String>> getDetails(String section) {
		List<Pair<String, String>> pairs = getLabelPairs(section);
		if (pairs != null)
			return pairs;
		pairs = new ArrayList<>();
		pairs.add(new Pair<>("name", name()));
		return pairs;
	}

	/** Same as {@link #getPickShape}: where the ray meets the shape; null when it does not. */
	public Hit intersect(Point3 start, Displacement direction) {
		return getPickShape(start, direction);
	}
}
