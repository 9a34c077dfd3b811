/*
 * Forwards focus changes of an ObjectEditorFrame to its Session3 focus tracker: gaining focus
 * calls focused(owner) and losing it calls unfocused(owner).
 */
package unnamed;

import java.awt.event.WindowEvent;
import java.awt.event.WindowFocusListener;

class FocusListenerMo implements WindowFocusListener{
    final ObjectEditorFrame owner;
    private final Session3 context;

    FocusListenerMo(ObjectEditorFrame owner, Session3 gameProject){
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
