package unnamed;

import java.awt.Color;
import java.io.DataOutput;
import java.io.File;
import java.io.IOException;
import java.sql.Timestamp;
import java.nio.file.Path;
import java.nio.file.Paths;

import geometry.Rotation;

import org.jogamp.vecmath.Matrix4d;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Consumer;

/**
 * A class of a project's item tree: a named, coloured group of items with its child classes, the
 * members (shapes) it holds, its display flags (visible, locked, selected, drawn in the map or in
 * 3D...), its dates and free attributes. It can be written to and read from a {@link PropertyMap}
 * record (see {@link #toPropertyMap()}).
 */
public class ClassItem extends ColumnHandler {

	/** The record keys. */
	private static final String ID = "ID", NAME = "NAME", CODE = "CODE", COLOR = "COLOR",
			DESCRIPTION = "DESCRIPTION", PARENT_ID = "PARENT_ID", SIZE = "SIZE", INDEX = "INDEX",
			CREATED = "CREATED", UPDATED = "UPDATED", ENABLED = "ENABLED";

	private final AppContext context;
	private final List<ClassItem> children = new ArrayList<>();
	private final List<Object> members = new ArrayList<>();
	private final PropertyMap properties = new PropertyMap();
	private ClassItem parent;
	private SceneGroup group;
	private Object loader;

	private long id;
	private String name = "";
	private String code;
	private String description;
	private Color color = Color.GRAY;
	private Color borderColor = Color.DARK_GRAY;
	private int index;
	private int count;
	private int progress;
	private Date created;
	private Date updated;

	private boolean visible = true;
	private boolean locked;
	private boolean selected;
	private boolean active;
	private boolean loaded;
	private String statusText;
	private ElementKind element = ElementKind.Subscriptions;
	private Date statusTime;
	private boolean enabled = true;
	private boolean excluded;
	private boolean highlighted;
	private boolean publishing;
	private boolean includeLabelData;
	private Boolean sizeFlag, colorFlag, outlineColorFlag, drawnInMapFlag, drawnIn3dFlag;

	/**
	 * @param context the application the item belongs to, may be null
	 */
	public ClassItem(AppContext context) {
		// Kept as given; getRegistry returns null when it is null.
		this.context = context;
	}

	// ------------------------------------------------------------------ records

	/**
	 * The item a record describes (see {@link #toPropertyMap()}); the parent is not linked.
	 *
	 * @param record the record
	 */
	/**
	 * Reads the class item of a shared document.
	 *
	 * @param location the folder of the store the document is kept in
	 * @param file     the document's file (its name is looked for in that folder)
	 * @return the document's class item; an empty item when the document has none
	 */
	public static ClassItem load(Path location, String file) {
		// Only the last name of the given file path is used, so a file given as "old/doc" is
		// looked for as "doc" in the location.
		ProjectItem document = DocumentUtils.load(location.resolve(Paths.get(file).getFileName()));
		SceneGroup group = document != null ? document.getSceneGroup() : null;
		ClassItem item = group != null ? group.getClassItem() : null;
		// Never null: a missing document, group or item gives a new empty item bound to the
		// application instance.
		return item != null ? item : new ClassItem(AppContext.getInstance());
	}

	/** The shared store of the item's documents: the project's documents folder. */
	public Repository getRepository() {
		return new Repository(Settings.getInstance().getDocumentsPath());
	}

	/** Publishes documents of the store into the item's scene. */
	public Publisher getPublisher() {
		return new Publisher();
	}

