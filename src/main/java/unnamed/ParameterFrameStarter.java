package unnamed;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.SwingUtilities;

/**
 * Starts the parameter window ({@link ParameterFrame}) of the first entity of the schedule, over the
 * main window of a new application (see {@link ScheduleStarter}), where a click on an entity picks
 * the item the Attach button attaches the scene object to. Closing the parameter window prints
 * where its scene object stands and what it is attached to, and ends the program.
 */
public class ParameterFrameStarter {

	public static void main(String[] args) {
		SwingUtilities.invokeLater(() -> {
			MainWindow3 window = ScheduleStarter.mainWindow();
			Entity entity = ScheduleStarter.firstEntity(window);
			ParameterFrame frame = new ParameterFrame(window, entity);
			frame.addWindowListener(new WindowAdapter() {
				@Override
				public void windowClosed(WindowEvent e) {
					Editor object = entity.getEditor();
					geometry.Event matrix = object.getMatrix();
					System.out.printf("%s: at (%.2f, %.2f, %.2f), x axis (%.2f, %.2f, %.2f)%n", object.getName(),
							matrix.m03, matrix.m13, matrix.m23, matrix.m00, matrix.m10, matrix.m20);
					Object attachment = window.getController().getManager().getAttachment(object);
					System.out.println("attached to: " + (attachment == null ? "nothing" : attachment));
					System.exit(0);
				}
			});
			window.pack();
			window.setVisible(true);
			frame.pack();
			frame.setVisible(true);
		});
	}
}
