package unnamed;

/**
 * What a quantity field ({@link TextFieldEditor}) edits: a value of a set of settings that is a
 * quantity with its unit, the field that shows it ({@link #outputPath}), the units the settings keep
 * their values in and the sizes the field's spinner steps through.
 */
public abstract class QuantityBinding implements Context4 {

	/** The settings of the field that shows the value: its caption, tooltip, state and width. */
	public final FieldOptions outputPath;

	private final UnitSettings settings;

	private final PipeSettings format;

	/**
	 * @param outputPath the settings of the field that shows the value
	 * @param settings the units the settings keep their values in
	 * @param format the size whose unit the field's spinner shows
	 */
	protected QuantityBinding(FieldOptions outputPath, UnitSettings settings, PipeSettings format) {
		this.outputPath = outputPath;
		this.settings = settings;
		this.format = format;
	}

	/** The units the settings keep their values in. */
	public UnitSettings getSettings() {
		return settings;
	}

	/** The size whose unit the field's spinner shows. */
	public PipeSettings getFormat() {
		return format;
	}

	/** Where the value stands in its settings: its name. */
	@Override
	public abstract FieldPath getSpec();
}
