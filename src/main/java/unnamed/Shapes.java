package unnamed;

import java.util.List;

import org.jogamp.java3d.Geometry;
import org.jogamp.java3d.Shape3D;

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
