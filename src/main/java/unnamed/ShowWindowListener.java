/*
 * Action listener that makes the owning panel's extended view visible; repeated clicks just call
 * setVisible(true) again.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ShowWindowListener implements ActionListener {
    final UnitSettingsPanel owner;

    ShowWindowListener(UnitSettingsPanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        this.owner.extendedView.setVisible(true);
    }
}
