/*
 * An RGB colour of three floats on Color3f, built from components or from an AWT colour.
 */
package geometry;

import java.awt.Color;

import org.jogamp.vecmath.Color3f;

/**
 * An RGB colour with float components in [0, 1].
 */
public class ColorTuple extends Color3f {

	private static final long serialVersionUID = 1L;

	public ColorTuple() {
		super();
	}

	public ColorTuple(float x, float y, float z) {
		super(x, y, z);
	}

	/**
	 * Divides each 0-255 channel by 255f, so 255 gives 1.0; alpha is dropped.
	 */
	public ColorTuple(Color color) {
		super(color.getRed() / 255f, color.getGreen() / 255f, color.getBlue() / 255f);
	}
}
