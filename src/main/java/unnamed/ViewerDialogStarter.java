package unnamed;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.SwingUtilities;

/**
 * Shows the object viewer ({@link ViewerDialog}) of a new application whose object list holds the
 * objects given, each {@code NAME[:SIZE]}: an item with a box shape of SIZE metres a side at the
 * origin, or with no shape when no size is given. The filter line over the list narrows it to the
 * objects whose name or description holds the text typed. Closing the dialog (or Escape) ends the program.
 */
public class ViewerDialogStarter {

	public static void main(String[] args) {
		SwingUtilities.invokeLater(() -> {
			AppContext3 application = new AppContext3();
			// the filter line narrows the list to the objects whose name or description holds the text
			application.getProperties().put("columns",
					"column=Name;type=STRING;operator=CONTAINS,column=Description;type=STRING;operator=CONTAINS");
			for (String arg : args.length > 0 ? args : new String[] { "Pump:2", "Tank:5", "Note" }) {
				String[] parts = arg.split(":", 2);
				PropertyMap record = new PropertyMap();
				record.put("NAME", parts[0]);
				record.put("DESCRIPTION", parts.length > 1 ? "A box of " + parts[1] + " m" : "No shape");
				ClassItem item = ClassItem.fromPropertyMap(record);
				if (parts.length > 1) {
					double half = Double.parseDouble(parts[1]) / 2.0;
					BoxShape box = new BoxShape();
					box.setFromCorners(null, -half, -half, -half, half, half, half);
					box.computeBounds();
					item.add(box);
				}
				application.getTableSource().add(new ObjectEntry(item));
			}
			ViewerDialog dialog = new ViewerDialog(null, application, Settings.current(), new ResourceLocator());
			dialog.addWindowListener(new WindowAdapter() {
				@Override
				public void windowClosed(WindowEvent e) {
					System.exit(0);
				}
			});
			dialog.setShown(true);
		});
	}
}
