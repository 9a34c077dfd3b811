package unnamed;

/** Where a stage of a shape job stands. */
public enum Status {
	ONGOING,
	DONE_SUCCESS,
	DONE_FAIL
}
