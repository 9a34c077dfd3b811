package unnamed;

/**
 * An operation the user has chosen on the workbench (see {@link AppContext4#executeCommand(int, String)}),
 * known by its code.
 */
public class Operation {

	private final int code;

	/**
	 * @param code the operation's code
	 */
	public Operation(int code) {
		this.code = code;
	}

	public int getCode() {
		return code;
	}
}
