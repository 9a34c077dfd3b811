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
        owner.modeToggle.setSelectedIcon(owner.modeToggle.getRolloverSelectedIcon());
    }

    @Override
    public void mouseExited(MouseEvent me) {
        owner.modeToggle.setSelectedIcon(owner.modeToggle.getDisabledSelectedIcon());
    }
}
