package unnamed;

/**
 * The transform properties of a scene object: its matrix, its center and its Euler angles.
 */
public enum TransformKind implements ModelItem {
	MATRIX,
	CENTER,
	EULER_ANGLES
}
