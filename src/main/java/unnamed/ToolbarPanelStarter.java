package unnamed;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JFrame;
import javax.swing.JLayeredPane;
import javax.swing.SwingUtilities;

import bibliothek.gui.DockController;
import bibliothek.gui.dock.SplitDockStation;

/**
 * Shows the tool bar panel ({@link ToolbarPanel}) of a new application's session above the
 * session's 3D view ({@link ViewerPanel}, on a docking station) in a window: the features named as
 * arguments ({@link CheckStep}s) are switched on first, as the program's command line switches them
 * on ({@link ProjectLauncher}: {@code EVAL}, {@code SafeMode}, {@code POCFeatures}); the others (such
 * as {@code view3D}, which gives the dock button) only a licence switches on, so they stay off.
 * Closing the window ends the program.
 */
public class ToolbarPanelStarter {

	public static void main(String[] args) {
		for (String name : args) {
			CheckStep step = CheckStep.valueOf(name);
			if (step == CheckStep.EVAL || step == CheckStep.SafeMode || step == CheckStep.POCFeatures)
				step.setEnabled(true);
			else
				System.err.println(name + " is switched on by a licence only: it stays off");
		}
		SwingUtilities.invokeLater(() -> {
			AppContext3 application = new AppContext3();
			LicenseSession session = new LicenseSession(null, application, null);
			ViewerPanel view = new ViewerPanel(session, "Site A", null, -1, "viewer");
			JFrame frame = new JFrame("Tool bar");
			DockController controller = new DockController();
			controller.setRootWindow(frame);
			SplitDockStation station = new SplitDockStation();
			// the drag layer's panel would hide the view's 3D canvas, as in PovDockableStarter: no panel
			for (Component layer : station.getComponentsInLayer(JLayeredPane.DRAG_LAYER))
				layer.setVisible(false);
			controller.add(station);
			station.drop(view);
			frame.add(new ToolbarPanel(session, 32), BorderLayout.NORTH);
			frame.add(station, BorderLayout.CENTER);
			frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
			frame.setSize(900, 600);
			frame.setVisible(true);
		});
	}
}
