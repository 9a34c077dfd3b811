package geometry;

/**
 * Something that supplies a single-precision 3D point.
 */
public interface Tuple3Source {

	/**
	 * @return the point
	 */
	Box2 getTuple();
}
