/*
 * Button handler that converts the dialog's current editor into a column handler and adds it to
 * the dialog's registry columns, under the owner that ExtendedDialog.resolveOwner derives from the
 * dialog.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ExtendedDialogAddAltListener implements ActionListener {
    final ExtendedDialog owner;

    ExtendedDialogAddAltListener(ExtendedDialog owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        PageView94 editorSource = this.owner.editorProvider;
        Editor ed = editorSource.getEditor();
        ColumnHandler columnHandler = Transforms.toHandler(ed);
        ColumnRegistry transform = this.owner.registry;
        transform.getColumns().add(columnHandler, ExtendedDialog.resolveOwner(owner));
    }
}
