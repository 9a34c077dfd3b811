package unnamed;

import geometry.Options;
import geometry.Point2;
import geometry.Rotation;

/**
 * The projection a view or an import shows its coordinates in, offered beside the other
 * import options.
 */
public class Projection extends Flags {

	/** The spherical projection of a panorama, seen from its centre. */
	public static final Projection PANORAMIC = new Projection("Panoramic");

	public Projection(String displayText) {
		super(displayText, null, null);
	}

	/**
	 * A projection offered beside the import options.
	 *
	 * @param value       the value it stands for, may be null
	 * @param rotation    the rotation it applies, may be null
	 * @param definition  who defined it
	 * @param displayText the text shown for it
	 * @param description what it does, may be null
	 */
	public Projection(Object value, Rotation rotation, DefinitionType definition, String displayText, String description) {
		super(displayText, value, rotation);
		this.definition = definition;
		this.description = description;
	}

	private DefinitionType definition;
	private String description;

	private Projection(String displayText, double angle) {
		super(displayText, angle, null);
	}

	/**
	 * The projection of a node of a point cloud seen from a point: the angle its box spans (the whole
	 * turn, pi, from a point inside the box's sphere; 0 for a node without points).
	 */
	public static Projection of(Options point, Key node) {
		Drawing box = node.getDrawing(false);
		if (!Drawing.isValid(box)) {
			return new Projection(node.getName(), 0.0);
		}
		double radius = 0.5 * box.getSpan();
		double distance = VectorMath.distance(point, box.getCenter());
		double angle = distance <= radius ? Math.PI : 2.0 * Math.asin(radius / distance);
		return new Projection(node.getName(), angle);
	}

	/** The angle a projection made by {@link #of(Options, Key)} spans, in radians; 0 for any other. */
	public static double size(Projection projection) {
		return projection.getValue() instanceof Double ? (Double) projection.getValue() : 0.0;
	}

	/**
	 * The size of the part of the source image the projection covers, in pixels, held as its value;
	 * null for a projection that holds none.
	 */
	public Point2 sourceSize() {
		return getValue() instanceof Point2 ? (Point2) getValue() : null;
	}
}
