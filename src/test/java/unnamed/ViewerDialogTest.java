package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.event.WindowListener;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/** The object viewer ({@link ViewerDialog}) with its scale panel ({@link ScaleSettingsPanel}). */
class ViewerDialogTest {

	/**
	 * A size of 0 or less makes an object without shapes.
	 */
	private static ObjectEntry object(String name, double size) {
		PropertyMap record = new PropertyMap();
		record.put("NAME", name);
		ClassItem item = ClassItem.fromPropertyMap(record);
		if (size > 0) {
			BoxShape box = new BoxShape();
			// A cube from the origin to (size, size, size); its bounds are computed once the
			// corners are set.
			box.setFromCorners(null, 0, 0, 0, size, size, size);
			box.computeBounds();
			item.add(box);
		}
		return new ObjectEntry(item);
	}

	/**
	 * Choosing a row of the object list loads its object into the panel; the panel's unit and scale
	 * box change the object; an object without shapes can't be scaled, so the panel hides them.
	 */
	@Test
	void chosenObjectTakesThePanelsSettings() throws Exception {
		// Everything runs on the event thread, where the dialog is built and read.
		SwingUtilities.invokeAndWait(() -> {
			AppContext3 application = new AppContext3();
			ObjectEntry pump = object("Pump", 2), note = object("Note", 0);
			application.getTableSource().add(pump);
			application.getTableSource().add(note);
			ViewerDialog dialog = new ViewerDialog(null, application, Settings.current(), new ResourceLocator());
			ScaleSettingsPanel panel = SwingParts.find(dialog.getContentPane(), ScaleSettingsPanel.class);
			JComboBox<?> units = SwingParts.components(panel).stream().filter(JComboBox.class::isInstance)
					.map(c -> (JComboBox<?>) c).filter(box -> box.getItemAt(0) instanceof LengthUnit).findFirst().get();
			JCheckBox scaling = SwingParts.find(panel, JCheckBox.class);

			application.getObjectTable().setRowSelectionInterval(0, 0);
			assertSame(pump, dialog.getCurrentModel());
			assertTrue(dialog.isLoaded());
			units.setSelectedItem(LengthUnit.INCH);
			scaling.doClick();
			assertEquals(LengthUnit.INCH, pump.getUnit());
			assertTrue(pump.isOptionEnabled());

			application.getObjectTable().setRowSelectionInterval(1, 1);
			assertSame(note, dialog.getCurrentModel());
			assertNull(note.getClassItem());
			assertFalse(units.isVisible());
			// The object without shapes keeps the metre unit.
			assertEquals(LengthUnit.METRE, note.getUnit());
			dialog.dispose();
		});
	}

	/**
	 * Choosing an object in the viewer as its starter opens it shows the object's boxes highlighted in the 3D
	 * view in place of the last object's; an object without shapes leaves the view empty.
	 */
	@Test
	void theViewShowsTheChosenObjectsBoxes() throws Exception {
		// The table rows follow the arguments: Tank, Pump, then Note, which has no size and so no
		// box.
		ViewerDialogStarter.main(new String[] { "Tank:5", "Pump:2", "Note" });
		ViewerDialog dialog = SwingParts.shown(ViewerDialog.class);
		AppearanceFactory2 canvas = SwingParts.find(dialog.getContentPane(), AppearanceFactory2.class);
		assertNotNull(canvas, "the 3D view in the dialog");
		try {
			// with no window manager (Xvfb), a late configure event may keep the dialog at its packed size, where
			// the view has no height, or leave Java holding another place for it than the screen's: the test moves
			// and sizes the dialog, as a user would, until the view has room
			for (int tries = 1; tries == 1 || canvas.getHeight() == 0; tries++) {
				// At most ten tries of 200 ms each.
				assertTrue(tries <= 10, "a 3D view with room in the dialog");
				// x moves by one each try, so each call asks for new bounds.
				SwingUtilities.invokeAndWait(() -> dialog.setBounds(dialog.getX() + 1, dialog.getY(), 800, 500));
				Thread.sleep(200);
			}
			ObjectTable table = SwingParts.find(dialog.getContentPane(), ObjectTable.class);
			SwingUtilities.invokeAndWait(() -> table.setRowSelectionInterval(0, 0));
			SwingParts.await(() -> SwingParts.shows(canvas, Color.ORANGE)
					&& SwingParts.shownAt(canvas, 0.25, 0.5).equals(Color.ORANGE), "Tank's box in the view");

			SwingUtilities.invokeAndWait(() -> table.setRowSelectionInterval(1, 1));
			// Pump's smaller box doesn't reach that point, so it turns black while orange stays
			// elsewhere.
			SwingParts.await(() -> SwingParts.shownAt(canvas, 0.25, 0.5).equals(Color.BLACK)
					&& SwingParts.shows(canvas, Color.ORANGE), "Pump's box in the view in place of Tank's");

			SwingUtilities.invokeAndWait(() -> table.setRowSelectionInterval(2, 2));
			SwingParts.await(() -> SwingParts.shows(canvas, Color.BLACK), "an empty view");
		} finally {
			close(dialog);
		}
	}

	private static void close(ViewerDialog dialog) throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			// the starter ends the program when the dialog closes
			for (WindowListener listener : dialog.getWindowListeners())
				if (listener.getClass().getName().startsWith(ViewerDialogStarter.class.getName()))
					dialog.removeWindowListener(listener);
			dialog.dispose();
		});
	}
}
