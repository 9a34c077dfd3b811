package unnamed;

import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.JTable;
import javax.swing.RowFilter;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;

import org.jdesktop.swingx.treetable.TreeTableNode;

class ResultTable extends JTable implements FilterListener {

    private static final long serialVersionUID = 214361953553552250L;

    Document3 source;

    public ResultTable(Document3 source) {
        super();
        this.source = source;

        initLayout();
    }

    /**
     * The table of a {@link MainFrame}: a row for each node below the root of its data tree, with the
     * tree's columns; the filter panel's conditions narrow the rows. The frame's controller and its
     * settings, grid and range maps are not read by the table.
     */
    public ResultTable(FrameController controller, DataTreeModel tree, PropertyMap settings, boolean gridEnabled,
            int gridSize, PropertyMap ranges, PropertyMap sources, ArrayList filter, PropertyMap section) {
        super();
        String[] header = new String[tree.getColumnCount()];
        for (int i = 0; i < header.length; i++) {
            header[i] = tree.getColumnName(i);
        }
        TreeTableNode root = (TreeTableNode) tree.getRoot();
        Object[][] rows = new Object[root.getChildCount()][header.length];
        for (int r = 0; r < rows.length; r++) {
            for (int c = 0; c < header.length; c++) {
                rows[r][c] = tree.getValueAt(root.getChildAt(r), c);
            }
        }
        setModel(new TableModelImpl(this, rows, header));
    }

    /** The data source whose rows are listed: it names the table. */
    public void setSource(analyModel source) {
        setName(String.valueOf(source));
    }

    /** A filter was typed: only the rows that meet its conditions stay. */
    @Override
    public void filterTyped(FilterEvent event) {
        ConditionGroup first = (ConditionGroup) event.properties.get("condition");
        TableRowSorter<TableModel> sorter = new TableRowSorter<>(getModel());
        sorter.setRowFilter(first == null ? null : new RowFilter<TableModel, Integer>() {
            @Override
            public boolean include(Entry<? extends TableModel, ? extends Integer> row) {
                boolean kept = meets(first.condition, row);
                for (ConditionGroup group = first; group.next != null; group = group.next) {
                    boolean next = meets(group.next.condition, row);
                    kept = group.operator == LogicalOperator.L_AND ? kept && next : kept || next;
                }
                return kept;
            }
        });
        setRowSorter(sorter);
    }

    /** The filter was cleared: every row shows again. */
    @Override
    public void filterCleared(FilterEvent event) {
        setRowSorter(new TableRowSorter<>(getModel()));
    }

    private boolean meets(Condition condition, RowFilter.Entry<? extends TableModel, ? extends Integer> row) {
        int column = ((TableModelImpl) getModel()).findColumn(condition.column);
        String text = column < 0 ? "" : row.getStringValue(column);
        switch (condition.operator) {
            case EQUALS:
                return condition.type == ConditionType.NUMBER
                        ? NumberParser.parse(text, Double.NaN) == NumberParser.parse(condition.value, Double.NaN)
                        : text.equalsIgnoreCase(condition.value);
            case STARTS_WITH:
                return text.toLowerCase().startsWith(condition.value.toLowerCase());
            default:
                return text.toLowerCase().contains(condition.value.toLowerCase());
        }
    }

    private void initLayout() {
        // 将表格模型设置为空表
        TableModelImpl model = new TableModelImpl(this, new Object[][]{}, columnNames());
        setModel(model);
        // 字符串列默认左对齐
        DefaultTableCellRenderer defaultRenderer = new DefaultTableCellRenderer();
        defaultRenderer.setHorizontalAlignment(SwingConstants.LEFT);
        setDefaultRenderer(String.class, defaultRenderer);
        // 除第一列外的其他列居中对齐
        DefaultTableCellRenderer centerRenderer = new DefaultTableCellRenderer();
        centerRenderer.setHorizontalAlignment(SwingConstants.CENTER);
        if (getColumnModel().getColumnCount() > 0) {
            getColumnModel().getColumn(0).setPreferredWidth(160);
        }
        for (int i = 1; i < getColumnModel().getColumnCount(); i++) {
            getColumnModel().getColumn(i).setPreferredWidth(50);
            getColumnModel().getColumn(i).setCellRenderer(centerRenderer);
        }
        // 设置选择侦听器
        addSelectionListener();
        // 添加用于弹出窗口的鼠标处理程序
        addMouseHandlers();
    }

    protected String[] columnNames() {
        List columns = source.getResults().getColumns();
        String[] header = new String[columns.size()];
        for (int i = 0; i < header.length; i++) {
            header[i] = ((ModelItem) columns.get(i)).getText().toString();
        }
        return header;
    }

    private void addSelectionListener() {
        // 注册行选择侦听器
        getSelectionModel().addListSelectionListener(
                new IndexSelectionListener(this, null, messages[1], this));
    }

    public Tooltip buildTooltip(int row) {
        Tooltip popup = new Tooltip();
        ItemNode item = itemAt(row);
        if (item == null) {
            Log.logger.debug(messages[0]);
            return popup;
        }
        item.collectPopup(popup);

        return popup;
    }

    public ItemNode itemAt(int row) {
        if (!(source.getContent() instanceof ListHolder)) {
            return null;
        }
        ListHolder model = (ListHolder) source.getContent();
        if (!(model.items instanceof List)) {
            return null;
        }
        MenuOwner2 obj = (MenuOwner2) ((List) model.items).get(row);
        // 直接节点
        if (obj instanceof ItemNode) {
            return (ItemNode) obj;
        }
        return null;
    }

    protected void addMouseHandlers() {
        // 添加侦听器
        addMouseListener(new MouseHandler2(this));
        AtomicInteger inside = new AtomicInteger(-1);
        addMouseMotionListener(new MouseMotionHandler(this, inside));
    }

    public void showPopup(int row, MouseEvent event) {
        event.translatePoint(0, -20);
        ColumnConfig.showAt(buildTooltip(row), this, event.getX(), event.getY());
    }

    private boolean isPopupEvent(MouseEvent event) {
        return ColumnConfig.isPopupAt(event.getX(), event.getY());
    }

    private static final String[] messages;

    static {
        String[] decoded = new String[2];
        int count = 0;
        String packed = "g\u0013`\u0005w04\t\u00153Lo<*]\u0019$Lj;y]\u0014%Lq:.\u0014[\u00193\u0019o!\rH\u001E,\tP05L\u001F4\u0005l;";
        int packedLength = "g\u0013`\u0005w04\t\u00153Lo<*]\u0019$Lj;y]\u0014%Lq:.\u0014[\u00193\u0019o!\rH\u001E,\tP05L\u001F4\u0005l;".length();
        char chunkLength = '\u001C';
        int offset = -1;
        outer:
        while (true) {
            offset++;
            char[] chars = packed.substring(offset, offset + chunkLength).toCharArray();
            int charCount = chars.length;
            int position = 0;
            int mask = 112;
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
                                salt = 89;
                                break;
                            case 1:
                                salt = 12;
                                break;
                            case 2:
                                salt = 48;
                                break;
                            case 3:
                                salt = 28;
                                break;
                            case 4:
                                salt = 115;
                                break;
                            case 5:
                                salt = 37;
                                break;
                            default:
                                salt = 41;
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
                    messages = decoded;
                    break outer;
                }
                state = 0;
            }
        }
    }
}
