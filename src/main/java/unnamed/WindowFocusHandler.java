package unnamed;

import java.awt.event.WindowEvent;
import java.awt.event.WindowFocusListener;

class WindowFocusHandler implements WindowFocusListener {
    final MainWindow2 owner;
    final ImportDialog2 importDialog;
    WindowFocusHandler(MainWindow2 o){owner=o;importDialog=null;}
    /** The import window shows the list's state again whenever it gains the focus. */
    WindowFocusHandler(ImportDialog2 d){owner=null;importDialog=d;}
    @Override
    public void windowLostFocus(WindowEvent e) {
        if (owner != null)
        owner.profile.onDeactivated(owner);
    }

    @Override
    public void windowGainedFocus(WindowEvent e) {
        if (importDialog != null) {
            importDialog.applyImport();
            return;
        }
        owner.profile.onActivated(owner);
    }
}
