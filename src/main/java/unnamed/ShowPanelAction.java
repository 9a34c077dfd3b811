/*
 * Swing action that makes the main window's refreshHandler visible and then calls updateTimeRange
 * on the window, in that order.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class ShowPanelAction
extends AbstractAction
{

    ShowPanelAction(MainWindow3 mainWindow, String title)
    {
        super(title);
        frame = mainWindow;
    }

    @Override
    public void actionPerformed(ActionEvent actionevent)
    {
        frame.refreshHandler.setVisible(true);
        frame.updateTimeRange();
    }

    final MainWindow3 frame;
}
