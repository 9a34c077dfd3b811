package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/** The task table: a row a task, read through its column definitions. */
class TaskTablePanelTest {

	@Test
	void theProgramShowsItsTasksInTheTable() throws Exception {
		TaskTablePanel.main(new String[0]);
		TaskTablePanel panel = SwingParts.shown(TaskTablePanel.class);
		SwingUtilities.invokeAndWait(() -> {
			assertEquals(4, panel.getTableModel().getRowCount());
			assertEquals("Item 1 of Set 1 to Set 2", panel.getTableModel().getValueAt(0, 1));
			assertEquals("Set 1", panel.getTableModel().getValueAt(0, 2));
			SwingUtilities.getWindowAncestor(panel).dispose();
		});
	}

	@Test
	void aTaskWithoutARequiredValueIsLeftOutAndAButtonColumnShowsItsButton() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			List<ProgressWorker> tasks = new ArrayList<>();
			String[][] scans = { { "Scan 1", "north" }, { null, "north" }, { "Scan 3", "south" } };
			for (String[] scan : scans) {
				PauseTask task = new PauseTask(null, 1, 1, null, 0);
				task.setStartMessage(scan[0]);
				task.setSuccessMessage(scan[1]);
				tasks.add(task);
			}
			TaskScheduler scheduler = new TaskScheduler(tasks, List.of("north", "south"), 1);
			PropertyMap buttons = new PropertyMap();
			buttons.put("Group", new JButton());
			TaskTablePanel panel = new TaskTablePanel(null,
					new String[] { "title=Scan;field=startMessage;required=true", "title=Group;field=successMessage" }, buttons);
			panel.loadRows(scheduler);

			assertEquals(2, panel.getTableModel().getRowCount());
			assertEquals("Scan 3", panel.getTableModel().getValueAt(1, 1));
			Component cell = panel.getTable().getCellRenderer(1, 2).getTableCellRendererComponent(panel.getTable(),
					panel.getTable().getValueAt(1, 2), false, false, 1, 2);
			assertEquals("south", ((JButton) cell).getText());
		});
	}
}
