package unnamed;

import java.io.DataOutput;
import java.io.IOException;

import org.jogamp.vecmath.Matrix4d;
import org.jogamp.vecmath.Point3d;
import org.jogamp.vecmath.Tuple3f;

/** Writes points to binary files. */
public final class VectorIo {

	private VectorIo() {
	}

	/**
	 * Writes the point as three floats, x, y and z.
	 *
	 * @param point     the point
	 * @param transform applied to the point before it is written, may be null
	 * @param output    where it is written
	 */
	public static void write(Tuple3f point, Matrix4d transform, DataOutput output) throws IOException {
		Point3d p = new Point3d(point.x, point.y, point.z);
		if (transform != null) {
			transform.transform(p);
		}
		output.writeFloat((float) p.x);
		output.writeFloat((float) p.y);
		output.writeFloat((float) p.z);
	}
}
