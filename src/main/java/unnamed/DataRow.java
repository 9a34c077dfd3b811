package unnamed;

/**
 * A row of the data kept with an item tree: its id, its text (a note), the tree's root item and the
 * item the row is on.
 */
public class DataRow {

    private final int id;
    private final String text;
    private final ClassItem root;
    private ClassItem item;

    /**
     * @param id   the row's id
     * @param text the row's text
     * @param root the root item of the tree, may be null
     */
    public DataRow(int id, String text, ClassItem root) {
        this.id = id;
        this.text = text;
        this.root = root;
    }

    public int getId() {
        return id;
    }

    public String getText() {
        return text;
    }

    /** The matrix that places the tree's root item (the identity without a root). */
    public geometry.Event getLocalMatrix() {
        // Both branches build a new Event on each call, so no two callers get the same object.
        if (root == null) {
            geometry.Event identity = new geometry.Event();
            identity.setIdentity();
            return identity;
        }
        return new geometry.Event(root.getMatrix());
    }

    /** The root item of the tree. */
    public ClassItem getRoot() {
        return root;
    }

    /** Same as {@link #getRoot()}. */
    public ClassItem root() {
        return root;
    }

    /** The row's text: for the data of a project, the project's path. */
    public String getPath() {
        return text;
    }

    /** The item the row is on; when it is on none, the root when {@code orRoot}, else null. */
    public ClassItem getItem(boolean orRoot) {
        // The test reads as (item == null && orRoot), so a row that is on an item answers that
        // item whatever orRoot is.
        return item == null && orRoot ? root : item;
    }

    /**
     * The item of the tree that holds the elements of a kind: the item below the root whose code is
     * the kind's table name; one is added to the root, named and coded so, when there is none yet.
     *
     * @param kind the kind of elements
     * @return the item, null without a root
     */
    public ClassItem getItem(ElementKind kind) {
        if (root == null) {
            return null;
        }
        // A one-slot array because the lambda cannot assign a local. Only the first child with the
        // code is kept, and later children with the same code are passed over.
        ClassItem[] found = new ClassItem[1];
        root.forEachItem(child -> {
            if (found[0] == null && kind.getTable().equals(child.getCode())) {
                found[0] = child;
            }
        });
        // Asking for a kind changes the tree. When no child has the kind's code, a new item is
        // added to the root.
        if (found[0] == null) {
            PropertyMap record = new PropertyMap();
            record.put("NAME", kind.getTable());
            record.put("CODE", kind.getTable());
            found[0] = ClassItem.fromPropertyMap(record);
            root.addChild(found[0]);
        }
        return found[0];
    }

    /** The current class item of the tree: see {@link #getItem(boolean)}. */
    public ClassItem current(boolean orRoot) {
        return getItem(orRoot);
    }

    /** The item that shapes made from the data go under: see {@link #getItem(boolean)}. */
    public ClassItem getSourceId(boolean orRoot) {
        return getItem(orRoot);
    }

    /** The item shapes go under when no other is chosen: the root. */
    public ClassItem getDefaultItem() {
        return root;
    }

    /**
     * Adds a shape to the tree: to the item of the group, else to the item the row is on, else to the root.
     * The shape goes at the end of the item's members; a fitted shape ({@link SolidFace}) keeps the
     * placement.
     *
     * @param shape     the shape
     * @param group     the group the shape goes into, may be null
     * @param placement whether the shape is kept out of the node and edge lists and shown in the scene
     * @param isolated  whether the shape is added on its own, without the shapes that hang on it
     * @param index     the place asked for in the item, -1 for the end
     * @param source    the shape the new one was made from, may be null
     */
    public void insert(Object shape, SceneGroup group, PlacementOptions placement, boolean isolated, int index,
            Object source) {
        // The group's item is used only when the group has one. With no group item, no row item
        // and no root, target is null and the shape goes under no item.
        ClassItem target = group != null && group.getItem() != null ? group.getItem() : getItem(true);
        if (target != null) {
            target.add(shape);
        }
        // The placement is set even when the shape was added to no item.
        if (shape instanceof SolidFace) {
            ((SolidFace) shape).setPlacement(placement);
        }
    }

