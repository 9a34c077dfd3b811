package unnamed;

/** When a 3D view draws its scene again. */
public enum RenderMode {
	/** Whenever the scene or the camera changes. */
	AUTOMATIC,
	/** Only when the view is told to. */
	MANUAL
}
