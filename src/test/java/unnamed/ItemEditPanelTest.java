/*
 * Drives ItemEditPanel on the first entity of the main window that ScheduleStarter builds, doing
 * all Swing work inside invokeAndWait so it runs on the event thread. The first test fills the
 * panel's combo boxes and text fields by their position in the component list, commits, and checks
 * the entity's name, editor, duration and position. The second adds two links to a second entity
 * and opens the link table with Choose.... It then removes one row through a right click and a
 * confirmation dialog.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** The entity editor: the values entered (object, duration, position) are given to the entity. */
class ItemEditPanelTest {

	/**
	 * Set inside each test and disposed after it; close assumes that a test has set it.
	 */
	private MainWindow3 window;

	@AfterEach
	void close() throws Exception {
		SwingUtilities.invokeAndWait(() -> window.dispose());
	}

	@Test
	@SuppressWarnings("unchecked")
	void theValuesEnteredAreGivenToTheEntity() throws Exception {
		// A one-slot array lets the event-thread lambda hand the panel back to the test thread.
		ItemEditPanel[] panel = new ItemEditPanel[1];
		SwingUtilities.invokeAndWait(() -> {
			window = ScheduleStarter.mainWindow();
			panel[0] = new ItemEditPanel(new MainWindow2("Entity editor", window, (byte) 0),
					ScheduleStarter.firstEntity(window));
			// the details (duration, position, node) show when their box is ticked
			SwingParts.find(panel[0], JCheckBox.class).doClick();
			// Combo boxes in layout order; the first holds the object choices.
			List<JComboBox<Object>> boxes = SwingParts.components(panel[0]).stream().filter(c -> c instanceof JComboBox)
					.map(c -> (JComboBox<Object>) c).collect(Collectors.toList());
			boxes.get(0).setSelectedItem("Object 2");
			List<JTextField> fields = SwingParts.components(panel[0]).stream().filter(c -> c instanceof JTextField)
					.map(JTextField.class::cast).collect(Collectors.toList());
			fields.get(0).setText("Crane lift");
			fields.get(1).setText("2");
			panel[0].nodeCombo.setSelectedItem(null);
			// The unit box is told apart by having exactly one item for each TimeUnit2 value.
			SwingParts.components(panel[0]).stream().filter(c -> c instanceof JComboBox)
					.map(c -> (JComboBox<Object>) c).filter(b -> b.getItemCount() == TimeUnit2.values().length)
					.findFirst().get().setSelectedItem(TimeUnit2.MINUTES);
			fields.get(2).setText("1.5");
			fields.get(3).setText("-2");
			fields.get(4).setText("0");
			panel[0].commit();
		});
		Entity entity = panel[0].getTarget();
		assertEquals("Crane lift", entity.getName());
		// Picking Object 2 is expected to make the entity's editor the second of the controller's
		// items, the one at index 1.
		assertSame(window.getController().getItems().get(1), entity.getEditor());
		// A duration of 2 in MINUTES becomes 2 x 60,000 = 120,000 ms.
		assertEquals(120_000L, entity.getDuration());
		assertEquals(1.5, entity.getPos().x, 1e-6);
		assertEquals(-2.0, entity.getPos().y, 1e-6);
		// a position of millions of metres is kept to the millimetre
		SwingUtilities.invokeAndWait(() -> {
			// skip(2) reaches the third text field, the x position.
			SwingParts.components(panel[0]).stream().filter(c -> c instanceof JTextField).map(JTextField.class::cast)
					.skip(2).findFirst().get().setText("5432109.876");
			panel[0].commit();
		});
		// The tolerance of 1e-6 requires a precision that a float, whose steps are 0.5 apart near
		// 5.4 million, could not give.
		assertEquals(5432109.876, entity.getPos().x, 1e-6);
	}

	@Test
	void aRightClickOnALinkedItemRemovesThatOne() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			window = ScheduleStarter.mainWindow();
			Entity entity = ScheduleStarter.firstEntity(window);
			// The second item of the entity's group, cast to Entity, becomes the link target.
			Entity other = (Entity) ((Filter) entity.getGroup()).getItems().get(1);
			entity.addLinkedItem(other);
			entity.addLink(other);
			// Two links to the same target give the table two rows; one row is left once a single
			// link is removed.
			entity.addLink(other);
			// Naming the second link lets the check below tell which row was removed.
			entity.getLinks().get(1).setName("second link");
			ItemEditPanel panel = new ItemEditPanel(new MainWindow2("Entity editor", window, (byte) 0), entity);
			SwingParts.find(panel, JCheckBox.class).doClick();
			SwingParts.button(panel, "Choose...").doClick();
		});
		JTable table = SwingParts.find(SwingParts.shown(MainPanel2.class), JTable.class);
		// the first row is selected; the second is right-clicked and its removal confirmed
		SwingUtilities.invokeAndWait(() -> table.changeSelection(0, 0, false, false));
		Rectangle cell = table.getCellRect(1, 0, true);
		// invokeLater, not invokeAndWait, because the press brings up the confirmation that the
		// test thread must find and answer; the press lands 2 px inside the second row's cell.
		SwingUtilities.invokeLater(() -> table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_PRESSED,
				System.currentTimeMillis(), 0, cell.x + 2, cell.y + 2, 1, true, MouseEvent.BUTTON3)));
		JOptionPane question = SwingParts.shown(JOptionPane.class);
		SwingUtilities.invokeAndWait(() -> SwingParts.button(question, "Yes").doClick());
		// The removal may show in the table after the answer, so the row count is polled.
		SwingParts.await(() -> table.getRowCount() == 1, "the row to be removed");
		// The remaining row is not the named second link, even though the first row was the
		// selected one.
		assertNotEquals("second link", table.getValueAt(0, 1));
	}
}
