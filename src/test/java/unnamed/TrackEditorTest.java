/*
 * Opens the main window from ScheduleStarter, and the track editor of its first entity through the
 * extended menu, both on the event thread. The table starts with two rows. Typing a name and
 * pressing Add keyframe appends a third row, and OK writes it into the first folder of the
 * window's controller and hides the editor. close disposes the editor only if it was created, then
 * the window.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** The track editor of an entity's group, as the main window's extended menu opens it: a keyframe added is kept in the group with OK. */
class TrackEditorTest {

	private MainWindow3 window;
	private TrackEditor editor;

	@AfterEach
	void close() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			if (editor != null)
				editor.dispose();
			window.dispose();
		});
	}

	@Test
	void aKeyframeAddedIsKeptInTheGroup() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			window = ScheduleStarter.mainWindow();
			editor = new ExtendedMenu().openPrimary(window, ScheduleStarter.firstEntity(window));
		});
		JTable table = SwingParts.find(editor.getContentPane(), JTable.class);
		assertEquals(2, table.getRowCount());
		assertEquals("Entity 2", table.getValueAt(1, 1));
		SwingUtilities.invokeAndWait(() -> {
			JTextField name = SwingParts.find(editor.keyframePanel, JTextField.class);
			name.setText("Entity 3");
			SwingParts.button(editor.getContentPane(), "Add keyframe").doClick();
		});
		assertEquals(3, table.getRowCount());
		assertEquals("Entity 3", table.getValueAt(2, 1));
		SwingUtilities.invokeAndWait(() -> SwingParts.button(editor.getContentPane(), "OK").doClick());
		// The group is the controller's first folder, which should hold three items once OK is
		// pressed.
		Filter group = window.getController().getFolders().get(0);
		assertEquals(3, group.getItems().size());
		assertEquals("Entity 3", group.getItems().get(2).getName());
		assertFalse(editor.isVisible());
	}
}
