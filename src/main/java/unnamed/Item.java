package unnamed;

import geometry.Options;
import geometry.Point3;

/**
 * A handle of a shape: a named point in the shape's unit frame, with an id
 * value, the text that defines it and whether the user may edit it.
 */
public class Item {

	private ItemType type;
	private String name;
	private final long value;
	private final Point3 position;
	private String definition;
	private final boolean editable;

	/** An empty handle the user is about to define. */
	public Item() {
		this(ItemType.USER_DEFINED, "", 0L, 0, 0, 0, "", true);
	}

	public Item(ItemType type, String name, long value, double x, double y, double z, String definition,
			boolean editable) {
		this.type = type;
		this.name = name;
		this.value = value;
		this.position = new Point3(x, y, z);
		this.definition = definition;
		this.editable = editable;
	}

	/** The default handle: the shape's centre. */
	public static Item createDefault() {
		return new Item(ItemType.DEFAULT, "", 0L, 0, 0, 0, "", false);
	}

	public static Item defaultItem() {
		return createDefault();
	}

	/** A handle the user places at a position (value 1). */
	public static Item of(Options position) {
		return new Item(ItemType.USER_DEFINED, position.toString(), 1L, position.x, position.y, position.z, "", true);
	}

	/** A handle the user places at a scene point (value 2). */
	public static Item of(Point3 point) {
		return new Item(ItemType.USER_DEFINED, point.toString(), 2L, point.x, point.y, point.z, "", true);
	}

	public ItemType getType() {
		return type;
	}

	public void setType(ItemType type) {
		this.type = type;
	}

	public String getName() {
		return name;
	}

	public String getLabel() {
		return name;
	}

	public long getValue() {
		return value;
	}

	public Point3 getPosition() {
		return new Point3(position);
	}

	public String getDefinition() {
		return definition;
	}

	public boolean isEditable() {
		return editable;
	}

	/** Takes the values the user may edit (name and definition) from another handle. */
	public void update(Item other) {
		name = other.name;
		definition = other.definition;
	}

	public Item copy() {
		return new Item(type, name, value, position.x, position.y, position.z, definition, editable);
	}

	/** A copy with the position scaled along each axis. */
	public Item scaled(float sx, float sy, float sz) {
		return new Item(type, name, value, position.x * sx, position.y * sy, position.z * sz, definition, editable);
	}

	@Override
	public String toString() {
		return name;
	}
}
