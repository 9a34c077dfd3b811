/*
 * A table that keeps its owning controller and shades every other unselected row light gray.
 */
package unnamed;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;

class StripedTable extends JTable {

    private static final long serialVersionUID = 1L;

    final Controller owner;

    StripedTable(Controller owner, TableModel model) {
        super(model);
        this.owner = owner;
    }

    @Override
    public Component prepareRenderer(TableCellRenderer renderer, int row, int column) {
        // 获取标准渲染组件
        Component c = super.prepareRenderer(renderer, row, column);
        // 未选中的行交替使用背景色
        if (!isRowSelected(row)) {
            // The row index here is the view index, so the stripes follow sorted order. For
            // example, view row 3 is gray. Selected rows keep the renderer's own colors.
            c.setBackground(row % 2 == 0 ? getBackground() : Color.LIGHT_GRAY);
        }
        return c;
    }

}
