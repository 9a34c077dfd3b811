package unnamed;

/**
 * The owner of a file table: the window whose table lists the files it works on with their progress
 * ({@link FileTableModel}, {@link ProgressCellRenderer}). It also holds the flags that the table
 * models and their actions check: both are off unless set.
 */
public class Context5 {

	private static boolean dumpEnabled;

	private static boolean flagged;

	/** Whether the table models print their data after a change. */
	public static boolean isDumpEnabled() {
		return dumpEnabled;
	}

	/** Whether the filter actions keep every row. */
	public static boolean isFlagged() {
		return flagged;
	}
}
