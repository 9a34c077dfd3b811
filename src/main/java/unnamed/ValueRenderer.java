package unnamed;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * The renderer of a table's value column: numbers (also those given as text) are right-aligned
 * with the table's number format; other values are shown as they are.
 */
public class ValueRenderer extends DefaultTableCellRenderer {

	private static final long serialVersionUID = 1L;

	/** The table whose column is drawn. */
	private final JTable table;

	/**
	 * @param table the table whose column is drawn
	 */
	public ValueRenderer(JTable table) {
		this.table = table;
	}

	public JTable getTable() {
		return table;
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
			int row, int column) {
		Double number = toNumber(value);
		Object shown = number != null ? Converter2.format(number.doubleValue()) : value;
		super.getTableCellRendererComponent(table, shown, isSelected, hasFocus, row, column);
		setHorizontalAlignment(number != null ? SwingConstants.RIGHT : SwingConstants.LEFT);
		return this;
	}

	/** The value as a number, or null when it is none. */
	static Double toNumber(Object value) {
		if (value instanceof Number) {
			return ((Number) value).doubleValue();
		}
		if (value instanceof String) {
			try {
				return Double.valueOf(((String) value).trim());
			} catch (NumberFormatException e) {
				return null;
			}
		}
		return null;
	}
}
