package unnamed;

import geometry.PointD;
import geometry.PointF;
import geometry.Point2;
import geometry.Point3;
import geometry.Rotation;
import geometry.VectorD;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import javafx.util.Pair;

import org.jogamp.java3d.Appearance;
import org.jogamp.java3d.BranchGroup;
import org.jogamp.java3d.ColoringAttributes;
import org.jogamp.java3d.GeometryArray;
import org.jogamp.java3d.QuadArray;
import org.jogamp.java3d.Shape3D;
import org.jogamp.java3d.TransparencyAttributes;
import org.jogamp.vecmath.Color3f;

/**
 * An item of a survey document that keeps its state: an outline of points placed in the scene
 * by a frame, with its sizes, the values computed for it and the statuses of the checks made on
 * it, the units its values are given in, its lock, the bookmark it is kept in, and the flag and
 * permission bits its document gives it.
 * <p>
 * What the document says about the item is held in its attributes (see {@link #get(String)}):
 * {@code flags} and {@code permissions} (bit masks), {@code bookmark}, {@code unit} and
 * {@code unit2} (unit symbols), {@code unit.NAME} (the unit of one value), {@code lock.NAME}
 * ({@code true} or {@code false}: the lock of one part), {@code source} (where it comes from)
 * and {@code parent} and {@code host} (names of other items, see {@link ItemRules}). The values
 * computed for it, and the statuses of its checks, are held in {@link #properties}.
 */
public abstract class DocumentState extends ColumnHandler {

	/** The bookmarks an item can be kept in, by name; an empty name is a free place. */
	public static String[] bookmarkNames = { "1", "2", "3", "4", "5", "6", "7", "8", "9" };

	/** The points of the outline. */
	protected List<PointF> points = new ArrayList<>();

	/** The frame that places the outline in the scene; null while it is not placed. */
	protected Factors projection;

	/** The sizes of the item. */
	protected float width, height, thickness;

	/** Whether the outline was drawn by the user rather than made from the sizes. */
	protected boolean customShape;

	/** The size of the labels drawn at the item. */
	protected float labelScale = 1.0f;

	/** The values computed for the item and the statuses of its checks, by key. */
	protected PropertyMap properties = new PropertyMap();

	private AppContext context;
	private final Settings2 values = new Settings2();
	private PropertyMap saved;

	/** An item of no project, shown in the current application. */
	protected DocumentState() {
		this(null, null);
	}

	/**
	 * @param context  the application the item is shown in; null for the current one
	 * @param registry the project the item belongs to
	 */
	protected DocumentState(AppContext context, ConnectionRegistry registry) {
		super(null, registry);
		this.context = context;
		ItemRules.register(this);
	}

	/** The application the item is shown in. */
	public AppContext getAppContext() {
		// A null context means the item follows whichever application is current at each call.
		return context != null ? context : AppContext.getCurrent();
	}

	/** The name the item is shown under: its title. */
	public String getDisplayName() {
		return getTitle();
	}

	/** The table of values the item's document gives it. */
	public Settings2 getValues() {
		return values;
	}

	// ------------------------------------------------------------------ values and checks

	/** An attribute of the item, else a value computed for it; null when neither is set. */
	public Object getProperty(String key) {
		Object value = get(key);
		// An attribute takes precedence over a computed value under the same key.
		return value != null ? value : properties.get(key);
	}

	/** The text of a value computed for the item; null when it has none under the key. */
	public String getValue(String key) {
		Object value = properties.get(key);
		return value != null ? value.toString() : null;
	}

	/** The status of a check made on the item: 1 passed, 0 failed, -1 not made. */
	public int getCheckStatus(String key) {
		Object status = properties.get(key);
		if (status instanceof Boolean)
			return ((Boolean) status).booleanValue() ? 1 : 0;
		if (status instanceof Number)
			return ((Number) status).intValue() > 0 ? 1 : 0;
		return -1;
	}

	/** A value of the item, formatted with the pattern when one is given; empty when it has none. */
	public Object formatValue(String key, String... pattern) {
		Object value = getProperty(key);
		if (value == null)
			return "";
		// Only the first pattern is used; any further ones are ignored.
		if (pattern != null && pattern.length > 0 && pattern[0] != null)
			return String.format(pattern[0], value);
		return value.toString();
	}

	/** Drops the values computed for the item, so that they are worked out again, and tells its listeners. */
	public void invalidate() {
		properties.clear();
		notifyChange(ChangeType.RECALCULATE_SHAPE, true);
	}

	// ------------------------------------------------------------------ units

	/** The unit the item's values are given in: its {@code unit} attribute, else the default length unit. */
	public Quantity.Unit getUnits() {
		Quantity.Unit unit = unitOf(get("unit"));
		return unit != null ? unit : LengthUnit.getDefault();
	}

	/** The unit of the item's secondary values: its {@code unit2} attribute, else the area unit. */
	public Quantity.Unit getSecondaryUnits() {
		Quantity.Unit unit = unitOf(get("unit2"));
		return unit != null ? unit : AreaUnit.PIVOT;
	}

	/** What the item's unit measures. */
	public QuantityKind getUnitKind() {
		return getUnits().kind();
	}

	/** The symbol of the unit of one value of the item: its {@code unit.NAME} attribute, else that of its unit. */
	public String getUnit(String name) {
		Object unit = get("unit." + name);
		return unit != null ? unit.toString() : getUnits().symbol();
	}

	/** The unit whose symbol the text is; null when no unit has it. */
	private static Quantity.Unit unitOf(Object symbol) {
		if (symbol == null)
			return null;
		String text = symbol.toString().trim();
		List<Quantity.Unit> units = new ArrayList<>();
		units.addAll(List.of(LengthUnit.values()));
		units.addAll(List.of(AreaUnit.values()));
		units.addAll(List.of(VolumeUnit.values()));
		units.addAll(List.of(AngleUnit.values()));
		// Units are searched in the order length, area, volume, angle, so a symbol shared by two
		// kinds resolves to the earlier. The match is exact after trimming, so case matters.
		for (Quantity.Unit unit : units)
			if (unit.symbol().equals(text))
				return unit;
		return null;
	}

	// ------------------------------------------------------------------ outline

	/** A point of the outline. */
	public PointF getPoint(int index) {
		return points.get(index);
	}

	/** The length of the first edge of the outline (from its first to its second point); 0 without one. */
	public double getEdgeLengthA() {
		// Example: the points (0,0,0) and (3,4,0) give 5.
		return points.size() > 1 ? points.get(0).distance(points.get(1)) : 0.0;
	}

	/** The length of the second edge of the outline (from its second to its third point); 0 without one. */
	public double getEdgeLengthB() {
		return points.size() > 2 ? points.get(1).distance(points.get(2)) : 0.0;
	}

