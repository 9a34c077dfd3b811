package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Shows the popup of a {@link ResultTable}'s item when the user asks for it
 * (the popup trigger, e.g. a right click) on its row.
 */
class MouseHandler2 extends MouseAdapter
{
    final ResultTable table;

    MouseHandler2(ResultTable table)
    {
        this.table = table;
    }

    @Override
    public void mousePressed(MouseEvent e)
    {
        showPopup(e);
    }

    @Override
    public void mouseReleased(MouseEvent e)
    {
        showPopup(e);
    }

    private void showPopup(MouseEvent e)
    {
        int row = table.rowAtPoint(e.getPoint());
        if (e.isPopupTrigger() && row >= 0)
        {
            table.showPopup(table.convertRowIndexToModel(row), e);
        }
    }
}
