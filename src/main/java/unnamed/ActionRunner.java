/*
 * Wraps a Swing Action as a Runnable, so running it fires the action once.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.Action;

class ActionRunner implements Runnable
{
    private final Action action;

    ActionRunner(Action action)
    {
        this.action = action;
    }

    @Override
    public void run()
    {
        // A new event is built on each run, with this runner passed in.
        action.actionPerformed(new SyntheticActionEvent(this, this, ActionEvent.ACTION_PERFORMED, null));
    }
}
