package unnamed;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * The data of the main window's log table: the messages of the session, with their times.
 */
public class LogData extends RowData {

	private final List<PropertyMap> messages = new ArrayList<>();

	public LogData(Session3 session) {
		super(session);
	}

	/** Adds a message. */
	public void add(String message) {
		messages.add(row("time", time(Calendar.getInstance()), "name", message));
		refresh();
	}

	@Override
	public List<PropertyMap> rows() {
		return new ArrayList<>(messages);
	}
}
