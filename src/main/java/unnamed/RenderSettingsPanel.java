package unnamed;

import javax.swing.BoxLayout;
import javax.swing.JPanel;

/**
 * The render settings tab of the preferences dialog: its rows laid out along one axis; each time the
 * panel is put on screen its controls read the settings.
 */
class RenderSettingsPanel extends JPanel {

	private static final long serialVersionUID = 1L;

	final PreferencesDialog owner;
	private final Runnable init;

	/**
	 * @param owner the dialog
	 * @param axis  the axis the rows are laid out along ({@link BoxLayout#Y_AXIS}...)
	 * @param init  what reads the settings into the controls
	 */
	RenderSettingsPanel(PreferencesDialog owner, int axis, Runnable init) {

		this.owner = owner;
		this.init = init;
		setLayout(new BoxLayout(this, axis));
	}

	@Override
	public void addNotify() {

		super.addNotify();
		init.run();
	}

	/** Hides the panel; the dialog lays its tabs out again. */
	void hidePanel() {

		setVisible(false);
		owner.revalidate();
	}
}
