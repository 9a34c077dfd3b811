package unnamed;

import java.awt.BorderLayout;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * Starts the entity editor (see {@link ItemEditPanel#main}) on the first entity of the schedule of
 * a main window of a new application (see {@link ScheduleStarter}), in a window of its own whose
 * Apply button gives the entity the values entered and prints it. Closing the window ends the
 * program.
 */
class PanelLauncher implements Runnable {

	@Override
	public void run() {
		MainWindow3 window = ScheduleStarter.mainWindow();
		MainWindow2 provider = new MainWindow2("Entity editor", window, (byte) 0);
		Entity entity = ScheduleStarter.firstEntity(window);
		ItemEditPanel panel = new ItemEditPanel(provider, entity);
		JFrame frame = new JFrame("Entity editor");
		frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		frame.getContentPane().add(panel, BorderLayout.CENTER);
		JButton apply = new JButton("Apply");
		apply.addActionListener(e -> {
			panel.commit();
			System.out.println(entity.getName() + ": " + entity.getDisplayObject() + ", "
					+ entity.getDuration() + " ms, at " + entity.getPos());
		});
		JPanel buttons = new JPanel();
		buttons.add(apply);
		frame.getContentPane().add(buttons, BorderLayout.SOUTH);
		ScheduleStarter.show(frame);
	}
}
