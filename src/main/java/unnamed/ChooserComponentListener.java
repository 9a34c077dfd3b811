package unnamed;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

/**
 * Opens an {@link AppFileChooser} in the default folder, when one is set, each time it is shown.
 */
class ChooserComponentListener extends ComponentAdapter
{
    private final AppFileChooser chooser;

    ChooserComponentListener(AppFileChooser chooser)
    {
        this.chooser = chooser;
    }

    @Override
    public void componentShown(ComponentEvent e)
    {
        chooser.restoreDirectory();
    }
}
