package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The data of the main window's portfolio table: the items of the session, one a row under the row
 * of their group, with their kind, times, duration and scene object.
 */
public class Portfolio extends RowData {

	public Portfolio(Session3 session) {
		super(session);
	}

	@Override
	public List<PropertyMap> rows() {
		List<PropertyMap> rows = new ArrayList<>();
		for (Filter group : session.getFolders()) {
			List<PropertyMap> children = new ArrayList<>();
			for (Item2 item : group.getItems()) {
				children.add(itemRow(item));
			}
			PropertyMap row = itemRow(group);
			row.put(CHILDREN, children);
			rows.add(row);
		}
		return rows;
	}

	private static PropertyMap itemRow(Item2 item) {
		String object = item.getEditor() != null ? item.getEditor().getName() : "";
		long millis = item.getEndCal().getTimeInMillis() - item.getStartCal().getTimeInMillis();
		return row("name", item.getName(), "type", item.getTypeName(), "start", time(item.getStartCal()), "end",
				time(item.getEndCal()), "duration", Converter2.format(millis), "object", object);
	}
}
