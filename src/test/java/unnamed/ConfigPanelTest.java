package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Frame;
import java.util.Arrays;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/** The configuration panel, started from its main: its position tool and its numbered, editable table. */
class ConfigPanelTest {

	@Test
	void showsThePointAndTakesTableEdits() throws Exception {
		ConfigPanel.main(new String[0]);
		SwingUtilities.invokeAndWait(() -> {
			JFrame frame = (JFrame) Arrays.stream(Frame.getFrames()).filter(f -> f.isVisible() && ((JFrame) f).getContentPane() instanceof ConfigPanel).findFirst().get();
			List<Component> parts = SwingParts.components(frame.getContentPane());
			List<String> point = parts.stream().filter(c -> c instanceof JTextField && c.getParent() instanceof PositionTool).map(c -> ((JTextField) c).getText()).toList();
			assertEquals(List.of("500480.123", "600879.345", "7000.678"), point);
			JTable table = (JTable) parts.stream().filter(c -> c instanceof JTable).findFirst().get();
			assertEquals(4, table.getValueAt(3, 0));
			assertFalse(table.isCellEditable(0, 0));
			assertTrue(table.isCellEditable(0, 2));
			table.setValueAt("Station 1", 0, 2);
			assertEquals("Station 1", table.getValueAt(0, 2));
			frame.dispose();
		});
	}
}
