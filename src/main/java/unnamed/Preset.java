package unnamed;

/**
 * A preset of the view: the size of its points, their offset (in percent) and the scale of the
 * view, as the preset panel applies them.
 */
public interface Preset {

	/** The size of the points. */
	double getSize();

	/** The offset, in percent (-100 to 100). */
	int getOffset();

	/** The scale of the view: it grows with the size of the points. */
	double getScale();

	/** The scale of the view for points of that size. */
	static double scaleFor(double size) {
		return size / 5.0;
	}
}
