package unnamed;

/**
 * The quality panoramas are shown and exported in: the size of their images
 * ({@link ProjectionType}) and of their depth channel.
 */
public enum RenderQuality {
	/** The images as they were taken, without a depth channel of their own. */
	NONE("Original", ProjectionType.ORIG, ProjectionType.ORIG),
	/** The standard size for images and depth. */
	MEDIUM("Medium", ProjectionType.DEFAULT, ProjectionType.DEFAULT),
	/** The standard image size with the full depth resolution. */
	HIGH("High", ProjectionType.DEFAULT, ProjectionType.Z);

	private final String label;
	private final ProjectionType projection;
	private final ProjectionType orientation;

	RenderQuality(String label, ProjectionType projection, ProjectionType orientation) {
		this.label = label;
		this.projection = projection;
		this.orientation = orientation;
	}

	/** The name shown in the option lists. */
	public String getLabel() {
		return label;
	}

	/** The size the colour images are kept in. */
	public ProjectionType getProjection() {
		return projection;
	}

	/** The size the depth channel is kept in. */
	public ProjectionType getOrientation() {
		return orientation;
	}

	/** Whether this quality keeps its images and depth in the same sizes as the given one. */
	public boolean matches(RenderQuality other) {
		return projection == other.projection && orientation == other.orientation;
	}

	/** The quality at the given position of the option lists ({@link #ordinal()}). */
	public static RenderQuality fromIndex(int index) {
		return values()[index];
	}
}
