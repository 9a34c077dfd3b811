/*
 * Document listener that makes the owning frame reload its input after every insertion, removal or
 * attribute change.
 */
package unnamed;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

class ContentListener implements DocumentListener {
    final MainFrame2 owner;

    ContentListener(final MainFrame2 owner) {
        this.owner = owner;
    }

    public void changedUpdate(final DocumentEvent e) {
        refreshView();
    }

    public void removeUpdate(final DocumentEvent e) {
        refreshView();
    }

    public void insertUpdate(final DocumentEvent e) {
        refreshView();
    }

    /**
     * All three callbacks funnel here and ignore the event details.
     */
    public void refreshView() {
        owner.loadInput();
    }
}
