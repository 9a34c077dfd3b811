package geometry;

import org.jogamp.vecmath.Point2i;

/**
 * An integer 2D tuple: a pixel position, a tile index or a size.
 */
public class IntSize extends Point2i {

	private static final long serialVersionUID = 1L;

	public IntSize() {
		super();
	}

	public IntSize(int x, int y) {
		super(x, y);
	}
}
