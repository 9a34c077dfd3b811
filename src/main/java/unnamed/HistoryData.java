package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The data of the main window's summary table: a line for each group of the session, with the
 * number of its entities and its span.
 */
public class HistoryData extends RowData {

	public HistoryData(Session3 session) {
		super(session);
	}

	@Override
	public List<PropertyMap> rows() {
		List<PropertyMap> rows = new ArrayList<>();
		for (Filter group : session.getFolders()) {
			long millis = group.getEndCal().getTimeInMillis() - group.getStartCal().getTimeInMillis();
			rows.add(row("name", group.getName(), "count", String.valueOf(group.getItems().size()), "start",
					time(group.getStartCal()), "end", time(group.getEndCal()), "duration", Converter2.format(millis)));
		}
		return rows;
	}
}
