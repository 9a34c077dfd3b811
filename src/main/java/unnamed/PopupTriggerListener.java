/*
 * Shows the given popup menu at the mouse position, on the clicked component, whenever a press or
 * release is the platform's popup trigger.
 */
package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPopupMenu;

class PopupTriggerListener extends MouseAdapter {
    private final JPopupMenu menu;

    PopupTriggerListener(JPopupMenu menu) {
        super();
        this.menu = menu;
    }

    @Override
    public void mousePressed(MouseEvent e) {
        if (e.isPopupTrigger()) {
            showPopup(e);
        }
    }

    /**
     * Release is checked as well as press because platforms differ on which of the two events
     * reports the popup trigger.
     */
    @Override
    public void mouseReleased(MouseEvent e) {
        if (e.isPopupTrigger()) {
            showPopup(e);
        }
    }

    private void showPopup(MouseEvent e) {
        menu.show(e.getComponent(), e.getX(), e.getY());
    }
}