	public static ClassItem fromPropertyMap(PropertyMap record) {
		ClassItem item = new ClassItem(null);
		// The id may be stored as any Number (Integer or Long); a record without one gives 0.
		item.id = ((Number) record.getOrDefault(ID, 0)).longValue();
		item.name = record.getString(NAME, "");
		item.code = record.getString(CODE, null);
		item.description = record.getString(DESCRIPTION, null);
		// The colour may be a Color, or the RGB number toPropertyMap writes, as a number or as its
		// text; other text throws NumberFormatException.
		Object color = record.get(COLOR);
		if (color instanceof Color)
			item.color = (Color) color;
		else if (color != null)
			item.color = new Color(Integer.parseInt(color.toString()));
		item.count = record.getInt(SIZE, 0);
		item.index = record.getInt(INDEX, 0);
		item.enabled = record.getBoolean(ENABLED, true);
		// The dates must be Date instances; the Timestamps toPropertyMap writes are Dates, so a
		// record round trip reads them back.
		item.created = (Date) record.get(CREATED);
		item.updated = (Date) record.get(UPDATED);
		return item;
	}

	/** The item as a record, with its parent's id (0 without a parent). */
	public PropertyMap toPropertyMap() {
		PropertyMap record = new PropertyMap();
		record.put(ID, id);
		record.put(NAME, name);
		record.put(CODE, code);
		record.put(DESCRIPTION, description);
		record.put(COLOR, color.getRGB());
		// fromPropertyMap does not read this key back, so an item read from a record has no
		// parent.
		record.put(PARENT_ID, parent != null ? parent.id : 0L);
		record.put(SIZE, count);
		record.put(INDEX, index);
		record.put(ENABLED, enabled);
		// Written as new Timestamp copies, so the record does not share the item's Date objects;
		// null dates stay null.
		record.put(CREATED, created != null ? new Timestamp(created.getTime()) : null);
		record.put(UPDATED, updated != null ? new Timestamp(updated.getTime()) : null);
		return record;
	}

	// ------------------------------------------------------------------ tree

	public void addChild(ClassItem child) {
		child.parent = this;
		// The index is the number of children already there, so indexes follow the order of
		// adding, from 0.
		child.index = children.size();
		children.add(child);
	}

	public ClassItem getParent() {
		return parent;
	}

	/** The group of the scene tree that shows the item; null when none does. */
	public SceneGroup group() {
		return group;
	}

	/** Same as {@link #group()}: the group of the scene tree that shows the item. */
	public SceneGroup getGroup() {
		return group;
	}

	/** Same as {@link #group()}: the group of the scene tree that shows the item. */
	public SceneGroup getSceneGroup() {
		return group;
	}

	/** The group of the scene tree that lists the item: its own, else its nearest parent's; null when none does. */
	public SceneGroup getTable() {
		// Walks up from this item, so an item without a group of its own is listed in its nearest
		// ancestor's.
		for (ClassItem item = this; item != null; item = item.parent) {
			if (item.group != null) {
				return item.group;
			}
		}
		return null;
	}

	/** Records the group that shows the item. */
	void setGroup(SceneGroup group) {
		this.group = group;
	}

	/** The names of the items from the root of the tree down to this one. */
	public HierarchyPath getHierarchyPath() {
		LinkedList<String> names = new LinkedList<>();
		for (ClassItem item = this; item != null; item = item.parent) {
			// addFirst puts the root first: root "A" with child "B" gives [A, B].
			names.addFirst(item.getName());
		}
		return new HierarchyPath(names);
	}

	/** The names of the items from the root of a tree down to one of them. */
	public record HierarchyPath(List<String> names) {

		/** The names below the base's, joined by '/'; all of them when the base is not above. */
		public String relativeTo(HierarchyPath base) {
			List<String> below = names;
			int depth = base.names.size();
			// Names [A, B, C] against base [A] give "B/C"; against base [X] they give "A/B/C"; an
			// equal base gives "".
			if (below.size() >= depth && below.subList(0, depth).equals(base.names)) {
				below = below.subList(depth, below.size());
			}
			return String.join("/", below);
		}
	}

	public void forEachChild(Consumer<ClassItem> action) {
		children.forEach(action);
	}

	/** Calls the action for each shape among the item's own members. */
	public void forEachEntry(Consumer<ColumnHandler> action) {
		for (Object member : members)
			if (member instanceof ColumnHandler shape)
				action.accept(shape);
	}

