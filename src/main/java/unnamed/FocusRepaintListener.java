/*
 * Repaints the parent of the owning Defaults component each time it gains keyboard focus; losing
 * focus does nothing.
 */
package unnamed;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

class FocusRepaintListener implements FocusListener {
    final Defaults owner;

    FocusRepaintListener(Defaults owner) {
        this.owner = owner;
    }

    @Override
    public void focusGained(FocusEvent event) {
        this.owner.getParent().repaint();
    }

    @Override
    public void focusLost(FocusEvent event) {
    }
}
