package unnamed;

/**
 * How a box lies against a shape: outside it, partly inside or wholly inside.
 */
public enum Containment {
	EXCLUDED,
	PARTIALLY,
	INCLUDED
}
