/*
 * Focus listener that tells the main window's profile it was activated when the window gains focus
 * and deactivated when it loses focus, passing the window.
 */
package unnamed;

import java.awt.event.WindowEvent;
import java.awt.event.WindowFocusListener;

class WindowFocusHandler implements WindowFocusListener {
    final MainWindow2 owner;
    WindowFocusHandler(MainWindow2 o){owner=o;}
    @Override
    public void windowLostFocus(WindowEvent e) {
        owner.profile.onDeactivated(owner);
    }

    @Override
    public void windowGainedFocus(WindowEvent e) {
        owner.profile.onActivated(owner);
    }
}
