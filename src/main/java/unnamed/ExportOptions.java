package unnamed;

import java.io.PrintWriter;

/**
 * The options exports are made with: the render quality, the precision and the first and last
 * zoom levels of the tiles. The export options panel edits them and writes them into the
 * project's folder, one {@code name=value} line each.
 */
public class ExportOptions {

	/** The best render quality an export may use. */
	public static final RenderQuality maxQuality = RenderQuality.HIGH;

	/** The finest precision an export may use. */
	public static final PrecisionLevel maxPrecision = PrecisionLevel.MEDIUM;

	private RenderQuality quality = maxQuality;
	private PrecisionLevel precision = maxPrecision;
	private boolean modified;

	/** The first zoom level. */
	public int firstValue = 1;

	/** The last zoom level. */
	public int secondValue = 1;

	/** The options as the program is set now: the best quality and precision, the zoom levels in use. */
	public static ExportOptions create() {
		ExportOptions options = new ExportOptions();
		options.firstValue = ZoomLimits.getLimit(false);
		options.secondValue = ZoomLimits.getLimit(true);
		return options;
	}

	/** The options exports start with: the best quality and precision, all zoom levels. */
	public static ExportOptions createDefaults() {
		ExportOptions options = new ExportOptions();
		options.firstValue = 1;
		options.secondValue = AbstractLayer.maxLevel;
		return options;
	}

	/** Whether there is nothing to choose: neither a quality nor a precision above the lowest. */
	public static boolean isUnavailable() {
		return maxQuality == RenderQuality.NONE && maxPrecision == PrecisionLevel.VERY_LOW;
	}

	public RenderQuality getQuality() {
		return quality;
	}

	public PrecisionLevel getPrecision() {
		return precision;
	}

	/**
	 * Sets all the options.
	 *
	 * @param quality   the render quality
	 * @param precision the precision
	 * @param modified  whether the options count as changed since they were written
	 * @param first     the first zoom level
	 * @param second    the last zoom level
	 */
	public void set(RenderQuality quality, PrecisionLevel precision, boolean modified, Integer first, Integer second) {
		this.quality = quality;
		this.precision = precision;
		this.modified = modified;
		this.firstValue = first.intValue();
		this.secondValue = second.intValue();
	}

	/** Takes the other options' values. */
	public void copyFrom(ExportOptions other) {
		set(other.quality, other.precision, other.modified, other.firstValue, other.secondValue);
	}

	/** Marks the options as changed since they were written, or not. */
	public void setModified(boolean modified) {
		this.modified = modified;
	}

	/** Writes the options, one {@code name=value} line each; they count as unchanged after. */
	public void write(PrintWriter out) {
		out.println("quality=" + quality.name());
		out.println("precision=" + precision.name());
		out.println("firstLevel=" + firstValue);
		out.println("lastLevel=" + secondValue);
		modified = false;
	}
}
