package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.stream.Collectors;

import javax.swing.JRadioButton;

import org.junit.jupiter.api.Test;

/**
 * The tool bar of radio buttons: its buttons come from the application's configured list, and an
 * unlicensed (read-only) application offers its own few tools; a button makes its operation the
 * workbench's current one.
 */
class RadioOptionPanelTest {

	private static List<JRadioButton> buttons(RadioOptionPanel panel) {
		return SwingParts.components(panel).stream().filter(JRadioButton.class::isInstance)
				.map(JRadioButton.class::cast).collect(Collectors.toList());
	}

	@Test
	void theButtonsComeFromTheConfigurationOrTheReadOnlyToolsAndChooseTheOperation() {
		AppContext3 app = new AppContext3();
		app.getProperties().put("options.radioButtons", List.of(
				"distance; measure.distance; measureDistance; Measure a distance; 3201",
				"plane; fit.plane; fitPlane; Fit a plane; 3105; plane",
				"broken; fit.ring; fitRing; Fit a ring; ring",
				"short; entry"));
		AppContext4 workbench = AppContext4.getInstance();
		workbench.executeCommand(0, null);
		RadioOptionPanel panel = new RadioOptionPanel(new LicenseSession(null, app, null), 24);

		// unlicensed, the application is read-only: the panel offers the viewing tools
		List<JRadioButton> tools = buttons(panel);
		assertEquals(List.of("select", "measure.distance", "fit.plane", "view.orbit"),
				tools.stream().map(JRadioButton::getActionCommand).collect(Collectors.toList()));
		tools.get(1).doClick();
		assertEquals(3201, workbench.getCurrentOperation().getCode());
		panel.setSelectedCommand("select");
		assertTrue(tools.get(0).isSelected());

		// while an interaction runs no other operation is taken up
		workbench.setActive(true);
		tools.get(3).doClick();
		assertEquals(3201, workbench.getCurrentOperation().getCode());
		workbench.setActive(false);
		tools.get(0).doClick();
		assertNull(workbench.getCurrentOperation());

		// not read-only, built again, the panel offers the configured buttons: the entry with a code
		// that is no number and the one of too few fields are left out
		panel.readOnly = false;
		panel.removeAll();
		panel.initialize();
		List<JRadioButton> configured = buttons(panel);
		assertEquals(List.of("measure.distance", "fit.plane"),
				configured.stream().map(JRadioButton::getActionCommand).collect(Collectors.toList()));
		panel.selectCommand("fit.plane");
		assertEquals(3105, workbench.getCurrentOperation().getCode());
		assertEquals("fit.plane", panel.currentCommand);
	}
}
