package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumn;

import org.jdesktop.swingx.JXTable;

/**
 * The table of an {@link EditDialog}: one row per item of a shape, with the columns of
 * {@link Columns}. The name and the comment (the item's definition) of an editable item can be
 * edited (an item whose definition is its name keeps the two alike), and each row can be ticked
 * active; the active ticks are the table's own data, which the shape keeps.
 */
public class ItemTable {

	/**
	 * The items and the ticks are parallel lists: index i of each is the same model row, so every
	 * add and remove must touch both.
	 */
	private final List<Item> items = new ArrayList<>();
	private final List<Boolean> active = new ArrayList<>();
	private final ItemTableModel model = new ItemTableModel();
	private final JXTable table = new JXTable(model);

	/** The table component. */
	public JXTable getTable() {
		return table;
	}

	/** The model that adds and removes rows. */
	public ItemTableModel getEditModel() {
		return model;
	}

	/** The model that gives the item of a row. */
	public ItemTableModel getRowModel() {
		return model;
	}

	/** Adds a row for a copy of the item, ticked active. */
	public void addItem(Item item) {
		items.add(item.copy());
		active.add(Boolean.TRUE);
		model.fireTableRowsInserted(items.size() - 1, items.size() - 1);
	}

	/** The items of the rows, as edited, in model order. */
	public List<Item> getItems() {
		return new ArrayList<>(items);
	}

	/** Hides a column (by its model index) by giving it no width. */
	public void hideColumn(int index) {
		// The index given is a model index, and the view may have moved the column.
		TableColumn column = table.getColumnModel().getColumn(table.convertColumnIndexToView(index));
		column.setMinWidth(0);
		column.setMaxWidth(0);
		column.setPreferredWidth(0);
	}

	/** The table's own data: the active tick of each row. */
	public Object getTableData() {
		return new ArrayList<>(active);
	}

	/** Takes back the active ticks from {@link #getTableData()}; null keeps them all ticked. */
	public void loadData(Object data) {
		if (data instanceof List) {
			List<?> ticks = (List<?>) data;
			// Only the rows that both lists cover are set. A shorter saved list leaves the later
			// rows as they are, and anything other than Boolean.TRUE unticks a row. Data that is
			// not a List, null included, changes nothing.
			for (int i = 0; i < ticks.size() && i < active.size(); i++) {
				active.set(i, Boolean.TRUE.equals(ticks.get(i)));
			}
			model.fireTableDataChanged();
		}
	}

	/** Shows the rows again after the data changed. */
	public void refresh() {
		model.fireTableDataChanged();
	}

	/** The rows of the table; rows are given as the table shows them (view order). */
	public class ItemTableModel extends AbstractTableModel {

		private static final long serialVersionUID = 1L;

		/** The item of a row as shown, null when no row is. */
		public Item getItem(int viewRow) {
			// A negative view row, such as "no selection", gives null here instead of an index
			// error.
			return viewRow < 0 || viewRow >= items.size() ? null : items.get(table.convertRowIndexToModel(viewRow));
		}

		/** Removes a row as shown. */
		public void removeItem(int viewRow) {
			// The lists are in model order, so a view row must be turned into a model row before
			// removing; the event is fired with the model row.
			int row = table.convertRowIndexToModel(viewRow);
			items.remove(row);
			active.remove(row);
			fireTableRowsDeleted(row, row);
		}

		@Override
		public int getRowCount() {
			return items.size();
		}

		@Override
		public int getColumnCount() {
			return Columns.values().length;
		}

		@Override
		public String getColumnName(int column) {
			return Columns.values()[column].title;
		}

		@Override
		public Class<?> getColumnClass(int column) {
			return Columns.values()[column].type;
		}

		@Override
		public boolean isCellEditable(int row, int column) {
			Columns c = Columns.values()[column];
			// The active tick is always editable; the name and comment are editable only for an
			// editable item. Every other column is never editable.
			return c == Columns.activeColumn
					|| items.get(row).isEditable() && (c == Columns.nameColumn || c == Columns.commentColumn);
		}

		@Override
		public Object getValueAt(int row, int column) {
			Item item = items.get(row);
			switch (Columns.values()[column]) {
			case activeColumn:
				return active.get(row);
			case idColumn:
				return item.getValue();
			case nameColumn:
				return item.getName();
			case XColumn:
				return item.getPosition().x;
			case YColumn:
				return item.getPosition().y;
			case ZColumn:
				return item.getPosition().z;
			case commentColumn:
				return item.getDefinition();
			default:
				// Any column not listed above shows the item's editable flag.
				return item.isEditable();
			}
		}

		@Override
		public void setValueAt(Object value, int row, int column) {
			Item item = items.get(row);
			Columns c = Columns.values()[column];
			if (c == Columns.activeColumn) {
				active.set(row, Boolean.TRUE.equals(value));
			} else {
				// The name takes the new value when the name column is edited, and also when the
				// name equals the definition, so that editing the comment renames the item too.
				// Example: name "A", definition "A", comment set to "B" gives name "B" and
				// definition "B".
				String name = c == Columns.nameColumn
						|| Objects.equals(item.getDefinition(), item.getName()) ? (String) value : item.getName();
				// a user-defined item is named by its definition: the two stay alike
				String definition = c == Columns.commentColumn
						|| item.getDefinition().equals(item.getName()) ? (String) value : item.getDefinition();
				// The row gets a new Item, and the old one is not changed in place.
				items.set(row, new Item(item.getType(), name, item.getValue(), item.getPosition().x,
						item.getPosition().y, item.getPosition().z, definition, item.isEditable()));
			}
			fireTableRowsUpdated(row, row);
		}
	}
}
