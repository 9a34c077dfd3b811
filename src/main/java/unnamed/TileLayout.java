package unnamed;

/** How the image of a face is stored: whole, or cut into tiles. */
public enum TileLayout {
	/** One image for the face. */
	FACE(""),
	/** One image for each tile, its column and row after the name. */
	TILE("_tile");

	private final String suffix;

	TileLayout(String suffix) {
		this.suffix = suffix;
	}

	/** What the file names of this layout have after the face's name. */
	public String suffix() {
		return suffix;
	}
}
