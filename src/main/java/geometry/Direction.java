package geometry;

/**
 * A direction in 3D space, such as a plane normal, given as an {@link Axis}.
 */
public interface Direction extends Axis {
}
