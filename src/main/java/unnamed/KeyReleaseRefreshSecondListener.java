/*
 * Calls loadPathState on the FileImportFrame owner after each key release, with no filtering by
 * key.
 */
package unnamed;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class KeyReleaseRefreshSecondListener extends KeyAdapter {
    final FileImportFrame owner;

    KeyReleaseRefreshSecondListener(FileImportFrame owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void keyReleased(KeyEvent e) {
        owner.loadPathState();
    }
}
