package unnamed;

import java.awt.Component;

import javax.swing.event.ListSelectionListener;

/**
 * A listener to the row selection of a table: the subclass reads the
 * selection off the component whose selection it hears.
 */
abstract class SelectionHandler implements ListSelectionListener
{
    /** the component whose selection is heard */
    protected final Component component;

    /**
     * @param eventFilter the filter its creator names (every selection event is heard here)
     * @param id the listener's name, as its creator gives it
     * @param component the component whose selection is heard
     */
    SelectionHandler(Object eventFilter, String id, Component component)
    {
        this.component = component;
    }
}
