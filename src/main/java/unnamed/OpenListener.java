package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The OK button of a links window ({@link UnitSettingsPanel}): the entity's group takes in the links
 * (its times are worked out again) and the window closes.
 */
class OpenListener implements ActionListener {

	final UnitSettingsPanel owner;

	OpenListener(UnitSettingsPanel owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		if (owner.item.getFilter() instanceof Filter && owner.getSession() != null) {
			owner.getSession().updateFilter((Filter) owner.item.getFilter());
		}
		owner.setVisible(false);
	}
}
