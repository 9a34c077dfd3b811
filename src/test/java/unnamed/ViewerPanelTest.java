package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/** The 3D view of a window ({@link ViewerPanel}). */
class ViewerPanelTest {

	/**
	 * The view is titled with its name and, without a scene, says that none is loaded; without a
	 * licence (the stand-in refuses each) it is not available, and refreshing it changes nothing.
	 */
	@Test
	void titleAndLicenceCheck() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			// A fresh context and null arguments give a session without a licence.
			LicenseSession session = new LicenseSession(null, new AppContext3(), null);
			ViewerPanel view = new ViewerPanel(session, "Site A", null, -1, "viewer");
			assertEquals("3D view - Site A, No scene loaded", view.getTitleText());
			assertFalse(view.isAvailable());
			view.refresh();
			// Refreshing a view that is not available starts no update.
			assertFalse(view.isUpdating());
		});
	}
}
