package unnamed;

import java.awt.Component;

import javax.swing.JPanel;

/**
 * The panel of a links window's extended controls ({@link UnitSettingsPanel}): enabling or
 * disabling it enables or disables each control in it.
 */
class ExtendedPanel extends JPanel {

	private static final long serialVersionUID = 1L;

	final UnitSettingsPanel owner;

	ExtendedPanel(UnitSettingsPanel owner) {
		this.owner = owner;
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		for (Component part : getComponents()) {
			part.setEnabled(enabled);
		}
	}
}
