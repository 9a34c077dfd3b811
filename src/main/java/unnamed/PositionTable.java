package unnamed;

import java.util.ArrayList;

/**
 * The main window's table of the places of the items at the clock's time (see {@link PositionsData}).
 */
public class PositionTable extends RowTable {

	private static final long serialVersionUID = 1L;

	public PositionTable(PositionsData data, DataTreeModel model, String[] columns, PropertyMap settings, boolean showHandles,
			int rendererColumn, PropertyMap columnMap, PropertyMap headerMap, ArrayList hidden, PropertyMap widths) {
		super(data, model, columns, settings, showHandles, rendererColumn, columnMap, headerMap, hidden, widths);
	}
}