	/** The unit normal of the outline's plane (from its first three points); the zero vector without one. */
	public VectorD getNormal() {
		VectorD normal = new VectorD();
		if (points.size() < 3)
			return normal;
		VectorD first = new VectorD(points.get(1));
		first.sub(new VectorD(points.get(0)));
		VectorD second = new VectorD(points.get(2));
		second.sub(new VectorD(points.get(1)));
		// This is the cross product of the edges p0→p1 and p1→p2. Example: (0,0,0), (1,0,0),
		// (1,1,0) give (1,0,0) × (0,1,0) = (0,0,1).
		normal.cross(first, second);
		// Collinear first points give a zero cross product, which is left as the zero vector
		// rather than normalised.
		if (normal.lengthSquared() > 0.0)
			normal.normalize();
		return normal;
	}

	/** Whether the item is placed by a frame. */
	public boolean hasFrame() {
		return projection != null;
	}

	/** Whether the item may be resized: when it is not locked. */
	public boolean allowsResize() {
		return !isLocked();
	}

	/**
	 * Whether the item has its sizes: 1 when its width and height are set, 0 when they are not,
	 * -1 when it has no outline at all.
	 */
	public int getDimension() {
		if (points.isEmpty())
			return -1;
		// Sizes of 0 or less count as not set.
		return width > 0.0f && height > 0.0f ? 1 : 0;
	}

	/**
	 * Whether the item lies where it may: 1 when it lies within the item that hosts it, 0 when it
	 * does not, -1 when it has no host or no bounds to tell.
	 */
	public int checkPlacement() {
		DocumentState host = ItemRules.findHost(this);
		if (host == null)
			return -1;
		Drawing bounds = getBounds();
		Drawing hostBounds = host.getBounds();
		if (!Drawing.isValid(bounds) || !Drawing.isValid(hostBounds))
			return -1;
		// Only the min and max corners of the box are tested against the host's box.
		return hostBounds.containsPoint(bounds.getMin().x, bounds.getMin().y, bounds.getMin().z)
				&& hostBounds.containsPoint(bounds.getMax().x, bounds.getMax().y, bounds.getMax().z) ? 1 : 0;
	}

	/** The box of the item as a shape that the point views can isolate. */
	public Object getShape() {
		Drawing bounds = getBounds();
		return Drawing.isValid(bounds) ? BoundsShape.fromBox(bounds, getTransform()) : null;
	}

	// ------------------------------------------------------------------ display

	/** Whether the item is drawn in the display mode: 1 when it is, 0 when not (mode 2 is the top view, any other the 3D view). */
	public int getVisibility(int mode) {
		boolean drawn = mode == 2 ? isSecondVisible() : isFirstVisible();
		return drawn ? 1 : 0;
	}

	/** Whether the item has the focus and is drawn in the display mode. */
	public boolean isFocused(int mode) {
		return AppContext4.getInstance().getFocused() == this && getVisibility(mode) == 1;
	}

	/** Tells the item's listeners of a change. */
	public void fire(ChangeType type, boolean refresh) {
		notifyChange(type, refresh);
	}

	// ------------------------------------------------------------------ locks, flags, permissions

	/** The lock of a part of the item: 1 locked, 0 not; a part without a lock of its own has that of the item. */
	public int getLockStatus(String part) {
		Object lock = get("lock." + part);
		// Only "true", in any case, locks. A part attribute with any other text unlocks that part
		// even when the item is locked.
		boolean locked = lock != null ? Boolean.parseBoolean(lock.toString()) : isLocked();
		return locked ? 1 : 0;
	}

	/** Whether the item has the flag bits set (its {@code flags} attribute). */
	public boolean hasFlag(byte flag) {
		// Every bit of the flag must be set. With no flags attribute the mask is 0, and only flag
		// 0 matches.
		return (bits("flags", 0) & flag) == flag;
	}

	/** Whether the item's document permits the actions of the bits (its {@code permissions} attribute; all when it has none). */
	public boolean hasPermission(byte permission) {
		// With no permissions attribute, -1 has all bits set, so every action is permitted.
		// Unreadable text counts as missing too.
		return (bits("permissions", -1) & permission) == permission;
	}

	private int bits(String key, int missing) {
		Object value = get(key);
		if (value == null)
			return missing;
		try {
			// decode also reads "0x1F" and "#1F", and takes a leading 0 as octal, so "010" is 8.
			return Integer.decode(value.toString().trim());
		} catch (NumberFormatException e) {
			return missing;
		}
	}

	// ------------------------------------------------------------------ bookmarks

	/** The bookmark the item is kept in; null when none. */
	public String getBookmark() {
		Object bookmark = get("bookmark");
		return bookmark != null ? bookmark.toString() : null;
	}

	/** Keeps the item in the bookmark, or takes it out when it is already kept there. */
	public void selectBookmark(String bookmark) {
		String current = getBookmark();
		// Selecting the current bookmark again clears it. The bookmark must not be null, since
		// equals is called on it.
		put("bookmark", bookmark.equals(current) ? null : bookmark, true);
	}

	// ------------------------------------------------------------------ editing

	/** Starts editing the item: its state is kept, so that the edit can be reverted, and it gets the focus. */
	public void edit() {
		// A new edit replaces any state kept by an earlier one.
		saved = new PropertyMap();
		saved.put("attributes", attributeCopy());
		saved.put("points", copyPoints());
		saved.put("sizes", new float[] { width, height, thickness });
		saved.put("frame", projection != null ? new Factors(projection) : null);
		AppContext4.getInstance().focus(this);
	}

	/** Whether there is a state kept from before the edit to go back to. */
	public boolean canRevert() {
		return saved != null;
	}

	/** Goes back to the state kept when the edit started. */
	@SuppressWarnings("unchecked")
	public void revert() {
		if (saved == null)
			return;
		PropertyMap attributes = (PropertyMap) saved.get("attributes");
		// Only the eight attributes copied in attributeCopy() are restored; other attributes set
		// during the edit stay.
		for (Object key : attributes.keySet())
			put(key.toString(), (String) attributes.get(key), false);
		// The kept list becomes the outline itself; clearing saved below keeps it from being
		// reused.
		points = (List<PointF>) saved.get("points");
		float[] sizes = (float[]) saved.get("sizes");
		width = sizes[0];
		height = sizes[1];
		thickness = sizes[2];
		projection = (Factors) saved.get("frame");
		// saved is cleared so that a second revert does nothing until edit() is called again.
		saved = null;
		invalidate();
	}

	/** Throws the item's edits away when told so: it goes back to its state from before the edit. */
	public void setDiscarded(boolean discarded) {
		if (discarded)
			revert();
	}

	private PropertyMap attributeCopy() {
		PropertyMap copy = new PropertyMap();
		for (String key : new String[] { "flags", "permissions", "bookmark", "unit", "unit2", "source", "parent", "host" }) {
			Object value = get(key);
			// Values are kept as text, which revert() relies on when it casts them back to String.
			copy.put(key, value != null ? value.toString() : null);
		}
		return copy;
	}

	private List<PointF> copyPoints() {
		List<PointF> copy = new ArrayList<>();
		for (PointF point : points)
			copy.add(new PointF(point));
		return copy;
	}

	// ------------------------------------------------------------------ where the item comes from

	/** Where the item comes from: its {@code source} attribute, else its display name. */
	public String getSourceName() {
		Object source = get("source");
		return source != null ? source.toString() : getDisplayName();
	}

