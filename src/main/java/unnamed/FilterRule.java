package unnamed;

/**
 * A selection rule made of a shape: it keeps the points inside the shape ({@link SetOperation#ISOLATE})
 * or the points outside it ({@link SetOperation#EXCLUDE}). A point counts as inside when it is no
 * further than the margin from the shape's surface.
 */
public class FilterRule implements Column2 {

	private final BaseShape shape;
	private final ConnectionRegistry registry;
	private final SetOperation operation;
	private final float margin;

	/** A rule keeping the points inside the shape. */
	public FilterRule(ColumnHandler shape) {
		this(shape, SetOperation.ISOLATE);
	}

	public FilterRule(ColumnHandler shape, SetOperation operation) {
		this((BaseShape) shape, null, operation, 0.0f);
	}

	/**
	 * @param shape     the shape; it must be able to measure distances (a {@link BaseShape})
	 * @param registry  the project whose coordinates the points are in, or null for the shape's own
	 * @param operation what the rule does with the points inside
	 * @param margin    how far beyond the surface the inside reaches
	 */
	public FilterRule(BaseShape shape, ConnectionRegistry registry, SetOperation operation, float margin) {
		this.shape = shape;
		this.registry = registry;
		this.operation = operation;
		this.margin = margin;
	}

	/** Whether the point is inside the shape (grown by the margin). */
	public boolean contains(double x, double y, double z) {
		if (registry != null && shape.getRegistry() != null && registry != shape.getRegistry()
				&& registry.hasTransform()) {
			geometry.Point3 world = registry.transformPoint(new geometry.Point3(x, y, z), true);
			x = world.x;
			y = world.y;
			z = world.z;
		}
		return shape.distanceTo(x, y, z) <= margin;
	}

	@Override
	public boolean accepts(double x, double y, double z) {
		return contains(x, y, z) == (operation == SetOperation.ISOLATE);
	}

	@Override
	public Column2 copy() {
		return new FilterRule(shape, registry, operation, margin);
	}
}
