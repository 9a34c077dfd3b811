/*
 * Calls refreshLabel on the TransformPanel owner after each key release, with no filtering by key.
 */
package unnamed;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class KeyReleaseRunListener extends KeyAdapter {
    final TransformPanel owner;

    KeyReleaseRunListener(TransformPanel owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void keyReleased(KeyEvent event) {
        owner.refreshLabel();
    }
}
