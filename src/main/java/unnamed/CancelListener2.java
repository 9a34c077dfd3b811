package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

/**
 * The cancel button of a links window ({@link UnitSettingsPanel}): the entity gets back the links it
 * had when the button was made, and the window closes.
 */
class CancelListener2 implements ActionListener {

	final UnitSettingsPanel owner;
	private final List<Task2> kept;

	CancelListener2(UnitSettingsPanel owner) {
		this.owner = owner;
		this.kept = new ArrayList<>(owner.item.getTasks());
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		owner.item.getTasks().clear();
		owner.item.getTasks().addAll(kept);
		owner.setVisible(false);
	}
}
