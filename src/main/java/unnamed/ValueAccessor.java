package unnamed;

/**
 * Reads and sets the text value of a field ({@link TextFieldAccessor}).
 */
public interface ValueAccessor
{
	/**
	 * @return the field's current text
	 */
	String get();

	/**
	 * Sets the field's text.
	 *
	 * @param value the new text
	 */
	void accept(String value);
}
