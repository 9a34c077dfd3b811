package unnamed;

/**
 * How the 2D overlays of the views draw the lines of the selected items: the width of their lines,
 * in pixels, from the application's settings ({@code draw.lineWidth}, 2 when it is not set).
 */
public class DrawSettings {

	private final float lineWidth;

	private DrawSettings(float lineWidth) {
		this.lineWidth = lineWidth;
	}

	/** The settings as the application has them now. */
	public static DrawSettings get() {
		float width = 2.0f;
		String value = System.getProperty("draw.lineWidth");
		if (value != null) {
			try {
				width = Float.parseFloat(value.trim());
			} catch (NumberFormatException e) {
				Log.logger.debug(Log.describe(e));
			}
		}
		return new DrawSettings(width);
	}

	/** The width of the lines of the selected items, in pixels. */
	public float getLineWidth() {
		return lineWidth;
	}
}
