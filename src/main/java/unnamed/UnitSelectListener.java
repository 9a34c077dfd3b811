package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.DefaultComboBoxModel;

/**
 * The target box of a links window ({@link UnitSettingsPanel}): the box of the target's pages then
 * lists the columns of the target's scene object.
 */
class UnitSelectListener implements ActionListener {

	final UnitSettingsPanel owner;

	UnitSelectListener(UnitSettingsPanel owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		if (owner.subPageCombo == null) {
			return;
		}
		Entity target = owner.unitsByName.get((String) owner.targetCombo.getSelectedItem());
		ColumnHandler handler = target != null ? Transforms.columnHandlerOf(target.getEditor()) : null;
		List<Item> columns = handler != null ? handler.getColumns() : null;
		owner.subPagesByName.clear();
		String[] names = new String[columns != null ? columns.size() : 0];
		for (int i = 0; i < names.length; i++) {
			names[i] = columns.get(i).getName();
			owner.subPagesByName.put(names[i], columns.get(i));
		}
		owner.subPageCombo.setModel(new DefaultComboBoxModel<>(names));
	}
}
