/*
 * Swaps the owner's modeButton icon on hover: entering shows its rollover icon and leaving shows
 * its disabled icon, so the disabled icon serves as the resting look.
 */
package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class ButtonRolloverIconListener extends MouseAdapter {
    final ToolbarPanel owner;

    ButtonRolloverIconListener(ToolbarPanel owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void mouseEntered(MouseEvent me) {
        owner.modeButton.setIcon(owner.modeButton.getRolloverIcon());
    }

    @Override
    public void mouseExited(MouseEvent me) {
        owner.modeButton.setIcon(owner.modeButton.getDisabledIcon());
    }
}
