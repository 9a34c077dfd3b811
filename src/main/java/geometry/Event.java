package geometry;

import org.jogamp.vecmath.Matrix4d;
import org.jogamp.vecmath.Matrix4f;

/**
 * A 4x4 transformation matrix of a node, as recorded for an edit or a track. It extends {@link
 * Transform4}, so it can be passed wherever one is expected.
 */
public class Event extends Transform4 {

	private static final long serialVersionUID = 1L;

	public Event() {
		super();
	}

	public Event(Matrix4d m1) {
		super(m1);
	}

	public Event(Matrix4f m1) {
		super(m1);
	}
}
