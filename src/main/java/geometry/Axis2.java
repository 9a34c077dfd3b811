package geometry;

import java.awt.Color;

/**
 * An RGB colour with float components in [0, 1]. It extends {@link ColorTuple}, so it can be
 * passed wherever one is expected.
 */
public class Axis2 extends ColorTuple {

	private static final long serialVersionUID = 1L;

	public Axis2() {
		super();
	}

	public Axis2(float x, float y, float z) {
		super(x, y, z);
	}

	public Axis2(Color color) {
		super(color.getRed() / 255f, color.getGreen() / 255f, color.getBlue() / 255f);
	}
}
