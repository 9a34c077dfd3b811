package unnamed;

/** The kinds of quantities: what their units measure. */
public enum QuantityKind {
	LENGTH,
	AREA,
	VOLUME,
	TIME,
	ANGLE
}
