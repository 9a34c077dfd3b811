package unnamed;

/**
 * The frame of a schedule's time line: how many milliseconds one pixel stands for.
 */
public class EditFrame {

	/** Milliseconds a pixel. */
	public double scale;

	/**
	 * @param scale milliseconds a pixel (at least 1)
	 */
	public EditFrame(double scale) {
		this.scale = Math.max(1.0, scale);
	}
}
