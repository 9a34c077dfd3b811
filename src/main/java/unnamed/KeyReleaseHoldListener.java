/*
 * Unless the SettingsDialog4 owner is refreshing, a key release marks it dirty and sets
 * requireDataDir before validateFields, so validation sees both flags.
 */
package unnamed;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class KeyReleaseHoldListener extends KeyAdapter {
    final SettingsDialog4 owner;

    KeyReleaseHoldListener(SettingsDialog4 owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void keyReleased(KeyEvent e) {
        if (!owner.refreshing) {
            owner.dirty = true;
            owner.requireDataDir = true;
            owner.validateFields();
        }
    }
}
