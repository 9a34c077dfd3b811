package geometry;

/**
 * A position in 3D space, read as its x, y and z coordinates.
 */
public interface Position {

	double getX();

	double getY();

	double getZ();
}
