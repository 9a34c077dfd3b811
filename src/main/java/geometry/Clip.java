package geometry;

import org.jogamp.vecmath.Point2f;
import org.jogamp.vecmath.Tuple2f;

/**
 * A single-precision 2D tuple: a point, an offset or a size (x as the width, y as the height).
 */
public class Clip extends Point2f {

	private static final long serialVersionUID = 1L;

	public Clip() {
		super();
	}

	public Clip(float x, float y) {
		super(x, y);
	}

	public Clip(Tuple2f t1) {
		super(t1);
	}

	/**
	 * @return x, read as a width
	 */
	public float getWidth() {
		return x;
	}

	/**
	 * @return y, read as a height
	 */
	public float getHeight() {
		return y;
	}
}
