/*
 * Change listener that enables or disables the owner's optionsContainer to match whether the
 * source button is selected.
 */
package unnamed;

import javax.swing.AbstractButton;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class ToggleListener2 implements ChangeListener {
    final MainFrame2 owner;

    ToggleListener2(final MainFrame2 owner) {
        this.owner = owner;
    }

    public void stateChanged(final ChangeEvent e) {
        // The cast requires the event source to be an AbstractButton; any other source throws
        // ClassCastException.
        final boolean enable = ((AbstractButton) e.getSource()).getModel().isSelected();
        owner.setContainerEnabled(owner.optionsContainer, enable);
    }
}
