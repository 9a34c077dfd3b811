package unnamed;

import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

/**
 * Closes a {@link SettingsPanel} shown in a popup when the popup is cancelled (Escape, or a click
 * outside it), so that the panel also stops taking the keys.
 */
class PopupCloseListener implements PopupMenuListener {

	private final SettingsPanel panel;

	PopupCloseListener(SettingsPanel panel) {
		this.panel = panel;
	}

	@Override
	public void popupMenuCanceled(PopupMenuEvent e) {
		panel.setVisible(false);
	}

	/** The panel is closed through {@link #popupMenuCanceled(PopupMenuEvent)} only. */
	@Override
	public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
		// closing the panel here would hide the popup again while it is being hidden
	}

	/** The panel shows its popup itself. */
	@Override
	public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
		// nothing to do before the popup shows
	}
}
