package unnamed;

import org.jogamp.vecmath.Tuple3d;
import org.jogamp.vecmath.Vector3d;

import geometry.DoubleMatrix4;
import geometry.Event;
import geometry.FloatMatrix4;
import geometry.Matrix4;
import geometry.Point3;
import geometry.Vector3;

/**
 * An item whose placement the position and parameter dialogs edit: it has a name, an id, its
 * properties (the placement among them) and a matrix, and it takes transformations.
 * <p>
 * The first methods are the item's own; the others are built on them.
 */
public interface Editor extends PickTargets {

	/**
	 * @return the name of the item
	 */
	String getName();

	/**
	 * @return the id of the item, unique in its project
	 */
	long getId();

	/**
	 * @return the properties of the item, its placement among them
	 */
	PropertyMap getProperties();

	/**
	 * @return the matrix that places the item in the scene
	 */
	Event getMatrix();

	/**
	 * @return the geometry of the item
	 */
	Drawing getDrawing();

	/**
	 * Transforms the item.
	 * 
	 * @param transform the transformation
	 * @param base the properties the transformation starts from
	 * @param relative whether the transformation comes after the base placement (else it replaces it)
	 * @param undoable whether the change can be undone
	 * @param notify whether the item's listeners learn of the change
	 * @param apply whether the change is applied to the scene at once
	 */
	void transform(Matrix4 transform, PropertyMap base, boolean relative, boolean undoable, boolean notify,
			boolean apply);

	/**
	 * @return the name of the item, as lists show it
	 */
	default String getDisplayName() {
		return getName();
	}

	/**
	 * @return the name of the item, as titles show it
	 */
	default String getTitle() {
		return getName();
	}

	/**
	 * @return the properties of the item
	 */
	default PropertyMap getPropertyMap() {
		return getProperties();
	}

	/**
	 * @return the matrix that places the item in the scene
	 */
	default Event getTransform() {
		return getMatrix();
	}

	/**
	 * @return the matrix that places the item in the scene
	 */
	default Event getGlobalMatrix() {
		return getMatrix();
	}

	/**
	 * @return the matrix that places the item in the scene
	 */
	default Event getCurrentTransform() {
		return getMatrix();
	}

	/**
	 * @return the matrix that places the item in the scene
	 */
	default Event getEvent() {
		return getMatrix();
	}

	/**
	 * @param offset a position in the item's own coordinates
	 * @return the item's matrix moved to that position
	 */
	default FloatMatrix4 getMatrixAt(Vector3 offset) {
		Event moved = new Event(getMatrix());
		Matrix4 shift = new Matrix4();
		shift.setIdentity();
		shift.setTranslation(new Vector3d(offset));
		moved.mul(shift);
		return new FloatMatrix4(moved);
	}

	/**
	 * Transforms the item, see {@link #transform(Matrix4, PropertyMap, boolean, boolean, boolean, boolean)}.
	 * 
	 * @return the new matrix of the item
	 */
	default FloatMatrix4 applyTransform(DoubleMatrix4 transform, PropertyMap base, boolean relative,
			boolean undoable, boolean notify, boolean apply) {
		transform(transform, base, relative, undoable, notify, apply);
		return new FloatMatrix4(getMatrix());
	}

	/**
	 * Same as {@link #transform(Matrix4, PropertyMap, boolean, boolean, boolean, boolean)}.
	 */
	default void apply(Matrix4 transform, PropertyMap base, boolean relative, boolean undoable, boolean notify,
			boolean apply) {
		transform(transform, base, relative, undoable, notify, apply);
	}

	/**
	 * Moves the item.
	 * 
	 * @param offset how far, in the scene's coordinates
	 */
	default void moveBy(Tuple3d offset) {
		Matrix4 shift = new Matrix4();
		shift.setIdentity();
		shift.setTranslation(new Vector3d(offset));
		Matrix4 moved = new Matrix4();
		moved.mul(shift, getMatrix());
		transform(moved, getProperties(), false, true, true, true);
	}

	/**
	 * @return the item
	 */
	default Editor getItem() {
		return this;
	}

	/**
	 * @return where the item is in the scene (the translation of its matrix)
	 */
	default Point3 getPosition() {
		Event matrix = getMatrix();
		return new Point3(matrix.m03, matrix.m13, matrix.m23);
	}

	/**
	 * @param key the name of a property
	 * @return the property's value, or {@code null}
	 */
	default Object getProperty(String key) {
		return getProperties().get(key);
	}

	/**
	 * @param key the name of a property
	 * @param value its new value
	 * @param refresh whether the item is placed again with its new properties
	 */
	default void setProperty(String key, String value, boolean refresh) {
		PropertyMap properties = getProperties();
		properties.put(key, value);
		if (refresh) {
			Matrix4 identity = new Matrix4();
			identity.setIdentity();
			transform(identity, properties, true, false, true, true);
		}
	}

	/** Sets the point to the scene object's position. */
	default void readPosition(Point3 point) {
		point.set(getPosition());
	}

	/**
	 * @param context properties the object's own are read against
	 * @return the context's properties with the object's own over them
	 */
	default PropertyMap resolveProperties(PropertyMap context) {
		PropertyMap resolved = context != null ? new PropertyMap(context) : new PropertyMap();
		if (getProperties() != null) {
			resolved.putAll(getProperties());
		}
		return resolved;
	}

	/** The menu of the scene object: select it in the workbench. */
	@Override
	default java.util.Collection<MenuItem> targets(Object data) {
		java.util.List<MenuItem> items = new java.util.ArrayList<>();
		items.add(MenuFactory.create("Select " + getName(), "", true, false, () -> AppContext4.getInstance().focus(this)));
		return items;
	}
}
