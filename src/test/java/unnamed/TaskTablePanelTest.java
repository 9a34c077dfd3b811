/*
 * The first test runs the panel's main with the root logger at DEBUG, reads the first row through
 * the table model, and polls the captured log until the last task completes. It then checks that a
 * start line comes before its completion line. The second test builds three pause tasks whose
 * start and success messages fill the columns, and schedules them over the groups north and south.
 * They are loaded into a panel with a required Scan column and a Group column that shows buttons.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.SwingUtilities;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.core.config.Configurator;
import org.junit.jupiter.api.Test;

/** The task table: a row a task, read through its column definitions. */
class TaskTablePanelTest {

	@Test
	void theProgramShowsItsTasksInTheTableAndLogsTheirStarts() throws Exception {
		// The root level is saved and restored in finally, so later tests keep their logging.
		Level level = LogManager.getRootLogger().getLevel();
		Configurator.setRootLevel(Level.DEBUG);
		try {
			// Created before main runs, so the task messages logged from then on can be read.
			StringWriter log = Log.createWriter();
			TaskTablePanel.main(new String[0]);
			TaskTablePanel panel = SwingParts.shown(TaskTablePanel.class);
			SwingUtilities.invokeAndWait(() -> {
				assertEquals(4, panel.getTableModel().getRowCount());
				// Column 1 holds the task's title and column 2 its set.
				assertEquals("Item 1 of Set 1 to Set 2", panel.getTableModel().getValueAt(0, 1));
				assertEquals("Set 1", panel.getTableModel().getValueAt(0, 2));
			});
			SwingParts.await(() -> log.toString().contains("Item 2 of Set 3 to the end completed"), "the last task to end");
			String text = log.toString();
			// The first check makes a missing start line fail, instead of comparing -1 with an
			// index.
			assertTrue(text.indexOf("Item 1 of Set 1 to Set 2 started") >= 0
					&& text.indexOf("Item 1 of Set 1 to Set 2 started") < text.indexOf("Item 1 of Set 1 to Set 2 completed"), text);
			// Closes the window main opened, so it does not stay open for other tests.
			SwingUtilities.invokeAndWait(() -> SwingUtilities.getWindowAncestor(panel).dispose());
		} finally {
			Configurator.setRootLevel(level);
		}
	}

	@Test
	void aTaskWithoutARequiredValueIsLeftOutAndAButtonColumnShowsItsButton() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			List<ProgressWorker> tasks = new ArrayList<>();
			// The middle task's start message, the required field, is null, so its row is left
			// out: three tasks make two rows.
			String[][] scans = { { "Scan 1", "north" }, { null, "north" }, { "Scan 3", "south" } };
			for (String[] scan : scans) {
				PauseTask task = new PauseTask(null, 1, 1, null, 0);
				task.setStartMessage(scan[0]);
				task.setSuccessMessage(scan[1]);
				tasks.add(task);
			}
			TaskScheduler scheduler = new TaskScheduler(tasks, List.of("north", "south"), 1);
			PropertyMap buttons = new PropertyMap();
			// The key matches the title of the second column definition, which makes that column
			// render as a button.
			buttons.put("Group", new JButton());
			TaskTablePanel panel = new TaskTablePanel(null,
					new String[] { "title=Scan;field=startMessage;required=true", "title=Group;field=successMessage" }, buttons);
			panel.loadRows(scheduler);

			assertEquals(2, panel.getTableModel().getRowCount());
			// Row 1 is Scan 3, because the null row was dropped.
			assertEquals("Scan 3", panel.getTableModel().getValueAt(1, 1));
			// The renderer for cell (1, 2) returns a button labelled with that row's success
			// message.
			Component cell = panel.getTable().getCellRenderer(1, 2).getTableCellRendererComponent(panel.getTable(),
					panel.getTable().getValueAt(1, 2), false, false, 1, 2);
			assertEquals("south", ((JButton) cell).getText());
		});
	}
}
