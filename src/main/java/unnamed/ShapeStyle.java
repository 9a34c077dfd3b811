package unnamed;

import java.awt.Color;

/**
 * The style a shape is drawn in: its colour and how opaque its faces are (-1 for the default).
 */
public class ShapeStyle {

	/** The default style: no colour of its own, and the default opacity. */
	public static final ShapeStyle DEFAULT = new ShapeStyle(null, -1.0f);

	private final Color color;
	private final float alpha;

	public ShapeStyle(Color color, float alpha) {
		this.color = color;
		this.alpha = alpha;
	}

	public Color getColor() {
		return color;
	}

	public float getAlpha() {
		return alpha;
	}

	/** How opaque the faces are filled: same as {@link #getAlpha()}. */
	public float getFill() {
		return alpha;
	}
}
