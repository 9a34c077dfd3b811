/*
 * Calls loadPathState on the FileImportFrame owner after every key release, with no filtering by
 * key.
 */
package unnamed;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class KeyReleaseUpdateListener extends KeyAdapter {
    final FileImportFrame owner;

    KeyReleaseUpdateListener(FileImportFrame owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void keyReleased(KeyEvent e) {
        owner.loadPathState();
    }
}
