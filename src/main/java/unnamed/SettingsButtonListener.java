package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The settings button of a links window ({@link UnitSettingsPanel}): opens the settings of its links
 * with all their fields.
 */
class SettingsButtonListener implements ActionListener {

	final UnitSettingsPanel owner;

	SettingsButtonListener(UnitSettingsPanel owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		owner.openDialog(true, true, true, true, true, true);
	}
}
