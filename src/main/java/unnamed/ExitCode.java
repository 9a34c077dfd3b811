package unnamed;

/**
 * How a launcher's run ended. The launcher exits with the code's ordinal, so {@link #SUCCESS} is 0.
 */
public enum ExitCode {
	/** The run did its work. */
	SUCCESS,
	/** The run failed on an error. */
	FAILED,
	/** The user cancelled the run. */
	USER_ABORT,
	/** No valid licence admits the run. */
	LICENCE_REJECTED,
	/** The administrator's settings don't admit the run (its project folder is missing). */
	NOTALLOAWED_BYADMIN,
	/** No project could be opened. */
	NO_PROJECT,
	/** The licence doesn't admit the project. */
	PROJECT_SECURITY,
	/** Another process already runs the project. */
	DUPLICATE_PROJECT
}
