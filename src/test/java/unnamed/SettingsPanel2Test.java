package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.stream.Collectors;

import javax.swing.AbstractButton;
import javax.swing.JSpinner;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/** The key bindings tab of the settings dialog ({@link SettingsPanel2}). */
class SettingsPanel2Test {

	/** A key combination that two bindings use is pending (saving is refused) until one is changed. */
	@Test
	void combinationUsedTwiceIsPendingUntilChanged() throws Exception {
		// Swing parts are built and clicked on the event thread; a failed assertion here reaches
		// the test wrapped in an InvocationTargetException, so it still fails the test.
		SwingUtilities.invokeAndWait(() -> {
			SettingsPanel2 panel = new SettingsPanel2(new LicenseSession(null, new AppContext3(), null), null);
			assertEquals(0, panel.countPending());
			List<RuleCheckBox> rows = SwingParts.components(panel).stream().filter(RuleCheckBox.class::isInstance)
					.map(RuleCheckBox.class::cast).collect(Collectors.toList());
			// the zoom rows come last: the middle button, and the middle button with Shift
			AbstractButton shift = SwingParts.button(rows.get(rows.size() - 2), "Shift");
			// Adding Shift to the plain middle-button row gives it the same combination as the
			// last row, so exactly one binding clashes.
			shift.doClick();
			assertEquals(1, panel.countPending());
			assertFalse(panel.commit());
			// A second click takes Shift off again, which removes the clash.
			shift.doClick();
			assertEquals(0, panel.countPending());
			assertTrue(panel.commit());
		});
	}

	/** With no speed set, the speed field starts at the default speed: its up arrow raises it, and it is stored. */
	@Test
	void theSpeedStartsAtTheDefaultWhichItsArrowRaises() throws Exception {
		// The speed is global, so it is saved here and restored in the finally block for the tests
		// that follow.
		double speed = Geometry3.getSpeed();
		// A speed of 0 counts as no speed set, so the field falls back to the default.
		Geometry3.setSpeed(0);
		try {
			SwingUtilities.invokeAndWait(() -> {
				SettingsPanel2 panel = new SettingsPanel2(new LicenseSession(null, new AppContext3(), null), null);
				JSpinner field = SwingParts.find(panel, JSpinner.class);
				assertEquals(AppConfig.getDefaultSpeed(), field.getValue());
				field.setValue(field.getNextValue()); // as its up arrow does
				assertEquals(AppConfig.getDefaultSpeed() + 1, field.getValue());
				assertTrue(panel.commit());
				assertEquals(AppConfig.getDefaultSpeed() + 1, Geometry3.getSpeed());
			});
		} finally {
			Geometry3.setSpeed(speed);
		}
	}
}
