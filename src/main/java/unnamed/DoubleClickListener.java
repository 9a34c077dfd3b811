/*
 * Calls accept on the PathPickerDialog for a click count above one, and only when hasHint returns
 * true; single clicks do nothing.
 */
package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class DoubleClickListener extends MouseAdapter {
    final PathPickerDialog owner;

    DoubleClickListener(PathPickerDialog owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void mouseClicked(MouseEvent button) {
        if (button.getClickCount() > 1 && owner.hasHint()) {
            owner.accept();
        }
    }
}
