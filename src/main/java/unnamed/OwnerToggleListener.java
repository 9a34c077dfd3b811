package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractButton;
import javax.swing.JPanel;

/**
 * The box of a links window that shows the commands of a new link ({@link UnitSettingsPanel}): the
 * panel of the commands is put in the window at once and shown while the box is ticked.
 */
class OwnerToggleListener implements ActionListener {

	final UnitSettingsPanel owner;
	private final JPanel commands;

	OwnerToggleListener(UnitSettingsPanel owner, JPanel commands) {
		this.owner = owner;
		this.commands = commands;
		owner.mainPanel.add(commands, "cell 0 3 2 1,growx,hidemode 3");
		commands.setVisible(owner.ownerCheck.isSelected());
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		commands.setVisible(((AbstractButton) e.getSource()).isSelected());
		owner.mainPanel.revalidate();
		owner.mainPanel.repaint();
	}
}
