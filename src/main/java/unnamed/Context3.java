package unnamed;

import java.util.Locale;

import org.jogamp.vecmath.Point3f;
import org.jogamp.vecmath.Tuple3f;

/**
 * A point in single precision, as the shapes keep their corners and handles.
 */
public class Context3 extends Point3f {
	private static final long serialVersionUID = 1L;

	public Context3() {
	}

	public Context3(float x, float y, float z) {
		super(x, y, z);
	}

	public Context3(Tuple3f t) {
		super(t);
	}

	/**
	 * A point as text, {@code (x, y, z)} with three decimals.
	 *
	 * @param t the point
	 */
	public static String format(Tuple3f t) {
		return String.format(Locale.ROOT, "(%.3f, %.3f, %.3f)", t.x, t.y, t.z);
	}
}
