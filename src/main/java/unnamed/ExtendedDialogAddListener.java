/*
 * Button handler that fetches the editor from the dialog's editor provider, wraps it via
 * Transforms.toHandler, and registers the result in the dialog's column registry.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ExtendedDialogAddListener implements ActionListener {
    final ExtendedDialog owner;

    ExtendedDialogAddListener(ExtendedDialog owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        PageView94 editorSource = this.owner.editorProvider;
        Editor ed = editorSource.getEditor();
        ColumnHandler columnHandler = Transforms.toHandler(ed);
        ColumnRegistry transform = this.owner.registry;
        // The owner argument comes from ExtendedDialog.resolveOwner applied to the dialog.
        transform.getColumns().add(columnHandler, ExtendedDialog.resolveOwner(owner));
    }
}
