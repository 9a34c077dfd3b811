/*
 * Calls refreshState on the ProjectLocationDialog owner after every key release, whatever key it
 * was.
 */
package unnamed;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class KeyReleaseStopListener extends KeyAdapter {
    final ProjectLocationDialog owner;

    KeyReleaseStopListener(ProjectLocationDialog owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void keyReleased(KeyEvent e) {
        owner.refreshState();
    }
}
