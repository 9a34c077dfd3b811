package app.image;

/** How the lines of a drawn image overlay are stroked. */
public enum StrokeStyle {
	/** Solid lines of the standard width. */
	STANDARD
}
