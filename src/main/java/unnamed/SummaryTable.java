package unnamed;

import java.util.ArrayList;

/**
 * The main window's table of the lines of the groups (see {@link HistoryData}).
 */
public class SummaryTable extends RowTable {

	private static final long serialVersionUID = 1L;

	public SummaryTable(HistoryData data, DataTreeModel model, String[] columns, PropertyMap settings, boolean showHandles,
			int rendererColumn, PropertyMap columnMap, PropertyMap headerMap, ArrayList hidden, PropertyMap widths) {
		super(data, model, columns, settings, showHandles, rendererColumn, columnMap, headerMap, hidden, widths);
	}
}
