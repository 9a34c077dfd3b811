package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.jogamp.vecmath.Point3d;
import org.junit.jupiter.api.Test;

import geometry.Point3;
import geometry.Vector3;

/**
 * The view of one selected item: it turns its camera to the side of the item its mode toolbar
 * chooses, hands the item on to be processed, and tells where a pick ray meets the item.
 */
class TranslateViewportTest {

	/** The item context of the view: it keeps what it is handed. */
	static class Processed implements ItemContext {
		/**
		 * Every item handed on, in order, so a test can see that none was.
		 */
		final List<DocumentState> items = new ArrayList<>();

		public DocumentState getSelectedDocument() {
			return null;
		}

		public void refresh(DocumentState item) {
		}

		public void processAll(List<DocumentState> list) {
			items.addAll(list);
		}

		public void process(DocumentState item) {
			items.add(item);
		}

		public void processAlternate(DocumentState item) {
			items.add(item);
		}

		public void selectionChanged() {
		}
	}

	@Test
	void theModeButtonsTurnTheCameraToTheChosenSideAndTheItemIsPickedAndProcessed() {
		AppContext app = new AppContext();
		app.getSettings().put("translate.viewport.bounds", new int[] { 10, 20 });
		Processed processed = new Processed();
		TranslateViewport view = new TranslateViewport(processed, app, true);
		// A new view starts with the translate tool.
		assertEquals(ToolType.TRANSLATE, view.getActiveTool());

		HexagonalSurface2D item = new HexagonalSurface2D(app, null, 2f);
		item.setName("H1");
		view.onViewEvent(new ViewEvent(ViewEventType.SELECTION_CHANGED, List.of(item)));
		assertTrue(view.isSelectionActive());

		// front: the eye 10 in front of the face (the hexagon lies in z = 0)
		Point3d eye = new Point3d();
		Point3d target = new Point3d();
		view.getCanvas().readCamera(null, target, eye, null);
		assertEquals(10.0, eye.z, 1e-6);
		assertEquals(0.0, eye.x, 1e-6);

		// the back view, as the toolbar's back button sets it: the eye goes behind it
		view.setViewState(1, 2, 2);
		assertEquals(2, view.getDisplayMode());
		view.getCanvas().readCamera(null, target, eye, null);
		assertEquals(-10.0, eye.z, 1e-6);

		// a ray along -z through the hexagon hits it at z = 0; one beside it misses
		PropertyMap hit = view.getSelectionNode().pickRay(new Point3(0.5, 0.5, 5), new Vector3(0, 0, -1));
		// The default is false here and true below, so a result without a HIT entry fails both
		// checks instead of passing.
		assertTrue(hit.getBoolean(SelectionGeometry.HIT, false));
		assertEquals(0.0, ((Point3) hit.get(SelectionGeometry.POINT)).z, 1e-9);
		assertFalse(view.getSelectionNode().pickRay(new Point3(5, 5, 5), new Vector3(0, 0, -1))
				.getBoolean(SelectionGeometry.HIT, true));

		// processing needs the permission bit: without it nothing is handed on
		item.put("permissions", "0", false);
		view.processSelection();
		assertTrue(processed.items.isEmpty());
		item.put("permissions", "2", false);
		view.processSelection();
		assertEquals(List.of(item), processed.items);

		// A null selection clears the item and turns the selection off.
		view.onViewEvent(new ViewEvent(ViewEventType.SELECTION_CHANGED, null));
		assertNull(view.getSelected());
		assertFalse(view.isSelectionActive());
	}
}
