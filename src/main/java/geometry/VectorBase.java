package geometry;

/**
 * A direction held in double precision, as the frames take it: every {@link Vector3} is one.
 */
public interface VectorBase extends Axis {
}
