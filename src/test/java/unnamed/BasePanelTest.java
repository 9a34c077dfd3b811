/*
 * The first test builds a schedule window and a details panel for its first entity on the event
 * thread, fills in a note, turns repeat off and clicks Add, then checks the entity's constraint
 * list and the panel's table. The second test calls Constraint.isActiveAt directly on a one-off
 * constraint and a daily one. The fields let the AfterEach method dispose both windows.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** The details window of an entity: constraints are added to it, and they keep it out of the scene in their spans. */
class BasePanelTest {

	private MainWindow3 window;
	private BasePanel panel;

	@AfterEach
	void close() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			// The second test makes no panel, so this is null and nothing is disposed after it.
			if (panel != null) {
				panel.dispose();
				window.dispose();
			}
		});
	}

	@Test
	void anAddedConstraintIsKeptByTheEntityAndListed() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			window = ScheduleStarter.mainWindow();
			panel = new BasePanel("Details", window, ScheduleStarter.firstEntity(window));
			panel.init();
			panel.noteField.setText("crane in the way");
			panel.repeatBox.setSelected(false);
			SwingParts.button(panel.getContentPane(), "Add").doClick();
		});
		assertEquals(1, panel.item.getConstraints().size());
		Constraint constraint = panel.item.getConstraints().get(0);
		assertEquals("crane in the way", constraint.getNote());
		// both pickers start at the group's start
		assertEquals(0L, constraint.getDuration());
		assertEquals(panel.startPicker.getDate().getTime(), constraint.getStartTime());
		assertEquals(1, panel.tableModel.getRowCount());
		assertEquals("1", panel.tableModel.getValueAt(0, 0));
		assertEquals("crane in the way", panel.tableModel.getValueAt(0, 1));
	}

	@Test
	void aRepeatedConstraintComesBackEachDayAndAOneOffOnlyOnce() {
		long start = 1_000_000L;
		long hour = 3_600_000L;
		Constraint once = new Constraint("1", "", 0L, false, start, start + hour);
		Constraint daily = new Constraint("2", "", 0L, true, start, start + hour);
		assertTrue(once.isActiveAt(start + hour / 2));
		// Here start + 24.5 h lies on the next day, inside the hour-long span for the daily
		// constraint but outside it for the one-off.
		assertFalse(once.isActiveAt(start + 24 * hour + hour / 2));
		assertTrue(daily.isActiveAt(start + 24 * hour + hour / 2));
		// Here start + 2 h lies past that day's one-hour span.
		assertFalse(daily.isActiveAt(start + 2 * hour));
		assertFalse(daily.isActiveAt(start - 1));
	}
}
