/*
 * Action listener for the settings panel whose handler does nothing, so firing its event has no
 * effect.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class NoOpActionListener implements ActionListener {
    final UnitSettingsPanel owner;

    NoOpActionListener(UnitSettingsPanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
    }
}
