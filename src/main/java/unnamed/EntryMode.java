package unnamed;

/** Whether a shape entry of a model keeps the points inside it or drops them. */
public enum EntryMode {
	INCLUDE,
	EXCLUDE
}
