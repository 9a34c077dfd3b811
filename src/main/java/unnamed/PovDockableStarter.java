package unnamed;

import java.awt.Component;

import javax.swing.JFrame;
import javax.swing.JLayeredPane;
import javax.swing.SwingUtilities;

import bibliothek.gui.DockController;
import bibliothek.gui.dock.SplitDockStation;

/**
 * Shows the panorama view of a project as a docking view ({@link PovDockable}) in a window of its
 * own: opens the project in the folder that the argument names (else the working folder), puts the
 * view on a station of the window and shows it, which first lets the user pick one of the project's
 * captures.
 */
public class PovDockableStarter
{
	public static void main(String[] args)
	{
		SwingUtilities.invokeLater(() -> {
			AppContext3 application = new AppContext3();
			application.open(args.length > 0 ? args[0] : System.getProperty("user.dir"), true);
			// the panorama view's field of view, in degrees, which the program's settings give it
			application.getSettings().put("pov.fieldOfView", 135.0);
			JFrame frame = new JFrame("Survey3D");
			frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
			DockController controller = new DockController();
			controller.setRootWindow(frame);
			SplitDockStation station = new SplitDockStation();
			// the station paints where a dragged view would land on a panel in its drag layer, over its
			// views; DockingFrames 1.1.1 lets heavyweight components show through that panel only with
			// com.sun.awt.AWTUtilities, which Java 17 lacks, so the panel hides the view's 3D canvas and
			// Java 3D never draws it. The window holds this one view, with nowhere to drop it: no panel
			for (Component layer : station.getComponentsInLayer(JLayeredPane.DRAG_LAYER))
				layer.setVisible(false);
			controller.add(station);
			frame.add(station);
			PovDockable view = new PovDockable(new LicenseSession(null, application, null), 1, "pov1");
			station.drop(view);
			frame.setSize(1000, 700);
			frame.setLocationRelativeTo(null);
			frame.setVisible(true);
			view.show();
		});
	}
}
