package unnamed;

/**
 * Shows a running task's status and progress.
 */
public interface ProgressView {
	void setStatus(String status);

	/** @param fraction done, from 0 to 1 */
	void setProgress(double fraction);
}
