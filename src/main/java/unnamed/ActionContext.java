package unnamed;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.WindowConstants;

/**
 * Opens the window of a task scheduler's tasks and starts them: the table of the tasks
 * ({@link TaskTablePanel}) with their progress, and the Pause, Resume and Cancel
 * buttons ({@link InvokeVAction}, {@link InvokeXAction}, {@link InvokeYAction}) act on all of the
 * scheduler's tasks. Runs on the event thread ({@code EventQueue.invokeLater}).
 */
class ActionContext implements Runnable {

	/** The columns of the task table: each task's start message, group, next group and progress. */
	private static final String[] COLUMNS = { "title=Task;field=startMessage;required=true", "title=Group;field=successMessage",
			"title=Next group;field=statusMessage", "title=Progress;field=progress" };

	private final TaskScheduler scheduler;

	/** the window, once {@link #run()} has opened it */
	JFrame frame;

	ActionContext(TaskScheduler scheduler) {
		this.scheduler = scheduler;
	}

	@Override
	public void run() {
		frame = new JFrame("Tasks");
		frame.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(new JButton(new InvokeVAction(this, "Pause", scheduler)));
		buttons.add(new JButton(new InvokeXAction(this, "Resume", scheduler)));
		buttons.add(new JButton(new InvokeYAction(this, "Cancel", scheduler)));
		TaskTablePanel table = new TaskTablePanel(null, COLUMNS, null);
		table.loadRows(scheduler);
		frame.getContentPane().add(table, BorderLayout.CENTER);
		frame.getContentPane().add(buttons, BorderLayout.SOUTH);

		frame.pack();
		frame.setLocationRelativeTo(null);
		frame.setVisible(true);
		scheduler.runFromStart();
	}
}
