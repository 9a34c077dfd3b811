package unnamed;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

/**
 * The focus of the preferences dialog's render panel: gaining it, the panel's controls read the
 * settings again; losing it, the views are marked for drawing again with the changed settings.
 */
class RenderPanelFocusListener implements FocusListener {

	final PreferencesDialog owner;
	private final Runnable repaint;
	private final Runnable init;

	RenderPanelFocusListener(PreferencesDialog owner, Runnable repaint, Runnable init) {

		this.owner = owner;
		this.repaint = repaint;
		this.init = init;
	}

	@Override
	public void focusGained(FocusEvent e) {

		init.run();
	}

	@Override
	public void focusLost(FocusEvent e) {

		repaint.run();
	}
}
