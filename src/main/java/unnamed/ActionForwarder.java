/*
 * Relays every action event, whatever its source or command, to the frame so that it rebuilds its
 * table through populateTable.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ActionForwarder implements ActionListener {
    ActionForwarder(FileImportFrame frame) {
        this.frame = frame;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        this.frame.populateTable();
    }

    final FileImportFrame frame;
}
