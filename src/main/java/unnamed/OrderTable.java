package unnamed;

import java.util.ArrayList;

/**
 * The main window's table of the orders (links) of the items (see {@link OrdersData}).
 */
public class OrderTable extends RowTable {

	private static final long serialVersionUID = 1L;

	public OrderTable(OrdersData data, DataTreeModel model, String[] columns, PropertyMap settings, boolean showHandles,
			int rendererColumn, PropertyMap columnMap, PropertyMap headerMap, ArrayList hidden, PropertyMap widths) {
		super(data, model, columns, settings, showHandles, rendererColumn, columnMap, headerMap, hidden, widths);
	}
}
