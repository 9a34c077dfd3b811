package unnamed;

/** Whether the user may change a measure of a shape. */
public enum AccessMode {
	EDITABLE,
	READ_ONLY
}
