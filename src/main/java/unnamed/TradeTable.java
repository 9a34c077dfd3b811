package unnamed;

import java.util.ArrayList;

/**
 * The main window's table of the items of the session, under their groups (see {@link Portfolio}).
 */
public class TradeTable extends RowTable {

	private static final long serialVersionUID = 1L;

	public TradeTable(Portfolio data, DataTreeModel model, String[] columns, PropertyMap settings, boolean showHandles,
			int rendererColumn, PropertyMap columnMap, PropertyMap headerMap, ArrayList hidden, PropertyMap widths) {
		super(data, model, columns, settings, showHandles, rendererColumn, columnMap, headerMap, hidden, widths);
	}
}
