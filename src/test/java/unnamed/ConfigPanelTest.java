/*
 * Starts the configuration panel through its main and reads it on the event thread. It collects
 * the texts of the fields that sit directly in a PositionTool, the table's column names, its
 * first-column values and whether the first cell is editable, then disposes the window.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/** The configuration panel, started from its main: its point in the position tool, and its table of numbered rows. */
class ConfigPanelTest {

	@Test
	void showsThePointAndTheNumberedTable() throws Exception {
		ConfigPanel.main(new String[0]);
		ConfigPanel panel = SwingParts.shown(ConfigPanel.class);
		List<String> point = new ArrayList<>();
		List<Object> table = new ArrayList<>();
		boolean[] numberEditable = new boolean[1];
		SwingUtilities.invokeAndWait(() -> {
			// Fields are kept in component order, so the three expected coordinates must appear in
			// that order.
			SwingParts.components(panel).stream().filter(c -> c instanceof JTextField && c.getParent() instanceof PositionTool)
					.forEach(c -> point.add(((JTextField) c).getText()));
			JTable rows = SwingParts.find(panel, JTable.class);
			for (int column = 0; column < rows.getColumnCount(); column++) {
				table.add(rows.getColumnName(column));
			}
			for (int row = 0; row < rows.getRowCount(); row++) {
				table.add(rows.getValueAt(row, 0));
			}
			numberEditable[0] = rows.isCellEditable(0, 0);
			SwingUtilities.getWindowAncestor(panel).dispose();
		});
		assertEquals(List.of("500480.123", "600879.345", "7000.678"), point);
		// Four rows numbered 1 to 4 fill the # column; the next check shows that its cell 0, 0
		// cannot be edited.
		assertEquals(List.of("#", "Code", "Name", "Value", "Unit", 1, 2, 3, 4), table);
		assertFalse(numberEditable[0]);
	}
}
