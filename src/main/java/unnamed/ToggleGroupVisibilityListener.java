/*
 * Checkbox handler that shows and enables six of the owning panel's controls when checked and
 * hides and disables them when cleared.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;

class ToggleGroupVisibilityListener implements ActionListener {
    final UnitSettingsPanel owner;

    ToggleGroupVisibilityListener(UnitSettingsPanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        JCheckBox cbox = (JCheckBox) e.getSource();
        // Both visibility and enabled state follow this single flag, so this handler never leaves
        // a control hidden yet enabled or shown yet disabled.
        boolean sel = cbox.isSelected();
        this.owner.statusLabel.setVisible(sel);
        this.owner.statusLabel.setEnabled(sel);
        this.owner.pageCombo.setVisible(sel);
        this.owner.pageCombo.setEnabled(sel);
        this.owner.addButton.setVisible(sel);
        this.owner.addButton.setEnabled(sel);
        this.owner.hintLabel.setVisible(sel);
        this.owner.hintLabel.setEnabled(sel);
        this.owner.subPageCombo.setVisible(sel);
        this.owner.subPageCombo.setEnabled(sel);
        this.owner.deleteButton.setVisible(sel);
        this.owner.deleteButton.setEnabled(sel);
    }
}
