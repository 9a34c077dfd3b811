/*
 * Property change listener tied to one ViewerDialog, which the constructor stores in a final
 * field.
 */
package unnamed;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

class SwingPropertyListener implements PropertyChangeListener {
    final ViewerDialog owner;

    SwingPropertyListener(final ViewerDialog viewer) {
        owner = viewer;
    }


    @Override
    public void propertyChange(PropertyChangeEvent evt) {

    }
}
