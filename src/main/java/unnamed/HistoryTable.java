package unnamed;

import java.util.ArrayList;

/**
 * The main window's table of the earlier states of the schedule (see {@link SummaryData}).
 */
public class HistoryTable extends RowTable {

	private static final long serialVersionUID = 1L;

	public HistoryTable(SummaryData data, DataTreeModel model, String[] columns, PropertyMap settings, boolean showHandles,
			int rendererColumn, PropertyMap columnMap, PropertyMap headerMap, ArrayList hidden, PropertyMap widths) {
		super(data, model, columns, settings, showHandles, rendererColumn, columnMap, headerMap, hidden, widths);
	}
}
