package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.stream.Collectors;

import javax.swing.JRadioButton;

import org.junit.jupiter.api.Test;

/**
 * The option bar of a session: its buttons switch the application's options; they are shown
 * again from the options only while the application is ready (licensed).
 */
class ToggleOptionsPanelTest {

	@Test
	void theButtonsSwitchTheOptions() {
		AppContext3 app = new AppContext3();
		ToggleOptionsPanel panel = new ToggleOptionsPanel(new LicenseSession(null, app, null), 24);
		List<JRadioButton> buttons = SwingParts.components(panel).stream().filter(JRadioButton.class::isInstance)
				.map(JRadioButton.class::cast).collect(Collectors.toList());
		// the fourth option is not offered, and an unlicensed application has no move, turn or free buttons
		assertEquals(3, buttons.size());
		assertNull(panel.getTranslateButton());

		// Buttons 0 and 2 switch the first and third options; the second stays off.
		buttons.get(0).doClick();
		buttons.get(2).doClick();
		assertTrue(app.isFirstOptionOn());
		assertFalse(app.isSecondOptionOn());
		assertTrue(app.isThirdOptionOn());

		// unlicensed, the application is not ready: the buttons are left as they are
		app.setFirstOption(false);
		Mesh shape = new Mesh(null);
		// A shape is focused so that refreshState runs with a selection; it is cleared at the end
		// because the instance is shared with other tests.
		AppContext4.getInstance().focus(shape);
		panel.refreshState(null);
		assertTrue(buttons.get(0).isSelected());
		AppContext4.getInstance().clearSelection();
	}
}
