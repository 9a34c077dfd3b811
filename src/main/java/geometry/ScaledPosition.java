package geometry;

/** A position worked out from others (moved along a direction, scaled); a {@link Point3} is one. */
public interface ScaledPosition extends Position {
}
