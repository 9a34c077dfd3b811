/*
 * Calls onInputChanged on the InputForm owner after each key release, whichever key it was.
 */
package unnamed;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class KeyReleaseRefreshListener extends KeyAdapter {
    final InputForm owner;

    KeyReleaseRefreshListener(InputForm owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void keyReleased(KeyEvent e) {
        owner.onInputChanged();
    }
}
