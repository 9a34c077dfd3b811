/*
 * Popup menu that, when hidden while it is still its owner's current popup, clears that reference
 * and then releases whatever PopupOwner.detach returns for the owner.
 */
package unnamed;

import javax.swing.JPopupMenu;

class OwnedPopupMenu extends JPopupMenu {
    final PopupOwner owner;

    OwnedPopupMenu(PopupOwner owner) {
        this.owner = owner;
    }

    @Override
    public void setVisible(boolean visible) {
        super.setVisible(visible);
        if (!visible && this == owner.popup) {
            owner.popup = null;
            PopupOwner.detach(owner).release();
        }
    }
}
