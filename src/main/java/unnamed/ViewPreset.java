package unnamed;

/**
 * The directions a view can be set to look from at once (see {@link ColumnConfig#applyViewPreset(ViewPreset)}).
 */
public enum ViewPreset {
	/** From above, looking down on the scene. */
	BIRDS_EYE(ViewDirection.UP);

	private final ViewDirection direction;

	ViewPreset(ViewDirection direction) {
		this.direction = direction;
	}

	/** The side the camera looks from. */
	public ViewDirection getDirection() {
		return direction;
	}
}
