package unnamed;

/**
 * A window that shows the progress of a long start: a status text and a share done.
 */
public interface ProgressDisplay {

	/** @param status what is being done now */
	void setStatusText(String status);

	/** @param progress the share done, from 0 to 1 */
	void setProgress(double progress);

	/** Hides the window once the work is done. */
	void hideWindow();
}
