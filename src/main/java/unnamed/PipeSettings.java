package unnamed;

/**
 * The sizes a pipe is built with, each shown in a unit of length.
 */
public enum PipeSettings {
	/** The diameter of the pipe. */
	PIPE_DIAM;

	private LengthUnit unit = LengthUnit.METRE;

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
		}
	}
}
