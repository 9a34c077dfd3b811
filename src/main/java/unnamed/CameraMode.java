package unnamed;

/**
 * How the camera of a 3D view follows the mouse.
 */
public enum CameraMode {
	/** The camera turns about the point it looks at. */
	LOOKAT,
	/** The camera moves over the scene like a walker, eye-height above the ground. */
	ESON,
	/** The camera doesn't follow the mouse. */
	NOP
}
