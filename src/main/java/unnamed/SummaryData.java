package unnamed;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * The data of the main window's history table: the earlier states of the schedule, one a row: when
 * it changed, what changed it, how many groups and entities it had and its span then.
 */
public class SummaryData extends RowData {

	private final List<PropertyMap> states = new ArrayList<>();

	public SummaryData(Session3 session) {
		super(session);
	}

	/**
	 * Keeps the state the schedule is in now.
	 *
	 * @param cause what brought it about
	 */
	public void snapshot(String cause) {
		int entities = 0;
		for (Filter group : session.getFolders()) {
			entities += group.getItems().size();
		}
		states.add(row("time", time(Calendar.getInstance()), "name", cause, "count",
				session.getFolders().size() + " / " + entities, "start", time(session.getStartTime()), "end",
				time(session.getEndTime())));
	}

	@Override
	public List<PropertyMap> rows() {
		return new ArrayList<>(states);
	}

	private static Logger2[] loggers;

	/**
	 * @return the loggers of the summary, null unless set
	 */
	public static Logger2[] loadLoggers() {
		return loggers;
	}
}
