package unnamed;

import javax.swing.JTable;

/**
 * The data of the summary of the schedule (a line for each group of tasks) that the main window shows in a table: a {@link Context} whose parts are
 * the rows, and the table that shows them (the history table), which the context takes as its target.
 */
public class SummaryData {

	private final Context context = new Context();

	/**
	 * @return the context whose parts are the rows
	 */
	public Context getContext() {
		return context;
	}

	/**
	 * Attaches the table that shows the data: it becomes the target of the context, unless a table
	 * is attached already.
	 *
	 * @param table the table
	 */
	public void attachTable(JTable table) {
		context.addTarget(table);
	}

	private static Logger2[] loggers;

	/**
	 * @return the loggers of the summary, null unless set
	 */
	public static Logger2[] loadLoggers() {
		return loggers;
	}
}
