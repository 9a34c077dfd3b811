/*
 * Builds a 3D view whose connection registry lives in a temporary folder, together with its
 * control panel. It collects the panel's JButtons in component order and presses them by calling
 * their mouse listeners directly. The checks are: left then right brings the camera eye back, and
 * forward moves it. The right-side button puts the eye on the +x side of the target. Orthographic
 * toggles the projection and the button's selected state, and lock locks the selection and changes
 * the button's tooltip.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.BoxLayout;
import javax.swing.JButton;

import org.jogamp.vecmath.Point3d;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The control panel of a 3D view: its buttons move and turn the camera, switch the projection and lock the selection. */
class ViewControlPanelTest {

	/**
	 * Each listener gets the press and then the click, so a button that acts on either event
	 * fires; both events are at (0, 0) with a click count of 1 and no modifiers.
	 */
	private static void click(Component button) {
		MouseEvent press = new MouseEvent(button, MouseEvent.MOUSE_PRESSED, 0, 0, 1, 1, 1, false);
		MouseEvent click = new MouseEvent(button, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 1, false);
		for (MouseListener listener : button.getMouseListeners()) {
			listener.mousePressed(press);
			listener.mouseClicked(click);
		}
	}

	@Test
	void theButtonsMoveAndTurnTheCameraSwitchTheProjectionAndLockTheSelection(@TempDir Path folder) {
		AppContext3 app = new AppContext3();
		app.setRegistry(new ConnectionRegistry(folder));
		Viewer3D view = new Viewer3D(app, RenderMode.AUTOMATIC, false, "test");
		ViewControlPanel panel = new ViewControlPanel(BoxLayout.X_AXIS, app, view);
		List<JButton> buttons = SwingParts.components(panel).stream().filter(JButton.class::isInstance)
				.map(JButton.class::cast).collect(Collectors.toList());
		// fold, four moves, forward and back, walk, three sides, orthographic, perspective, lock
		assertEquals(14, buttons.size());
		// The panel's own count has to agree with the JButtons found in its component tree.
		assertEquals(panel.getButtonCount(), buttons.size());

		Point3d before = new Point3d();
		view.getCanvas().readCamera(null, null, before, null);
		click(buttons.get(1)); // left
		click(buttons.get(4)); // right: back where it was
		Point3d after = new Point3d();
		view.getCanvas().readCamera(null, null, after, null);
		assertTrue(before.epsilonEquals(after, 1e-9));
		click(buttons.get(5)); // forward
		view.getCanvas().readCamera(null, null, after, null);
		assertFalse(before.epsilonEquals(after, 1e-9));

		click(buttons.get(9)); // from the right
		Point3d target = new Point3d();
		view.getCanvas().readCamera(null, target, after, null);
		// Seen from the right, the eye differs from the target only in x, and lies on the larger-x
		// side.
		assertEquals(target.y, after.y, 1e-6);
		assertEquals(target.z, after.z, 1e-6);
		assertTrue(after.x > target.x);

		click(buttons.get(11)); // orthographic, then back
		assertEquals(Projection2.ORTHOGRAPHIC, view.getProjection());
		assertTrue(buttons.get(11).isSelected());
		// A second click on the same toggle goes back to perspective.
		click(buttons.get(11));
		assertEquals(Projection2.PERSPECTIVE, view.getProjection());

		click(buttons.get(13)); // lock
		assertTrue(view.isSelectionLocked());
		assertTrue(buttons.get(13).isSelected());
		assertEquals("The selection is locked: click to unlock it", buttons.get(13).getToolTipText());
	}
}
