package unnamed;

/**
 * Gives the values of an item formatted for display (see {@link TrackMenuProvider}).
 */
public interface FormattedValueSource {
	/**
	 * @param property the name of the value
	 * @param arguments the arguments of its format
	 * @return the value formatted
	 */
	Object formatValue(String property, String... arguments);
}
