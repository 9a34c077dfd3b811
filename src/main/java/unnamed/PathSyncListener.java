/*
 * Keeps the dialog's path field in normalized form. Each document change runs syncPath, which
 * parses the text with Paths.get; if the parsed path prints differently, it queues a PathUpdater
 * to write that form back.
 */
package unnamed;

import java.nio.file.Path;
import java.nio.file.Paths;

import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

class PathSyncListener implements DocumentListener {

    final ImageImportDialog dialog;

    PathSyncListener(ImageImportDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void insertUpdate(DocumentEvent event) {
        this.syncPath();
    }

    @Override
    public void removeUpdate(DocumentEvent event) {
        this.syncPath();
    }

    @Override
    public void changedUpdate(DocumentEvent event) {
        this.syncPath();
    }

    // Rewrites the field text in its normalized path form when the two differ
    public void syncPath() {
        // Paths.get throws InvalidPathException for text it cannot parse.
        Path path = Paths.get(this.dialog.inputPathField.getText());
        if (!path.toString().equals(this.dialog.inputPathField.getText())) {
            // Deferred with invokeLater because a Swing document cannot be changed inside its own
            // listener. The rewrite fires this listener again, but the text then matches, so
            // nothing more is queued.
            SwingUtilities.invokeLater(new PathUpdater(this, path));
        }
    }

    static ImageImportDialog getOwner(PathSyncListener listener) {
        return listener.dialog;
    }

}
