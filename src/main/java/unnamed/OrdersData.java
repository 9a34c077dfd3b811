package unnamed;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The data of the main window's orders table: the orders the items follow, one a row under the row
 * of their item: each link of an entity to the entity it follows, from its start to its end.
 */
public class OrdersData extends RowData {

	public OrdersData(Session3 session) {
		super(session);
	}

	@Override
	public List<PropertyMap> rows() {
		List<PropertyMap> rows = new ArrayList<>();
		for (Filter group : session.getFolders()) {
			for (Item2 item : group.getItems()) {
				if (!(item instanceof Entity)) {
					continue;
				}
				Entity entity = (Entity) item;
				List<PropertyMap> links = new ArrayList<>();
				for (Task2 link : entity.getLinks()) {
					links.add(row("name", link.getLabel(), "target", link.getValue(), "start",
							DateUtil.formatDateWith(new Date(link.getStart()), "yyyy-MM-dd HH:mm:ss"), "end",
							DateUtil.formatDateWith(new Date(link.getEnd()), "yyyy-MM-dd HH:mm:ss")));
				}
				PropertyMap row = row("name", entity.getName(), "target", String.valueOf(links.size()), "start",
						time(entity.getStartCal()), "end", time(entity.getEndCal()));
				row.put(CHILDREN, links);
				rows.add(row);
			}
		}
		return rows;
	}
}
