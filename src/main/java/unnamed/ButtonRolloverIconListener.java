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
        owner.modeToggle.setIcon(owner.modeToggle.getRolloverIcon());
    }

    @Override
    public void mouseExited(MouseEvent me) {
        owner.modeToggle.setIcon(owner.modeToggle.getDisabledIcon());
    }
}
