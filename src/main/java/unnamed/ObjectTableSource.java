package unnamed;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

/**
 * The objects of the application's object list as the rows of a table: each row shows an object's
 * name, its description and the unit of its sizes.
 */
public class ObjectTableSource extends AbstractTableModel {

	private static final long serialVersionUID = 1L;

	private static final String[] COLUMNS = { "Name", "Description", "Unit" };

	private final List<ObjectInfo> objects = new ArrayList<>();

	/** Adds an object as the last row. */
	public void add(ObjectInfo object) {
		objects.add(object);
		fireTableRowsInserted(objects.size() - 1, objects.size() - 1);
	}

	/** The object of a row (of the model). */
	public ObjectInfo getObject(int row) {
		return objects.get(row);
	}

	@Override
	public int getRowCount() {
		return objects.size();
	}

	@Override
	public int getColumnCount() {
		return COLUMNS.length;
	}

	@Override
	public String getColumnName(int column) {
		return COLUMNS[column];
	}

	@Override
	public Object getValueAt(int row, int column) {
		ObjectInfo object = objects.get(row);
		switch (column) {
		case 0:
			return object.getName(false);
		case 1:
			return object.getDescription();
		default:
			return object.getUnit();
		}
	}
}
