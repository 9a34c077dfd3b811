package unnamed;

/**
 * The progress of one stage of a task: how many steps it has and what it is doing now.
 */
public interface ModelResult {
	void setTotal(int total);

	void setStatus(Messages status);

	/** The stage of the outer task that this stage's work is a part of, or {@code null} at the top. */
	ViewSettings getParentStage();
}