	/** Same as {@link #forEachInfo}: each shape of the item and of the items below it. */
	public void forEachNode(Consumer<ColumnHandler> action) {
		forEachInfo(action);
	}

	/** Where the item's shapes are shown: its placement (see {@link #getRotation()}). */
	public Matrix4d getDisplayData() {
		return getRotation();
	}

	/** Same as {@link #forEachInfo}: each shape of the item and of the items below it. */
	public void forEachHandler(Consumer<ColumnHandler> action) {
		forEachInfo(action);
	}

	/** Calls the action for each shape of the item and of the items below it, the item's own first. */
	public void forEachInfo(Consumer<ColumnHandler> action) {
		forEachEntry(action);
		// Depth first, pre-order: this item's shapes come first, then the whole subtree of the
		// first child, then the next child's.
		forEachChild(child -> child.forEachInfo(action));
	}

	/** Calls the action for each member that is drawn in a style of its own (a {@link SolidFace}). */
	public void forEachMember(Consumer<SolidFace> action) {
		for (Object member : members)
			if (member instanceof SolidFace face)
				action.accept(face);
	}

	/** Calls the action for each item below this one, depth first. */
	public void forEachItem(Consumer<ClassItem> action) {
		for (ClassItem child : children) {
			// The action sees a child before that child's own children; this item itself is not
			// passed.
			action.accept(child);
			child.forEachItem(action);
		}
	}

	/** The shape of the class item: the item itself. */
	public ColumnHandler getColumn() {
		return this;
	}

	/** The shapes of this item and of each item below it, to keep or put back together. */
	public ItemCollection getCollection() {
		ItemCollection collection = new ItemCollection();
		forEachClassItem(collection::add);
		return collection;
	}

	/** Calls the action for this item and each item below it, depth first. */
	public void forEachClassItem(Consumer<ClassItem> action) {
		action.accept(this);
		forEachItem(action);
	}

	/**
	 * Numbers this item and the items below it, depth first.
	 *
	 * @param counter counts the items numbered so far
	 * @param first   the number of the first item
	 */
	public void assignIds(AtomicLong counter, int first) {
		// The counter is shared by the whole walk, so ids run on in depth-first order. A first of
		// 100 and a fresh counter give the root 100, its first child 101, and that child's first
		// child 102.
		id = first + counter.getAndIncrement();
		for (ClassItem child : children)
			child.assignIds(counter, first);
	}

	/** Adds a member (a shape or a column) to the item. */
	public void add(Object member) {
		members.add(member);
	}

	/** Adds a member at a position among the members. */
	public void add(int index, Object member) {
		members.add(index, member);
	}

	/** Takes a member out of the item; whether it was one. */
	public boolean remove(Object member) {
		return members.remove(member);
	}

	/** Same as {@link #add(Object)}. */
	public void addColumn(Object column) {
		add(column);
	}

	/** The record of the model file the item was loaded from; null when it has none. */
	private ModelHolder holder;

	/** Sets the record of the model file the item was loaded from, and makes this item its model. */
	public void setHolder(ModelHolder holder) {
		this.holder = holder;
		if (holder != null) {
			holder.setModel(this);
		}
	}

	/** Adds a column to the item's members at the index (at the end when the index is past it). */
	public void insertColumn(int index, Object column) {
		// Only an index past the end is clamped; a negative index still throws
		// IndexOutOfBoundsException.
		members.add(Math.min(index, members.size()), column);
	}

	/** Adds the members of this item and of the items below it to the list. */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public void collectShapes(ArrayList list) {
		// Adds every member whatever its type, not only shapes.
		list.addAll(members);
		for (ClassItem child : children)
			child.collectShapes(list);
	}