	// ------------------------------------------------------------------ the item as a panel of a document (Panel)

	/** The key of the item's saved points (in {@link #saveState()}) and of the points of a move. */
	public static final String POINTS_KEY = "points";

	/** The key of the item's saved names (in {@link #saveState()}). */
	public static final String NAMES_KEY = "names";

	/** The key of the points the item was measured at: x y z triples as (-x, z, y), separated by spaces. */
	public static final String SOURCE_POINTS_KEY = "sourcePoints";

	/** The key of the style of the item's label in its plan properties ({@link #fillProperties}). */
	public static final String LABEL_STYLE_KEY = "labelStyle";

	/** How many times the item was changed; and the count it had when it was last worked out. */
	protected int revision, savedRevision;

	/** The names of the item; the first is the one it is shown under. Null while it has none. */
	protected List<String> names;

	/** The depth of the item: how far its points spread along its normal. */
	protected float depth;

	private LoadOptions loadOptions = new LoadOptions();

	/** The frame of a part of the item: the frame that places the item (every part lies in it here). */
	public Factors getFrameAt(int index) {
		return projection;
	}

	/** Same as {@link #getFrameAt(int)} of part 0: the frame the item lies in. */
	public Factors getBaseFrame() {
		return getFrameAt(0);
	}

	/** Same as {@link #getBaseFrame()}: the frame of the item's parent, which places it. */
	public Factors getParentFrame() {
		return projection;
	}

	/**
	 * The item's frame turned to the world's axes: at its origin, its normal the world axis nearest
	 * to its own and its first axis the world axis nearest to its own first axis; null when it is not
	 * placed.
	 */
	public Factors getFrameTwo() {
		if (projection == null)
			return null;
		// The normal is snapped first, and the first axis then skips the normal's world axis, so
		// the two snapped axes are always perpendicular. Example: a z axis of (0.1, 0.2, 0.97)
		// snaps to (0, 0, 1), and an x axis of (0.9, 0.3, 0.1) snaps to (1, 0, 0).
		VectorD normal = snapToAxis(new VectorD(projection.getZAxis()), null);
		VectorD first = snapToAxis(new VectorD(projection.getXAxis()), normal);
		Factors aligned = new Factors();
		VectorD second = new VectorD();
		// The second axis is normal × first. With the axes above, (0, 0, 1) × (1, 0, 0) = (0, 1,
		// 0).
		second.cross(normal, first);
		aligned.setAxes(first, second, false, false);
		aligned.setOrigin(projection.getOrigin());
		return aligned;
	}

	/** The world axis (signed) nearest the direction, other than the one given. */
	private static VectorD snapToAxis(VectorD direction, VectorD not) {
		VectorD best = null;
		// Any unit candidate scores at least -1 against a unit direction, so the first candidate
		// that is not skipped always replaces this start value.
		double bestDot = -2.0;
		for (int axis = 0; axis < 3; axis++) {
			for (int sign = -1; sign <= 1; sign += 2) {
				VectorD candidate = new VectorD(axis == 0 ? sign : 0, axis == 1 ? sign : 0, axis == 2 ? sign : 0);
				// A dot above 0.5 in size means the candidate lies on the excluded axis. Both
				// signs of that axis are skipped, which leaves four candidates.
				if (not != null && Math.abs(candidate.dot(not)) > 0.5)
					continue;
				double dot = candidate.dot(direction);
				// The strict comparison keeps the earlier candidate on a tie. A zero direction
				// scores 0 everywhere and yields (-1, 0, 0).
				if (dot > bestDot) {
					bestDot = dot;
					best = candidate;
				}
			}
		}
		return best;
	}

	/** Same as {@link #getFrameAt(int)}: the frame of the image of the index the item was measured on. */
	public Factors getMirrorFrame(int index) {
		return getFrameAt(index);
	}

	/** The converter between the world's and the item's project's coordinates; null without a project. */
	public Converter getCoordinateSystem() {
		return getConverter();
	}

	/** Puts the item in the application and the project. */
	public void loadFrom(AppContext context, ConnectionRegistry registry) {
		this.context = context;
		attach(null, registry);
	}

	/**
	 * Works out the item's frame and sizes from its attributes: {@code width}, {@code height} and
	 * {@code thickness} (in metres) and {@code origin}, {@code xaxis} and {@code yaxis} (three
	 * numbers each, separated by spaces). A value that cannot be read is reported to the report
	 * (when one is given) and left as it was.
	 */
	public void computeCorners(EntryExtras report) {
		width = floatAttribute("width", width, report);
		height = floatAttribute("height", height, report);
		thickness = floatAttribute("thickness", thickness, report);
		double[] origin = tripleAttribute("origin", report);
		double[] xAxis = tripleAttribute("xaxis", report);
		double[] yAxis = tripleAttribute("yaxis", report);
		// The frame is replaced only when all three triples could be read; otherwise the old frame
		// stays. Each size, by contrast, is read on its own.
		if (origin != null && xAxis != null && yAxis != null) {
			Factors frame = new Factors();
			frame.setAxes(new VectorD(xAxis[0], xAxis[1], xAxis[2]), new VectorD(yAxis[0], yAxis[1], yAxis[2]), true,
					true);
			frame.setOrigin(new PointD(origin[0], origin[1], origin[2]));
			projection = frame;
		}
	}

	private float floatAttribute(String key, float missing, EntryExtras report) {
		Object value = get(key);
		if (value == null)
			return missing;
		try {
			return Float.parseFloat(value.toString().trim());
		} catch (NumberFormatException e) {
			if (report != null)
				report.add(EntryExtras.ERROR, key + ": " + value);
			return missing;
		}
	}

	private double[] tripleAttribute(String key, EntryExtras report) {
		Object value = get(key);
		if (value == null)
			return null;
		String[] parts = value.toString().trim().split("\\s+");
		try {
			// Exactly three numbers are needed; "1 2" or "1 2 3 4" is reported like unreadable
			// text.
			if (parts.length == 3)
				return new double[] { Double.parseDouble(parts[0]), Double.parseDouble(parts[1]),
						Double.parseDouble(parts[2]) };
		} catch (NumberFormatException e) {
			// reported below
		}
		if (report != null)
			report.add(EntryExtras.ERROR, key + ": " + value);
		return null;
	}

	/**
	 * Reads the outline again from the {@code points} attribute (x y z of each point, separated
	 * by spaces), when it has one.
	 */
	public void reloadPoints() {
		Object value = get(POINTS_KEY);
		if (value == null || value.toString().trim().isEmpty())
			return;
		String[] parts = value.toString().trim().split("\\s+");
		List<PointF> read = new ArrayList<>();
		try {
			// Only whole triples are read; one or two numbers left at the end are ignored.
			// Example: "0 0 0 1 0 0 5" gives two points.
			for (int i = 0; i + 2 < parts.length; i += 3)
				read.add(new PointF(Float.parseFloat(parts[i]), Float.parseFloat(parts[i + 1]),
						Float.parseFloat(parts[i + 2])));
		} catch (NumberFormatException e) {
			Log.logger.debug(Log.describe(e));
			// One unreadable number leaves the outline as it was, since it is replaced only when
			// every point was read.
			return;
		}
		points = read;
	}

