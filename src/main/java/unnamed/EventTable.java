package unnamed;

import java.util.ArrayList;

/**
 * The main window's table of the starts and ends of the tasks (see {@link EventsData}).
 */
public class EventTable extends RowTable {

	private static final long serialVersionUID = 1L;

	public EventTable(EventsData data, DataTreeModel model, String[] columns, PropertyMap settings, boolean showHandles,
			int rendererColumn, PropertyMap columnMap, PropertyMap headerMap, ArrayList hidden, PropertyMap widths) {
		super(data, model, columns, settings, showHandles, rendererColumn, columnMap, headerMap, hidden, widths);
	}
}
