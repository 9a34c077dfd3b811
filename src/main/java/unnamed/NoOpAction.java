/*
 * Lets an Action be written as a lambda: only actionPerformed stays abstract, and the defaults
 * ignore properties, enabled state and listeners.
 */
package unnamed;

import java.beans.PropertyChangeListener;

import javax.swing.Action;

/**
 * Action whose non-event methods do nothing.
 *
 */
@FunctionalInterface
interface NoOpAction extends Action
{

    @Override
    default Object getValue(String s)
    {
        // Every key reads as null because putValue keeps nothing.
        return null;
    }

    @Override
    default void putValue(String s, Object o)
    {

    }

    @Override
    default void setEnabled(boolean b)
    {

    }

    @Override
    default boolean isEnabled()
    {
        // Stays false even after setEnabled(true), since that call stores nothing.
        return false;
    }

    @Override
    default void addPropertyChangeListener(PropertyChangeListener propertyChangeListener)
    {

    }

    @Override
    default void removePropertyChangeListener(PropertyChangeListener propertyChangeListener)
    {

    }
}
