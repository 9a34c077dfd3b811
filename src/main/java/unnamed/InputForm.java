package unnamed;

import javax.swing.JButton;
import javax.swing.JDialog;

/**
 * A form whose fields are checked as the user types ({@link KeyReleaseEnableListener},
 * {@link KeyReleaseRefreshListener}): its OK button is enabled only while OK is allowed and the
 * input is valid.
 */
public abstract class InputForm extends JDialog {

	private static final long serialVersionUID = 1L;

	/** The button that accepts the input. */
	JButton okButton;

	/** Whether the form may be accepted at all. */
	boolean okAllowed;

	/** @return whether the input in the fields is valid */
	abstract boolean isInputValid();

	/** Brings the form up to date with the input changed. */
	abstract void onInputChanged();
}
