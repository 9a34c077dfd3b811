package unnamed;

import java.awt.Color;

import geometry.Axis2;

/**
 * The plain colours that the scene's appearances use, each as an AWT colour and as the
 * colour vector (components from 0 to 1) that Java3D takes.
 */
public enum ColorPreset {
	COLOR_WHITE(Color.WHITE),
	COLOR_RED(Color.RED),
	COLOR_GREEN(Color.GREEN),
	COLOR_BLUE(Color.BLUE),
	COLOR_YELLOW(Color.YELLOW),
	COLOR_LIGHT_GRAY(Color.LIGHT_GRAY),
	COLOR_DARK_GRAY(Color.DARK_GRAY),
	COLOR_BLACK(Color.BLACK);

	private final Color color;

	ColorPreset(Color color) {
		this.color = color;
	}

	public Color getColor() {
		return color;
	}

	/** The colour as a vector; a new one each time, so the caller may change it. */
	public Axis2 getVector() {
		return new Axis2(color);
	}

	/** The place of the preset in the list. */
	public int index() {
		return ordinal();
	}
}
