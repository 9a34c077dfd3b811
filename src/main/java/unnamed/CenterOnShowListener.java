/*
 * Centers a dialog over the application's main window each time it is shown, then has the dialog
 * finish its layout; hiding it does nothing.
 */
package unnamed;

import java.awt.event.ComponentAdapter;

class CenterOnShowListener extends ComponentAdapter
{

    final BaseDialog dialog;
    CenterOnShowListener(BaseDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void componentShown(java.awt.event.ComponentEvent ce) {
        AppContext3 ctx = AppContext3.getInstance();
        dialog.setLocationRelativeTo(ctx.getMainWindow());
        dialog.finishLayout();
    }

    @Override
    public void componentHidden(java.awt.event.ComponentEvent ce) {

    }
}
