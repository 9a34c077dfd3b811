package unnamed;

/**
 * A named property of a model element (a measure, a transform value, a
 * column of results): the enums of property kinds implement it, and it keys
 * the property maps of shapes.
 */
public interface ModelItem {

	/** The property's name, as its enum constant names it. */
	String name();

	/** The property's label, looked up in the message bundle under its name. */
	default Messages getLabel() {
		return new Messages(name());
	}

	/** The property as the kind of the class, or {@code null} when it is of another kind. */
	default <T extends ModelItem> T as(Class<T> kind) {
		return kind.isInstance(this) ? kind.cast(this) : null;
	}

	/** Same as {@link #as(Class)}: the property as the kind of the class, or {@code null}. */
	default <T extends ModelItem> T getValue(Class<T> kind) {
		return as(kind);
	}

	/** Same as {@link #as(Class)}. */
	default <T extends ModelItem> T unwrap(Class<T> kind) {
		return as(kind);
	}

	/** The property as one of the given kind (an enum of properties), null when it is of another. */
	default <T> T asType(Class<T> type) {
		return type.isInstance(this) ? type.cast(this) : null;
	}

	/** The text that heads the property's column. */
	default Object getText() {
		return getLabel();
	}
}
