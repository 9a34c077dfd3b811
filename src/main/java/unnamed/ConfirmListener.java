package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

/**
 * The link button of a links window ({@link UnitSettingsPanel}): links the window's entity to follow
 * the target picked, under the name given, from the entity's start to its end; the table shows it.
 * A link needs a name and a target.
 */
class ConfirmListener implements ActionListener {

	final UnitSettingsPanel owner;

	ConfirmListener(UnitSettingsPanel owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		String name = owner.nameField2.getText().trim();
		Entity target = owner.unitsByName.get((String) owner.targetCombo.getSelectedItem());
		if (name.isEmpty() || target == null) {
			JOptionPane.showMessageDialog(owner, name.isEmpty() ? "Give the link a name." : "Pick the entity to follow.",
					owner.getTitle(), JOptionPane.WARNING_MESSAGE);
			return;
		}
		owner.item.addLink(target);
		Task2 link = owner.item.getTasks().get(owner.item.getTasks().size() - 1);
		link.setLabel(name);
		target.getBackLinks().add(owner.item);
		owner.tableModel.setRowCount(0);
		owner.loadRows();
		owner.nameField2.setText("");
	}
}
