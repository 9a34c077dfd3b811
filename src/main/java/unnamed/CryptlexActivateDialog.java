package unnamed;

import javax.swing.JDialog;

/**
 * The activation request of a licence that Cryptlex validates (see {@link LicenseKeyValidator}):
 * the request of {@link ReportDialog}, pasted on the validator's page.
 */
public class CryptlexActivateDialog extends ReportDialog {

	private static final long serialVersionUID = 1L;

	/**
	 * @param owner the licence dialog
	 * @param activate whether an activation is asked, else a deactivation
	 * @param message the message of the request
	 * @param details the details of the request (the machine)
	 * @param checks the licence checks
	 */
	public CryptlexActivateDialog(JDialog owner, boolean activate, String message, String details, Checks2 checks) {
		super(owner, activate, message, details, checks);
	}
}
