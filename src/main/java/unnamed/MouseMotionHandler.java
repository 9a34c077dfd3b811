package unnamed;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Shows the popup of a {@link ResultTable}'s item when the pointer moves onto
 * its row.
 */
class MouseMotionHandler extends MouseMotionAdapter
{
    final ResultTable table;
    /** the row under the pointer, -1 for none */
    final AtomicInteger inside;

    MouseMotionHandler(ResultTable table, AtomicInteger inside)
    {
        this.table = table;
        this.inside = inside;
    }

    @Override
    public void mouseMoved(MouseEvent e)
    {
        int row = table.rowAtPoint(e.getPoint());
        if (inside.getAndSet(row) != row && row >= 0)
        {
            table.showPopup(table.convertRowIndexToModel(row), e);
        }
    }
}
