package unnamed;

/**
 * What a view does when it is resized (see {@link ColumnConfig#setResizeBehavior(ResizeBehavior)}).
 */
public enum ResizeBehavior {
	/** The screen scale follows the width, so that the view keeps showing the same part of the scene. */
	CHANGE_SCREEN_SCALE
}
