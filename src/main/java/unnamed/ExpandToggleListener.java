package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractButton;

/**
 * The expand box of a links window ({@link UnitSettingsPanel}): the panel of the extended controls
 * is put in the window at once and shown while the box is ticked.
 */
class ExpandToggleListener implements ActionListener {

	final UnitSettingsPanel owner;

	ExpandToggleListener(UnitSettingsPanel owner) {
		this.owner = owner;
		owner.entryPanel.add(owner.extendedPanel, "cell 0 2 2 1,grow,hidemode 3");
		owner.extendedPanel.setVisible(false);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		owner.extendedPanel.setVisible(((AbstractButton) e.getSource()).isSelected());
		owner.pack();
	}
}