	/** Whether the points the item was measured at are known (under {@link #SOURCE_POINTS_KEY}). */
	public boolean hasSourceData() {
		Object value = properties.get(SOURCE_POINTS_KEY);
		// The computed values are cleared by invalidate() and recalculate(), so this reads false
		// after either until the points are put again.
		return value != null && !value.toString().trim().isEmpty();
	}

	/** The values worked out for the item: its sizes, area, kind and where it lies. */
	public PropertyMap buildProperties() {
		PropertyMap built = new PropertyMap();
		addProperties(built, -1, getKind(), projection, width, height, getFrameAt(1), getCoordinateSystem());
		return built;
	}

	/**
	 * Puts the values of an item of the sizes into the map: {@code kind}, {@code width},
	 * {@code height} and {@code area}, and with a frame {@code x}, {@code y} and {@code z} (its origin,
	 * in the project's coordinates when there is a converter) and, with the placing frame too,
	 * {@code offset} (how far the frame lies from the placing frame's plane). Keys get the index as
	 * a suffix when it is 0 or more.
	 */
	protected void addProperties(PropertyMap map, int index, String kind, Factors placing, float width, float height,
			Factors frame, Converter converter) {
		String suffix = index >= 0 ? "." + index : "";
		if (kind != null)
			map.put("kind" + suffix, kind);
		map.put("width" + suffix, Double.valueOf(width));
		map.put("height" + suffix, Double.valueOf(height));
		// The product is taken in double. Example: index 2 gives the keys "width.2", "height.2"
		// and "area.2".
		map.put("area" + suffix, Double.valueOf((double) width * height));
		if (frame != null) {
			Point3 origin = frame.getOrigin();
			Point3 shown = converter != null ? converter.toDisplay(origin.x, origin.y, origin.z, true) : origin;
			map.put("x" + suffix, Double.valueOf(shown.x));
			map.put("y" + suffix, Double.valueOf(shown.y));
			map.put("z" + suffix, Double.valueOf(shown.z));
			if (placing != null)
				map.put("offset" + suffix, Double.valueOf(placing.distanceToPlane(origin.x, origin.y, origin.z)));
		}
	}

	/** Whether the item is complete: placed by a frame and with at least four points. */
	public boolean isValid() {
		// Fewer than four points is incomplete even with a frame.
		return projection != null && points != null && points.size() >= 4;
	}

	/** The state of the item ({@code state} attribute): 0 planned, 1 measured, 2 approved. */
	public int getState() {
		Object state = get("state");
		if (state == null)
			return 0;
		try {
			return Integer.parseInt(state.toString().trim());
		} catch (NumberFormatException e) {
			// Unreadable text counts as planned.
			return 0;
		}
	}

	/**
	 * Places the item by the frame: its outline is moved from its frame to the new one.
	 *
	 * @param frame                   the new frame
	 * @param angleCorrection         the turn about the new frame's normal added, in radians
	 * @param circumferenceCorrection the shift along the new frame's first axis added, in metres
	 * @param source                  the scan the frame was found in; null for none
	 */
	public void alignTo(Factors frame, double angleCorrection, double circumferenceCorrection, AudioFile source) {
		if (frame == null)
			return;
		Factors old = projection;
		List<PointF> moved = new ArrayList<>();
		double cos = Math.cos(angleCorrection), sin = Math.sin(angleCorrection);
		for (PointF point : points) {
			// Each point goes into the old frame's local coordinates. An item not yet placed takes
			// its points as they are, as local ones.
			Point3 local = old != null ? old.toLocal(new Point3(point)) : new Point3(point);
			// The point is turned by the angle about the normal, then shifted along the first
			// axis. Example: an angle of π/2, local (1, 0, z) and shift c give (c, 1, z).
			double x = cos * local.x - sin * local.y + circumferenceCorrection;
			double y = sin * local.x + cos * local.y;
			moved.add(new PointF(frame.pointAt(x, y, local.z)));
		}
		points = moved;
		projection = new Factors(frame);
		// The depth and bounds are worked out before markDirty, so the listeners it notifies see
		// the new ones.
		recalculate();
		markDirty(true);
	}

	/**
	 * Lines the outline up with the world's axes: it is moved from its frame to the frame turned to
	 * the axes ({@link #getFrameTwo()}); false when the item is not placed.
	 */
	public boolean alignToAxes() {
		Factors aligned = getFrameTwo();
		if (aligned == null)
			return false;
		alignTo(aligned, 0.0, 0.0, null);
		return true;
	}

	/** Marks the item changed: it is to be saved, and when told so its listeners hear of it. */
	public void markDirty(boolean notify) {
		revision++;
		setModified(true);
		if (notify)
			notifyChange(ChangeType.STRUCTURE_MODIFIED, true);
	}

	/** Whether the item may be edited in the view now: same as {@link #acceptsEdit}. */
	public boolean isAllowed(HighlightOverlay overlay, AppearanceFactory2 view) {
		return acceptsEdit(overlay, view);
	}

	/**
	 * A drag over the item in a view: the view handles it ({@link Canvas#handleCommand}) when the
	 * item may be edited; whether it may.
	 *
	 * @param dragging whether the pointer is being dragged (not only moved)
	 * @param view     the view
	 * @param start    where the drag started
	 * @param x        the pointer's column
	 * @param y        the pointer's row
	 * @param world    the world point under the pointer
	 * @param moved    whether the pointer moved since the last call
	 * @param snap     whether the drag snaps to the grid
	 */
	public boolean applyAction(boolean dragging, AppearanceFactory2 view, PickEvent start, int x, int y, PointD world,
			boolean moved, boolean snap) {
		// The result is returned whether or not the pointer moved; the command is sent only for a
		// move with a known start.
		boolean allowed = isAllowed(HighlightOverlay.current(), view);
		if (allowed && moved && start != null)
			Canvas.handleCommand(this, dragging ? "drag" : "move", view, start.startX, start.startY, x, y);
		return allowed;
	}

	/** Same as {@link #setDate(Date)}: when the item was last changed. */
	public void setTimestamp(Date date) {
		setDate(date);
	}

	/** The axis a drag of the item is held to now. */
	public AxisConstraint getRotationCount() {
		return new AxisConstraint(HighlightOverlay.current());
	}

	/** Whether the item is mirrored ({@code mirrored} attribute). */
	public boolean isMirrored() {
		Object mirrored = get("mirrored");
		return mirrored != null && Boolean.parseBoolean(mirrored.toString().trim());
	}

	/** Whether the item snaps to the grid while it is dragged ({@code snap} attribute; it does when unset). */
	public boolean isSnapEnabled() {
		Object snap = get("snap");
		// Any text other than "true", in any case, turns snapping off.
		return snap == null || Boolean.parseBoolean(snap.toString().trim());
	}

	/** Sets whether the item snaps to the grid while it is dragged. */
	public void setSnap(boolean snap) {
		put("snap", Boolean.toString(snap), false);
	}

