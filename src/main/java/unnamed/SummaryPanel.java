package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The overview of the main window: the time line of one group (the group given, else the group of
 * the session's current item), its row and the rows of its entities, drawn as the schedule draws
 * them; with neither it shows no rows.
 */
public class SummaryPanel extends Defaults {

	private static final long serialVersionUID = 1L;

	private final Filter group;

	/**
	 * @param owner the main window
	 * @param group the group shown, or null for the group of the session's current item
	 */
	public SummaryPanel(MainWindow3 owner, Filter group) {
		super(owner);
		this.group = group;
	}

	/** The group shown: the one given, else that of the session's current item (null for none). */
	public Filter getGroup() {
		if (group != null) {
			return group;
		}
		Session3 session = getSession();
		Object current = session != null ? session.getCurrentItem() : null;
		if (current instanceof Filter) {
			return (Filter) current;
		}
		if (current instanceof Entity && ((Entity) current).getFilter() instanceof Filter) {
			return (Filter) ((Entity) current).getFilter();
		}
		return null;
	}

	@Override
	protected List<Item2> rows() {
		List<Item2> rows = new ArrayList<>();
		Filter shown = getGroup();
		if (shown != null) {
			rows.add(shown);
			for (Item2 item : shown.getItems()) {
				rows.add(item);
			}
		}
		return rows;
	}
}
