package unnamed;

import java.awt.Component;

import javax.swing.JFrame;
import javax.swing.JLayeredPane;
import javax.swing.SwingUtilities;

import bibliothek.gui.DockController;
import bibliothek.gui.dock.SplitDockStation;

/**
 * Shows the 3D view ({@link ViewerPanel}) of a new application's session in a window of its own, on
 * a docking station, then loads and refreshes it as its window does: TITLE and SUBTITLE (optional)
 * name it. Closing the window ends the program.
 */
public class ViewerPanelStarter {

	public static void main(String[] args) {
		SwingUtilities.invokeLater(() -> {
			AppContext3 application = new AppContext3();
			LicenseSession session = new LicenseSession(null, application, null);
			ViewerPanel view = new ViewerPanel(session, args.length > 0 ? args[0] : null,
					args.length > 1 ? args[1] : null, -1, "viewer");
			JFrame frame = new JFrame();
			DockController controller = new DockController();
			controller.setRootWindow(frame);
			SplitDockStation station = new SplitDockStation();
			// the drag layer's panel would hide the view's 3D canvas, as in PovDockableStarter: no panel
			for (Component layer : station.getComponentsInLayer(JLayeredPane.DRAG_LAYER))
				layer.setVisible(false);
			controller.add(station);
			frame.add(station);
			station.drop(view);
			frame.setTitle(view.describe());
			frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
			frame.setSize(900, 600);
			frame.setVisible(true);
			view.load();
			view.refresh();
		});
	}
}
