package unnamed;

/** The stage of a shape job that a result reports on. */
public enum Stage {
	/** Shapes are detected in the points. */
	DETECT,
	/** Detected shapes are propagated along the points. */
	PROPAG,
	/** Textures are laid on the shapes. */
	TEXTURING
}
