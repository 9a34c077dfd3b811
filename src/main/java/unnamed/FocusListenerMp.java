/*
 * Forwards focus changes of a ChoiceDialog2 to its Session3 focus tracker: gaining focus calls
 * focused(owner) and losing it calls unfocused(owner).
 */
package unnamed;

import java.awt.event.WindowEvent;
import java.awt.event.WindowFocusListener;

class FocusListenerMp implements WindowFocusListener{
    final ChoiceDialog2 owner;

    FocusListenerMp(ChoiceDialog2 owner, Session3 context){
        this.owner=owner;
        this.context = context;
    }

    public void windowLostFocus(WindowEvent e){
        context.getFocusTracker().unfocused(owner);
    }

    public void windowGainedFocus(WindowEvent e){
        context.getFocusTracker().focused(owner);
    }

    private final Session3 context;
}
