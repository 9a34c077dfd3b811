/*
 * A table that keeps its owning controller and draws a red line above and below each cell of a
 * selected row. The renderer override is the only place this border is set.
 */
package unnamed;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.MatteBorder;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;

class HighlightTable extends JTable {

    private static final long serialVersionUID = 1L;

    final Controller owner;

    HighlightTable(Controller owner, TableModel model) {
        super(model);
        this.owner = owner;
    }

    private Border highlightBorder = new MatteBorder(1, 0, 1, 0, Color.RED);
    private Border padding = new EmptyBorder(0, 1, 0, 1);
    /**
     * The outer matte border draws 1-pixel red top and bottom edges. The inner empty border adds 1
     * pixel of padding on the left and right.
     */
    private Border selectedBorder = new CompoundBorder(highlightBorder, padding);

    @Override
    public Component prepareRenderer(TableCellRenderer renderer, int row, int column) {
        // 获取标准渲染组件
        Component c = super.prepareRenderer(renderer, row, column);
        // This cast needs the renderer component to be a JComponent. Any other component type
        // throws ClassCastException.
        JComponent jc = (JComponent) c;
        // 选中的行显示红色上下边框
        if (isRowSelected(row)) {
            // Unselected rows keep whatever border the renderer gave them, because no border is
            // reset here.
            jc.setBorder(selectedBorder);
        }
        return c;
    }

}
