package unnamed;

/**
 * A parameter of an entity's placement that a slider of the {@link ParameterFrame} sets: its label,
 * its range and the spacing of the slider's ticks, and whether it is used (enabled) and shown.
 */
public class ParamSpec {

	/** The label of the parameter, as the slider shows it. */
	public String label;

	/** Whether the parameter is used. */
	public boolean enabled;

	/** Whether the parameter is shown. */
	public boolean visible;

	/** The smallest value. */
	public double min;

	/** The largest value. */
	public double max;

	/** The spacing of the slider's major ticks. */
	public double tickSpacing;

	/**
	 * A parameter that is used and shown.
	 *
	 * @param label       the label of the parameter
	 * @param min         the smallest value
	 * @param max         the largest value
	 * @param tickSpacing the spacing of the slider's major ticks
	 */
	public ParamSpec(String label, double min, double max, double tickSpacing) {
		this.label = label;
		this.min = min;
		this.max = max;
		this.tickSpacing = tickSpacing;
		this.enabled = true;
		this.visible = true;
	}

	/** The value in the middle of the range, where the slider starts. */
	public double middle() {
		return (min + max) / 2;
	}
}
