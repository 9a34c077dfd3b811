package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.util.List;

import org.jogamp.vecmath.Point3d;
import org.junit.jupiter.api.Test;

/** The buttons of a view's navigation toolbar, clicked: they zoom the view and turn its camera. */
class NavigationToolbarTest {

	/**
	 * A click is a press and then a release at the same point; x 5 lies inside the button column.
	 */
	private static void click(NavigationToolbar bar, int y) {
		bar.handle(EventType3.EVT_TYPE_MOUSE_PRESSED, 5, y);
		bar.handle(EventType3.EVT_TYPE_MOUSE_RELEASED, 5, y);
	}

	@Test
	void theButtonsZoomTheViewAndTurnItsCamera() {
		Viewer3D view = new Viewer3D(AppContext.getInstance(), RenderMode.AUTOMATIC, false, "test");
		NavigationToolbar bar = NavigationToolbar.create(view,
				List.of(NavAction.SWITCH_STATIONS, NavAction.SEPARATOR, NavAction.MOVE_AROUND));
		double zoom = view.getZoom();
		// y 5 falls in the first zoom button and 35 in the second, so the second click undoes the
		// first.
		click(bar, 5);
		assertFalse(view.getZoom() == zoom, "zoomed in");
		click(bar, 35);
		assertEquals(zoom, view.getZoom(), 1e-9);

		// below the two zoom buttons (30 each) and the gap (6): the folded views, then their toggle
		int toggle = 66 + 5;
		click(bar, toggle);
		click(bar, toggle + 30); // the second of the views unfolded above the toggle: from the right
		Point3d target = new Point3d();
		Point3d eye = new Point3d();
		view.getCanvas().readCamera(null, target, eye, null);
		// The eye sits 10 along +x from the target: the view from the right.
		assertEquals(target.x + 10.0, eye.x, 1e-6);
		assertEquals(target.y, eye.y, 1e-6);
		assertEquals(target.z, eye.z, 1e-6);
	}
}
