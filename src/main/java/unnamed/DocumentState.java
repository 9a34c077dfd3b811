package unnamed;

import geometry.PointF;
import geometry.VectorD;

import java.util.ArrayList;
import java.util.List;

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

	private final AppContext context;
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
		normal.cross(first, second);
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
		boolean locked = lock != null ? Boolean.parseBoolean(lock.toString()) : isLocked();
		return locked ? 1 : 0;
	}

	/** Whether the item has the flag bits set (its {@code flags} attribute). */
	public boolean hasFlag(byte flag) {
		return (bits("flags", 0) & flag) == flag;
	}

	/** Whether the item's document permits the actions of the bits (its {@code permissions} attribute; all when it has none). */
	public boolean hasPermission(byte permission) {
		return (bits("permissions", -1) & permission) == permission;
	}

	private int bits(String key, int missing) {
		Object value = get(key);
		if (value == null)
			return missing;
		try {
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
		put("bookmark", bookmark.equals(current) ? null : bookmark, true);
	}

	// ------------------------------------------------------------------ editing

	/** Starts editing the item: its state is kept, so that the edit can be reverted, and it gets the focus. */
	public void edit() {
		saved = new PropertyMap();
		saved.put("attributes", attributeCopy());
		saved.put("points", copyPoints());
		saved.put("sizes", new float[] { width, height, thickness });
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
		for (Object key : attributes.keySet())
			put(key.toString(), (String) attributes.get(key), false);
		points = (List<PointF>) saved.get("points");
		float[] sizes = (float[]) saved.get("sizes");
		width = sizes[0];
		height = sizes[1];
		thickness = sizes[2];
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

	// ------------------------------------------------------------------ the names the mode tool bar reads them by

	/** The normal of the item's plane ({@link #getNormal()}). */
	public VectorD by() {
		return getNormal();
	}

	/** The type of the item ({@link #getType()}). */
	public String fX() {
		return getType();
	}

	/** Whether the item is placed by a frame ({@link #hasFrame()}). */
	public boolean fE() {
		return hasFrame();
	}

	/** Where the item comes from: its {@code source} attribute, else its display name. */
	public String fZ() {
		Object source = get("source");
		return source != null ? source.toString() : getDisplayName();
	}

	/** Whether the item has the flag bits ({@link #hasFlag(byte)}). */
	public boolean d(byte flag) {
		return hasFlag(flag);
	}

	/** The label of the item ({@link #getLabel()}). */
	public String X() {
		return getLabel();
	}

	/** Whether the item may be resized ({@link #allowsResize()}). */
	public boolean bB() {
		return allowsResize();
	}
}
