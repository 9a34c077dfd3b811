/*
 * Document listener that asks the owning frame to refresh its input state whenever the watched
 * document's text or attributes change.
 */
package unnamed;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

class RefreshOnEditListener implements DocumentListener {

    final MainFrame2 owner;

    RefreshOnEditListener(final MainFrame2 owner) {
        this.owner = owner;
    }

    public void changedUpdate(final DocumentEvent e) {
        refresh();
    }

    public void removeUpdate(final DocumentEvent e) {
        refresh();
    }

    public void insertUpdate(final DocumentEvent e) {
        refresh();
    }

    /**
     * All three callbacks end here, and the event itself is never read.
     */
    public void refresh() {
        owner.refreshInputState();
    }
}
