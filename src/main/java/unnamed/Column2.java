package unnamed;

/**
 * A rule of a point selection: it tells which points it lets through.
 */
public interface Column2 {

	/** Whether the rule lets the point through. */
	boolean accepts(double x, double y, double z);

	/** A copy of the rule. */
	Column2 copy();
}
