package unnamed;

/**
 * What a choice editor ({@link ComboBoxEditor}) edits: a value of a set of settings that is one of
 * a list of choices, each shown by its text.
 *
 * @param <T> the type of the choices
 */
public interface ChoiceBinding<T> extends Context4 {

	/** The choices, in the order they are offered. */
	T[] getValues();

	/**
	 * The text a choice is shown by.
	 *
	 * @param value the choice
	 */
	String getText(T value);
}
