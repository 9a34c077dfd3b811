package unnamed;

import java.awt.Color;
import java.awt.Graphics2D;
import java.io.BufferedWriter;
import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.stream.Stream;

import org.jogamp.java3d.Appearance;
import org.jogamp.java3d.BranchGroup;
import org.jogamp.java3d.GeometryArray;
import org.jogamp.java3d.LineAttributes;
import org.jogamp.java3d.PointArray;
import org.jogamp.java3d.Shape3D;
import org.jogamp.java3d.TransformGroup;
import org.jogamp.java3d.TriangleArray;
import org.jogamp.vecmath.Point3f;
import org.jogamp.vecmath.Tuple3d;
import org.jogamp.vecmath.Tuple3f;

import geometry.Box2;
import geometry.Event;
import geometry.Matrix4;
import geometry.Point2;
import geometry.Point3;
import geometry.Rotation;
import geometry.Transform4;
import geometry.Vector3;

/**
 * A shape of the scene whose data is a table: its handle items (one row
 * each, with a name and a position) and named attributes. It knows its
 * names and dates, and writes itself to text exports.
 */
public abstract class ColumnHandler extends SceneObject {

	/** Whether text exports start with a line that names the columns. */
	public static boolean showHeader = true;

	/** The names of the shape type codes. */
	private static final String[] TYPE_NAMES = {"point", "line", "surface", "solid"};

	/** The columns of a text export. */
	private static final List<String> COLUMN_NAMES = List.of("name", "x", "y", "z");

	protected final PropertyMap attributes = new PropertyMap();
	private final List<Item> items = new ArrayList<>();
	private String name = "";
	private Date created = new Date();
	private Date modified;
	private boolean enabled = true;
	private Object tableData;
	private String layer;
	private PickResult pick;
	private AudioFile meshSource;

	/** A shape of no project. */
	protected ColumnHandler() {
	}

	/** A shape of the project, made on the source's layer (none when the source is null). */
	protected ColumnHandler(Matrix4Source source, ConnectionRegistry registry) {
		scene = registry;
		layer = source != null ? source.getLayer() : null;
	}

	/** Puts the shape in the project, on the source's layer (it keeps its layer when the source is null). */
	public void attach(Matrix4Source source, ConnectionRegistry registry) {
		scene = registry;
		// A null source keeps the present layer, whereas the constructor sets none.
		if (source != null) {
			layer = source.getLayer();
		}
	}

	/** The name of the layer the shape is on; null for none. */
	public String getLayer() {
		return layer;
	}

	public void setLayer(String layer) {
		this.layer = layer;
	}

	/** The name of a shape type code. */
	public static String typeName(int type) {
		// typeName(2) is "surface", typeName(7) is "type 7" and typeName(-1) is "type -1".
		return type >= 0 && type < TYPE_NAMES.length ? TYPE_NAMES[type] : "type " + type;
	}

	/** The name a shape gets when it has none: its place in a list, from 1. */
	public static String defaultName(int index) {
		// defaultName(0) is "Shape 1".
		return "Shape " + (index + 1);
	}

	// ------------------------------------------------------------------ attributes

	/** An attribute's value; {@code null} when it is not set. */
	public Object get(String key) {
		return attributes.get(key);
	}

	/** Sets an attribute; {@code notify} tells the listeners that the attributes changed. */
	public void put(String key, String value, boolean notify) {
		attributes.put(key, value);
		if (notify) {
			notifyChange(ChangeType.METADATA_SET_MODIFIED, false);
		}
	}

	public void setAttribute(String key, String value, boolean notify) {
		put(key, value, notify);
	}

	private String text(String key) {
		Object value = attributes.get(key);
		return value != null ? value.toString() : "";
	}

