package unnamed;

/** Which part of a shape a pick hit. */
public enum PickType {
	VERTEX, EDGE, FACE
}
