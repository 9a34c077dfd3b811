package unnamed;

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
}
