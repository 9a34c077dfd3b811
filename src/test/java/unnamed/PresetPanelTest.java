package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import javax.swing.JComboBox;
import javax.swing.JSlider;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/** The preset panel of the 3D view: its controls and its preset box follow the stored settings. */
class PresetPanelTest {

	@Test
	void theStoredSizeAndOptionCountWhenTheOffsetMakesAPreset() throws Exception {
		AppContext3 application = new AppContext3();
		application.setScale(1.0, false);
		application.setSize(PresetLevel.POWERFUL.getSize(), false);
		application.setOption(1, false);
		Object[] chosen = new Object[1];
		SwingUtilities.invokeAndWait(() -> {
			PresetPanel panel = new PresetPanel(new LicenseSession(null, application, null));
			// the offset slider comes first
			SwingParts.find(panel, JSlider.class).setValue(PresetLevel.POWERFUL.getOffset());
			chosen[0] = SwingParts.find(panel, JComboBox.class).getSelectedItem();
		});
		assertEquals(PresetLevel.POWERFUL, chosen[0]);
	}
}
