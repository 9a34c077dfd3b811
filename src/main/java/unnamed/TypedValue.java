package unnamed;

/**
 * A value given as text, with the kind of value the text stands for (a path, a number...).
 */
public class TypedValue {

	private final String text;
	private final Class<?> type;

	/**
	 * @param text the value as text
	 * @param type the kind of value it stands for
	 */
	public TypedValue(String text, Class<?> type) {
		this.text = text;
		this.type = type;
	}

	/** The value as text. */
	public String getText() {
		return text;
	}

	@Override
	public String toString() {
		return text + " (" + type.getSimpleName() + ")";
	}
}
