/*
 * Sets global pipe preferences through the panel's widgets, so the unit is saved first and
 * restored in the finally block. Other tests that read the default unit would see a leftover
 * otherwise.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import javax.swing.JComboBox;
import javax.swing.JSpinner;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/** The locale panel: the pipe's unit combo sets the unit, its spinner the pipe's decimals ("Default" clears them). */
class LocaleSettingsPanelTest {

	@Test
	void theUnitComboAndTheDecimalsSpinnerSetThePipesPreferences() throws Exception {
		LengthUnit before = PipeSettings.PIPE_DIAM.getUnit();
		try {
			SwingUtilities.invokeAndWait(() -> {
				LocaleSettingsPanel panel = new LocaleSettingsPanel();
				@SuppressWarnings("unchecked")
				JComboBox<EnumOption> units = (JComboBox<EnumOption>) SwingParts.components(panel).stream()
						.filter(c -> c instanceof JComboBox && c.isEnabled()).findFirst().get();
				units.setSelectedItem(LengthUnit.CENTIMETER);
				JSpinner pipeDecimals = (JSpinner) SwingParts.components(panel).stream()
						.filter(c -> c instanceof JSpinner).reduce((a, b) -> b).get();
				assertEquals("Default", pipeDecimals.getValue());
				// The spinner takes strings; "4" is stored as the number 4.
				pipeDecimals.setValue("4");
				assertEquals(4, Preferences.getValue(PipeSettings.PIPE_DIAM));
				pipeDecimals.setValue("Default");
			});
			assertEquals(LengthUnit.CENTIMETER, PipeSettings.PIPE_DIAM.getUnit());
			// Setting the pipe unit also changes the default length unit.
			assertEquals(LengthUnit.CENTIMETER, LengthUnit.getDefault());
			assertNull(Preferences.getValue(PipeSettings.PIPE_DIAM));
		} finally {
			PipeSettings.PIPE_DIAM.setUnit(before, true);
		}
	}
}
