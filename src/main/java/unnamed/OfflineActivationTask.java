package unnamed;

import javax.swing.SwingWorker;

/**
 * Deactivates the licence of the {@link LicenseActivationDialog} on this machine, away from the
 * event thread: the activation file is deleted and the licence forgotten; then the dialog shows the
 * state.
 */
class OfflineActivationTask extends SwingWorker<Boolean, Void> {

	private final LicenseActivationDialog dialog;

	OfflineActivationTask(LicenseActivationDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	protected Boolean doInBackground() {
		LicenseManager manager = dialog.licenseManager.getLicenseManager();
		boolean deleted = manager.getActivationFile() == null || !manager.getActivationFile().exists()
				|| manager.getActivationFile().delete();
		if (deleted) {
			manager.setLicense(null);
			manager.setLicenseType(ActivationType.UNDEFINED);
		}
		return deleted;
	}

	@Override
	protected void done() {
		boolean deleted = false;
		try {
			deleted = get();
		} catch (Exception e) {
			Log.logger.error("The deactivation failed: " + e.getMessage());
		}
		LicenseActivationDialog.licenseChanged |= deleted;
		dialog.refresh();
		dialog.errorLabel.setText(deleted ? " " : Strings2.translate("The activation file could not be deleted"));
		dialog.primaryButton.setEnabled(true);
	}
}
