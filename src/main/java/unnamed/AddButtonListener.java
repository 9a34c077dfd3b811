package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The add button of a links window's extended controls ({@link UnitSettingsPanel}): takes the shape
 * of the window's entity into the columns of the schedule windows, for the page picked; the hint
 * tells what was taken in.
 */
class AddButtonListener implements ActionListener {

	final UnitSettingsPanel owner;

	AddButtonListener(UnitSettingsPanel owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		ColumnHandler handler = Transforms.columnHandlerOf(owner.item.getEditor());
		boolean added = owner.columnRegistry.getColumns().add(handler, owner);
		Object page = owner.pageCombo.getSelectedItem();
		owner.hintLabel.setText(handler == null ? "No shape to take in"
				: (added ? "Taken in: " : "Already taken in: ") + handler.getName() + (page != null ? " / " + page : ""));
		owner.hintLabel.setVisible(true);
	}
}
