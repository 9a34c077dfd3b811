package unnamed;

import java.awt.GraphicsEnvironment;
import java.util.List;

import javax.swing.RowFilter;
import javax.swing.RowSorter;
import javax.swing.table.TableModel;

import org.jdesktop.swingx.JXTable;

/**
 * The table of a table tab ({@link PanelTabs#createTablePanel}): it lists the rows of the data it is
 * given, sorted as the user clicks its headers, and only those that meet the conditions of the filter
 * panel it listens to.
 */
public class DataTable2 extends JXTable implements FilterListener {

	private static final long serialVersionUID = 1L;

	/** Whether tables can be shown: the program has a screen. */
	public static boolean isReady() {
		return !GraphicsEnvironment.isHeadless();
	}

	/** @param data the rows the table lists from now on */
	public void setTableData(TableModel data) {
		setModel(data);
	}

	/** @param keys the columns the rows are sorted by; null for the order of the data */
	public void setSortState(List<? extends RowSorter.SortKey> keys) {
		// Without a row sorter the keys are dropped.
		if (getRowSorter() != null) {
			getRowSorter().setSortKeys(keys);
		}
	}

	/** A filter was typed: only the rows that meet its conditions stay. */
	@Override
	public void filterTyped(FilterEvent event) {
		// A missing condition takes the filter off, as filterCleared does.
		ConditionGroup conditions = (ConditionGroup) event.properties.get("condition");
		setRowFilter(conditions == null ? null : new RowFilter<TableModel, Integer>() {
			@Override
			public boolean include(Entry<? extends TableModel, ? extends Integer> row) {
				return conditions.matches(column -> {
					// Columns are looked up by header name, ignoring case, for each row. A name
					// that no column has gives the condition a null value.
					int index = findColumn(row.getModel(), column);
					return index < 0 ? null : row.getValue(index);
				});
			}
		});
	}

	/** The filter was cleared: every row shows again. */
	@Override
	public void filterCleared(FilterEvent event) {
		setRowFilter(null);
	}

	/**
	 * The first column with the name wins; -1 when there is none.
	 */
	private static int findColumn(TableModel model, String name) {
		for (int i = 0; i < model.getColumnCount(); i++) {
			if (model.getColumnName(i).equalsIgnoreCase(name)) {
				return i;
			}
		}
		return -1;
	}
}
