package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/** The object viewer ({@link ViewerDialog}) with its scale panel ({@link ScaleSettingsPanel}). */
class ViewerDialogTest {

	private static ObjectEntry object(String name, double size) {
		PropertyMap record = new PropertyMap();
		record.put("NAME", name);
		ClassItem item = ClassItem.fromPropertyMap(record);
		if (size > 0) {
			BoxShape box = new BoxShape();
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
			assertEquals(LengthUnit.METRE, note.getUnit());
			dialog.dispose();
		});
	}
}
