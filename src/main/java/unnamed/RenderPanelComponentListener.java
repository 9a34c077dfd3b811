package unnamed;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.JRadioButtonMenuItem;

/**
 * The preferences dialog's render panel shown and hidden: shown, its controls read the settings
 * (with the colour choice kept from the last time); hidden, the colour choice is kept and the views
 * are marked for drawing again.
 */
class RenderPanelComponentListener extends ComponentAdapter {

	final PreferencesDialog owner;
	private final Runnable repaint;
	private final Runnable init;
	private final JRadioButtonMenuItem standardButton;
	private final JRadioButtonMenuItem experimentalButton;
	private final ColorModeState state;

	RenderPanelComponentListener(PreferencesDialog owner, Runnable repaint, Runnable init,
			JRadioButtonMenuItem standardButton, JRadioButtonMenuItem experimentalButton, ColorModeState state) {

		this.owner = owner;
		this.repaint = repaint;
		this.init = init;
		this.standardButton = standardButton;
		this.experimentalButton = experimentalButton;
		this.state = state;
	}

	@Override
	public void componentShown(ComponentEvent e) {

		init.run();
	}

	@Override
	public void componentHidden(ComponentEvent e) {

		if (standardButton.isSelected() || experimentalButton.isSelected()) {
			state.colored = standardButton.isSelected();
		}
		repaint.run();
	}
}
