package unnamed;

import java.util.EventListener;

/**
 * Augmented {@link EventListener} for model events.
 * Its {@link #onItemRefresh(PropertyHolder)} and {@link #onItemAdded(PropertyHolder)}
 * methods are used by the caller to indicate that a single item has changed or
 * has been added.
 */
public  interface ModelListener
        extends EventListener
{
    //~ Methods ------------------------------------------------------------------------------------

    /**
     * The whole list of items has changed.
     */
    void onItemsSet (PropertyHolder holder);

    /**
     * A single item has changed.
     */
    void onItemRefresh (PropertyHolder holder);

    /**
     * A single item has been added.
     */
    void onItemAdded (PropertyHolder holder);
}
