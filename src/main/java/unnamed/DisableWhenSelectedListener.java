/*
 * Radio-button handler that disables the owning panel's action combo and apply button while the
 * clicked button is selected, skipping whichever control is still null.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JRadioButton;

class DisableWhenSelectedListener implements ActionListener {
    final UnitSettingsPanel owner;

    DisableWhenSelectedListener(UnitSettingsPanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        JRadioButton button = (JRadioButton) e.getSource();
        boolean selected = button.isSelected();
        // Inverted so a selected button yields false, disabling the controls.
        selected = !selected;
        if (this.owner.actionCombo != null) {
            this.owner.actionCombo.setEnabled(selected);
        }
        if (this.owner.applyButton != null) {
            this.owner.applyButton.setEnabled(selected);
        }
    }
}
