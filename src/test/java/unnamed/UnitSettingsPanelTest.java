/*
 * Both tests call open(), which creates the main window and the links panel of its first entity on
 * the event thread. Linking with a name and a target adds one task labelled with that name, whose
 * target is the panel's unit for Entity 2. It also shows one table row and clears the name field.
 * Linking with no name instead shows a warning and adds no task.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** The links window of an entity: a link is made to another entity of the group, under a name. */
class UnitSettingsPanelTest {

	private MainWindow3 window;
	private UnitSettingsPanel panel;

	@AfterEach
	void close() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			if (panel != null)
				panel.dispose();
			window.dispose();
		});
	}

	private void open() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			window = ScheduleStarter.mainWindow();
			panel = new UnitSettingsPanel("Links", window, ScheduleStarter.firstEntity(window));
			panel.pack();
			panel.setVisible(true);
		});
	}

	@Test
	void aLinkToTheEntityPickedIsMadeUnderItsNameAndShown() throws Exception {
		open();
		SwingUtilities.invokeAndWait(() -> {
			panel.nameField2.setText("follow the crane");
			panel.targetCombo.setSelectedItem("Entity 2");
			SwingParts.button(panel.getContentPane(), "Link").doClick();
		});
		Entity entity = panel.item;
		assertEquals(1, entity.getTasks().size());
		Task2 link = entity.getTasks().get(0);
		assertEquals("follow the crane", link.getLabel());
		assertSame(panel.unitsByName.get("Entity 2"), link.target);
		assertEquals(1, panel.tableModel.getRowCount());
		assertEquals("Entity 2", panel.tableModel.getValueAt(0, 1));
		// Column 1 holds the link's target and column 2 the entity the link belongs to.
		assertEquals("Entity 1", panel.tableModel.getValueAt(0, 2));
		assertEquals("", panel.nameField2.getText());
	}

	@Test
	void aLinkWithoutANameIsNotMade() throws Exception {
		open();
		// invokeLater keeps the test thread free while the warning dialog is open, so the test can
		// find the dialog and press its OK.
		SwingUtilities.invokeLater(() -> SwingParts.button(panel.getContentPane(), "Link").doClick());
		JOptionPane warning = SwingParts.shown(JOptionPane.class);
		assertEquals("Give the link a name.", warning.getMessage());
		SwingUtilities.invokeAndWait(() -> SwingParts.button(warning, "OK").doClick());
		assertEquals(0, panel.item.getTasks().size());
	}
}
