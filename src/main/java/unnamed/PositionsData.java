package unnamed;

import geometry.Point3;

import java.util.ArrayList;
import java.util.List;

/**
 * The data of the main window's positions table: where each item of the session stands at the
 * clock's time (its scene object's place, else its own).
 */
public class PositionsData extends RowData {

	public PositionsData(Session3 session) {
		super(session);
	}

	@Override
	public List<PropertyMap> rows() {
		List<PropertyMap> rows = new ArrayList<>();
		String at = time(session.getSchedulingCalendar());
		for (Filter group : session.getFolders()) {
			for (Item2 item : group.getItems()) {
				if (!(item instanceof Entity)) {
					continue;
				}
				Entity entity = (Entity) item;
				Point3 place = entity.getEditor() != null ? entity.getEditor().getPosition()
						: new Point3(entity.getPos().x, entity.getPos().y, entity.getPos().z);
				rows.add(row("name", entity.getName(), "x", Converter2.format(place.x), "y", Converter2.format(place.y),
						"z", Converter2.format(place.z), "time", at));
			}
		}
		return rows;
	}
}
