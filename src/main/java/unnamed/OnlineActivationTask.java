package unnamed;

import javax.swing.SwingWorker;

/**
 * Activates the licence of the {@link LicenseActivationDialog} with the licence server, away from
 * the event thread; then the dialog shows the licence's state, and the error line why the
 * activation failed.
 */
class OnlineActivationTask extends SwingWorker<Boolean, Void> {

	private final LicenseActivationDialog dialog;

	OnlineActivationTask(LicenseActivationDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	protected Boolean doInBackground() {
		dialog.licenseManager.getLicenseManager().autoActivate();
		return dialog.licenseManager.isActivated();
	}

	@Override
	protected void done() {
		boolean activated = false;
		try {
			activated = get();
		} catch (Exception e) {
			Log.logger.error("The activation failed: " + e.getMessage());
		}
		LicenseActivationDialog.licenseChanged |= activated;
		dialog.refresh();
		dialog.errorLabel.setText(activated ? " " : Strings2.translate("The licence server did not activate the licence"));
		dialog.primaryButton.setEnabled(true);
	}
}
