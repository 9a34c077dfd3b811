package unnamed;

import java.util.ArrayList;

/**
 * The main window's table of the changes to the items (see {@link LedgerData}).
 */
public class LedgerTable extends RowTable {

	private static final long serialVersionUID = 1L;

	public LedgerTable(LedgerData data, DataTreeModel model, String[] columns, PropertyMap settings, boolean showHandles,
			int rendererColumn, PropertyMap columnMap, PropertyMap headerMap, ArrayList hidden, PropertyMap widths) {
		super(data, model, columns, settings, showHandles, rendererColumn, columnMap, headerMap, hidden, widths);
	}

	/** Writes the layer down in the ledger, as a change of the main window's session. */
	public void register(MainWindow3 window, Layer layer) {
		((LedgerData) getData()).record("layer", layer.getName());
		window.getController().refresh();
	}
}
