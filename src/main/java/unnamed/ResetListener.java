package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The reset button of a links window ({@link UnitSettingsPanel}): empties the new link's name and
 * picks the first target again.
 */
class ResetListener implements ActionListener {

	final UnitSettingsPanel owner;

	ResetListener(UnitSettingsPanel owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		owner.nameField2.setText("");
		if (owner.targetCombo.getItemCount() > 0) {
			owner.targetCombo.setSelectedIndex(0);
		}
	}
}
