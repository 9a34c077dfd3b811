/*
 * Passes the frame's selected table rows to countSelectedRows each time a selection change
 * settles.
 */
package unnamed;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class SelectionForwarder implements ListSelectionListener {
    SelectionForwarder(FileImportFrame frame) {
        this.frame = frame;
    }

    @Override
    public void valueChanged(ListSelectionEvent e) {
        // Skips the interim events of a drag, so the count runs once per finished change.
        if (!e.getValueIsAdjusting()) {
            this.frame.countSelectedRows(this.frame.tableModel.getSelectedRows());
        }
    }

    final FileImportFrame frame;

}
