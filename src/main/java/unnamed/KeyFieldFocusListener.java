package unnamed;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

/**
 * Selects the text of a {@link SettingsDialog2}'s key field when it gets the focus, so that a key
 * typed or pasted replaces it.
 */
class KeyFieldFocusListener extends FocusAdapter {
	final SettingsDialog2 dialog;

	KeyFieldFocusListener(SettingsDialog2 dialog) {
		this.dialog = dialog;
	}

	@Override
	public void focusGained(FocusEvent event) {
		dialog.keyField.selectAll();
	}
}