    /**
     * Places a shape read from a file into the group it was read for (see {@link #insert}), at the end
     * of the group's item.
     *
     * @param shape          the shape
     * @param group          the group it was read for, may be null
     * @param placement      whether the shape is kept out of the node and edge lists and shown in the scene
     * @param isolated       whether the shape is added on its own
     * @param connectionType how the file links the shape to its parent (the item of the group)
     * @param outputFile     the file the import writes, may be null
     */
    public void handle(Object shape, SceneGroup group, PlacementOptions placement, boolean isolated, int connectionType,
            java.io.File outputFile) {
        // Always appends (-1), and passes the output file on as the source.
        insert(shape, group, placement, isolated, -1, outputFile);
    }

    /**
     * Adds an item to the tree in a new group below the parent group (its item below the parent's item);
     * the new group belongs to the project of the parent.
     *
     * @param item   the item
     * @param parent the group it goes under
     * @param notify whether the parent's tree is told that its structure changed
     * @return the new group
     */
    public SceneGroup addGroup(ClassItem item, SceneGroup parent, boolean notify) {
        SceneGroup group = new SceneGroup(parent.getHandle());
        group.setItem(item);
        // The item goes under the parent's item only when the parent has one, but the group always
        // goes under the parent group.
        if (parent.getItem() != null) {
            parent.getItem().addChild(item);
        }
        parent.addChild(group);
        ConnectionRegistry project = AppContext2.lookup(parent, ConnectionRegistry.class);
        if (project != null) {
            AppContext2.attach(group, project);
        }
        // Without a handle no event is fired, even when notify is asked.
        if (notify && parent.getHandle() != null) {
            parent.getHandle().fire(ChangeType.STRUCTURE_MODIFIED, parent, false);
        }
        return group;
    }

    /**
     * Adds a group below the root's group: a new item of the name, its faces drawn with the opacity
     * given, in a new group (see {@link #addGroup(ClassItem, SceneGroup, boolean)}); the tree is told.
     *
     * @param name the name of the group's item
     * @param fill how opaque the faces of the item are drawn, from 0 to 1 (-1 for the default)
     * @return the new group
     */
    public SceneGroup addGroup(String name, float fill) {
        ClassItem item = new ClassItem(null);
        item.setName(name, false);
        item.setAlpha(fill, false);
        // Needs a root: without one this throws NullPointerException.
        return addGroup(item, root.getGroup(), true);
    }

    /** Puts the row on the item; a null item with {@code toRoot} puts it back on the root. */
    public void setItem(ClassItem newItem, boolean toRoot) {
        // Without toRoot, a null item takes the row off its item, and getItem(true) then falls
        // back to the root.
        item = newItem == null && toRoot ? root : newItem;
    }

    private final ItemLists tree = new ItemLists();

    /** The node and edge lists kept with the row's item tree. */
    public ItemLists getTree() {
        return tree;
    }

    /** How many of the tree's edges may be selected at once: the mode they were last set with. */
    public int getSelectionMode() {
        return tree.getSelectionMode();
    }

    /** The data of the store as a source of views: its item tree's context. */
    public DataSource getSource() {
        // Made on the first call; the same DataSource is answered after that.
        if (source == null) {
            source = new DataSource(this);
        }
        return source;
    }

    private DataSource source;

    /**
     * The elements that the store keeps in a table.
     *
     * @param table    the table
     * @param column   the column that links an element to its parent
     * @param parentId the parent the elements are read under, 0 for the top
     * @param flags    the flags of the elements' kind
     * @return the elements, to be loaded into their group
     */
    public DimensionTable query(String table, String column, long parentId, PropertyMap flags) {
        // A new DimensionTable on every call; the row keeps none.
        return new DimensionTable(this, table, column, parentId, flags);
    }
}
