/*
 * Calls updateButtons on the ConverterWindow owner after every key release, with no check of which
 * key it was.
 */
package unnamed;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class KeyReleaseCheckListener extends KeyAdapter {
    final ConverterWindow owner;

    KeyReleaseCheckListener(ConverterWindow owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void keyReleased(KeyEvent e) {
        owner.updateButtons();
    }
}
