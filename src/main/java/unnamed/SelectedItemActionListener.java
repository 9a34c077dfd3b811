/*
 * Handler that looks up the unit named by the panel's target combo selection, turns its editor
 * into a column handler, and adds that to the panel's column registry with the panel as owner.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SelectedItemActionListener implements ActionListener {
    final UnitSettingsPanel owner;

    SelectedItemActionListener(UnitSettingsPanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent ev) {
        String s = (String) this.owner.targetCombo.getSelectedItem();
        PageView94 editorSource = this.owner.unitsByName.get(s);
        Editor editor = editorSource.getEditor();
        ColumnHandler columnHandler = Transforms.toHandler(editor);
        ColumnRegistry transform = this.owner.columnRegistry;
        transform.getColumns().add(columnHandler, this.owner);
    }
}
