package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The data of the main window's balances table: the moves of the session's schedules, one a row under
 * the row of their schedule (number, offset, angle, axis, duration, note).
 */
public class BalancesData extends RowData {

	public BalancesData(Session3 session) {
		super(session);
	}

	@Override
	public List<PropertyMap> rows() {
		List<PropertyMap> rows = new ArrayList<>();
		for (Choice2 schedule : session.getLayers()) {
			List<PropertyMap> moves = new ArrayList<>();
			for (Balance move : schedule.getNodes()) {
				moves.add(row("name", String.valueOf(move.getOrder()), "x", Converter2.format(move.getOffset().x), "y",
						Converter2.format(move.getOffset().y), "z", Converter2.format(move.getOffset().z), "angle",
						Converter2.format(Math.toDegrees(move.getAngle())), "axis", move.getAxis(), "duration",
						Converter2.format(move.getDuration()), "note", move.getNote()));
			}
			PropertyMap row = row("name", schedule.getName(), "duration", Converter2.format(schedule.getDuration()));
			row.put(CHILDREN, moves);
			rows.add(row);
		}
		return rows;
	}
}
