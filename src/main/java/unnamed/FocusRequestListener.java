/*
 * On mouse release, requests keyboard focus for the owner's focusTarget within its window; Swing
 * may refuse the request.
 */
package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class FocusRequestListener extends MouseAdapter {
    final NavigationPanel owner;

    FocusRequestListener(NavigationPanel owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void mouseReleased(MouseEvent e) {
        owner.focusTarget.requestFocusInWindow();
    }
}