	/**
	 * The shapes at and below an object: for an item, its shape members and its curves and those
	 * of the items below it; for any other shape, the shape itself.
	 */
	public static List<ColumnHandler> collectColumnHandlers(SceneObject root) {
		List<ColumnHandler> found = new ArrayList<>();
		// A Curve root skips the item walk and falls to the branch below.
		if (root instanceof ClassItem item && !(root instanceof Curve)) {
			item.forEachClassItem(each -> {
				for (Object member : each.members)
					if (member instanceof ColumnHandler shape)
						found.add(shape);
				// A child that is a Curve is added as a shape itself; forEachClassItem still
				// visits it, so its members are added too.
				for (ClassItem child : each.children)
					if (child instanceof Curve curve)
						found.add(curve);
			});
		} else if (root instanceof ColumnHandler shape) {
			found.add(shape);
		}
		return found;
	}

	/** The item's code and a '_' to put before the names of its shapes; empty without a code. */
	public String getTypePrefix(SceneObject shape, boolean prefix) {
		return prefix && code != null && !code.isEmpty() ? code + "_" : "";
	}

	public int getShapeCount() {
		return members.size();
	}

	public List<Object> getContent() {
		// A read-only view: callers cannot change the members through it, but later changes to the
		// item show in it.
		return Collections.unmodifiableList(members);
	}

	/** The connections of the application the item belongs to, null without one. */
	public ConnectionRegistry getRegistry() {
		return context != null ? context.getRegistry() : null;
	}

	// ------------------------------------------------------------------ document

	public void setLoader(Object loader) {
		this.loader = loader;
	}

	/** Whether a document was loaded into this item. */
	public boolean hasDocument() {
		return loader != null;
	}

	/**
	 * Forgets the loaded document.
	 *
	 * @return whether there was a document to forget
	 */
	public boolean discardDocument() {
		boolean had = loader != null;
		loader = null;
		// Clears loaded too, so isComplete is false after a discard even when there was no loader.
		loaded = false;
		return had;
	}

	public void setLoaded(boolean loaded) {
		this.loaded = loaded;
	}

	public boolean isComplete() {
		return loaded;
	}

	/** Prepares a freshly loaded item: dates, then the items below it. */
	public void initialize() {
		// A date already set is kept, so a second initialize does not move the creation date.
		// Every item below is marked loaded as well.
		if (created == null)
			created = new Date();
		loaded = true;
		for (ClassItem child : children)
			child.initialize();
	}

	/** Marks the item as changed now. */
	public void update() {
		updated = new Date();
	}

	// ------------------------------------------------------------------ attributes

	public Object getAttribute(String key) {
		return properties.get(key);
	}

	public PropertyMap getProperties() {
		return properties;
	}

	/**
	 * @param property a property of the document the item was saved to
	 * @return its text, null when the item has none
	 */
	public String getProperty(ItemProperty property) {
		Object value = properties.get(property.getKey());
		return value != null ? value.toString() : null;
	}

	/**
	 * Sets the status of the item's shared document, shown with the item.
	 *
	 * @param text the status text
	 * @param kind where the document is kept: in the subscriptions or in the validation process
	 * @param time when the document had that status
	 */
	public void setStatus(String text, ElementKind kind, Date time) {
		this.statusText = text;
		this.element = kind;
		this.statusTime = time;
	}

	/** The status text of the item's shared document, null before one is set. */
	public String getStatusText() {
		return statusText;
	}

	/** Where the item's shared document is kept (the subscriptions unless it went to validation). */
	public ElementKind getElement() {
		return element;
	}

	/**
	 * Tells the workbench that the item changed.
	 *
	 * @param type     what changed
	 * @param children whether the items below it changed too
	 */
	public void fireEvent(ChangeType type, boolean children) {
		update();
		AppContext4.getInstance().documentChanged(this);
		// Children get false, so only the direct children are told; their own children are not.
		// Each item told also gets its own updated time.
		if (children)
			for (ClassItem child : this.children)
				child.fireEvent(type, false);
	}

	public long getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	/**
	 * Names the item.
	 *
	 * @param name   the name
	 * @param update whether that counts as a change (see {@link #update()})
	 */
	public void setName(String name, boolean update) {
		this.name = name;
		if (update)
			update();
	}

