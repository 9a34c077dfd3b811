package unnamed;

/** How the mouse moves the camera of a 3D view. */
public enum NavMode {
	/** The camera flies freely: it turns and moves in every direction. */
	FLY,
	/** The camera walks: it stays at eye height above the floor. */
	WALK,
	/** The camera turns about the point it looks at. */
	ORBIT
}
