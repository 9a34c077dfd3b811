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
 * The option bar of a session: its buttons switch the application's options, and they show the
 * options again once a shape is selected; the second only for a shape of more than one item.
 */
class ToggleOptionsPanelTest {

	@Test
	void theButtonsSwitchTheOptionsAndFollowTheSelectedShape() {
		AppContext3 app = new AppContext3();
		ToggleOptionsPanel panel = new ToggleOptionsPanel(new LicenseSession(null, app, null), 24);
		List<JRadioButton> buttons = SwingParts.components(panel).stream().filter(JRadioButton.class::isInstance)
				.map(JRadioButton.class::cast).collect(Collectors.toList());
		// the fourth option is not offered, and an unlicensed application has no move, turn or free buttons
		assertEquals(3, buttons.size());
		assertNull(panel.getTranslateButton());

		buttons.get(0).doClick();
		buttons.get(2).doClick();
		assertTrue(app.isFirstOptionOn());
		assertFalse(app.isSecondOptionOn());
		assertTrue(app.isThirdOptionOn());

		// no shape selected: the buttons are left as they are
		app.setFirstOption(false);
		panel.refreshState(null);
		assertTrue(buttons.get(0).isSelected());

		Mesh shape = new Mesh(null);
		shape.addDefinition("a");
		AppContext4.getInstance().focus(shape);
		panel.refreshState(null);
		assertFalse(buttons.get(0).isSelected());
		assertTrue(buttons.get(2).isSelected());
		assertFalse(buttons.get(1).isEnabled(), "one item only");

		shape.addDefinition("b");
		panel.refreshState(null);
		assertTrue(buttons.get(1).isEnabled());
		AppContext4.getInstance().clearSelection();
	}
}
