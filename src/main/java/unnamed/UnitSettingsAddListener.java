/*
 * Add-button handler that converts the panel's editor source into a column handler and appends it
 * to the panel's column registry, passing the panel itself as owner.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class UnitSettingsAddListener implements ActionListener {
    final UnitSettingsPanel owner;

    UnitSettingsAddListener(UnitSettingsPanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent ev) {
        PageView94 editorSource = this.owner.editorSource;
        Editor editor = editorSource.getEditor();
        ColumnHandler columnHandler = Transforms.toHandler(editor);
        ColumnRegistry transform = this.owner.columnRegistry;
        transform.getColumns().add(columnHandler, owner);
    }
}
