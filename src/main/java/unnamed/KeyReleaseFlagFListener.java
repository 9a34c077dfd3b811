/*
 * Unless the SettingsDialog4 owner is refreshing, a key release marks it dirty and sets
 * requireCacheDir before validateFields, so validation sees both flags.
 */
package unnamed;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class KeyReleaseFlagFListener extends KeyAdapter {
    final SettingsDialog4 owner;

    KeyReleaseFlagFListener(SettingsDialog4 owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void keyReleased(KeyEvent e) {
        if (!owner.refreshing) {
            owner.dirty = true;
            owner.requireCacheDir = true;
            owner.validateFields();
        }
    }
}
