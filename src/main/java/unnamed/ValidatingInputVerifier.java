/*
 * An input verifier that runs the owning dialog's validateInput on each check and always returns
 * true, so focus can always leave the field.
 */
package unnamed;

import javax.swing.InputVerifier;
import javax.swing.JComponent;

class ValidatingInputVerifier extends InputVerifier {

	final ImageImportDialog owner;

	ValidatingInputVerifier(ImageImportDialog owner) {
		this.owner = owner;
	}

	@Override
	public boolean verify(JComponent input) {
		owner.validateInput();
		return true;
	}
}
