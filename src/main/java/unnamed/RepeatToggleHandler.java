package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;

/**
 * The repeat box of an entity's details window ({@link BasePanel}): the panel of the constraint's
 * start and end buttons is put in the window at once and shown while the box is ticked.
 */
class RepeatToggleHandler implements ActionListener {

	final BasePanel owner;
	private final JPanel datePanel;

	RepeatToggleHandler(BasePanel owner, JPanel datePanel) {
		this.owner = owner;
		this.datePanel = datePanel;
		owner.entryPanel.add(datePanel, "cell 1 3,growx");
		datePanel.setVisible(owner.repeatBox == null || owner.repeatBox.isSelected());
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		datePanel.setVisible(owner.repeatBox.isSelected());
		owner.entryPanel.revalidate();
		owner.entryPanel.repaint();
	}
}
