package unnamed;

import java.awt.event.MouseEvent;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

class ResultTable extends JTable {

    private static final long serialVersionUID = 214361953553552250L;

    Document3 source;

    public ResultTable(Document3 source) {
        super();
        this.source = source;

        initLayout();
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
