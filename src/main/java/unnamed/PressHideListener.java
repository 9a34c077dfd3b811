/*
 * On any mouse press, calls hidePopup on the MenuOwner if its popup is set; with a null popup the
 * press does nothing.
 */
package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class PressHideListener extends MouseAdapter {
    final MenuOwner owner;

    PressHideListener(MenuOwner owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void mousePressed(MouseEvent button) {
        if (owner.popup != null) {
            owner.hidePopup();
        }
    }
}
