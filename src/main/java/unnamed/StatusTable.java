package unnamed;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;

class StatusTable extends JTable {

    private static final long serialVersionUID = 1L;

    final Controller owner;

    /**
     * 字符串堆
     */
    private static final String[] statusLabels;

    static {
        String[] decoded = new String[2];
        int count = 0;
        String packed = "^_o6\u0004XEr*";
        int packedLength = "^_o6\u0004XEr*".length();
        char chunkLength = '\u0004';
        int offset = -1;
        outer:
        while (true) {
            offset++;
            char[] chars = packed.substring(offset, offset + chunkLength).toCharArray();
            int charCount = chars.length;
            int position = 0;
            int mask = 81;
            int state;
            if (charCount <= 1) {
                state = 0;
            } else {
                state = 1;
            }
            while (true) {
                if (state == 0) {
                    int xorKey = mask;
                    char[] buffer = chars;
                    int index = position;
                    while (true) {
                        char current = buffer[index];
                        int salt;
                        switch (position % 7) {
                            case 0:
                                salt = 77;
                                break;
                            case 1:
                                salt = 123;
                                break;
                            case 2:
                                salt = 77;
                                break;
                            case 3:
                                salt = 30;
                                break;
                            case 4:
                                salt = 96;
                                break;
                            case 5:
                                salt = 118;
                                break;
                            default:
                                salt = 10;
                                break;
                        }
                        buffer[index] = (char) (current ^ (xorKey ^ salt));
                        position++;
                        if (mask != 0) {
                            break;
                        }
                        xorKey = mask;
                        buffer = chars;
                        index = mask;
                    }
                    state = 1;
                    continue;
                }
                if (charCount <= position) {
                    String value = new String(chars).intern();
                    decoded[count++] = value;
                    if ((offset += chunkLength) < packedLength) {
                        chunkLength = packed.charAt(offset);
                        break;
                    }
                    statusLabels = decoded;
                    break outer;
                }
                state = 0;
            }
        }
    }

    StatusTable(Controller owner, TableModel model) {
        super(model);
        this.owner = owner;
    }

    @Override
    public Component prepareRenderer(TableCellRenderer renderer, int row, int column) {
        // 获取标准渲染组件
        Component c = super.prepareRenderer(renderer, row, column);
        // 未选中的行按第一列的状态设置背景色
        if (!isRowSelected(row)) {
            c.setBackground(getBackground());
            int state = convertRowIndexToModel(row);
            String status = (String) getModel().getValueAt(state, 0);
            if (statusLabels[1].equals(status)) {
                c.setBackground(Color.GREEN);
            }
            if (statusLabels[0].equals(status)) {
                c.setBackground(Color.YELLOW);
            }
        }
        return c;
    }

}
