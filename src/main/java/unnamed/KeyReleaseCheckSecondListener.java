/*
 * Calls refresh on the FilePathPanel owner after every key release, with no check of which key was
 * released.
 */
package unnamed;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class KeyReleaseCheckSecondListener extends KeyAdapter {
    final FilePathPanel owner;

    KeyReleaseCheckSecondListener(FilePathPanel owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void keyReleased(KeyEvent event) {
        owner.refresh();
    }
}
