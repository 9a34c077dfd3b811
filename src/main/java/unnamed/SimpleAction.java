package unnamed;

import java.awt.event.ActionEvent;

/**
 * Acts as a simple action, with no other functionality.
 */
@FunctionalInterface
interface SimpleAction extends NoOpAction
{
    /** The callback for when the action is performed. */
    void perform();

    @Override
    default void actionPerformed(ActionEvent actionEvent)
    {
        perform();
    }
}
