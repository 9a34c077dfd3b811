package unnamed;

/**
 * The options of the image settings dialog ({@link SettingsDialog}), with the values the dialog
 * starts with.
 */
public class Limits {

	/**
	 * The width that a panorama image stays below: one pixel more than the widest fixed size it is
	 * stored in ({@link ProjectionType}). A wider image is a UHD camera's.
	 */
	public static int maxImageWidth() {
		int widest = 0;
		for (ProjectionType type : ProjectionType.values()) {
			widest = Math.max(widest, type.getWidth());
		}
		return widest + 1;
	}

	/** whether the images are written plain, without the effects below */
	public boolean enabled = false;

	/** whether the colour, the intensity and the depth images are written */
	public boolean first = false;
	public boolean second = true;
	public boolean third = true;

	/** whether the label is written onto the images */
	public boolean offset = true;
	public String label = "Scan";

	/** the turn of the images, in radians */
	public double angle = 0;

	/** the effects */
	public boolean edge = false;
	public boolean shadow = false;
	public boolean glow = true;
	public boolean outline = false;
	public boolean border = false;
	public boolean invert = false;
	public boolean noise = false;

	/** whether the background is transparent */
	public boolean ghost = false;

	/** whether the images are smoothed, and whether the smoothing keeps the details */
	public boolean smooth = true;
	public boolean smoothDetail = false;

	/** whether a preview is written first, and whether the images are written for the viewer too */
	public boolean previewEnabled = false;
	public boolean exportEnabled = false;

	/** the radius of the effects, in pixels */
	public int radius = 512;

	/** whether the brightness level is applied, and the level */
	public boolean levelEnabled = false;
	public int level = 74;

	/** the opacity of the images, 0 to 255 */
	public int alpha = 255;

	/** whether the top and the bottom image are written */
	public boolean top = true;
	public boolean bottom = true;

	/** the height of the images and the size of the tiles, in pixels */
	public int height = 4096;
	public int size = 8192;

	/** whether a scan's XML part is written beside it when the scan is read */
	public boolean intensity = false;
}
