package unnamed;

import java.util.ArrayList;

/**
 * The main window's table of the messages of the session (see {@link LogData}).
 */
public class LogTable extends RowTable {

	private static final long serialVersionUID = 1L;

	public LogTable(LogData data, DataTreeModel model, String[] columns, PropertyMap settings, boolean showHandles,
			int rendererColumn, PropertyMap columnMap, PropertyMap headerMap, ArrayList hidden, PropertyMap widths) {
		super(data, model, columns, settings, showHandles, rendererColumn, columnMap, headerMap, hidden, widths);
	}
}
