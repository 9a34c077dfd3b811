/*
 * Swing action that delegates to the main window's controller, passing the window itself into
 * refresh.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class RefreshAction
extends AbstractAction
{
    RefreshAction(MainWindow3 mainWindow, String title)
    {
        super(title);
        frame = mainWindow;
    }

    @Override
    public void actionPerformed(ActionEvent actionevent)
    {
        frame.controller.refresh(frame);
    }

    final MainWindow3 frame;
}
