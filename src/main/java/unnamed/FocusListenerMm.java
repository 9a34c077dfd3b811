/*
 * Forwards focus changes of a ListingWindow to its Session3 focus tracker: gaining focus calls
 * focused(owner) and losing it calls unfocused(owner).
 */
package unnamed;

import java.awt.event.WindowEvent;
import java.awt.event.WindowFocusListener;

class FocusListenerMm implements WindowFocusListener{
    final ListingWindow owner;
    private final Session3 context;

    FocusListenerMm(ListingWindow owner, Session3 gameProject){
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
