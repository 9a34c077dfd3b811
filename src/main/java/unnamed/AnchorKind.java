package unnamed;

/**
 * What an anchor of a scene object points at: a part of the object in the scene, or the overlay
 * drawn over it.
 */
public enum AnchorKind {
	SCENE,
	OVERLAY
}
