package unnamed;

/**
 * The kind of an entry that a widget factory shows ({@link EntryView#getType()}): a message with
 * an action button ({@link MessagePanel}) or a notification that the user answers in a text field
 * ({@link InputPanel}).
 */
public enum EntryKind {
	/** A message with a button that acts on it. */
	MESSAGEWITHACTION,
	/** A notification of a subscription, answered in a text field. */
	SUBSCRIPTIONNOTIFICATION
}
