/*
 * On any key release, selects the owner's customButton if it is not already selected, then
 * refreshes, so typing always switches to the custom choice.
 */
package unnamed;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class KeyReleaseSelectListener extends KeyAdapter {
    final PathSelectionPanel owner;

    KeyReleaseSelectListener(PathSelectionPanel owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void keyReleased(KeyEvent event) {
        if (!owner.customButton.isSelected()) owner.customButton.setSelected(true);
        owner.refresh();
    }
}
