/*
 * Another property change listener for a ViewerDialog, keeping the dialog passed to its
 * constructor in a final field.
 */
package unnamed;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

class SwingPropertyListenerAlt implements PropertyChangeListener {
    final ViewerDialog owner;

    SwingPropertyListenerAlt(final ViewerDialog viewer) {
        owner = viewer;
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {

    }
}
