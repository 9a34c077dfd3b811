package unnamed;

/**
 * An item of the scene that can be copied at another size (see
 * {@link Sphere2#createScaled(double)}).
 */
public interface BaseItem {

	/** Whether shapes also paint their selection outline, for debugging (system property {@code shapes.debugPaint}). */
	boolean debugPaint = Boolean.getBoolean("shapes.debugPaint");
}
