package unnamed;

/** Where a pick was made: on the 3D scene or on a panorama shown in the view. */
public enum PickScope {
	SCENE, PANORAMIC
}
