/*
 * Swing action that opens a SessionEditor bound to the main window's controller, then repaints the
 * main window.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class OpenDialogAction
extends AbstractAction
{
    OpenDialogAction(MainWindow3 mainWindow, String title)
    {
        super(title);
        frame = mainWindow;
    }

    @Override
    public void actionPerformed(ActionEvent actionevent)
    {
        SessionEditor datapresentation = new SessionEditor(frame.controller, null);
        datapresentation.setVisible(true);
        // pack runs after setVisible, so the editor is sized to its preferred size while already
        // showing.
        datapresentation.pack();
        frame.repaint();
    }

    final MainWindow3 frame;
}