	/** The index of the item's point that is picked; -1 when none is. */
	public int getCurrentIndex() {
		return getSelectedHandle();
	}

	/** The index of the item's point under the pointer, as the highlight overlay has it; -1 when none. */
	public int getSelectedIndex() {
		HighlightOverlay overlay = HighlightOverlay.current();
		// A hover index beyond the outline's points gives -1.
		if (overlay == null || !overlay.visible || overlay.hoverIndex < 0 || overlay.hoverIndex >= getPointCount())
			return -1;
		return overlay.hoverIndex;
	}

	/** The number of points of the outline. */
	public int getPointCount() {
		return points != null ? points.size() : 0;
	}

	/** Works out the sizes again from the outline: the width from its first edge, the height from its second. */
	public void updateDerived() {
		if (points == null || points.size() < 3)
			return;
		// Three points are needed so that both edges exist; with fewer, the sizes are left as they
		// are.
		width = (float) getEdgeLengthA();
		height = (float) getEdgeLengthB();
	}

	/** Works the item out again: its depth from its points, its bounds; its values are dropped. */
	public void recalculate() {
		VectorD normal = getNormal();
		depth = 0f;
		// Without a normal (fewer than three points, or collinear ones) the depth stays 0.
		if (points != null && !points.isEmpty() && normal.lengthSquared() > 0.0) {
			double low = Double.POSITIVE_INFINITY, high = Double.NEGATIVE_INFINITY;
			for (PointF point : points) {
				// Each point is projected on the unit normal, and the depth is the spread of these
				// projections. Example: projections of 0.1 and 0.35 give a depth of 0.25.
				double along = normal.x * point.x + normal.y * point.y + normal.z * point.z;
				low = Math.min(low, along);
				high = Math.max(high, along);
			}
			depth = (float) (high - low);
		}
		// Unlike invalidate(), this clears the computed values without telling the listeners.
		properties.clear();
		reloadBounds();
	}

	/** Same as {@link #computeBounds()}. */
	public void reloadBounds() {
		computeBounds();
	}

	/** Adds the item's 3D shapes to the scene: those of {@link #buildBranchGroup} and its handles. */
	public void render3D(BranchGroup scene, AppearanceFactory2 view, RenderSettings settings) {
		scene.addChild(buildBranchGroup(view));
		attachHandles(scene, view);
	}

	/** Adds the outline of the item to the scene, with a dot at each point. */
	public void attachHandles(BranchGroup scene, AppearanceFactory2 view) {
		PointRenderer.render(scene, points, getColorState(), "handles", true, false, 0, true, view, false, false,
				getLabel());
	}

	/** Adds the item's labels to the scene: its outline, in the warning colour when a check failed. */
	public void renderLabels(BranchGroup scene, AppearanceFactory2 view, int mode, int size) {
		// The labels turn orange when getWarningLevel(true) reports 1, so an item outside its host
		// is flagged too.
		Color color = getWarningLevel(true) == 1 ? Color.orange : getColorState();
		PointRenderer.render(scene, points, color, "labels", true, true, size, false, view, isWide(), isFlipped(),
				getLabelText(view != null ? view.getLanguage() : null));
	}

	/** Whether the item is wider than it is high. */
	public boolean isWide() {
		return width > height;
	}

	/** The label the item is shown with, in the language (its {@code label.LANGUAGE} attribute, else its label). */
	public String getLabelText(String language) {
		Object label = language != null ? get("label." + language) : null;
		return label != null ? label.toString() : getLabel();
	}

	/** The render options of the item view ({@link ItemRules#renderOptions}). */
	public int getRenderOptions() {
		return ItemRules.renderOptions;
	}

	/**
	 * How bad the item's checks are: 1 when a check failed, else 0; when told to, a check that was
	 * not made counts as failed too.
	 */
	public int getWarningLevel(boolean strict) {
		for (Object value : properties.values()) {
			// Only Boolean false counts as a failed check; a numeric 0 does not.
			if (Boolean.FALSE.equals(value))
				return 1;
		}
		// Only a placement result of 0 counts here; a placement that cannot be told (-1) does not.
		if (strict && checkPlacement() == 0)
			return 1;
		return 0;
	}

	/** The colour the item is drawn in now: the selected colour when it is selected, else its own. */
	public Color getColorState() {
		return isSelected() ? getColor(AppearanceState.SELECTED) : getColor();
	}

	/** The colour of the item in the state: its own, lighter when selected, darker under the pointer. */
	public Color getColor(AppearanceState state) {
		// An item with no colour of its own is drawn light grey, lightened or darkened by state.
		Color own = getColor() != null ? getColor() : Color.lightGray;
		switch (state) {
		case SELECTED:
		case SELECTED_VERTEX:
			return own.brighter();
		case HOVERED:
			return own.darker();
		default:
			return own;
		}
	}

	/**
	 * Adds a box of the sizes to the scene: the plate of width x height in the frame (at its centre)
	 * and thickness behind it, see-through unless opaque, in the colour; in the warning colour when
	 * the warning level is 1. Each layer adds a plate behind the last. The shapes are named by the
	 * kind and carry the title as user data. False when there is no view or frame, or no size.
	 */
	protected boolean buildGeometry(BranchGroup scene, Factors placing, Factors frame, float width, float height,
			float thickness, float outerWidth, float outerHeight, float outerThickness, AppearanceFactory2 view,
			boolean textured, boolean opaque, boolean joinSurface, boolean decal, int renderOptions, String title,
			boolean includeJoins, boolean wide, boolean flipped, int warningLevel, Color color, int currentIndex,
			String kind, int layers) {
		if (view == null || frame == null || width <= 0f || height <= 0f)
			return false;
		Color shown = warningLevel == 1 ? Color.orange : (color != null ? color : Color.lightGray);
		// One appearance is shared by every layer, so all plates get the same colour and
		// transparency.
		Appearance look = new Appearance();
		look.setColoringAttributes(new ColoringAttributes(new Color3f(shown.getRGBColorComponents(null)),
				ColoringAttributes.SHADE_FLAT));
		if (!opaque)
			look.setTransparencyAttributes(new TransparencyAttributes(TransparencyAttributes.NICEST, 0.5f));
		// A negative thickness is taken as 0, which stacks every layer on the first.
		double step = Math.max(thickness, 0f);
		// At least one plate is added even when layers is 0 or less.
		for (int layer = 0; layer < Math.max(1, layers); layer++) {
			double z = -layer * step;
			QuadArray plate = new QuadArray(4, GeometryArray.COORDINATES);
			// The plate is centred on the frame's origin. Example: width 2, height 1, thickness
			// 0.1 and 3 layers give corners at (±1, ±0.5) and z = 0, -0.1, -0.2.
			plate.setCoordinate(0, frame.pointAt(-0.5 * width, -0.5 * height, z));
			plate.setCoordinate(1, frame.pointAt(0.5 * width, -0.5 * height, z));
			plate.setCoordinate(2, frame.pointAt(0.5 * width, 0.5 * height, z));
			plate.setCoordinate(3, frame.pointAt(-0.5 * width, 0.5 * height, z));
			Shape3D shape = new Shape3D(plate, look);
			shape.setName(kind);
			shape.setUserData(title);
			scene.addChild(shape);
		}
		return true;
	}

