package unnamed;

/**
 * The image sizes a panorama is stored in: the original size, or a fixed equirectangular
 * size (twice as wide as high) with the width of its depth channel.
 */
public enum ProjectionType {
	/** The image as it was taken, never resized. */
	ORIG(0, 0, 0),
	/** The standard size for viewing. */
	DEFAULT(4096, 2048, 1024),
	/** The large size that keeps the full depth resolution. */
	Z(8192, 4096, 2048);

	private final int width;
	private final int height;
	private final int depthWidth;

	ProjectionType(int width, int height, int depthWidth) {
		this.width = width;
		this.height = height;
		this.depthWidth = depthWidth;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public int getDepthWidth() {
		return depthWidth;
	}

	/**
	 * Returns the smallest fixed size that holds an image of the given height without
	 * scaling it up, or the largest one for a taller image. Never {@link #ORIG}.
	 */
	public static ProjectionType forHeight(int imageHeight) {
		ProjectionType best = null;
		for (ProjectionType type : values()) {
			if (type == ORIG) {
				continue;
			}
			best = type;
			if (type.height >= imageHeight) {
				break;
			}
		}
		return best;
	}
}
