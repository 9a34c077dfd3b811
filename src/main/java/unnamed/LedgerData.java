package unnamed;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * The data of the main window's ledger table: every change to the session's items, in the order of
 * time (when, what was done, to what).
 */
public class LedgerData extends RowData {

	private final List<PropertyMap> records = new ArrayList<>();

	public LedgerData(Session3 session) {
		super(session);
	}

	/**
	 * Writes down a change, and keeps the state of the schedule it leads to.
	 *
	 * @param action what was done
	 * @param item to what
	 */
	public void record(String action, String item) {
		records.add(row("time", time(Calendar.getInstance()), "action", action, "name", item));
		session.getSummaryData().snapshot(action);
	}

	@Override
	public List<PropertyMap> rows() {
		return new ArrayList<>(records);
	}
}
