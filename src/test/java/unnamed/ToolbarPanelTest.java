package unnamed;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Window;

import javax.swing.JToggleButton;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import bibliothek.gui.DockController;
import bibliothek.gui.dock.SplitDockStation;

/** The tool bar panel of a window ({@link ToolbarPanel}) with the window's 3D view. */
class ToolbarPanelTest {

	/**
	 * The dock button takes the session's 3D view off its station into a window of its own and puts
	 * it back; the application records whether it is docked. The mode button switches the sheet mode.
	 */
	@Test
	void dockButtonUndocksAndDocksTheView() throws Exception {
		// The view3D flag is global, so it is saved here and restored in the finally block.
		boolean view3D = CheckStep.view3D.isEnabled();
		CheckStep.view3D.setEnabled(true);
		try {
			SwingUtilities.invokeAndWait(() -> {
				AppContext3 application = new AppContext3();
				LicenseSession session = new LicenseSession(null, application, null);
				ViewerPanel view = new ViewerPanel(session, "Site A", null, -1, "viewer");
				DockController controller = new DockController();
				SplitDockStation station = new SplitDockStation();
				controller.add(station);
				station.drop(view);
				ToolbarPanel panel = new ToolbarPanel(session, 32);
				// Component 2 is the dock button; it starts selected because the view is docked on
				// the station.
				JToggleButton dock = (JToggleButton) panel.getComponent(2);
				assertTrue(dock.isSelected());

				dock.doClick();
				// Undocked, the view has no dock parent, and the application records that it is
				// not docked.
				assertNull(view.getDockParent());
				assertFalse(application.displayMode());
				dock.doClick();
				assertSame(station, view.getDockParent());
				assertTrue(application.displayMode());

				panel.modeButton.doClick();
				assertTrue(application.getProperties().getBoolean("sheetMode", false));
				// Shuts down the dock controller made for this test.
				controller.kill();
			});
		} finally {
			CheckStep.view3D.setEnabled(view3D);
		}
	}

	/** The starter docks the session's 3D view on its station, where the view draws (its empty background, black) and no layer cuts it out. */
	@Test
	void theStartersViewDraws() throws Exception {
		boolean safeMode = CheckStep.SafeMode.isEnabled();
		// Starting with SafeMode can change the SafeMode flag, so the saved value is restored in
		// the finally block.
		ToolbarPanelStarter.main(new String[] { "SafeMode" });
		Window window = SwingUtilities.getWindowAncestor(SwingParts.shown(ToolbarPanel.class));
		try {
			AppearanceFactory2 canvas = SwingParts.find(window, AppearanceFactory2.class);
			// A black middle shows that the canvas drew its empty background.
			SwingParts.await(() -> SwingParts.shows(canvas, Color.BLACK), "the 3D view to draw");
		} finally {
			CheckStep.SafeMode.setEnabled(safeMode);
			SwingUtilities.invokeAndWait(window::dispose);
		}
	}
}
