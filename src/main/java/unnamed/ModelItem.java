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

	/** The text that heads the property's column. */
	default Object getText() {
		return getLabel();
	}
}
