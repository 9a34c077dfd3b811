/*
 * Forwards focus changes of a SessionEditor to its Session3 focus tracker: gaining focus calls
 * focused(owner) and losing it calls unfocused(owner).
 */
package unnamed;

import java.awt.event.WindowEvent;
import java.awt.event.WindowFocusListener;

class FocusListenerMn implements WindowFocusListener{
    final SessionEditor owner;
    private final Session3 context;

    FocusListenerMn(SessionEditor owner, Session3 gameProject){
        this.owner=owner;
        context=gameProject;
    }

    public void windowLostFocus(WindowEvent e){
        context.getFocusTracker().unfocused(owner);
    }

    public void windowGainedFocus(WindowEvent e){
        context.getFocusTracker().focused(owner);
    }

}
