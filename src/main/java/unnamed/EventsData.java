package unnamed;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * The data of the events of the schedule (its tasks starting and ending) that the main window shows
 * in a table: a row for each start and each end of the session's entities, in the order of time.
 */
public class EventsData extends RowData {

	public EventsData(Session3 session) {
		super(session);
	}

	@Override
	public List<PropertyMap> rows() {
		List<Object[]> events = new ArrayList<>();
		for (Object event : session.getEvents()) {
			Item2 item = (Item2) event;
			events.add(new Object[] { item.getStartCal().getTimeInMillis(), "start", item });
			events.add(new Object[] { item.getEndCal().getTimeInMillis(), "end", item });
		}
		events.sort(Comparator.comparingLong(e -> (Long) e[0]));
		List<PropertyMap> rows = new ArrayList<>();
		for (Object[] event : events) {
			Item2 item = (Item2) event[2];
			rows.add(row("time", time("start".equals(event[1]) ? item.getStartCal() : item.getEndCal()), "name",
					item.getName(), "event", event[1]));
		}
		return rows;
	}
}
