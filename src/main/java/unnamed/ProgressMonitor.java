package unnamed;

/**
 * Receives the progress of a rendering job: the weight of the items drawn so far.
 */
public interface ProgressMonitor {

	/** Number of job runners started while logging is on. */
	int[] FLAG = new int[1];

	static int getFlag() {
		return FLAG[0];
	}

	static void setFlag(int value) {
		FLAG[0] = value;
	}

	void setProgress(long done);
}
