package unnamed;

import java.awt.Color;

/**
 * How the panel of a view's canvas looks (see {@link CanvasPanel#setStyle(CanvasStyle)}): the colour
 * behind the canvas and the colour of the texts drawn over it.
 */
public enum CanvasStyle implements DisplayStyle {
	/** A dark panel with light texts. */
	ESON(new Color(32, 32, 40), new Color(230, 230, 230));

	private final Color background;
	private final Color foreground;

	CanvasStyle(Color background, Color foreground) {
		this.background = background;
		this.foreground = foreground;
	}

	public Color getBackground() {
		return background;
	}

	public Color getForeground() {
		return foreground;
	}
}
