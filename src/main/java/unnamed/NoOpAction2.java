/*
 * Titled Swing action whose actionPerformed does nothing; it only keeps a reference to the main
 * window.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class NoOpAction2
extends AbstractAction
{
    NoOpAction2(MainWindow3 mainWindow, String title)
    {
        super(title);
        frame = mainWindow;
    }

    @Override
    public void actionPerformed(ActionEvent actionevent)
    {
    }

    final MainWindow3 frame;
}
