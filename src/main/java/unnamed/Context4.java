package unnamed;

/**
 * What an {@link Option} edits: one value of a set of settings, with its label, its kind, the
 * specification of its values and whether the user may change it. The settings that hold the value
 * implement it.
 */
public interface Context4 {

	/** The label of the value, as its editor shows it. */
	Messages getLabel();

	/** The tooltip of the value's editor, null for none. */
	String getToolTip();

	/** The kind of the value. */
	FieldType getValueType();

	/** Same as {@link #getValueType()}. */
	default FieldType getFieldType() {
		return getValueType();
	}

	/** The specification of the values: their range, their choices or, for a list, its elements. */
	Object getSpec();

	/** Whether the user may change the value, only see it, or not see it at all. */
	ItemState getAccess();

	/** The value as the settings hold it. */
	Object getValue();

	/** Stores a new value in the settings. */
	void setValue(Object value);

	/**
	 * The state of a value of the settings: this value's access when the path is its own (its
	 * specification, or none), hidden for a path the settings do not hold.
	 *
	 * @param path where the value stands
	 * @param context what the state is asked for, null for the settings themselves
	 */
	default ItemState getState(Object path, Object context) {
		if (path == null || path.equals(getSpec())) {
			return getAccess();
		}
		return ItemState.HIDDEN;
	}
}
