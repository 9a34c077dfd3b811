/*
 * Swing action that, when fired, sets one window's always-on-top flag to match another window's
 * toggle.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class AlwaysOnTopAction
extends AbstractAction
{

    AlwaysOnTopAction(MainWindow3 mainWindow, String title, MainWindow3 mainWindow1)
    {
        super(title);
        frame = mainWindow;
        this.window = mainWindow1;
    }

    @Override
    public void actionPerformed(ActionEvent actionevent)
    {
        // State is read from frame's toggle but applied to window, and the two may be different
        // objects.
        window.setAlwaysOnTop(frame.alwaysOnTopToggle.isSelected());
    }

    final MainWindow3 frame;
    private final MainWindow3 window;
}
