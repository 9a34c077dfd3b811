/*
 * Does the same hover swap for the selected state: entering sets modeButton's selected icon to its
 * rollover-selected icon, and leaving sets it to its disabled-selected icon.
 */
package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class ButtonSelectedIconListener extends MouseAdapter {
    final ToolbarPanel owner;

    ButtonSelectedIconListener(ToolbarPanel owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void mouseEntered(MouseEvent me) {
        owner.modeButton.setSelectedIcon(owner.modeButton.getRolloverSelectedIcon());
    }

    @Override
    public void mouseExited(MouseEvent me) {
        owner.modeButton.setSelectedIcon(owner.modeButton.getDisabledSelectedIcon());
    }
}