	/**
	 * Adds a marker line for each layer of the item: parallel to the frame's first axis, the offset
	 * in from its edge and one thickness further back for each layer.
	 */
	protected void addLayerMarkers(BranchGroup scene, AppearanceFactory2 view, Factors frame, double offset,
			int layers, String style, Color color, boolean wide, boolean flipped, String title) {
		if (frame == null)
			return;
		// No markers are drawn when layers is 0 or less. The item's own width, height and
		// thickness are used here, not the values given to buildGeometry.
		for (int layer = 0; layer < layers; layer++) {
			double z = -layer * thickness;
			List<PointF> line = new ArrayList<>();
			// Example: width 2, height 1 and offset 0.1 give a marker from (-0.9, -0.4) to (0.9,
			// -0.4).
			line.add(new PointF(frame.pointAt(-0.5 * width + offset, -0.5 * height + offset, z)));
			line.add(new PointF(frame.pointAt(0.5 * width - offset, -0.5 * height + offset, z)));
			PointRenderer.render(scene, line, color, style, false, true, 0, true, view, wide, flipped, title);
		}
	}

	/** Draws the handles of the item: a square at each of its points, the picked one larger. */
	public void paintHandles(AppearanceFactory2 view, Graphics2D g) {
		if (view == null || points == null)
			return;
		List<Point3> world = toWorldPoints(points);
		if (world == null)
			return;
		g.setColor(getColor(AppearanceState.SELECTED_VERTEX));
		for (int i = 0; i < world.size(); i++) {
			Point2 p = view.project(world.get(i));
			if (p == null)
				continue;
			int size = i == getCurrentIndex() ? 8 : 5;
			// size / 2 is integer division, so a 5-pixel square starts 2 pixels left of and above
			// the point, and an 8-pixel one starts 4.
			g.drawRect((int) p.x - size / 2, (int) p.y - size / 2, size, size);
		}
	}

	/** Draws a dashed guide line in the colour between two world points (placed by the frame). */
	protected void drawGuide(PointF from, PointF to, Factors frame, AppearanceFactory2 view, Graphics2D g, Color color) {
		if (view == null || from == null || to == null)
			return;
		Point2 a = view.project(new Point3(from));
		Point2 b = view.project(new Point3(to));
		if (a == null || b == null)
			return;
		java.awt.Stroke old = g.getStroke();
		g.setStroke(new BasicStroke(1f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 4f, new float[] { 4f, 4f }, 0f));
		g.setColor(color);
		g.drawLine((int) a.x, (int) a.y, (int) b.x, (int) b.y);
		// The previous stroke is put back so the dash does not carry over to later drawing on the
		// same Graphics2D.
		g.setStroke(old);
	}

	/** Draws the item in the old plain way: its selection ({@link #paintSelection}) over the view. */
	public void paintLegacy(AppearanceFactory2 view, Graphics2D g, int width, int height) {
		paintSelection(view, g);
	}

	/** The lines that sum the item up ({@link #getSummary()}), with its sizes. */
	public List<String> getInfoLines() {
		List<String> lines = new ArrayList<>(getSummary());
		lines.add(Checks.format(width) + " x " + Checks.format(height));
		return lines;
	}

	/** Reads the item from the lines of a text file ({@link #loadFromLines}); the options are kept. */
	public void parseProperties(List<String> lines, LoadOptions options) {
		if (options != null)
			loadOptions = options;
		loadFromLines(lines, options);
	}

	/** The options the item was read with. */
	public LoadOptions getFormatter() {
		return loadOptions;
	}

	/** The distance of the point from the item's outline: from its plane when it lies over it, else from its nearest edge. */
	public double surfaceDistance(double x, double y, double z) {
		if (points == null || points.size() < 3)
			return Double.POSITIVE_INFINITY;
		VectorD normal = getNormal();
		PointF first = points.get(0);
		double along = (x - first.x) * normal.x + (y - first.y) * normal.y + (z - first.z) * normal.z;
		// This is the point dropped onto the outline's plane along the normal.
		double px = x - along * normal.x, py = y - along * normal.y, pz = z - along * normal.z;
		// Over the outline, the distance is straight to the plane. Elsewhere it is to the nearest
		// edge, including the closing edge from the last point back to the first.
		if (insideOutline(px, py, pz, normal))
			return Math.abs(along);
		double best = Double.POSITIVE_INFINITY;
		for (int i = 0; i < points.size(); i++)
			best = Math.min(best, segmentDistance(x, y, z, points.get(i), points.get((i + 1) % points.size())));
		return best;
	}

	private boolean insideOutline(double x, double y, double z, VectorD normal) {
		int sign = 0;
		for (int i = 0; i < points.size(); i++) {
			PointF a = points.get(i), b = points.get((i + 1) % points.size());
			VectorD edge = new VectorD(b.x - a.x, b.y - a.y, b.z - a.z);
			VectorD toPoint = new VectorD(x - a.x, y - a.y, z - a.z);
			VectorD cross = new VectorD();
			cross.cross(edge, toPoint);
			double side = cross.dot(normal);
			// A point on an edge's line gives a zero side, within 1e-12, and is ignored, so points
			// on the outline count as inside.
			int s = side > 1e-12 ? 1 : (side < -1e-12 ? -1 : 0);
			if (s != 0) {
				// Inside means on the same side of every edge, taken against the normal; that is
				// the test for a convex outline.
				if (sign != 0 && s != sign)
					return false;
				sign = s;
			}
		}
		return true;
	}

	private static double segmentDistance(double x, double y, double z, PointF a, PointF b) {
		double dx = b.x - a.x, dy = b.y - a.y, dz = b.z - a.z;
		double lengthSquared = dx * dx + dy * dy + dz * dz;
		// t is where the point projects on the edge, clamped to its ends; a zero-length edge uses
		// its start. Example: a = (0,0,0), b = (2,0,0) and the point (3,1,0) give t = 1.5, clamped
		// to 1, so the distance is √2.
		double t = lengthSquared == 0.0 ? 0.0 : ((x - a.x) * dx + (y - a.y) * dy + (z - a.z) * dz) / lengthSquared;
		t = Math.max(0.0, Math.min(1.0, t));
		double ex = a.x + t * dx - x, ey = a.y + t * dy - y, ez = a.z + t * dz - z;
		return Math.sqrt(ex * ex + ey * ey + ez * ez);
	}

	/** How far the point lies from the plane of the outline, along its normal (the distance). */
	public double distanceAlong(double x, double y, double z) {
		if (points == null || points.size() < 3)
			return Double.POSITIVE_INFINITY;
		VectorD normal = getNormal();
		PointF first = points.get(0);
		return Math.abs((x - first.x) * normal.x + (y - first.y) * normal.y + (z - first.z) * normal.z);
	}

	/** The distance of the point from the point of the outline of the index. */
	public double distanceToPoint(PointD point, int index) {
		if (points == null || index < 0 || index >= points.size())
			return Double.POSITIVE_INFINITY;
		return point.distance(new PointD(points.get(index)));
	}