	/** Whether the item lists its members as one assembly ({@link ToggleKind#LIST_ASSEMBLY}). */
	public boolean isListAssembly() {
		return Boolean.TRUE.equals(getProperty(ToggleKind.LIST_ASSEMBLY));
	}

	/** Sets an on/off property of the item; no value (null) turns it off. */
	public void setToggle(ToggleKind kind, Object value) {
		setProperty(kind, value == null ? Boolean.FALSE : value, false);
	}

	public String getLabel() {
		return name;
	}

	public String getDisplayName() {
		// Code "A1" and name "Wall" give "A1 Wall"; a null or empty code gives the name alone.
		return code != null && !code.isEmpty() ? code + " " + name : name;
	}

	public String getCode() {
		return code;
	}

	public String getDescription() {
		return description;
	}

	public Color getColor() {
		return color;
	}

	public void setColor(Color color) {
		this.color = color;
	}

	/** Sets the colour the item is drawn in: same as {@link #setColor(Color)}. */
	public void setAppearance(Color color) {
		setColor(color);
	}

	public Color getFillColor() {
		return color;
	}

	public Color getBorderColor() {
		return borderColor;
	}

	public int getIndex() {
		return index;
	}

	/** The number of items counted in the class. */
	public long getSize() {
		// This is the count read from the record or set for it, not the number of members (see
		// getShapeCount).
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public int getProgress() {
		return progress;
	}

	public Date getCreated() {
		return created;
	}

	public void setCreated(Date created) {
		this.created = created;
	}

	public Date getUpdated() {
		return updated;
	}

	/**
	 * Sets the time of the last change.
	 *
	 * @param date      the time
	 * @param recursive whether the items below get it too
	 */
	public void setModified(Date date, boolean recursive) {
		updated = date;
		if (recursive) {
			for (ClassItem child : children)
				child.setModified(date, true);
		}
	}

	// ------------------------------------------------------------------ states and flags

	/**
	 * Shows or hides the item.
	 *
	 * @param visible   the state
	 * @param recursive whether the items below get it too
	 */
	public void setVisible(Boolean visible, boolean recursive) {
		// The flag is unboxed, so a null state throws NullPointerException; the same holds for
		// setLocked and setSelected.
		this.visible = visible;
		if (recursive)
			forEachItem(item -> item.visible = visible);
	}

	public void setLocked(Boolean locked, boolean recursive) {
		this.locked = locked;
		if (recursive)
			forEachItem(item -> item.locked = locked);
	}

	public void setSelected(Boolean selected, boolean recursive) {
		this.selected = selected;
		if (recursive)
			forEachItem(item -> item.selected = selected);
	}

	/** Whether the item has no items below it. */
	public boolean isLeaf() {
		return children.isEmpty();
	}

	/** Whether the item can be changed: it is not locked. */
	public boolean isEditable() {
		return !locked;
	}

	public boolean isHidden() {
		return !visible;
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	public boolean isEnabled() {
		// An item is enabled only while it is also active. Active starts false, so a new item is
		// not enabled until setActive(true).
		return enabled && active;
	}

	public boolean isExcluded() {
		return excluded;
	}

	public boolean isHighlighted() {
		// A selected item counts as highlighted.
		return highlighted || selected;
	}

	public void setPublishing(boolean publishing) {
		this.publishing = publishing;
	}

	public void setIncludeLabelData(boolean includeLabelData) {
		this.includeLabelData = includeLabelData;
	}

	/** Whether the items are drawn see-through: only classes drawn in 3D without an outline. */
	public boolean supportsTransparency() {
		// An unset outline flag counts as no outline.
		return isDrawnIn3D() && !Boolean.TRUE.equals(outlineColorFlag);
	}

	/**
	 * Sets the display flags; null leaves a flag unset (the default).
	 *
	 * @param size         whether the size is shown
	 * @param color        whether the colour is shown
	 * @param outlineColor whether the outline is drawn in the colour
	 * @param drawnInMap   whether the items are drawn in the map
	 * @param drawnIn3d    whether the items are drawn in 3D
	 * @param recursive    whether the items below get them too
	 */
	public void setFlags(Boolean size, Boolean color, Boolean outlineColor, Boolean drawnInMap, Boolean drawnIn3d, boolean recursive) {
		sizeFlag = size;
		colorFlag = color;
		outlineColorFlag = outlineColor;
		drawnInMapFlag = drawnInMap;
		drawnIn3dFlag = drawnIn3d;
		// The children get the same values, nulls included, so a recursive call also unsets their
		// flags that are passed as null.
		if (recursive) {
			for (ClassItem child : children)
				child.setFlags(size, color, outlineColor, drawnInMap, drawnIn3d, true);
		}
	}

	public Boolean getSizeFlag() {
		return sizeFlag;
	}

	public Boolean getColorFlag() {
		return colorFlag;
	}

	public Boolean getOutlineColorFlag() {
		return outlineColorFlag;
	}

	public Boolean getDrawnInMapFlag() {
		return drawnInMapFlag;
	}

	public Boolean getDrawnIn3dFlag() {
		return drawnIn3dFlag;
	}

	/** Whether the items are drawn in the map (the default when unset). */
	public boolean isDrawnInMap() {
		// Only an explicit FALSE turns drawing off; null and TRUE both draw.
		return !Boolean.FALSE.equals(drawnInMapFlag);
	}

	/** Whether the items are drawn in a view: in 3D in a 3D viewer, else in the map. */
	public boolean isDrawn(ColumnConfig view) {
		return view instanceof Viewer3D ? isDrawnIn3D() : isDrawnInMap();
	}

	/** Whether the items are drawn in 3D (the default when unset). */
	public boolean isDrawnIn3D() {
		return !Boolean.FALSE.equals(drawnIn3dFlag);
	}

	@Override
	public String toString() {
		return getDisplayName();
	}

	// ------------------------------------------------------------------ scene files

	/** The keys of an entry header, as {@link DocumentLoader} reads them. */
	private static final String ENTRY_ID = "id", ENTRY_TYPE = "type", ENTRY_PARENT = "parent",
			ENTRY_DESCRIPTION = "description", ENTRY_UNITS = "units", ENTRY_FORMAT = "format";

	/**
	 * Writes the header of an item of a scene file (see {@link #readEntryHeader}): its id, its name,
	 * whether it has a parent and the parent's id, and its description (empty for none).
	 *
	 * @param out         where to write
	 * @param item        the item
	 * @param description the item's description, may be null
	 */
	public static void writeEntryHeader(DataOutput out, ClassItem item, String description) throws IOException {
		// Ids are written as 32-bit ints, so an id above Integer.MAX_VALUE does not survive the
		// header.
		out.writeInt((int) item.getId());
		// writeUTF needs a non-null name whose modified UTF-8 form fits in 65535 bytes; otherwise
		// it throws.
		out.writeUTF(item.getName());
		ClassItem parent = item.getParent();
		// The flag comes before the optional parent id. readEntryHeader reads in the same order,
		// so the two must change together.
		out.writeBoolean(parent != null);
		if (parent != null) {
			out.writeInt((int) parent.getId());
		}
		// Null is written as "", and the reader leaves "" out, so both come back as no
		// description.
		out.writeUTF(description != null ? description : "");
	}

	/**
	 * Reads the header of an item of a scene file that {@link #writeEntryHeader} wrote.
	 *
	 * @param reader where to read
	 * @param units  the units of the file, kept in the header (may be null)
	 * @param format the internal format of the file, kept in the header (may be null)
	 * @return the header: id, type (the item's name), parent (only when it has one), description (only
	 *         when it has one), units and format
	 */
	public static PropertyMap readEntryHeader(ArchiveReader reader, String units, String format) throws IOException {
		PropertyMap header = new PropertyMap();
		// The order is fixed by writeEntryHeader: id, name, parent flag, parent id when flagged,
		// then description.
		header.put(ENTRY_ID, reader.readInt());
		header.put(ENTRY_TYPE, reader.readUTF());
		if (reader.readBoolean()) {
			header.put(ENTRY_PARENT, reader.readInt());
		}
		String description = reader.readUTF();
		if (!description.isEmpty()) {
			header.put(ENTRY_DESCRIPTION, description);
		}
		if (units != null) {
			header.put(ENTRY_UNITS, units);
		}
		if (format != null) {
			header.put(ENTRY_FORMAT, format);
		}
		return header;
	}

	/**
	 * Reads an item tree that a scene file holds as one structure: each item its name, its
	 * description (empty for none), its shapes (their count, then each as {@link DocumentLoader#readNode}
	 * reads it), then its child items (their count, then each the same way).
	 *
	 * @param reader             where to read
	 * @param units              the units of the file
	 * @param format             the internal format of the file
	 * @param caller             the item that the top item of the file is read into; null for a new one
	 * @param name               the name of the top item; null for the name in the file
	 * @param content            shapes that go into the top item besides those of the file
	 * @param color              the colour of the items; null to keep theirs
	 * @param importRoot         the group the top item goes under
	 * @param includeConnections whether the shapes go in through the project's store (see {@link DocumentLoader#readNode})
	 * @param useRegion          whether the shapes are placed in their region
	 * @param isPack             whether the file is a pack: its top item then keeps the name in the file
	 * @param toCurrent          whether the shapes' listeners hear of their attributes
	 * @param rotation           the rotation that moves the shapes; null for none
	 * @param placement          where the shapes are shown
	 * @param outFile            the output file of the import
	 * @param extras             the messages of the import
	 * @param durations          the time of each step (see {@link DocumentLoader#readNode})
	 * @param typeCounts         the number of shapes of each type
	 * @param processedCount     counts the shapes read
	 * @param skippedCount       counts the shapes passed over
	 * @return the top item; null when the file ends before it
	 */
	public static ClassItem readAll(ArchiveReader reader, String units, String format, ClassItem caller, String name,
			List<ColumnHandler> content, Color color, SceneGroup importRoot, boolean includeConnections,
			boolean useRegion, boolean isPack, boolean toCurrent, Rotation rotation, PlacementOptions placement,
			File outFile, EntryExtras extras, long[] durations, PropertyMap typeCounts, AtomicInteger processedCount,
			AtomicInteger skippedCount) throws IOException {
		// A stream with nothing left gives null instead of a read past its end.
		if (reader.available() <= 0) {
			return null;
		}
		String itemName = reader.readUTF();
		String description = reader.readUTF();
		PropertyMap header = new PropertyMap();
		if (!description.isEmpty()) {
			header.put(ENTRY_DESCRIPTION, description);
		}
		// Without a caller item, the current application context is used.
		AppContext context = caller != null ? caller.context : AppContext.current();
		// A given name replaces the one in the file only when the file is not a pack.
		SceneGroup group = SceneGroup.create(caller, header, context, name != null && !isPack ? name : itemName,
				content, color, importRoot, includeConnections, useRegion, extras);
		ConnectionRegistry output = importRoot != null ? importRoot.getRegistry() : null;
		int shapes = reader.readInt();
		for (int i = 0; i < shapes; i++) {
			ColumnHandler shape = DocumentLoader.readNode(reader, units, format, toCurrent, rotation, placement, outFile,
					includeConnections, useRegion, group, output, null, null, null, extras, durations, typeCounts,
					processedCount, skippedCount);
			if (shape == null) {
				break;
			}
		}
		int children = reader.readInt();
		for (int i = 0; i < children; i++) {
			// Child items start fresh: no caller, no name, and an empty content list, so the extra
			// shapes go only to the top item. isPack is true, so they keep the names in the file.
			// They go under this item's group.
			readAll(reader, units, format, null, null, new ArrayList<>(), color, group, includeConnections, useRegion,
					true, toCurrent, rotation, placement, outFile, extras, durations, typeCounts, processedCount,
					skippedCount);
		}
		return group.getItem();
	}
}
