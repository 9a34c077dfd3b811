package unnamed;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractButton;

/**
 * The box of an entity editor ({@link ItemEditPanel}) that opens its details: ticked, the panel of
 * the duration, linked items, position and node is shown with its controls enabled; not ticked, they
 * are disabled.
 */
class ToggleCheckListener implements ActionListener {

	final ItemEditPanel owner;

	ToggleCheckListener(ItemEditPanel owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		boolean on = ((AbstractButton) e.getSource()).isSelected();
		if (owner.mainPanel.getParent() != owner) {
			owner.add(owner.mainPanel, "cell 0 2,grow");
		}
		owner.mainPanel.setEnabled(on);
		for (Component part : owner.mainPanel.getComponents()) {
			part.setEnabled(on);
		}
		owner.revalidate();
		java.awt.Window window = javax.swing.SwingUtilities.getWindowAncestor(owner);
		if (window != null) {
			window.pack();
		}
		owner.repaint();
	}
}
