/*
 * Popup menu that clears its owner's activeMenu reference when it is hidden, but only while the
 * owner still points at this menu.
 */
package unnamed;

import javax.swing.JPopupMenu;

class ContextPopupMenu extends JPopupMenu {
    final MenuOwner owner;

    ContextPopupMenu(MenuOwner owner) {
        this.owner = owner;
    }

    @Override
    public void setVisible(boolean visible) {
        super.setVisible(visible);
        if (!visible && owner.activeMenu == this) {
            owner.activeMenu = null;
        }
    }
}
