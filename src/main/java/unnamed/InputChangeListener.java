package unnamed;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Allows the OK button of a {@link SettingsDialog2} once its key field holds some text.
 */
class InputChangeListener implements DocumentListener {
	final SettingsDialog2 dialog;

	InputChangeListener(SettingsDialog2 dialog) {
		this.dialog = dialog;
	}

	@Override
	public void insertUpdate(DocumentEvent event) {
		update();
	}

	@Override
	public void removeUpdate(DocumentEvent event) {
		update();
	}

	@Override
	public void changedUpdate(DocumentEvent event) {
		update();
	}

	private void update() {
		// the dialog sets its key field's text before it makes its OK button
		if (dialog.okButton != null)
			dialog.okButton.setEnabled(!dialog.keyField.getText().isBlank());
	}
}
