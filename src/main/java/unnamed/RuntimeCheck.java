package unnamed;

/**
 * The check the sample reader makes while it runs: it is the active secondary log, if a program
 * installed one ({@link Logger2}).
 */
final class RuntimeCheck {

	private RuntimeCheck() {
	}

	/** The active secondary log, or null when none is installed. */
	static Logger2 current() {
		return Logger2.current();
	}
}
