package unnamed;

/** The painting of the 2D overlays of the views. */
public class OverlayPainter {

	/**
	 * Starts a paint of an overlay: the labels the handle painters shared in the last paint
	 * ({@link TransformMode#getFlags()}) are dropped, so that each paint sets its own.
	 */
	public static void prepare() {
		TransformMode.setFlags(null);
	}
}
