package unnamed;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.stream.Stream;

/**
 * A node of the item tree of a project: it belongs to a scene (the connections of its project),
 * keeps named text attributes and the values of its model properties, and knows when it was made
 * and last changed. Scene objects and the entries of the project tree are item nodes.
 */
public abstract class ItemNode implements MenuOwner2 {

	/** The attribute that holds the node's title. */
	public static final String TITLE = "title";

	protected ConnectionRegistry scene;
	private final PropertyMap attributes = new PropertyMap();
	private final Map<ModelItem, Object> values = new LinkedHashMap<>();
	private Date created;
	private Date changed;
	/**
	 * Nodes start shown, so a new node appears in the flag-filtered lists until applyFlags hides
	 * it.
	 */
	private boolean flagged = true;

	protected ItemNode(ConnectionRegistry scene) {
		this.scene = scene;
		// The creation date is the moment of construction until setCreationDate replaces it.
		this.created = new Date();
	}

	/**
	 * @return the connections of the project the node belongs to, null when it belongs to none
	 */
	public ConnectionRegistry getScene() {
		return scene;
	}

	/** The node's title: its title attribute, else the name of its kind. */
	@Override
	public String getTitle() {
		return getLabel2();
	}

	/** The name the logs give the node: its title attribute, else the name of its kind. */
	public String getLabel2() {
		// Without a title attribute the class's simple name is used, so unnamed nodes of one kind
		// share a label.
		return attributes.getString(TITLE, getClass().getSimpleName());
	}

	/** The node's path: the folder of its scene and its title. */
	public String getPathNameAlt() {
		// Example: scene path "a/b" and title "x" give "a/b/x"; a node without a scene gives just
		// "x".
		return scene != null ? scene.getPath() + "/" + getLabel2() : getLabel2();
	}

	// ---------------------------------------------------------------- attributes

	/** The node's attributes, as the render settings and the exports take them. */
	public PropertyMap getLegacyFk() {
		return attributes;
	}

	/** Sets a text attribute; {@code notify} records the change. */
	public void setAttribute(String key, String value, boolean notify) {
		attributes.put(key, value);
		if (notify) {
			// With notify false the attribute still changes, but the display date does not move.
			changed = new Date();
		}
	}

	/** Removes an attribute, unless {@code keepExisting} and it is set. */
	public void resetAttribute(String key, boolean keepExisting) {
		// With keepExisting true the map is left exactly as it is.
		if (!keepExisting) {
			attributes.remove(key);
		}
	}

	/** The shape identifier text kept under the key; empty when none is set. */
	public String getShapeIdText(String key) {
		return attributes.getString(key, "");
	}

	// ---------------------------------------------------------------- properties

	/** The model properties the node has; the base node has none of its own. */
	public Stream<ModelItem> getPropertyKeys() {
		// The keys are all ToggleKind constants, in their declared order.
		return Stream.of(ToggleKind.values());
	}

	/** A property's value; the on/off properties are off until they are set. */
	public Object getProperty(ModelItem property) {
		Object value = values.get(property);
		// An unset toggle reads as FALSE, never null, so getPropertyText gives "false" for it
		// rather than an empty string.
		if (value == null && property instanceof ToggleKind) {
			return Boolean.FALSE;
		}
		return value;
	}

	/** A property's value as text; empty when it is not set. */
	public String getPropertyText(ModelItem property) {
		Object value = getProperty(property);
		return value != null ? value.toString() : "";
	}

	/**
	 * Sets a property's value.
	 *
	 * @return whether the value was taken (an on/off property takes only booleans)
	 */
	public boolean setProperty(ModelItem property, Object value, boolean refresh) {
		// A null or non-Boolean value for a toggle is refused, and the map and change date stay
		// untouched.
		if (property instanceof ToggleKind && !(value instanceof Boolean)) {
			return false;
		}
		// The old value is handed to setPropertyFinish; a null value is stored as a mapping and
		// reads back as null.
		Object old = values.put(property, value);
		setPropertyFinish(property, old);
		return true;
	}

	/** The class item the node belongs to; null for a node of none. */
	public ClassItem getOwnerItem() {
		return null;
	}

	/** Ends a change of a property: the node is marked as changed now. */
	public void setPropertyFinish(ModelItem property, Object oldValue) {
		changed = new Date();
	}

	/** The label of a property as its page shows it. */
	public String getPropertyLabel(ModelItem property, Footer category) {
		return Messages.get(property.name());
	}

	/** Whether the user may change a property. */
	public ItemState getPropertyAccess(ModelItem property, Object attribute) {
		return getDefaultAccess();
	}

	public ItemState getDefaultAccess() {
		return ItemState.ENABLED;
	}

	/** Whether the node is locked against changes; the base node is not. */
	public boolean isLocked2() {
		// Only the default access is consulted; per-property access from getPropertyAccess does
		// not make a node locked.
		return getDefaultAccess() == ItemState.READ_ONLY;
	}

	// ---------------------------------------------------------------- popup, events, dates

	/**
	 * Puts the node's lines into its popup: its title.
	 *
	 * @return whether the popup shows the node
	 */
	public boolean collectPopup(Tooltip sender) {
		sender.addLine(this, new Expression(getTitle()));
		return true;
	}

	/** Takes a change notification: the node is marked as changed now. */
	public void dispatch(Notification notification) {
		changed = new Date();
	}

	/** Called after the node changed; the base node keeps the date of the change. */
	public void onUpdate() {
		changed = new Date();
	}

	public boolean setCreationDate(Date creationDate) {
		this.created = creationDate;
		return true;
	}

	public Date getCreationDate() {
		return created;
	}

	/** The node's field: the property of that key when it is set, else its creation date or its title as its name. */
	@Override
	public Object getField(FieldKey key) {
		Object value = getProperty(key);
		if (value != null)
			return value;
		// A set property under the key wins over the creation date.
		return key == FieldKey.DATE_CREATED ? getCreationDate() : MenuOwner2.super.getField(key);
	}

	/** The date shown for the node: when it last changed, else when it was made. */
	public Date getDisplayDate() {
		// The change date stays null until the first recorded change.
		return changed != null ? changed : created;
	}

	/** Whether the node is shown in the lists that filter by the flag. */
	public boolean isFlaggedVisible() {
		return flagged;
	}

	/**
	 * Shows or hides the node in the lists that filter by the flag.
	 *
	 * @return whether the flag changed
	 */
	public boolean applyFlags(boolean drawn, boolean notify) {
		boolean old = flagged;
		flagged = drawn;
		// The date is stamped only when notify is set and the flag really flipped; the result
		// reports the flip regardless of notify.
		if (notify && old != drawn) {
			changed = new Date();
		}
		return old != drawn;
	}

	/** Whether the node links to a page or a file; the base node has no link. */
	public boolean hasHyperlink() {
		return false;
	}
}
