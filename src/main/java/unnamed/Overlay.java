package unnamed;

import java.awt.Color;

/**
 * Something drawn over the 3D view, in the color it is given.
 */
public abstract class Overlay {

	private Color color = Color.WHITE;

	public Color getColor() {
		return color;
	}

	public void setColor(Color color) {
		this.color = color;
	}
}
