package unnamed;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.SwingUtilities;

/**
 * Starts the placement window ({@link PlacementDialog}) of the first entity of the schedule, on a
 * main window of a new application (see {@link ScheduleStarter}). Once OK or Cancel hides it, it
 * prints the entity's placement (start, offset, moves and parameters) and ends the program.
 */
public class PlacementDialogStarter {

	public static void main(String[] args) {
		SwingUtilities.invokeLater(() -> {
			MainWindow3 window = ScheduleStarter.mainWindow();
			Entity entity = ScheduleStarter.firstEntity(window);
			PlacementDialog dialog = new PlacementDialog(window, entity);
			dialog.addComponentListener(new ComponentAdapter() {
				@Override
				public void componentHidden(ComponentEvent e) {
					geometry.Event start = entity.getStartEvent();
					System.out.println("start: " + (start == null ? "none"
							: String.format("(%.2f, %.2f, %.2f)", start.m03, start.m13, start.m23)));
					geometry.Options offset = entity.getPosition();
					System.out.printf("offset: (%.2f, %.2f, %.2f)%n", offset.x, offset.y, offset.z);
					System.out.println("moves: " + (entity.getChoice() == null ? "none" : entity.getChoice().getName()));
					SpecSet specs = entity.getSpecs();
					for (ParamSpec spec : new ParamSpec[] { specs.a, specs.b, specs.c, specs.d, specs.e, specs.f }) {
						System.out.println(spec.label + ": " + (spec.enabled ? "used" : "not used") + ", "
								+ (spec.visible ? "shown" : "hidden") + ", " + spec.min + " to " + spec.max
								+ ", ticks " + spec.tickSpacing);
					}
					System.out.println("entities on their own: " + window.getController().getEntities().size());
					System.exit(0);
				}
			});
			dialog.pack();
			dialog.setSize(720, 620);
			dialog.setVisible(true);
		});
	}
}
