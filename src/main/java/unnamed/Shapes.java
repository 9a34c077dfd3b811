package unnamed;

import java.util.List;

import org.jogamp.java3d.Appearance;
import org.jogamp.java3d.Geometry;
import org.jogamp.java3d.Shape3D;
import org.jogamp.java3d.utils.geometry.Cylinder;
import org.jogamp.java3d.utils.geometry.Primitive;
import org.jogamp.java3d.utils.geometry.Sphere;

/**
 * Helpers for the scene graph nodes and the lists of child items of shapes.
 */
public final class Shapes {

	private Shapes() {
	}

	/** Gives the node the geometry, when it is a Java3D geometry; other objects leave it as it is. */
	public static void setGeometry(Shape3D shape, Object geometry) {
		if (geometry instanceof Geometry) {
			shape.setGeometry((Geometry) geometry);
		}
	}

	/** Same as {@link #setGeometry}. */
	public static void applyGeometry(Shape3D shape, Object geometry) {
		setGeometry(shape, geometry);
	}

	/**
	 * The geometry of a unit handle primitive by name: {@code sphere} (radius 1) or
	 * {@code cylinder} (radius 1, height 1, along y).
	 */
	public static Geometry load(String name) {
		return loadGeometry(name);
	}

	/** Same as {@link #load(String)}. */
	public static Geometry loadGeometry(String name) {
		Primitive primitive;
		if ("sphere".equals(name)) {
			primitive = new Sphere(1.0f, Primitive.GENERATE_NORMALS, 32);
		} else if ("cylinder".equals(name)) {
			primitive = new Cylinder(1.0f, 1.0f, Primitive.GENERATE_NORMALS, 64, 1, null);
		} else {
			throw new IllegalArgumentException("unknown handle geometry: " + name);
		}
		return primitive.getShape(0).getGeometry();
	}

	/** A new node with the geometry (see {@link #setGeometry}) and the appearance. */
	public static Shape3D createShape(Object geometry, Appearance appearance) {
		Shape3D shape = new Shape3D();
		setGeometry(shape, geometry);
		shape.setAppearance(appearance);
		return shape;
	}

	/** A message shown in a list of child items, in place of items. */
	public static Messages message(String key) {
		return new Messages(key);
	}

	/** Adds a message to a list of child items and gives the list back. */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public static List addMessage(List children, Messages message) {
		children.add(message);
		return children;
	}
}
