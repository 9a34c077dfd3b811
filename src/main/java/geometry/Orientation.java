package geometry;

/**
 * An orientation in 3D space, read as the elements of its 4x4 transformation matrix.
 */
public interface Orientation {

	/**
	 * @param row the row, 0 to 3
	 * @param column the column, 0 to 3
	 * @return the matrix element
	 */
	double getElement(int row, int column);
}
