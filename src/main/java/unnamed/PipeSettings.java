package unnamed;

/**
 * The sizes a pipe is built with, each shown in a unit of length.
 */
public enum PipeSettings {
	/** The diameter of the pipe. */
	PIPE_DIAM("Pipe diameter");

	private LengthUnit unit = LengthUnit.METRE;
	private final String label;

	PipeSettings(String label) {
		this.label = label;
	}

	/** The setting's name as the settings show it. */
	public String getLabel() {
		return Messages.get(label);
	}

	/** The unit the size is shown in, as a choice of the locale settings. */
	public EnumOption getOption() {
		return unit;
	}

	/** Shows the size in the chosen unit (a length unit), as {@link #setUnit} does. */
	public void setOption(EnumOption option, boolean asDefault) {
		setUnit((LengthUnit) option, asDefault);
	}

	/** The unit the size is shown in. */
	public LengthUnit getUnit() {
		return unit;
	}

	/**
	 * Shows the size in the given unit; if {@code asDefault}, the unit becomes the default of the
	 * program too ({@link AppSettings#unit}).
	 */
	public void setUnit(LengthUnit unit, boolean asDefault) {
		this.unit = unit;
		if (asDefault) {
			AppSettings.unit = unit;
			Preferences.changed(MeasureKind.LENGTH.preferenceKey(), unit);
		}
	}
}
