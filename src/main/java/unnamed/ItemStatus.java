package unnamed;

/**
 * The states of a row of a file table, each with the number that the row keeps. The numbers from 1
 * to 100 are the progress of the row's job: 1 when it starts, 100 when it is done.
 */
public enum ItemStatus {

	/** not checked yet */
	UNDEFINED(-1, "Not checked"),

	/** checked, waiting for its job */
	READY(0, "Ready"),

	/** its output name is the name of another row too */
	DUPLICATENAME(-2, "Duplicate name"),

	/** it has the position of another row */
	DUPLICATEPOSITION(-3, "Duplicate position"),

	/** its file is gone or can't be read */
	MISSING(-4, "File missing"),

	/** its job stopped on an error */
	FAILED(-5, "Failed"),

	/** its job runs */
	RUNNING(1, "Working"),

	/** its job is done */
	DONE(100, "Done");

	private final int code;
	private final String label;

	ItemStatus(int code, String label) {
		this.code = code;
		this.label = label;
	}

	/** The number that a row keeps for this state. */
	public int getCode() {
		return code;
	}

	/** Same as {@link #getCode()}. */
	public int code() {
		return code;
	}

	/** The text that the tables show for this state. */
	public String getLabel() {
		return label;
	}

	/**
	 * @param code the number a row keeps
	 * @return the state of that number: a number between those of {@link #RUNNING} and {@link #DONE}
	 *         is {@link #RUNNING}; {@code null} for a number of no state
	 */
	public static ItemStatus fromCode(int code) {
		for (ItemStatus status : values()) {
			if (status.code == code) {
				return status;
			}
		}
		return code > RUNNING.code && code < DONE.code ? RUNNING : null;
	}
}