	/** The points of the outline, from the one nearest the point on, in order round it. */
	public List<PointD> getPointsFrom(PointD point) {
		List<PointD> ordered = new ArrayList<>();
		if (points == null || points.isEmpty())
			return ordered;
		int nearest = 0;
		for (int i = 1; i < points.size(); i++)
			if (point != null && point.distance(new PointD(points.get(i))) < point.distance(new PointD(points.get(nearest))))
				nearest = i;
		for (int i = 0; i < points.size(); i++)
			ordered.add(new PointD(points.get((nearest + i) % points.size())));
		return ordered;
	}

	/** Whether the item's box meets the box. */
	public boolean intersects(Drawing box) {
		Drawing bounds = getBounds();
		return Drawing.isValid(bounds) && Drawing.isValid(box) && bounds.intersects(box);
	}

	/** The names the item may be given where it lies ({@link ItemRules#listOptions}). */
	public ArrayList<String> getOptions(int count, EntryExtras report) {
		return ItemRules.listOptions(getTag(), projection != null ? projection.getOriginF() : null,
				projection != null ? projection.getZAxis() : null, names, count, getFormatter(), report);
	}

	/** Same as {@link #get(String)}: an attribute of the item. */
	public Object getAttribute(String key) {
		return get(key);
	}

	/** The tag the item is known by ({@code tag} attribute), else its kind. */
	public String getTag() {
		Object tag = get("tag");
		return tag != null ? tag.toString() : getKind();
	}

	/** Whether the item's names differ from those saved in the state ({@link #saveState()}). */
	public boolean hasChanged(PropertyMap state) {
		if (state == null)
			return false;
		Object saved = state.get(NAMES_KEY);
		List<String> current = names != null ? names : new ArrayList<>();
		// The lists are compared in order, so the same names reordered count as changed. No saved
		// names means no change.
		return saved != null && !saved.equals(current);
	}

	/** The name the item goes by when asked for under the name: its display name. */
	public String resolveName(String name) {
		return getDisplayName();
	}

	/** Gives the item the name to be shown under (first of its names); its listeners hear of it when told so. */
	public void setDisplayName(String name, boolean notify) {
		if (name == null)
			return;
		if (names == null)
			names = new ArrayList<>();
		// Removing the name first keeps it from appearing twice. Example: [a, b] and b give [b,
		// a].
		names.remove(name);
		names.add(0, name);
		if (notify)
			notifyChange(ChangeType.STRUCTURE_MODIFIED, true);
	}

	/** What a view shows of the item: its name, and its action. */
	public PropertyMap buildInfo(int count, String action, EntryExtras report) {
		PropertyMap info = new PropertyMap();
		info.put("name", getDisplayName());
		if (action != null)
			info.put("action", action);
		return info;
	}

	/** Whether the field of the item may be edited: when it is not locked. */
	public boolean canEdit(String field) {
		return getLockStatus(field) == 0;
	}

	/** The result of the item's checks: 1 all passed, 0 one failed, -1 one was not made (the first such). */
	public int checkConstraints() {
		List<String> checks = ItemRules.kindsFor(getEffectiveKind());
		if (checks == null)
			return 1;
		for (String check : checks) {
			int result = evaluate(NameParser.parse(check));
			// The first result that is not 1 is returned, so an unmade check (-1) can hide a later
			// failed one. An empty list of checks passes.
			if (result != 1)
				return result;
		}
		return 1;
	}

	/** The result of the check of the parsed name: 1 passed, 0 failed, -1 not made. */
	public int evaluate(NameParser check) {
		Object value = NameParser.getProperty(properties, check);
		if (value instanceof Boolean)
			return ((Boolean) value).booleanValue() ? 1 : 0;
		if (value instanceof Number)
			return ((Number) value).doubleValue() > 0 ? 1 : 0;
		return -1;
	}

	/** The kind of the item before any qualifier (the part before the first dot). */
	public String getBaseKind() {
		String kind = getKind();
		if (kind == null)
			return null;
		int dot = kind.indexOf('.');
		// The test is dot > 0, so a kind that starts with a dot is returned whole. Example:
		// "wall.inner" gives "wall".
		return dot > 0 ? kind.substring(0, dot) : kind;
	}

	/** The kind the item's checks are chosen by: its kind. */
	public String getEffectiveKind() {
		return getKind();
	}

	/** Writes the item to the text export ({@link #writeTo}); a failed write is logged. */
	public void exportTo(TextSink sink, Rotation rotation) {
		try {
			writeTo(sink, rotation);
		} catch (IOException e) {
			Log.logger.error(Log.describe(e));
		}
	}

	/** The text of the item's value of the key ({@link #getProperty(String)}); empty when it has none. */
	public String getPropertyText(String key) {
		Object value = getProperty(key);
		return value != null ? value.toString() : "";
	}

	/** The name of the item's type ({@link #getTypeName()}). */
	public String getTypeLabel() {
		return getTypeName();
	}

	/** What the item is: its type and its kind. */
	public String getDescription() {
		String kind = getKind();
		return kind != null ? getTypeLabel() + " (" + kind + ")" : getTypeLabel();
	}

	/** The state of the item's checks, as text. */
	public String getStatusText() {
		switch (checkConstraints()) {
		case 1:
			return "passed";
		case 0:
			return "failed";
		default:
			return "not checked";
		}
	}

	/** The notes of the item ({@link #notes()}). */
	public String getExtraInfo() {
		return notes();
	}

	/**
	 * The properties the plan draws the item with: those given (a copy; none when null), with the
	 * style of its label under {@link #LABEL_STYLE_KEY} (a new one when they have none).
	 */
	public PropertyMap fillProperties(String field, PropertyMap given) {
		PropertyMap filled = new PropertyMap();
		if (given != null)
			filled.putAll(given);
		// A value under the key that is not a LineStyleHolder is replaced.
		if (!(filled.get(LABEL_STYLE_KEY) instanceof LineStyleHolder))
			filled.put(LABEL_STYLE_KEY, new LineStyleHolder());
		return filled;
	}

	/** The index of the outline's edge at the pixel, within the tolerance; -1 when none. */
	public int getHandleEdgeHit(int x, int y, AppearanceFactory2 view, PointD world, double tolerance) {
		return HitTester.hitEdge(x, y, toWorldPoints(points), null, true, view, tolerance);
	}

	/** The index of the outline's point at the pixel, within the tolerance; -1 when none. */
	public int getHandleVertexHit(int x, int y, AppearanceFactory2 view, PointD world, double tolerance) {
		return HitTester.hitVertex(x, y, toWorldPoints(points), null, view, tolerance);
	}

	/** The item is taken out of its document: its listeners hear of it. */
	public void onRemove() {
		onDetach();
		notifyChange(ChangeType.STRUCTURE_MODIFIED, true);
	}

