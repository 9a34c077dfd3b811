package unnamed;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;

/**
 * The application's object list: a table of the objects of its source; choosing a row loads that
 * object through the connector (see {@link ContextConnector}), clearing the choice drops it, and
 * a new source resets the connector's listeners.
 */
public class ObjectTable extends JTable {

	private static final long serialVersionUID = 1L;

	private final ContextConnector connector;
	private ObjectTableSource source;

	/** @param connector the connector told of the object chosen */
	public ObjectTable(ContextConnector connector) {
		this.connector = connector;
		setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		getSelectionModel().addListSelectionListener(e -> {
			if (!e.getValueIsAdjusting()) {
				loadSelected();
			}
		});
	}

	/** Shows the objects of the source; no object is loaded. */
	public void setSource(ObjectTableSource source) {
		this.source = source;
		setModel(source);
		connector.reset();
	}

	/** The object of the row chosen, null when none is. */
	public ObjectInfo getSelectedObject() {
		int row = getSelectedRow();
		return row < 0 || source == null ? null : source.getObject(convertRowIndexToModel(row));
	}

	private void loadSelected() {
		ObjectInfo object = getSelectedObject();
		if (object != null) {
			connector.load(object);
		} else {
			connector.unload();
		}
	}
}
