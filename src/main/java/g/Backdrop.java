package g;

import java.awt.Paint;

/** A gap between two groups of buttons of an overlay, filled with a paint ({@link ButtonFactory#fill}). */
public class Backdrop extends Widget {

	/** The height of the gap. */
	public static final int HEIGHT = 6;

	Paint fill;

	/** Takes the width of the overlay that holds it: it adds none of its own. */
	@Override
	public int getWidth() {
		return 0;
	}

	@Override
	public int getHeight() {
		return HEIGHT;
	}
}