	/** The state of the item that a move or an edit may go back to: its names and sizes. */
	public PropertyMap saveState() {
		PropertyMap state = new PropertyMap();
		// The names are stored as a copy, so later renames show up in hasChanged against this
		// state.
		state.put(NAMES_KEY, names != null ? new ArrayList<>(names) : new ArrayList<String>());
		state.put("width", Float.valueOf(width));
		state.put("height", Float.valueOf(height));
		state.put("thickness", Float.valueOf(thickness));
		return state;
	}

	/** The room kept about the item's labels ({@link #labelScale}). */
	public float getPadding() {
		return labelScale;
	}

	/** Whether the item takes the transform mode with that many of its shapes picked ({@link #acceptsShape}). */
	public boolean acceptsMode(TransformMode mode, int count) {
		return acceptsShape(mode, count);
	}

	/** The points of the outline as handles, from the point of the index on (all when it is out of range); null when it has none. */
	public PointF[] getHandles(int index, boolean open) {
		List<PointF> list = getPointList(index, open);
		return list != null ? list.toArray(new PointF[0]) : null;
	}

	/**
	 * The points of the outline from the point of the index on (all when it is out of range), round
	 * to the first again unless open; null when it has none.
	 */
	public ArrayList<PointF> getPointList(int index, boolean open) {
		if (points == null || points.isEmpty())
			return null;
		int start = index >= 0 && index < points.size() ? index : 0;
		ArrayList<PointF> list = new ArrayList<>();
		for (int i = 0; i < points.size(); i++)
			list.add(points.get((start + i) % points.size()));
		// Example: four points, index 2 and closed give points 2, 3, 0, 1, 2.
		if (!open)
			list.add(points.get(start));
		return list;
	}

	/** Moves the outline: its points are those saved (under {@link #POINTS_KEY}) moved by the rotation. */
	@SuppressWarnings("unchecked")
	public void applyTransform(PropertyMap saved, Rotation rotation) {
		if (saved == null || rotation == null || !(saved.get(POINTS_KEY) instanceof List))
			return;
		List<PointF> moved = new ArrayList<>();
		// Each call starts from the saved points, not from the current outline, so repeated moves
		// with growing rotations do not add up.
		for (PointF point : (List<PointF>) saved.get(POINTS_KEY)) {
			PointF copy = new PointF(point);
			rotation.transform(copy);
			moved.add(copy);
		}
		points = moved;
		// invalidate() notifies the listeners first, and recalculate() then sets the depth and
		// bounds.
		invalidate();
		recalculate();
	}

	/** Writes the item to a binary file: its sizes and its points. A failed write is logged. */
	public void writeData(ExportTarget target) {
		try {
			DataOutputStream out = target.getStream();
			out.writeFloat(width);
			out.writeFloat(height);
			out.writeFloat(thickness);
			out.writeInt(points.size());
			for (PointF point : points) {
				out.writeFloat(point.x);
				out.writeFloat(point.y);
				out.writeFloat(point.z);
			}
		} catch (IOException e) {
			Log.logger.error(Log.describe(e));
		}
	}

	/** Reads the item from a binary file, as {@link #writeData(ExportTarget)} wrote it; false when it could not. */
	@Override
	public boolean readData(DataInputStream in, String version, String data) {
		try {
			width = in.readFloat();
			height = in.readFloat();
			thickness = in.readFloat();
			int count = in.readInt();
			List<PointF> read = new ArrayList<>();
			for (int i = 0; i < count; i++)
				read.add(new PointF(in.readFloat(), in.readFloat(), in.readFloat()));
			// On a failed read, the sizes already read stay set, but the outline is replaced only
			// once all its points are read.
			points = read;
			return true;
		} catch (IOException e) {
			Log.logger.debug(Log.describe(e));
			return false;
		}
	}

	/** The labels of the item's properties ({@link #getPropertyLabels()}). */
	public Map<ModelItem, String> getDimensionLabels() {
		return new LinkedHashMap<>(getPropertyLabels());
	}

	/** The values of the item's properties as text ({@link #getPropertyValues()}). */
	public Map<ModelItem, String> getTransformValues() {
		return new LinkedHashMap<>(getPropertyValues());
	}

	/** The item's properties ({@link #getPropertyKeys()}). */
	public Stream<ModelItem> getPropertyIds() {
		return getPropertyKeys();
	}

	/** The value of the item's property ({@link #getProperty(ModelItem)}). */
	public Object getEnumProperty(ModelItem property) {
		return getProperty(property);
	}

	/** Sets the item's property ({@link #setProperty(ModelItem, Object, boolean)}). */
	public boolean setEnumProperty(ModelItem property, Object value, boolean refresh) {
		return setProperty(property, value, refresh);
	}

	/** The pairs of label and text the item's details list; those of {@link #getLabelPairs}, else its name. */
	public List<Pair<String, String>> getPropertyPairs(String field) {
		List<Pair<String, String>> pairs = getLabelPairs(field);
		if (pairs != null)
			return pairs;
		pairs = new ArrayList<>();
		pairs.add(new Pair<>("name", getDisplayName()));
		return pairs;
	}

	/** The text of the item's attribute of the name; null when it has none. */
	public String lookupName(String name) {
		Object value = get(name);
		return value != null ? value.toString() : null;
	}

	/** The tool tip of the item: its type and name. */
	public String getTooltip() {
		return getTypeLabel() + " " + getDisplayName();
	}

	/** The item's value of the key in millimetres (values are kept in metres), as text; empty when it has none. */
	public String formatScaled(String key) {
		Object value = getProperty(key);
		if (value instanceof Number)
			return Checks.format(((Number) value).doubleValue() * 1000.0, 1, 0);
		return value != null ? value.toString() : "";
	}

	/** Fits the item again to what it was measured from: works it out again; whether it could. */
	public boolean rebuildGeometry() {
		if (!isValid())
			return false;
		recalculate();
		return true;
	}

	/** Whether the item has an image to be fitted to ({@link #getImageInfo(int)} of image 1). */
	public boolean isMirrorable() {
		return getImageInfo(1) != null;
	}

	/**
	 * The image of the index the item was measured on: its {@code image.N} attribute (the file) and
	 * {@code image.N.width} (the width it covers, in metres); null when it has none.
	 */
	public ImageInfo getImageInfo(int index) {
		Object path = get("image." + index);
		Object covered = get("image." + index + ".width");
		// Both attributes must be present and the width readable; otherwise the result is null.
		if (path == null || covered == null)
			return null;
		try {
			return new ImageInfo(path.toString(), Double.parseDouble(covered.toString().trim()));
		} catch (NumberFormatException e) {
			return null;
		}
	}

	/** The item's sizes in millimetres, width x height. */
	public String getSizeText() {
		// Example: a width of 0.75 and a height of 2.1 give "750 x 2100".
		return (int) Math.round(width * 1000.0) + " x " + (int) Math.round(height * 1000.0);
	}

	/** Which way the item faces: {@code horizontal} when its normal is (nearly) vertical, else {@code vertical}. */
	public String getOrientationText() {
		VectorD normal = getNormal();
		// The y axis is taken as up, so a normal within about 0.8° of it is horizontal. A zero
		// normal reads as vertical.
		return Math.abs(normal.y) > 0.9999 ? "horizontal" : "vertical";
	}
}