	/**
	 * A missing attribute gives empty text, which fails to parse, so missing and unreadable values
	 * both read as 0. Surrounding spaces are trimmed: " 42 " reads 42.
	 */
	private long number(String key) {
		try {
			return Long.parseLong(text(key).trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/**
	 * Boolean.parseBoolean is true only for "true" in any case. A missing attribute, "yes" or "1"
	 * reads false.
	 */
	private boolean flag(String key) {
		return Boolean.parseBoolean(text(key));
	}

	/** Tells the listeners of a change, with no details. */
	public void notifyChange(ChangeType type, boolean refresh) {
		notifyChange(type, refresh, null);
	}

	// ------------------------------------------------------------------ names and dates

	public String getName() {
		return name;
	}

	public String name() {
		return name;
	}

	public String getKey() {
		return name;
	}

	public void setName(String name, boolean notify) {
		this.name = name;
		if (notify) {
			notifyChange(ChangeType.NAME_MODIFIED, false);
		}
	}

	/** The title shown for the shape: its "title" attribute, else its name. */
	public String getTitle() {
		Object title = attributes.get("title");
		return title != null ? title.toString() : name;
	}

	public String getLabel() {
		return getTitle();
	}

	/** Sets the label the shape is shown with (its {@code title} attribute, see {@link #getLabel()}). */
	public void setLabel(String label, boolean notify) {
		put("title", label, notify);
	}

	/** The name with the group the shape belongs to, if any. */
	public String fullName() {
		String group = getGroupName();
		return group != null ? group + "/" + name : name;
	}

	public Date created() {
		return created;
	}

	/** When the shape was last changed; {@code null} when never. */
	public Date modified() {
		return modified;
	}

	public void setDate(Date date) {
		setDate(date, false);
	}

	/** Sets when the shape was last changed. */
	public void setDate(Date date, boolean notify) {
		modified = date;
		if (notify) {
			notifyChange(ChangeType.DATE_LAST_MODIFIED, false);
		}
	}

	// ------------------------------------------------------------------ record values

	public long id() {
		return number("id");
	}

	public long keyValue() {
		return number("key");
	}

	public String localKey() {
		return text("localKey");
	}

	public int repairIndex() {
		return (int) number("repair");
	}

	public int getTypeCode() {
		return (int) number("type");
	}

	public int getTypeId() {
		return getTypeCode();
	}

	public String getType() {
		return typeName(getTypeCode());
	}

	public String getKind() {
		return kind();
	}

	public String kind() {
		return text("kind");
	}

	public String axisName() {
		return text("axis");
	}

	public String notes() {
		return text("notes");
	}

	public String errorMarker() {
		return text("error");
	}

	public String correlationTag() {
		return text("correlation");
	}

	public boolean isFlipped() {
		return flag("flipped");
	}

	public boolean isHole() {
		return flag("hole");
	}

	public boolean isPin() {
		return flag("pin");
	}

	public boolean isWeld() {
		return flag("weld");
	}

	public boolean isReinforced() {
		return flag("reinforced");
	}

	public boolean hasDefect() {
		return flag("defect");
	}

	/** The share of a job's work that the shape takes: its "weight" attribute, 1 by default. */
	public double getWeight() {
		Object weight = attributes.get("weight");
		try {
			// "2.5" gives 2.5. "heavy" or a missing attribute gives 1.0.
			return weight != null ? Double.parseDouble(weight.toString()) : 1.0;
		} catch (NumberFormatException e) {
			return 1.0;
		}
	}

	/** The id of the shape's parent in the file it was read from. */
	public long getParentId() {
		return number("parent");
	}

	/** The shape this one hangs from; null here, as only class items are linked to a parent. */
	public ColumnHandler getParent() {
		return null;
	}

	/** How the shape connects to its parent, as the file it was read from codes it. */
	public long getConnectionType() {
		return number("connection");
	}

	/** Whether the shape read from a file lacks what it needs: a name or any item. */
	public boolean isInvalid() {
		return name.isEmpty() || items.isEmpty();
	}

	/** The group the shape is exported with; {@code null} for none. */
	public String getGroupName() {
		Object group = attributes.get("group");
		return group != null ? group.toString() : null;
	}

	// ------------------------------------------------------------------ state

	public void setVisible(Boolean visible, boolean notify) {
		// Null leaves visibility as it is. The value is stored as the text "true" or "false".
		if (visible != null) {
			attributes.put("visible", visible.toString());
			if (notify) {
				notifyChange(ChangeType.DRAWN_ON_3D_MODIFIED, true);
			}
		}
	}

	public void setSelected(Boolean selected, boolean notify) {
		if (selected != null) {
			setSelected(selected.booleanValue());
			if (notify) {
				notifyChange(ChangeType.GROUP_SELECTION_MODIFIED, false);
			}
		}
	}

	public void setLocked(Boolean locked, boolean notify) {
		if (locked != null) {
			setLocked(locked.booleanValue());
			if (notify) {
				notifyChange(ChangeType.ITEM_MODIFIED, false);
			}
		}
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	/** Whether the user may select the shape: when it is enabled. */
	public boolean isSelectable() {
		// The shape must be both enabled and selectable.
		return enabled && selectable;
	}

	/** The connection of the project that the shape belongs to; same as {@link #getScene()}. */
	public ConnectionRegistry getConnections() {
		return getScene();
	}

	/** Sets the shape's opacity, from 0 to 1. */
	public void setAlpha(float alpha, boolean notify) {
		attributes.put("alpha", Float.toString(alpha));
		if (notify) {
			notifyChange(ChangeType.TRANSPARENCY_MODIFIED, true);
		}
	}

	/** The shape's opacity set by {@link #setAlpha}; -1 when none is set. */
	public float getAlpha() {
		try {
			// A missing attribute gives empty text and so -1. Float.parseFloat trims surrounding
			// spaces itself.
			return Float.parseFloat(text("alpha"));
		} catch (NumberFormatException e) {
			return -1.0f;
		}
	}

	/** The style the shape is drawn in: its colour, and how opaque its faces are (see {@link #getAlpha()}). */
	public ShapeStyle getStyle() {
		return new ShapeStyle(getColor(), getAlpha());
	}

	/** Sets the style the shape's faces are drawn in: their opacity, from 0 to 1 (see {@link #setAlpha}). */
	public void setStyle(float style, boolean notify) {
		setAlpha(style, notify);
	}

	/** Takes the style's opacity (and its colour, when it has one), telling the listeners. */
	public void setStyle(ShapeStyle style) {
		setStyle(style, true);
	}

	/** Takes the style's opacity (and its colour, when it has one). */
	public void setStyle(ShapeStyle style, boolean notify) {
		setAlpha(style.getAlpha(), notify);
		if (style.getColor() != null) {
			applyColor(style.getColor(), notify, false);
		}
	}

	/** Whether the shape is drawn filled, in the look of a selected shape: while it is selected. */
	public boolean isFilled() {
		return isSelected();
	}

	/** Whether the shape is drawn shaded, in the look of a shape under the pointer: while it is highlighted. */
	public boolean isShaded() {
		return isHighlighted();
	}

	/** The key under which the appearance tables keep the material the shape is drawn with: its name. */
	public String getMaterial() {
		return getName();
	}

	/** The data of the item tree of the shape's project; null for a shape of no project. */
	public DataRow getModel() {
		return getScene() != null ? getScene().data() : null;
	}

	/**
	 * Holds the shape by a part after it was moved away from a point: the part (its centre, for
	 * {@link Anchor#CENTER}) becomes the anchor its handles hold on to, and the move is reported as a
	 * change of its centre from the old point.
	 */
	public void anchor(Anchor part, Point3 old) {
		transformState.setAnchor(new Anchor(part));
		setPropertyFinish(TransformKind.CENTER, old);
	}

	/** The texture file the shape is drawn with in a view: its "texture.VIEW" attribute, else its "texture"; null for none. */
	public String getTexture(String viewId) {
		// For view "top", "texture.top" is looked up before "texture".
		Object texture = attributes.get("texture." + viewId);
		if (texture == null) {
			texture = attributes.get("texture");
		}
		return texture != null ? texture.toString() : null;
	}

	private ClassItem owner;

	/** The class item the shape belongs to; null when none. */
	public ClassItem getOwner() {
		return owner;
	}

	/** Same as {@link #getOwner()}. */
	@Override
	public ClassItem getOwnerItem() {
		return owner;
	}

	public void setOwner(ClassItem owner, boolean notify) {
		this.owner = owner;
		if (notify) {
			notifyChange(ChangeType.ITEM_MODIFIED, false);
		}
	}

	/**
	 * Puts the shape among the members of a class item and makes the item its owner.
	 *
	 * @param item the class item
	 * @param name the name the shape is given there, null to keep its own
	 */
	public void addTo(ClassItem item, String name) {
		if (name != null) {
			// The name is set without notifying, and before the shape is added, so the item
			// receives it under its new name. The listeners are told once, at the end.
			setName(name, false);
		}
		item.add(this);
		setOwner(item, true);
	}

	/**
	 * Puts the shape among the shapes of a class item (the item of a group's scene text) and makes
	 * the item its owner.
	 *
	 * @param text  the item that holds the group's shapes
	 * @param group the group whose item holds the shape instead, null for the given item
	 */
	public void setSceneText(ClassItem text, SceneGroup group) {
		// The group's item is used when the group has one. With no target, nothing is added and
		// the owner is unchanged.
		ClassItem target = group != null && group.getItem() != null ? group.getItem() : text;
		if (target != null) {
			target.add(this);
			setOwner(target, false);
		}
	}

	private geometry.PathHintGeometry hintGeometry;

	/**
	 * Places the shape at a point of interest.
	 *
	 * @param point       the point, in the project's coordinates
	 * @param orientation how the shape is turned there, null for not at all
	 * @param notify      whether the listeners are told
	 */
	public void setGeometry(geometry.PathHintGeometry point, geometry.Rotation orientation, boolean notify) {
		hintGeometry = point;
		if (orientation != null) {
			attributes.put("orientation", orientation.toString());
		}
		if (notify) {
			notifyChange(ChangeType.MATRIX_MODIFIED, false);
		}
	}

	/** The point of interest the shape is placed at ({@link #setGeometry}); null when it is placed at none. */
	public geometry.PathHintGeometry getHintGeometry() {
		return hintGeometry;
	}

	/** Records the id of the application the shape was made in. */
	public void setContextId(int id) {
		attributes.put("context", Integer.toString(id));
	}

	/** The shape's tags: its "tags" attribute. */
	public String getTags() {
		return text("tags");
	}

	public void setTags(String tags, boolean notify) {
		put("tags", tags, notify);
	}

	/** The data set the shape belongs to; null for none. */
	public String getDataset() {
		Object dataset = attributes.get("dataset");
		return dataset != null ? dataset.toString() : null;
	}

	/** Puts the shape in a data set; without {@code replace} a data set already set is kept. */
	public void setDataset(String dataset, boolean replace, boolean notify) {
		// Without replace, the first data set put stays.
		if (replace || attributes.get("dataset") == null) {
			put("dataset", dataset, notify);
		}
	}

	/** Sets the id the shape is exported with (its "exportId" attribute). */
	public void setExportId(String id) {
		attributes.put("exportId", id);
	}

	/**
	 * Puts the shape under a class item of its project's tree (the group's item, when a group is given)
	 * and records the data it was made from (see {@link #getSourcePath()}).
	 *
	 * @param path  the file or folder of the data; null for its project's
	 * @param type  the format of the data; null for its project's
	 * @param index the index of the scan in the data; -1 when the shape was made from all of it
	 */
	public void setSource(ClassItem item, SceneGroup group, String path, Flags type, int index, boolean notify) {
		// The source data is recorded even when there is no item to add the shape to.
		ClassItem target = group != null && group.getItem() != null ? group.getItem() : item;
		if (target != null) {
			target.add(this);
		}
		sourcePath = path;
		sourceType = type;
		sourceIndex = index;
		if (notify) {
			notifyChange(ChangeType.ITEM_MODIFIED, false);
		}
	}

	private String sourcePath;
	private Flags sourceType;
	private int sourceIndex = -1;

	/**
	 * Records the shape this one was made from, as the attribute of the key (the source's id).
	 *
	 * @param key    the attribute
	 * @param source the shape this one was made from
	 */
	public void setSource(String key, ColumnHandler source, boolean notify) {
		put(key, String.valueOf(source.getId()), notify);
	}

	/** Prepares a shape made in code before it is used: its dates. */
	public void initialize() {
		// The date is set at construction, so this only restores one after setCreated(null).
		if (created() == null) {
			setCreated(new Date());
		}
	}

	/**
	 * The file or folder of the data the shape was made from: the one recorded by {@link #setSource},
	 * else its project's folder; null for a shape of no project.
	 */
	public String getSourcePath() {
		if (sourcePath != null) {
			return sourcePath;
		}
		return getScene() != null && getScene().getLocation() != null ? getScene().getPath() : null;
	}

	/** The format of the data the shape was made from: the one recorded, else its project's model type. */
	public Flags getSourceType() {
		if (sourceType != null) {
			return sourceType;
		}
		return getScene() != null ? getScene().getModelType() : null;
	}

	/** The index of the scan of the data the shape was made from; -1 when it was made from all of it. */
	public int getSourceIndex() {
		return sourceIndex;
	}

	/** Whether no child shape hangs from this one. */
	public boolean isLeaf() {
		return !hasChildren();
	}

	/** Marks the shape as changed now; {@code false} leaves the date of the last change. */
	public void setModified(boolean modified) {
		// Passing false does not clear the date.
		if (modified) {
			this.modified = new Date();
		}
	}

	/** Builds the shape again from its items and draws it. */
	public void update() {
		notifyChange(ChangeType.RECALCULATE_SHAPE, true);
	}

	/** Ends building the shape: its items are complete. */
	public void finish() {
		notifyChange(ChangeType.STRUCTURE_MODIFIED, false);
	}

	// ------------------------------------------------------------------ items

	public List<Item> getItems() {
		// This is a read-only view. It shows later changes to the items, and writing through it
		// throws UnsupportedOperationException.
		return Collections.unmodifiableList(items);
	}

	public List<Item> getNodes() {
		return getItems();
	}

	public List<Item> getColumns() {
		return getItems();
	}

	public Item getItem(int index) {
		return items.get(index);
	}

	public int getItemCount() {
		return items.size();
	}

	/** Whether the user may change the item at the index. */
	public ItemState getItemState(int index) {
		// An index out of range reads as READ_ONLY rather than throwing.
		return index >= 0 && index < items.size() && items.get(index).isEditable() ? ItemState.ENABLED
				: ItemState.READ_ONLY;
	}

	/** Moves every item's position by the rotation (and the translation it holds). */
	public void rotate(Rotation rotation) {
		for (int i = 0; i < items.size(); i++) {
			// Each item is replaced by a new one with the same type, name, value, definition and
			// edit state. Only the position changes, and rotation.transform changes p in place.
			Item item = items.get(i);
			Point3 p = item.getPosition();
			rotation.transform(p);
			items.set(i, new Item(item.getType(), item.getName(), item.getValue(), p.x, p.y, p.z,
					item.getDefinition(), item.isEditable()));
		}
		notifyChange(ChangeType.MATRIX_MODIFIED, false);
	}

	/**
	 * Writes the shape's items for a scene file (see {@link #readItems}): their count, then each one's
	 * type, name, value, position, definition (empty for none) and whether it may be edited.
	 */
	public void writeItems(java.io.DataOutput out) throws IOException {
		// The order of fields must match readItems exactly. A null type is written as DEFAULT, and
		// a null name or definition as empty text.
		out.writeInt(items.size());
		for (Item item : items) {
			Point3 p = item.getPosition();
			out.writeUTF(item.getType() != null ? item.getType().name() : ItemType.DEFAULT.name());
			out.writeUTF(item.getName() != null ? item.getName() : "");
			out.writeLong(item.getValue());
			out.writeDouble(p.x);
			out.writeDouble(p.y);
			out.writeDouble(p.z);
			out.writeUTF(item.getDefinition() != null ? item.getDefinition() : "");
			out.writeBoolean(item.isEditable());
		}
	}

	/** Reads the items that {@link #writeItems} wrote, after the shape's own. */
	public void readItems(java.io.DataInput in) throws IOException {
		int count = in.readInt();
		for (int i = 0; i < count; i++) {
			// A type name that ItemType does not know throws IllegalArgumentException, and the
			// items read before it stay added.
			ItemType type = ItemType.valueOf(in.readUTF());
			String itemName = in.readUTF();
			long value = in.readLong();
			double x = in.readDouble(), y = in.readDouble(), z = in.readDouble();
			// An empty definition reads back as null, matching how writeItems writes a null one.
			String definition = in.readUTF();
			// Items are appended, not put in place of the present ones. The edit flag is read
			// last, as it was written last.
			items.add(new Item(type, itemName, value, x, y, z, definition.isEmpty() ? null : definition, in.readBoolean()));
		}
		// Recomputes the scene extent and tells the listeners.
		computeBounds();
	}

	/** Adds an item the user defined by its text. */
	public void addDefinition(String definition) {
		// The value is the new item's index: with three items present, it gets 3. The item starts
		// at the own origin and may be edited.
		items.add(new Item(ItemType.USER_DEFINED, definition, items.size(), 0, 0, 0, definition, true));
	}

	/** Keeps the number of user-defined items, in the "userDefined" attribute. */
	public void setUserDefinedCount(int count) {
		attributes.put("userDefined", Integer.toString(count));
	}

	/** The table the item editor shows. */
	public Object getTableData() {
		return tableData;
	}

	public void setTableData(Object tableData, boolean markModified) {
		this.tableData = tableData;
		if (markModified) {
			setModified(true);
		}
	}

	// ------------------------------------------------------------------ export

	/** Whether the shape can be written to a text table: when it has items. */
	public boolean supportsTextExport() {
		return !items.isEmpty();
	}

	/** Whether the shape can be written to a group file: when it belongs to a group. */
	public boolean supportsGroupExport() {
		return getGroupName() != null;
	}

	public List<String> getColumnNames() {
		return COLUMN_NAMES;
	}

	/** Writes the items, one tab-separated line each (after a header line if {@link #showHeader}). */
	public void writeText(BufferedWriter writer) throws IOException {
		if (showHeader) {
			writer.write(String.join("\t", getColumnNames()));
			writer.newLine();
		}
		for (Item item : items) {
			Point3 p = item.getPosition();
			// Coordinates use Double.toString, so very small or large values come out in E
			// notation, such as 1.0E-4.
			writer.write(item.getName() + "\t" + p.x + "\t" + p.y + "\t" + p.z);
			writer.newLine();
		}
	}

	/** Writes the items' positions to the sink as a scene of points, moved by the rotation. */
	public void writeTo(TextSink sink, Rotation rotation) throws IOException {
		// An empty shape writes nothing, because a PointArray cannot be made with no vertices.
		if (items.isEmpty()) {
			return;
		}
		PointArray points = new PointArray(items.size(), GeometryArray.COORDINATES);
		for (int i = 0; i < items.size(); i++) {
			points.setCoordinate(i, items.get(i).getPosition());
		}
		BranchGroup scene = new BranchGroup();
		scene.addChild(new Shape3D(points));
		sink.write(scene, rotation);
	}

	/** Writes the shape's line of a group file: group, name and title. */
	public void writeGroupEntry(BufferedWriter writer) throws IOException {
		writer.write(getGroupName() + "\t" + name + "\t" + getTitle());
		writer.newLine();
	}

	/**
	 * Puts the shape's data for an export into the map: its attributes, its
	 * items, and the files it comes from and goes to.
	 */
	public void writeData(Map<Object, Object> data, File input, Path output, Path dataPath) {
		// Attributes go in first, so the five fixed keys below replace attributes of the same
		// names.
		data.putAll(attributes);
		data.put("name", name);
		// A copy of the list, so later changes to the items do not show in the map.
		data.put("items", new ArrayList<>(items));
		data.put("input", input);
		data.put("output", output);
		// resolveSibling resolves a relative data path against the output's folder and takes an
		// absolute one as it is. For example, output /out/a.txt and data b.bin give /out/b.bin.
		data.put("data", output.resolveSibling(dataPath));
	}

	// ------------------------------------------------------------------ placement and handles

	private final Event matrix = AngleConverter.identity();
	private int selectedHandle = -1;

	/** The shape's extent in its own coordinates. */
	protected Drawing localBounds = new Drawing();

	/** The shape's extent in the scene. */
	protected Drawing worldBounds = new Drawing();

	@Override
	public Event getMatrix() {
		return matrix;
	}

	@Override
	public Event getInverseMatrixTransform() {
		// The copy is inverted, so the placing matrix stays as it is.
		Event inverse = new Event(matrix);
		inverse.invert();
		return inverse;
	}

	/** The inverse of the matrix that places the shape, from the scene to its own coordinates. */
	public Matrix4 getInverseMatrix() {
		return getInverseMatrixTransform();
	}

	/** A copy of the matrix that places the shape. */
	public Matrix4 getTransformCopy() {
		return new Matrix4(matrix);
	}

	/** The matrix that places the shape, as the shape's model matrix. */
	public Transform4 getRotation() {
		return new Transform4(matrix);
	}

	/** Places the shape with the matrix. */
	public void setTransform(Matrix4 transform) {
		matrix.set(transform);
	}

	/** The scale of the matrix that places the shape. */
	public float getScale() {
		return (float) matrix.getScale();
	}

	@Override
	public Drawing getBounds() {
		return worldBounds;
	}

	/** The shape's extent in its own coordinates, which point tests and rays are made against. */
	public Drawing getPrimitive() {
		return localBounds;
	}

	/** Whether the shape's own extent has been computed. */
	public boolean isPrimitiveReady() {
		return localBounds.isValid();
	}

	/** The scene the shape belongs to. */
	public ConnectionRegistry getRegistry() {
		return getScene();
	}

	/** Same as {@link #getRegistry()}. */
	public ConnectionRegistry registry() {
		return getRegistry();
	}

	public long getIdentifier() {
		return getId();
	}

	/** The index of the handle the user picked; -1 for none. */
	public int getSelectedHandle() {
		return selectedHandle;
	}

	public void setSelectedHandle(int index) {
		selectedHandle = index;
		notifyChange(ChangeType.SELECTED_VERTEX_INDEX_MODIFIED, false);
	}

	public void setName(String name) {
		setName(name, false);
	}

	public void setCreated(Date date) {
		created = date;
	}

	/** Where the shape's own origin lies in the scene. */
	public Box2 getOrigin() {
		Box2 origin = new Box2();
		matrix.transform(origin);
		return origin;
	}

	/** Whether the user is editing the shape: it is selected and may be moved. */
	public boolean isActive() {
		return isSelected() && isMovable();
	}

	/** Tells the listeners that a property changed from the old value. */
	protected void firePropertyChanged(ModelItem property, Object oldValue) {
		setPropertyFinish(property, oldValue);
	}

	/** The unit the shape's sizes are given in: its "unit" attribute. */
	public String getUnitName() {
		return text("unit");
	}

	// ------------------------------------------------------------------ properties

	/** The shape's properties; subclasses add their own to these. */
	public Stream<ModelItem> listProperties() {
		return super.getPropertyKeys();
	}

	@Override
	public Stream<ModelItem> getPropertyKeys() {
		return listProperties();
	}

	public Object getPropertyValue(ModelItem property) {
		return super.getProperty(property);
	}

	@Override
	public Object getProperty(ModelItem property) {
		return getPropertyValue(property);
	}

	public boolean setPropertyValue(ModelItem property, Object value, boolean refresh) {
		return super.setProperty(property, value, refresh);
	}

	@Override
	public boolean setProperty(ModelItem property, Object value, boolean refresh) {
		return setPropertyValue(property, value, refresh);
	}

	public ItemState getPropertyState(ModelItem property, Object attribute) {
		return super.getPropertyAccess(property, attribute);
	}

	@Override
	public ItemState getPropertyAccess(ModelItem property, Object attribute) {
		return getPropertyState(property, attribute);
	}

	/** After a property changed: updates the shape, see {@link #setPropertyFlags}. */
	protected void setPropertyState(ModelItem property, Object oldValue, boolean refresh, boolean affectsRebuild,
			boolean affectsFlag) {
		setPropertyFlags(property, oldValue, refresh, affectsRebuild, affectsFlag);
	}

	/** The label of each property. */
	public Map<ModelItem, String> getPropertyLabels() {
		Map<ModelItem, String> labels = new LinkedHashMap<>();
		listProperties().forEach(p -> labels.put(p, p.getLabel().toString()));
		return labels;
	}

	/** The value of each property, as text. */
	public Map<ModelItem, String> getPropertyValues() {
		Map<ModelItem, String> values = new LinkedHashMap<>();
		listProperties().forEach(p -> values.put(p, getPropertyText(p)));
		return values;
	}

	// ------------------------------------------------------------------ shape

	private boolean locked;
	private boolean highlighted;
	private Color color = Color.GRAY;

	/** Tells the shape's listeners of the change; the details are not passed on. */
	@Override
	public void notifyChange(ChangeType type, boolean refresh, Object arg) {
		// The details in arg are dropped.
		dispatch(new Notification(type, refresh));
	}

	@Override
	public boolean isLocked() {
		return locked;
	}

	@Override
	public void setLocked(boolean value) {
		locked = value;
	}

	/** Whether the shape is drawn highlighted. */
	public boolean isHighlighted() {
		return highlighted;
	}

	@Override
	public void setHighlighted(boolean value) {
		highlighted = value;
	}

	@Override
	public boolean isEditable() {
		return !locked;
	}

	@Override
	public boolean canDelete() {
		return !locked;
	}

	@Override
	public boolean canSelect() {
		return isSelectable();
	}

	@Override
	public Color getColor() {
		return color;
	}

	@Override
	protected void applyColor(Color value, boolean refresh, boolean applyAll) {
		color = value;
		notifyChange(ChangeType.APPEARANCE_MODIFIED, refresh);
	}

	private boolean drawnIn3D = true;
	private boolean drawnInMap = true;
	private boolean drawn = true;
	private boolean flagged;
	private Angle hyperlink;

	@Override
	public boolean isFirstVisible() {
		return drawnIn3D;
	}

	@Override
	public void applyFirst(boolean drawn, boolean notify) {
		drawnIn3D = drawn;
		if (notify) {
			notifyChange(ChangeType.DRAWN_ON_3D_MODIFIED, true);
		}
	}

	@Override
	public boolean isSecondVisible() {
		return drawnInMap;
	}

	@Override
	public void applySecond(boolean drawn, boolean notify) {
		drawnInMap = drawn;
		if (notify) {
			notifyChange(ChangeType.DRAWN_ON_TOP_VIEW_MODIFIED, true);
		}
	}

	@Override
	public boolean isThirdVisible() {
		return drawn;
	}

	@Override
	public void applyThird(boolean drawn, boolean notify) {
		this.drawn = drawn;
		if (notify) {
			notifyChange(ChangeType.DRAWN_ON_3D_MODIFIED, true);
		}
	}

	@Override
	public boolean isFourthVisible() {
		return flagged;
	}

	/** Sets the fourth flag; {@code true} when that changed it. */
	@Override
	public boolean applyFourth(boolean drawn, boolean notify) {
		// The comparison happens before the assignment, so listeners are told only of a real
		// change.
		boolean changed = flagged != drawn;
		flagged = drawn;
		if (changed && notify) {
			notifyChange(ChangeType.ITEM_MODIFIED, false);
		}
		return changed;
	}

	@Override
	public Angle getColorMode() {
		return hyperlink;
	}

	@Override
	public void setHyperlink(Angle value, boolean refresh) {
		hyperlink = value;
		notifyChange(ChangeType.HYPERLINK_MODIFIED, refresh);
	}

	/** Builds the shape again: computes its bounds. */
	@Override
	public void rebuild() {
		computeBounds();
	}

	/** Builds the shape again and has the views draw it anew. */
	@Override
	public void refresh() {
		rebuild();
		notifyChange(ChangeType.APPEARANCE_MODIFIED, true);
	}

	@Override
	public boolean acceptsEdit(HighlightOverlay overlays, AppearanceFactory2 io) {
		return acceptsPick(overlays, io);
	}

	@Override
	public int getCount() {
		return getHandleCount();
	}

	@Override
	public int computeHit(int x, int y, AppearanceFactory2 io, Point3 world, double eps) {
		return findHandle(x, y, io, new Context3(new Box2(world)), eps);
	}

	/** Whether the user may pick the shape. */
	protected boolean selectable = true;

	public void setSelectable(boolean selectable) {
		this.selectable = selectable;
	}

	/** Whether the shape's sizes can be changed by dragging its handles. */
	public boolean supportsResize() {
		return false;
	}

	/** Whether the shape encloses a volume. */
	public boolean isSolid() {
		return false;
	}

	/** Whether the shape's surface is closed, so that points lie inside or outside it: when it is solid. */
	public boolean isClosedShape() {
		return isSolid();
	}

	/** Whether the outline of the shape is closed. */
	public boolean isClosed() {
		return false;
	}

	public boolean isMovable() {
		return !isLocked();
	}

	/** The number of dimensions the shape's sizes span. */
	public int getDimensionCount() {
		return 0;
	}

	/** The volume the shape encloses: none unless it is solid. */
	public double getVolume() {
		return 0;
	}

	/** The name of the shape's type as shown to the user. */
	public String getTypeName() {
		return getType();
	}

	/** Reads one attribute line of an old file; {@code false} when the line is not the shape's. */
	public boolean parseLegacyAttribute(String line) {
		return false;
	}

	/** Puts the shape back in its first state: no handle picked, bounds computed again. */
	public void reset() {
		resetInternal(false);
	}

	protected void resetInternal(boolean keepSelection) {
		// keepSelection keeps the picked handle across a reset.
		if (!keepSelection) {
			selectedHandle = -1;
		}
		computeBounds();
	}

	/** Computes the scene extent of the shape from its own extent and its matrix. */
	public void computeBounds() {
		Drawing bounds = new Drawing();
		// When the own extent is not valid, the scene extent becomes a fresh Drawing with no
		// corners.
		if (localBounds.isValid()) {
			for (Point3 corner : localBounds.getCorners(false)) {
				// The scene extent is the box around the moved corners. Under a rotation it can be
				// larger than the shape itself.
				matrix.transform(corner);
				bounds.include(corner);
			}
		}
		// The field is replaced rather than changed, so a Drawing returned earlier by getBounds
		// keeps the old extent.
		worldBounds = bounds;
		// Listeners are told after the field is set, so they read the new extent.
		boundsChanged();
	}

	/** Tells the listeners that the shape's extent changed. */
	protected void boundsChanged() {
		notifyChange(ChangeType.RECALCULATE_OVERLAY_SHAPE, false);
	}

	/**
	 * Writes the shape for {@link ColumnLoader}: its class, its name, its matrix (sixteen numbers, row
	 * by row) and its attributes (their count, then each key and value), then the options' properties
	 * as attributes too.
	 */
	public void save(SaveOptions options) throws IOException {
		java.io.DataOutputStream out = options.getStream();
		// readSaved and ColumnLoader depend on this exact order: class name, name, sixteen
		// doubles, count, then key and value pairs.
		out.writeUTF(getClass().getName());
		out.writeUTF(getName());
		for (int row = 0; row < 4; row++) {
			for (int column = 0; column < 4; column++) {
				out.writeDouble(matrix.getElement(row, column));
			}
		}
		// The copy carries the options' properties to the file without adding them to the shape.
		// On a shared key, the options' value wins.
		PropertyMap written = new PropertyMap(attributes);
		if (options.getProperties() != null) {
			written.putAll(options.getProperties());
		}
		// The count is written before the pairs, so it must match the entries written. writeUTF
		// throws UTFDataFormatException for a key or value longer than 65535 bytes once encoded.
		out.writeInt(written.size());
		for (Map.Entry<Object, Object> entry : written.entrySet()) {
			out.writeUTF(String.valueOf(entry.getKey()));
			out.writeUTF(String.valueOf(entry.getValue()));
		}
	}

	/** Reads what {@link #save(SaveOptions)} wrote after the class name. */
	public void readSaved(DataInputStream in, boolean notify) throws IOException {
		// The caller has already read the class name to pick the subclass, so reading starts at
		// the name.
		setName(in.readUTF(), false);
		Matrix4 placed = new Matrix4();
		for (int row = 0; row < 4; row++) {
			for (int column = 0; column < 4; column++) {
				placed.setElement(row, column, in.readDouble());
			}
		}
		setTransform(placed);
		int count = in.readInt();
		for (int i = 0; i < count; i++) {
			// Read attributes are added to the ones the shape has; keys absent from the file stay.
			// With notify set, each attribute notifies on its own.
			put(in.readUTF(), in.readUTF(), notify);
		}
		computeBounds();
	}

	/** The placement kept by {@link #apply()}; null until then. */
	private Event keptMatrix;

	/** Keeps the shape's current placement, to which {@link #revert()} puts it back. */
	public void apply() {
		// A copy, so later moves do not change what is kept. A second call overwrites the first.
		keptMatrix = new Event(matrix);
	}

	/** Puts the shape back where {@link #apply()} last kept it (it stays where it is when nothing was kept). */
	public void revert() {
		if (keptMatrix == null) {
			return;
		}
		// The kept matrix stays after a revert, so revert can be repeated.
		setTransform(new Matrix4(keptMatrix));
		computeBounds();
		notifyChange(ChangeType.MATRIX_MODIFIED, false);
	}

	/** The shape's state for undoing a change: a copy of its matrix. */
	public Object getSnapshot() {
		return getTransformCopy();
	}

	/** The scene nodes the shape adds to a view while it is edited: none by default. */
	public BranchGroup buildBranchGroup(AppearanceFactory2 view) {
		return new BranchGroup();
	}

	/**
	 * Loads the shape's scene nodes for a view, marked with the item they stand for: its body (the faces of
	 * {@link #getGeometry()}, placed where the shape stands, as {@link Sphere2#createSceneNode} builds a box's)
	 * and its edit nodes ({@link #buildBranchGroup}), under a transform group that turns them all.
	 *
	 * @param view  the view the nodes are built for
	 * @param owner the item the nodes stand for (their user data)
	 */
	public NodeInfo load(AppearanceFactory2 view, ColumnHandler owner) {
		BranchGroup group = new BranchGroup();
		// Lets the view take this group out of a live scene later.
		group.setCapability(BranchGroup.ALLOW_DETACH);
		// The user data on both the group and the body lets a pick on either node lead back to the
		// item.
		group.setUserData(owner);
		TransformGroup turn = new TransformGroup();
		// Java 3D allows writing a live group's transform only when this capability was set before
		// the group went live.
		turn.setCapability(TransformGroup.ALLOW_TRANSFORM_WRITE);
		group.addChild(turn);
		Object geometry = getGeometry();
		if (geometry != null) {
			Shape3D body = new Shape3D();
			Shapes.setGeometry(body, geometry);
			// Lets the body's appearance be replaced after it is live.
			body.setCapability(Shape3D.ALLOW_APPEARANCE_WRITE);
			body.setUserData(owner);
			body.setAppearance(AppearanceFactory2.createAppearance(getMaterial(), isFilled(), isShaded(), getStyle(),
					getTexture(view.getViewId()), null, getColor(), view, true));
			// The body sits under its own placing group, so the turn group above turns the body
			// and the edit nodes together.
			TransformGroup placed = AngleConverter.createTransformGroup(getWorldTransform());
			placed.addChild(body);
			turn.addChild(placed);
		}
		BranchGroup edit = buildBranchGroup(view);
		// A live branch group already belongs to a scene graph and cannot be added under another
		// parent, so it is left out.
		if (edit != null && !edit.isLive())
			turn.addChild(edit);
		return new NodeInfo(group);
	}

	/** The lines that describe the shape in a file: its name first. */
	public List<String> describe() {
		return AngleConverter.newStringList(getName());
	}

	/** Called when the shape leaves the scene: it has no picked handle any more. */
	public void onDetach() {
		selectedHandle = -1;
	}

	/** Whether the shape takes picks in the view: when the user may select it. */
	public boolean acceptsPick(HighlightOverlay overlay, AppearanceFactory2 view) {
		return isSelectable();
	}

	// the mouse and key steps of editing; a shape that handles one returns true

	public boolean onPress(HighlightOverlay overlay, AppearanceFactory2 view, PickEvent pick, int x, int y,
			Context3 axis, boolean append, ConfigStore options) {
		return false;
	}

	public boolean onDrag(HighlightOverlay overlay, AppearanceFactory2 view, PickEvent pick, int x, int y,
			Context3 axis, boolean append, ConfigStore options) {
		return false;
	}

	public boolean onKey(String actionName, HighlightOverlay overlay, AppearanceFactory2 view, PickEvent pick,
			int x, int y, Context3 axis, boolean append, ConfigStore options) {
		return false;
	}

	public boolean onRelease(HighlightOverlay overlay, AppearanceFactory2 view, PickEvent pick, int x, int y,
			Context3 axis, boolean append, ConfigStore options) {
		return false;
	}

	public boolean onMove(HighlightOverlay overlay, AppearanceFactory2 view, PickEvent pick, int x, int y,
			Context3 axis, boolean append, ConfigStore options) {
		return false;
	}

	public boolean onEdit(HighlightOverlay overlay, AppearanceFactory2 view, PickEvent pick, int x, int y,
			Context3 axis, boolean append, ConfigStore options) {
		return false;
	}

	// ------------------------------------------------------------------ scene object

	private int flagValue = -1;
	private Box2 pivot = new Box2();
	private int pivotMode;

	@Override
	public long getId() {
		// Comes from the "id" attribute, so it is 0 when that attribute is missing or unreadable.
		return id();
	}

	@Override
	public PropertyMap getProperties() {
		return attributes;
	}

	@Override
	public Drawing getDrawing() {
		return getBounds();
	}

	@Override
	public Session getSession() {
		return Session.current();
	}

	/**
	 * Places the shape with the transformation, when {@code relative} after the base placement: the
	 * matrix the base properties keep, else its present placement.
	 */
	@Override
	public void transform(Matrix4 transform, PropertyMap base, boolean relative, boolean undoable, boolean notify,
			boolean apply) {
		// A copy, so the caller's matrix is left unchanged.
		Matrix4 placed = new Matrix4(transform);
		if (relative) {
			// The base's kept matrix comes first. Repeated relative calls with the same base then
			// do not add up, while calls that fall back to the present placement do.
			geometry.FloatMatrix4 kept = Transforms.extractMatrix(base, this);
			if (kept != null) {
				placed.mul(new Matrix4(kept));
			} else {
				placed.mul(matrix);
			}
		}
		setTransform(placed);
		computeBounds();
		if (notify) {
			// The apply flag is passed on as the listeners' refresh flag.
			notifyChange(ChangeType.MATRIX_MODIFIED, apply);
		}
	}

	@Override
	public void applyInverse(Event placement) {
		// Placement is absolute, not undoable, notified and refreshed.
		transform(placement, attributes, false, false, true, true);
	}

	@Override
	public void applyInverse(Rotation placement) {
		applyInverse((Event) placement);
	}

	@Override
	public Rotation getLocalMatrix2() {
		return new Rotation(matrix);
	}

	@Override
	public Rotation getWorldMatrix() {
		return new Rotation(getInverseMatrixTransform());
	}

	/** Moves the shape's origin to the scene position. */
	@Override
	public boolean isEditable2(Box2 position, boolean refresh) {
		// The copy keeps rotation and scale; only the translation is replaced. The method returns
		// true in every case.
		Event moved = new Event(matrix);
		moved.setTranslation(position.toVector());
		transform(moved, attributes, false, false, true, refresh);
		return true;
	}

	@Override
	public void setCenter(geometry.Tuple3Source center, boolean refresh) {
		isEditable2(center.getTuple(), refresh);
	}

	@Override
	public void setPivot(Box2 pivot, int mode) {
		this.pivot = new Box2(pivot);
		pivotMode = mode;
	}

	@Override
	public int getFlagValue() {
		return flagValue;
	}

	@Override
	public void setFlagValue(int value) {
		flagValue = value;
	}

	@Override
	public boolean acceptsPick(ColumnConfig layer) {
		// Unlike the overlay version of acceptsPick, this one also requires the third flag.
		return selectable && isThirdVisible();
	}

	@Override
	public boolean acceptsDrop(ViewMode mode) {
		return false;
	}

	@Override
	public boolean canAccept(AudioFile doc) {
		return false;
	}

	/** The pixel distance from the point to the nearest handle; {@link Integer#MAX_VALUE} for none. */
	@Override
	public int computeDistance(int x, int y, AppearanceFactory2 view, Point3 world, double eps) {
		// With no handle, or none that projects, the result stays Integer.MAX_VALUE, which rounds
		// back to the same int.
		double best = Integer.MAX_VALUE;
		for (int i = 0; i < getHandleCount(); i++) {
			Point2 p = view.project(new Point3(getVertex(i, false)));
			if (p != null) {
				best = Math.min(best, Math.hypot(p.x - x, p.y - y));
			}
		}
		return (int) Math.round(best);
	}

	@Override
	public int computeScore(int x, int y, AppearanceFactory2 view, Point3 world, double eps) {
		return computeDistance(x, y, view, world, eps);
	}

	@Override
	public int computeDetailedHit(int x, int y, Guard guard, AppearanceFactory2 view, Point3 world,
			geometry.Displacement direction, double eps) {
		return computeHit(x, y, view, world, eps);
	}

	/** The screen position of the handle. */
	@Override
	public geometry.IntSize getAnchor(int index, AppearanceFactory2 view) {
		Point2 p = view.project(new Point3(getVertex(index, false)));
		return p != null ? new geometry.IntSize((int) Math.round(p.x), (int) Math.round(p.y)) : null;
	}

	/** The size of a handle on the canvas, in pixels. */
	@Override
	public int getPixelSize(org.jogamp.java3d.Canvas3D canvas) {
		// The shorter side over 100, in integer division, and at least 3. An 800 × 600 canvas
		// gives 6; a 200 × 150 canvas gives 3.
		return Math.max(3, Math.min(canvas.getWidth(), canvas.getHeight()) / 100);
	}

	/** Whether the point lies within the screen rectangle that the shape's handles span. */
	@Override
	public boolean isInsideRegion(int x, int y, AppearanceFactory2 view) {
		// With no handle projected, the minimum stays above the maximum and no point is inside.
		// With one handle, only its exact pixel is inside.
		double minX = Double.MAX_VALUE, minY = Double.MAX_VALUE, maxX = -Double.MAX_VALUE, maxY = -Double.MAX_VALUE;
		for (int i = 0; i < getHandleCount(); i++) {
			Point2 p = view.project(new Point3(getVertex(i, false)));
			if (p != null) {
				minX = Math.min(minX, p.x);
				minY = Math.min(minY, p.y);
				maxX = Math.max(maxX, p.x);
				maxY = Math.max(maxY, p.y);
			}
		}
		return x >= minX && x <= maxX && y >= minY && y <= maxY;
	}

	/** Puts the placement of the transform state into effect. */
	@Override
	public void applyState() {
		setTransformState(getTransformState());
	}

	/** Shows the shape in the canvas's view when it is drawn in that mode: the scene graph paints it. */
	@Override
	public void paintOn(int mode, org.jogamp.java3d.Canvas3D canvas) {
		if (isDrawn(mode)) {
			canvas.getView().repaint();
		}
	}

	@Override
	public boolean isDrawn(int mode) {
		// Every mode other than 0 uses the second flag.
		return mode == 0 ? isFirstVisible() : isSecondVisible();
	}

	@Override
	public Box2 getRawShape(int index, boolean local) {
		return getVertex(index, local);
	}

	@Override
	public int getCount2() {
		return getHandleCount();
	}

	/** Adds the shape's line, indented by its depth, to a report, and its colour to the report's colours. */
	@Override
	public void writeColors(List<String> path, int index, SceneObject itemNode, ArrayList<Color> sC, Rotation r) {
		// Depth 2 gives two tabs. String.repeat throws IllegalArgumentException for a negative
		// depth.
		path.add("\t".repeat(index) + getName());
		sC.add(getColor());
	}

	/** Adds the shape's line to a report: its name and its origin in the report's frame. */
	@Override
	public void writeTrack(List<String> path, int index, SceneObject itemNode, Rotation r, String trackString,
			boolean smooth, boolean popup) {
		Box2 origin = getOrigin();
		if (r != null) {
			// getOrigin returns a new Box2, so transforming it in place leaves the shape where it
			// is.
			r.transform(origin);
		}
		// Locale.ROOT keeps a dot as the decimal mark in every locale. 1.23456 prints as "1.235".
		path.add("\t".repeat(index) + getName() + trackString
				+ String.format(Locale.ROOT, "%.3f %.3f %.3f", origin.x, origin.y, origin.z));
	}

	// ------------------------------------------------------------------ handles

	public boolean hasHandles() {
		return getHandleCount() > 0;
	}

	/** The number of handles: one for each item. */
	public int getHandleCount() {
		return getItemCount();
	}

	/** The handle item at the index; {@code null} outside the handles. */
	public Item getHandle(int index) {
		return index >= 0 && index < getItemCount() ? getItem(index) : null;
	}

	/** The group of handles the view draws the shape's with. */
	public int getHandleGroup() {
		return 0;
	}

	public int getVertexLimit() {
		return getHandleCount();
	}

	/** The position of the handle at the index, in the scene unless {@code local}. */
	public Box2 getVertex(int index, boolean local) {
		Item handle = getHandle(index);
		if (handle == null) {
			return null;
		}
		// A new Box2, so moving it into the scene leaves the item's position unchanged.
		Box2 p = new Box2(handle.getPosition());
		if (!local) {
			matrix.transform(p);
		}
		return p;
	}

	/** The scene positions of all handles, in order. */
	public List<Context3> getHandlePoints() {
		List<Context3> points = new ArrayList<>();
		for (int i = 0; i < getHandleCount(); i++) {
			points.add(new Context3(getVertex(i, false)));
		}
		return points;
	}

	/** The ends of an edge of the shape; {@code null} for a shape without edges. */
	public Box2[] getEdgeEnds(int edgeIndex, boolean local) {
		return null;
	}

	public int getFaceCountU() {
		return 0;
	}

	public int getFaceCountV() {
		return 0;
	}

	public int getEdgeCountU() {
		return 0;
	}

	public int getEdgeCountV() {
		return 0;
	}

	/** The index of the handle within {@code eps} pixels of the point; -1 for none. */
	public int findHandle(int x, int y, AppearanceFactory2 view, Context3 world, double eps) {
		// The lowest index within eps is returned, even when a later handle is nearer.
		for (int i = 0; i < getHandleCount(); i++) {
			Point2 p = view.project(new Point3(getVertex(i, false)));
			if (p != null && Math.hypot(p.x - x, p.y - y) <= eps) {
				return i;
			}
		}
		return -1;
	}

	/** Whether a handle of the shape lies in the pick's volume. */
	public boolean intersectsPick(PickVolume pick) {
		for (Context3 point : getHandlePoints()) {
			if (pick.contains(point)) {
				return true;
			}
		}
		return false;
	}

	/** The index of the edge nearest to the point; -1 for a shape without edges. */
	public int findNearestHandle(int x, int y, AppearanceFactory2 view, Context3 world, double eps) {
		return -1;
	}

	/** The appearance the shape is drawn with in the state. */
	public Appearance getAppearanceFor(AppearanceState state) {
		return AppearanceFactory2.createAppearance(state, getName(), null, null, getColor(), null, false);
	}

	/** Marks the handles of the selected shape in the view, the picked one larger. */
	public void paintSelection(AppearanceFactory2 view, Graphics2D g) {
		for (int i = 0; i < getHandleCount(); i++) {
			Point2 p = view.project(new Point3(getVertex(i, false)));
			if (p != null) {
				// The picked handle gets 8 pixels and the others 5. Integer halving puts a 5-pixel
				// box from p - 2 to p + 3.
				int size = i == selectedHandle ? 8 : 5;
				g.drawRect((int) p.x - size / 2, (int) p.y - size / 2, size, size);
			}
		}
	}

	// ------------------------------------------------------------------ geometry

	/** Whether the scene point lies in the shape's extent. */
	public boolean containsPoint(double x, double y, double z) {
		// A distance of 0 means on the boundary or inside. An extent that is not valid contains
		// nothing.
		return worldBounds.isValid() && worldBounds.distanceTo(new Point3(x, y, z)) == 0;
	}

	/** Whether the point (in the coordinates of the shape's project) lies in the shape. */
	public boolean contains(double x, double y, double z) {
		return distanceTo(x, y, z) <= 0.0;
	}

	/** Same as {@link #contains(double, double, double)}, for a point. */
	public boolean contains(Tuple3d point) {
		return contains(point.x, point.y, point.z);
	}

	/** The distance of the scene point from the shape's extent. */
	public double distanceTo(double x, double y, double z) {
		return worldBounds.distanceTo(new Point3(x, y, z));
	}

	/** Half the diagonal of the shape's extent. */
	public float getMaxRadius() {
		// Sizes 3, 4 and 0 give 0.5 × 5 = 2.5. An extent that is not valid gives 0.
		return worldBounds.isValid() ? (float) (0.5 * Math.sqrt(worldBounds.getSizeX() * worldBounds.getSizeX()
				+ worldBounds.getSizeY() * worldBounds.getSizeY() + worldBounds.getSizeZ() * worldBounds.getSizeZ())) : 0f;
	}

	/** The outline of the shape's extent seen from above (x and z). */
	public List<Point2> getOutline() {
		List<Point2> outline = new ArrayList<>();
		if (worldBounds.isValid()) {
			Point3 min = worldBounds.getMin();
			Point3 max = worldBounds.getMax();
			// Corners run in the order (min x, min z), (max x, min z), (max x, max z), (min x, max
			// z), and y is dropped. The list is empty when the extent is not valid.
			outline.add(new Point2(min.x, min.z));
			outline.add(new Point2(max.x, min.z));
			outline.add(new Point2(max.x, max.z));
			outline.add(new Point2(min.x, max.z));
		}
		return outline;
	}

	/** Where a ray from the point along the direction meets the shape; {@code null} when it misses. */
	public Hit intersect(Context3 start, Vector3 direction) {
		return null;
	}

	/** The frame the shape is placed in: see {@link #getFactorsSource()}. */
	public Factors getFrame() {
		return getFactorsSource();
	}

	/** The shape's frame: its matrix as a frame. */
	public Factors getFactorsSource() {
		return new Factors(matrix);
	}

	/** The frame that edits of the shape are aligned with. */
	public Factors getAlignedFactors() {
		return getFactorsSource();
	}

	/** Writes the shape's sizes to a GPU buffer; {@code false} when it has none to write. */
	public boolean writeBuffer(ByteBuffer buffer) {
		return false;
	}

	/** Reads the shape's data from a binary file; {@code false} when it could not. */
	public boolean readData(DataInputStream input, String surfaceName, String version) {
		return false;
	}

	// ------------------------------------------------------------------ reports

	/**
	 * A point as text, in millimetres scaled by the matrix of units; with a converter, in the
	 * coordinates of its project.
	 */
	public String formatVector(Tuple3f point, Transform4 unitMatrix, Converter converter) {
		Point3 p = new Point3(point);
		if (converter != null) {
			// The converter is applied before the scaling.
			p = Converter.toLocal(p, converter);
		}
		// Metres become millimetres, times the unit scale. The point (0.25, -1.5, 0.002) with no
		// unit matrix gives "250.0, -1500.0, 2.0 mm". Locale.US keeps a dot as the decimal mark.
		double scale = 1000.0 * (unitMatrix != null ? unitMatrix.getScale() : 1.0);
		return String.format(Locale.US, "%.1f, %.1f, %.1f mm", scale * p.x, scale * p.y, scale * p.z);
	}

	/** The volume as text, in cubic metres scaled by the matrix of units. */
	public String getVolumeText(Transform4 unitMatrix) {
		double scale = unitMatrix != null ? unitMatrix.getScale() : 1.0;
		// Volume scales with the cube of length, so volume 0.5 with unit scale 2 gives "4.000 m³".
		return String.format(Locale.US, "%.3f m\u00b3", getVolume() * scale * scale * scale);
	}

	/** The lines that sum the shape up: its title. */
	public List<String> getSummary() {
		List<String> lines = new ArrayList<>();
		lines.add(getTitle());
		return lines;
	}

	// ------------------------------------------------------------------ editing in a view

	/** What the user picked on the shape in the view (a vertex, edge or face); null for nothing. */
	public PickResult getPick() {
		return pick;
	}

	/** Makes the vertex at the index the picked handle; {@code notify} tells the listeners. */
	public void setVertex(long index, boolean notify) {
		selectedHandle = (int) index;
		if (notify) {
			notifyChange(ChangeType.SELECTED_VERTEX_INDEX_MODIFIED, false);
		}
	}

	/** How the shape's lines are drawn: wider while it is selected, dashed while it is locked. */
	public LineAttributes getLineAttributes() {
		// The third argument turns on antialiasing.
		return new LineAttributes(isSelected() ? 2f : 1f,
				isLocked() ? LineAttributes.PATTERN_DASH : LineAttributes.PATTERN_SOLID, true);
	}

	/** The text added to the names of the scene nodes the shape makes for a view, which tells the views' nodes apart. */
	public String buildBranchGroupHelper(String viewId) {
		return "@" + viewId;
	}

	/**
	 * Whether the transform overlay is shown on the shape.
	 *
	 * @param viewId        the view asked about (the overlay is the same in every view)
	 * @param mustBeVisible whether the overlay's guides must be shown too
	 * @param mustTarget    whether the overlay must be on this shape
	 */
	public boolean isOverlayActive(String viewId, boolean mustBeVisible, boolean mustTarget) {
		HighlightOverlay overlay = HighlightOverlay.getInstance();
		return overlay != null && overlay.isOverlayActive() && (!mustBeVisible || overlay.visible)
				&& (!mustTarget || overlay.getTarget() == this);
	}

	/**
	 * Starts a drag at a point of the scene: picks the handle nearest to it and, with an
	 * overlay, keeps the point and the axis point in the overlay's edit data.
	 *
	 * @param append whether the handle picked before stays picked when none is near
	 */
	protected void applyPress(HighlightOverlay overlay, AppearanceFactory2 view, Context3 axis, Vector3 point,
			ConfigStore options, boolean append) {
		int nearest = -1;
		double best = Double.MAX_VALUE;
		for (int i = 0; i < getVertexLimit(); i++) {
			Box2 vertex = getVertex(i, false);
			// A handle with no position gets Double.MAX_VALUE, which is never below best, so it is
			// never picked.
			double distance = vertex == null ? Double.MAX_VALUE : VectorMath.distance(point, vertex);
			if (distance < best) {
				best = distance;
				nearest = i;
			}
		}
		// With no handle found, append keeps the earlier pick; otherwise the pick is cleared to
		// -1.
		if (nearest != -1 || !append) {
			setSelectedHandle(nearest);
		}
		if (overlay != null && overlay.getEditData() != null) {
			// Copies are stored, so later changes to point or axis do not reach the overlay.
			overlay.getEditData().put("start", new Point3(point));
			overlay.getEditData().put("axis", new Point3(axis.x, axis.y, axis.z));
		}
	}

	/** Drags the shape by a handle: moves it so that the handle at the index comes to the axis point. */
	protected void applyDrag(HighlightOverlay overlay, AppearanceFactory2 view, Context3 axis, int index,
			ConfigStore options, boolean append) {
		Box2 vertex = getVertex(index, false);
		if (vertex == null) {
			return;
		}
		// Only the translation changes, so rotation and scale stay. The handle's scene position
		// moves by the same difference that the translation gets, which brings it exactly onto the
		// axis point.
		Matrix4 moved = getTransformCopy();
		moved.m03 += axis.x - vertex.x;
		moved.m13 += axis.y - vertex.y;
		moved.m23 += axis.z - vertex.z;
		setTransform(moved);
	}

	/**
	 * Records how a shape made in code was made: the point spacing of the data it stands for
	 * and where that was measured, whether it is free or bound to the data, planar, with its
	 * own frame; a shape that may not be edited is locked.
	 *
	 * @param spacing  the distance between neighbouring points of the data, in metres
	 * @param source   the scan the spacing was measured on; null for the project's setting
	 */
	public void applyDensity(double spacing, AudioFile source, boolean free, boolean editable, boolean planar,
			boolean withFrame) {
		put("spacing", Double.toString(spacing), false);
		if (source != null) {
			put("spacingSource", source.getId(), false);
		}
		put("free", Boolean.toString(free), false);
		put("planar", Boolean.toString(planar), false);
		put("frame", Boolean.toString(withFrame), false);
		// Locked, so isEditable, canDelete and isMovable all become false.
		setLocked(!editable);
	}

	/**
	 * Processes the shape for the scene (see {@link NodeApplier}): its handles are scaled by the factor
	 * in the shape's frame, a handle nearer than the tolerance to one kept before it is merged into
	 * that one, and a handle farther than the threshold from the frame's origin is dropped (a
	 * threshold of 0 or less drops none); the worker's progress grows by the shape's share.
	 *
	 * @param notify whether the shape is built and drawn again
	 */
	public void apply(float factor, double tolerance, double threshold, ProgressWorker worker, float share,
			boolean notify) {
		// Items hold positions in the shape's own coordinates, so the threshold is measured from
		// the shape's own origin, not from the scene's.
		Point3 origin = new Point3(0, 0, 0);
		List<Item> kept = new ArrayList<>();
		for (Item item : items) {
			// Scaling comes first, so the threshold and the tolerance both apply to scaled
			// positions. With factor 2, an item at (1, 0, 0) moves to (2, 0, 0), and a threshold
			// of 1.5 drops it.
			Item scaled = item.scaled(factor, factor, factor);
			Point3 position = scaled.getPosition();
			if (threshold > 0 && position.distance(origin) > threshold) {
				continue;
			}
			boolean merged = false;
			// An item is compared only with items already kept, so the first of a close pair
			// survives. With tolerance 0.05, items at (0, 0, 0) and (0.01, 0, 0) leave only the
			// first. A tolerance of 0 or less merges nothing, as no distance is below it.
			for (Item other : kept) {
				if (other.getPosition().distance(position) < tolerance) {
					merged = true;
					break;
				}
			}
			if (!merged) {
				kept.add(scaled);
			}
		}
		// The kept items replace the list in one step, in their original order.
		items.clear();
		items.addAll(kept);
		if (notify) {
			markChanged();
		}
		// Progress is added whether or not any item was kept, so each call adds its share exactly
		// once.
		if (worker != null && worker.getCallback() != null) {
			worker.getCallback().addProgress(share);
		}
	}

	/** Marks the shape as changed now and has it built and drawn again. */
	public void markChanged() {
		setModified(true);
		notifyChange(ChangeType.RECALCULATE_SHAPE, true);
	}

	/** Finishes a shape built in code: computes its extent. */
	public void finishSetup() {
		computeBounds();
	}

	// ------------------------------------------------------------------ files and meshes

	/** Reads the shape from the lines of a text file: each line is one of its attributes. */
	public void loadFromLines(List<String> lines, LoadOptions options) {
		for (String line : lines) {
			// The result is ignored, so lines the shape does not know are skipped.
			parseLegacyAttribute(line);
		}
		computeBounds();
		setModified(true);
	}

	/** Writes the shape to a binary export: its matrix. */
	public void writeData(ExportTarget target) throws IOException {
		AngleConverter.writeMatrix(getTransform(), target.getOutput(), target.getPrecision(), target.getVersion());
	}

	/**
	 * The shape as a polygon mesh, for the exports; null for a shape that has no faces.
	 *
	 * @param withUV   whether the mesh gets texture coordinates
	 * @param uniform  whether all faces' textures use one scale
	 * @param tileSize the size one texture covers, in metres
	 * @param mode     the kind of texture projection
	 * @param depth    the thickness given to a flat shape
	 * @param asMiddle whether a flat shape's mesh lies around its plane rather than on one side
	 * @param ideal    whether the ideal shape is meshed rather than the measured one
	 */
	public MeshData buildMesh(boolean withUV, boolean uniform, double tileSize, int mode, double depth,
			boolean asMiddle, boolean ideal) {
		return null;
	}

	/** The scan the textures of the shape's mesh are taken from; null for none. */
	public AudioFile getSourceForMesh() {
		return meshSource;
	}

	/**
	 * The faces of the shape's mesh ({@link #buildMesh}) as Java 3D triangles, in the shape's own
	 * coordinates; null for a shape without faces.
	 */
	public Object getGeometry() {
		MeshData mesh = buildMesh(false, false, 1.0, 0, 0.0, false, false);
		if (mesh == null || mesh.surfaces == null) {
			return null;
		}
		List<Point3f> corners = new ArrayList<>();
		for (Surface surface : mesh.surfaces) {
			for (Face face : surface.faces) {
				// a fan of triangles from the face's first corner
				for (int i = 1; i + 1 < face.vertices.size(); i++) {
					corners.add(mesh.vertices[face.vertices.get(0)]);
					corners.add(mesh.vertices[face.vertices.get(i)]);
					corners.add(mesh.vertices[face.vertices.get(i + 1)]);
				}
			}
		}
		// This also covers meshes whose faces all have fewer than three corners. A TriangleArray
		// needs a positive multiple of three vertices.
		if (corners.isEmpty()) {
			return null;
		}
		TriangleArray triangles = new TriangleArray(corners.size(), GeometryArray.COORDINATES);
		for (int i = 0; i < corners.size(); i++) {
			triangles.setCoordinate(i, corners.get(i));
		}
		return triangles;
	}

	/** The lines of the shape in a report: its type and name; none in a native report. */
	public List<String> getDetailLines(Transform4 unitMatrix, boolean isNative, String prefix, String unitName) {
		if (isNative) {
			// Null, not an empty list, for a native report.
			return null;
		}
		List<String> lines = new ArrayList<>();
		lines.add(getTypeName() + " " + getName());
		return lines;
	}

	/** The unit the shape's lengths are shown in: the user's length unit. */
	public LengthUnit unitType() {
		return LengthUnit.getDefault();
	}
}
