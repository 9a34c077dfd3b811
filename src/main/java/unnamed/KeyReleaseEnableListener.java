/*
 * On each key release, enables okButton only when okAllowed is true and isInputValid passes;
 * okAllowed is tested first, so validation is skipped when it is false.
 */
package unnamed;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class KeyReleaseEnableListener extends KeyAdapter {
    final InputForm owner;

    KeyReleaseEnableListener(InputForm owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void keyReleased(KeyEvent e) {
        owner.okButton.setEnabled(owner.okAllowed && owner.isInputValid());
    }
}
