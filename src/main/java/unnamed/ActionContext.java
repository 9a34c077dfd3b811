package unnamed;

import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.WindowConstants;

/**
 * Opens the window of a task scheduler's tasks and starts them: its Pause, Resume and Cancel
 * buttons ({@link InvokeVAction}, {@link InvokeXAction}, {@link InvokeYAction}) act on all of the
 * scheduler's tasks. Runs on the event thread ({@code EventQueue.invokeLater}).
 */
class ActionContext implements Runnable {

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
		frame.getContentPane().add(buttons);

		frame.pack();
		frame.setLocationRelativeTo(null);
		frame.setVisible(true);
		scheduler.runFromStart();
	}
}
