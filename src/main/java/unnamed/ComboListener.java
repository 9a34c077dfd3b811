package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Makes the preset chosen in the combo box of a {@link RgbTogglePanel} the preset in use.
 */
class ComboListener implements ActionListener {
	final RgbTogglePanel owner;

	ComboListener(RgbTogglePanel owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		AppContext4.getInstance().setCurrentPreset((Flags) owner.presetCombo.getSelectedItem());
	}
}
