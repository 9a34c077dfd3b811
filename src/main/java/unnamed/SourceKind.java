package unnamed;

/**
 * The outputs a {@link Preview} writes of each of its layers: the original size and two smaller
 * ones, each twice as wide as high like the panoramas they are made of.
 */
public enum SourceKind {
	ORIG(8192, 4096),
	Z(4096, 2048),
	Z2(2048, 1024);

	private final int width;
	private final int height;

	SourceKind(int width, int height) {
		this.width = width;
		this.height = height;
	}

	/** The largest width of an image of this kind, in pixels. */
	public int getWidth() {
		return width;
	}

	/** The largest height of an image of this kind, in pixels. */
	public int getHeight() {
		return height;
	}
}
