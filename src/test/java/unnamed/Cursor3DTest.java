package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

/** The 3D cursor, aimed from a view's camera: the ray places it, and its distance to the camera is set and stepped. */
class Cursor3DTest {

	private static void assertAt(double x, double y, double z, geometry.Options p) {
		assertEquals(x, p.x, 1e-6);
		assertEquals(y, p.y, 1e-6);
		assertEquals(z, p.z, 1e-6);
	}

	@Test
	void theRayFromTheCameraPlacesTheCursorAndItsDistanceIsSetAndStepped() {
		AppContext app = new AppContext();
		Viewer3D view = new Viewer3D(app, RenderMode.AUTOMATIC, false, "test");
		view.getCanvas().moveCameraTo(0, 2, 0, null);
		Cursor3D cursor = new Cursor3D(app);

		// no view aimed from yet, and a view without one is refused: the cursor stays
		cursor.pickFromRay(new geometry.Displacement(0, -1, -1), null);
		cursor.setTarget(null);
		// Neither call moved the cursor, so it stays at its starting position (0, 0, -1).
		assertAt(0, 0, -1, cursor.getPosition());

		cursor.setTarget(view);
		// from the eye (0, 2, 0) down the ray to the cursor's level, y = 0
		cursor.pickFromRay(new geometry.Displacement(0, -1, -1), null);
		// The ray (0, -1, -1) from (0, 2, 0) reaches y = 0 after t = 2, at (0, 0, -2). The
		// distance is sqrt(4 + 4) = sqrt(8).
		assertAt(0, 0, -2, cursor.getPosition());
		assertEquals(Math.sqrt(8), cursor.getDistance(), 1e-6);

		// The cursor moves along the same ray: sqrt(2) from the eye is t = 1, which is (0, 1, -1).
		cursor.setDistance(Math.sqrt(2));
		assertAt(0, 1, -1, cursor.getPosition());
		// The step adds to the distance: sqrt(2) + sqrt(2) = sqrt(8), back at (0, 0, -2).
		cursor.adjustDistance(Math.sqrt(2));
		assertAt(0, 0, -2, cursor.getPosition());
	}
}
