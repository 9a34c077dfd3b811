package unnamed;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.KeyStroke;
import javax.swing.RowFilter;
import javax.swing.event.EventListenerList;
import javax.swing.table.TableRowSorter;

import net.miginfocom.swing.MigLayout;

public class FilterPanel extends JPanel
{

    AppContext host;
    JTextField textField;
    String defaultText = Messages.get(FilterPanel.strings[21]);
    Color nullColor = null;
    
    private Color textColor = Color.GRAY;
    private Color activeColor = Color.BLUE;
    
    private boolean modified = false;
    private ArrayList<PropertyMap> filters = null;
    private JButton clearButton;
    
    private final EventListenerList listeners = new EventListenerList();
    private String[] selectedValues = null;
    
    ActionListener escapeAction = (e) ->
    {
        if (!textField.getText().equals(this.defaultText)) 
        {
            this.reset();
            textField.setText(this.defaultText);
        }
        
        if (this.host != null) { this.host.onKeyReleased(); }
    };
                
    private void registerEscape()
    {
        KeyStroke stroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
        this.registerKeyboardAction(this.escapeAction, stroke, 
            JComponent.WHEN_IN_FOCUSED_WINDOW);
    }
        
    private void unregisterEscape() 
    {
        KeyStroke stroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
        this.unregisterKeyboardAction(stroke);
    }
    
    public void addFilterListener(FilterListener listener) 
    {
        FilterListener[] results = this.listeners.getListeners(FilterListener.class);
        for (int i = 0; i < results.length; i++)
        {
            if (results[i] == listener) {
                return;
            }
        }
        this.listeners.add(FilterListener.class, listener);
    }
    
    /**
     * Binds a table to the panel: the filters typed into the panel narrow the table's rows.
     *
     * @param table the table
     */
    public void bindTable(FilterListener table)
    {
        addFilterListener(table);
    }

    public void removeFilterListener(FilterListener listener) 
    {
        this.listeners.remove(FilterListener.class, listener);
    }
    
    public FilterListener[] getFilterListeners() 
    {
        return this.listeners.getListeners(FilterListener.class);
    }
    
    public FilterPanel(AppContext host, String[] options)
    {
        this(host, options, null);
    }
    
    public FilterPanel(AppContext host, String[] options, String[] selectedValues)
    {
        boolean live = FilterPanel.isLive();
        this.host = host;
        this.filters = FilterPanel.parseFilters(options);
        this.selectedValues = selectedValues;
        
        this.layoutComponents();
        
        if (!live) { Logger2.log(""); }
    }

    private static ArrayList<PropertyMap> parseFilters(String[] options)
    {
        ArrayList<PropertyMap> filters = new ArrayList<>();
        for (int i = 0; i < options.length; i++)
        {
            String option = options[i].trim();
            String[] opts = option.split(";");
            PropertyMap map = new PropertyMap();
            
            for (int j = 0; j < opts.length; j++)
            {
                String[] filter = opts[j].trim().split("=");
                
                if (filter.length != 2){ continue; }
                
                String key = filter[0].trim();
                String value = filter[1].trim();
                
                if (key.equals(FilterPanel.strings[0]))
                {
                    map.put((Object)FilterPanel.strings[32], (Object)value);
                }
                else if (key.equals(FilterPanel.strings[9]))
                {
                    map.put(FilterPanel.strings[15], Condition.parseType(value));
                }
                else if (key.equals(FilterPanel.strings[18]))
                {
                    map.put(FilterPanel.strings[28], Condition.parseOperator(value));
                }
                else if (key.equals(FilterPanel.strings[5]))
                {
                    String code = FilterPanel.strings[8] + value;
                    String col = Messages.get(code);
                    if (col.startsWith("column.")) { col = value; }
                    
                    map.put((Object)FilterPanel.strings[39], (Object)col);
                }
                else
                {
                    Log.logger.warn(FilterPanel.strings[7], key);
                }
            }
            
            filters.add(map);
        }
        
        return filters;
    }
    
    private void layoutComponents()
    {
        this.setLayout(new MigLayout(FilterPanel.strings[25], FilterPanel.strings[6], FilterPanel.strings[24]));
        
        JPanel pnl = new JPanel();
        this.add(pnl, FilterPanel.strings[14]);
        pnl.setLayout(new MigLayout(FilterPanel.strings[2], FilterPanel.strings[34], FilterPanel.strings[17]));
        
        this.addTextField(pnl);
        this.addCheckBoxes(pnl);
        this.addClearButton(pnl);
    }
    
    private void addTextField(JPanel pnl)
    {
        this.textField = new JTextField();
        this.textField.setFont(FilterPanel.font);
        this.textField.setText(defaultText);
        this.textField.setForeground(textColor);
        pnl.add(this.textField, FilterPanel.strings[37]);
        this.textField.setColumns(0xA);

        this.textField.addFocusListener(this.createFocusListener());
        this.textField.addKeyListener(new TextFieldKeyListener(this));
    }
    
    private FocusAdapter createFocusListener()
    {
        return new FieldFocusListener(this);
    }
    
    private void addClearButton(JPanel pnl)
    {
        this.clearButton = new JButton();
        this.clearButton.setFocusPainted(false);
        this.clearButton.setIcon(IconLoader.load(FilterPanel.strings[36], 
            FilterPanel.strings[23], 
            0xC));

        this.clearButton.setEnabled(false);
        
        this.clearButton.addActionListener((e) ->
        {
            this.reset();
            this.textField.setText(this.defaultText);
            this.textField.setForeground(this.textColor);
        });
        
        pnl.add(this.clearButton, FilterPanel.strings[27]);
    }
    
    private void addCheckBoxes(JPanel pnl)
    {
        JPanel chkPnl = new JPanel();
        chkPnl.setBorder(null);
        chkPnl.setVisible(false);
        chkPnl.setLayout(new MigLayout("", FilterPanel.strings[13], FilterPanel.strings[26]));
        
        this.add(chkPnl, FilterPanel.strings[33]);
        
        JCheckBox[] checkBoxes = new JCheckBox[this.filters.size()];
        
        int cnt = 0;
        for (PropertyMap map : this.filters)
        {
            String columnName = (String)map.get(FilterPanel.strings[35]);
            String code = (String)map.get(FilterPanel.strings[16]);
            
            checkBoxes[cnt] = new JCheckBox(columnName);
            map.put(FilterPanel.strings[31], checkBoxes[cnt]);
            
            checkBoxes[cnt].addActionListener((e) -> this.onTextChanged());
            
            boolean result = this.isValueSelected(code);
            checkBoxes[cnt].setSelected(result); 

            chkPnl.add(checkBoxes[cnt], FilterPanel.strings[29] + (cnt++) + FilterPanel.strings[22]);
        }
        
        JToggleButton tbtn = new JToggleButton();
        tbtn.setFocusPainted(false);
        tbtn.setIcon(IconLoader.load(FilterPanel.strings[3], 
            FilterPanel.strings[10], 
            0xC));

        tbtn.setRolloverIcon(IconLoader.load(FilterPanel.strings[36], 
            FilterPanel.strings[19], 
            0xC));

        tbtn.setSelectedIcon(IconLoader.load(FilterPanel.strings[36], 
            FilterPanel.strings[4], 
            0xC));

        tbtn.addActionListener((e) -> chkPnl.setVisible(tbtn.isSelected()));
        
        pnl.add(tbtn, FilterPanel.strings[1]);
    }
    
    private boolean isValueSelected(String value)
    {
        if (Checks.isEmpty(this.selectedValues)) return true;
        
        if (Arrays.asList(this.selectedValues).indexOf(value) != -1) {
            return true;
        }
        return false;
    }
    
    void onTextChanged()
    {
        if (!this.textField.getText().equals(this.defaultText))
        {
            this.applyFilter(this.textField.getText().trim());

            if (!this.modified)
            {
                this.textField.setForeground(this.activeColor);
                this.textField.setFont(new Font(FilterPanel.strings[11], 
                    Font.BOLD, 
                    0xB));
                
                this.modified = true;
                this.registerEscape();
                this.clearButton.setEnabled(true);
            }
            
            if (this.host != null) { this.host.post(null); }
        }
    }
    
    public void reset()
    {
        this.notifyCleared();
        
        this.modified = false;
        this.textField.setText(this.defaultText);
        boolean wasTestMode = FilterPanel.isTestMode();
        this.unregisterEscape();
        this.clearButton.setEnabled(false);
        this.textField.setForeground(this.textColor);
        this.textField.setFont(FilterPanel.font);
        
        Cursor cursor = new Cursor(Cursor.DEFAULT_CURSOR);
        if ((this.host != null) && (this.host.getMainFrame() != null))
        {
            this.host.getMainFrame().setCursor(cursor);
        }
        
        this.setCursor(cursor);
        
        if (Logger2.bQ() != null)
        {
            FilterPanel.setTestMode(!wasTestMode);
        }
    }

    private void applyFilter(String value)
    {
        ConditionGroup parent = null;
        
        if (!Checks.isEmpty(value))
        {
            ConditionGroup last = null;

            for (int i = 0; i < this.filters.size(); i++)
            {
                PropertyMap map = this.filters.get(i);
                String columnName = (String)map.get(FilterPanel.strings[16]);
                ConditionType cndType = (ConditionType)map.get(FilterPanel.strings[20]);
                ConditionOperator cndOperator = (ConditionOperator)map.get(FilterPanel.strings[30]);
                JCheckBox checkBox = (JCheckBox)map.get(FilterPanel.strings[40]);

                if ((checkBox == null) || 
                    (!checkBox.isSelected())) {
                    continue;
                }
                Condition condition = new Condition(columnName, cndType, value, cndOperator);
                ConditionGroup group = new ConditionGroup(condition);

                if (parent == null)
                {
                    parent = group;
                    last = parent;
                    continue;
                }
                last.join(group, LogicalOperator.L_OR);

                last = group;
            }

        }

        FilterEvent event = null;
        for (FilterListener listener : (this.getFilterListeners())) {
            if (event == null) {
                PropertyMap map = new PropertyMap();
                map.put(FilterPanel.strings[12], parent);
                
                event = new FilterEvent(map);
            }
            listener.filterTyped(event);
        }
    }
    
    private void notifyCleared()
    {
        FilterEvent event = null;
        for (FilterListener listener : (this.getFilterListeners())) {
            if (event == null) { 
                event = new FilterEvent(null); 
            }
            listener.filterCleared(event);
        }
    }
    
    /**
     * Filters the table's rows with this panel's conditions: each time they change, the table's
     * data lets through only the rows they hold for; cleared, all rows.
     *
     * @param table the table
     */
    public void attachTable(RowTable table)
    {
        this.addFilterListener(new FilterListener()
        {
            @Override
            public void filterTyped(FilterEvent event)
            {
                Object condition = event.properties == null ? null : event.properties.get(FilterPanel.strings[12]);
                table.getData().setFilter(condition instanceof ConditionGroup ? (ConditionGroup) condition : null);
            }

            @Override
            public void filterCleared(FilterEvent event)
            {
                table.getData().setFilter(null);
            }
        });
    }

    /**
     * Filters the rows of a table of objects with this panel's conditions: each time they change,
     * the table's sorter shows only the rows they hold for (a row's values by its column names);
     * cleared, all rows. The table sorts its rows (it has a {@link TableRowSorter}).
     *
     * @param table the table
     */
    public void attach(ObjectTable table)
    {
        this.addFilterListener(new FilterListener()
        {
            @Override
            public void filterTyped(FilterEvent event)
            {
                Object condition = event.properties == null ? null : event.properties.get(FilterPanel.strings[12]);
                setRowFilter(table, condition instanceof ConditionGroup ? (ConditionGroup) condition : null);
            }

            @Override
            public void filterCleared(FilterEvent event)
            {
                setRowFilter(table, null);
            }
        });
    }

    private static void setRowFilter(ObjectTable table, ConditionGroup condition)
    {
        if (!(table.getRowSorter() instanceof TableRowSorter))
        {
            return;
        }
        TableRowSorter<?> sorter = (TableRowSorter<?>) table.getRowSorter();
        sorter.setRowFilter(condition == null ? null : new RowFilter<Object, Integer>()
        {
            @Override
            public boolean include(Entry<? extends Object, ? extends Integer> entry)
            {
                return condition.matches(name -> {
                    for (int column = 0; column < entry.getValueCount(); column++)
                    {
                        if (table.getModel().getColumnName(column).equals(name))
                        {
                            return entry.getValue(column);
                        }
                    }
                    return null;
                });
            }
        });
    }

    public void enableEditing() { this.textField.setEditable(true); }
    public void disableEditing() { this.textField.setEditable(false); }
    
    // ----------------------------------------------
    
    private static boolean testMode = false;
    public static void setTestMode(boolean value)
    {
        FilterPanel.testMode = value;
    }
     
    public static boolean isTestMode() { return testMode; }
    
    public static boolean isLive(){ return !isTestMode(); }
    
    // -----------------------------------------------
    
    private static final String[] strings;

    private static final Font font;

    private static final String iconSet, 

    typeKey, 

    operatorKey, 

    checkBoxKey, 

    valueKey, 

    labelKey;
    static 
    {
        String[] decrypted = new String[41];
        int count = 0;
        
        setTestMode(false);
        
        // Two encoded blobs of length-prefixed chunks: the first is decoded with key 36, the second with key 32
        String encrypted = "\u001Eu\u001DkVQ\f\n:C.\u001A\u0013*\u0015:C.\u001A\u000F\u0014t\u0002{OL*M6QyZO*O\u0005\u0014y\u001EpH\u001B\u001Bs\u001Dj^MU\u0012j\u0005wTQy\"i\u0014r^\\~\u0018~_nUX\u0005\u0011{\u0013{W\u000B&}\u0003qL\u0013l\u0014v\u001DC\u0019(t\u001ApTHd]|\u0018rOZx]u\u0001jRPdG:\nc\u0007\u001Eu\u001DkVQ$\u0004\tc\u0001{\u0012\u001Bs\u001Dj^MU\u0012j\u0005wTQySj\u001Fy\u00069s\u0010rTX\t\u001Eu\u001FzRKc\u0012t\u0002&G\u0005\u001Ah\u001EiC\u0004\tc\u0001{\u0006\u001Eu\u001DkVQ\u0002&G\b\u0012j\u0014lZKe\u000F\u0018\u001Bs\u001Dj^MU\u0012j\u0005wTQy\"r\u001Eh^M$\rt\u0016\u0004\tc\u0001{";
        int length = "\u001Eu\u001DkVQ\f\n:C.\u001A\u0013*\u0015:C.\u001A\u000F\u0014t\u0002{OL*M6QyZO*O\u0005\u0014y\u001EpH\u001B\u001Bs\u001Dj^MU\u0012j\u0005wTQy\"i\u0014r^\\~\u0018~_nUX\u0005\u0011{\u0013{W\u000B&}\u0003qL\u0013l\u0014v\u001DC\u0019(t\u001ApTHd]|\u0018rOZx]u\u0001jRPdG:\nc\u0007\u001Eu\u001DkVQ$\u0004\tc\u0001{\u0012\u001Bs\u001Dj^MU\u0012j\u0005wTQySj\u001Fy\u00069s\u0010rTX\t\u001Eu\u001FzRKc\u0012t\u0002&G\u0005\u001Ah\u001EiC\u0004\tc\u0001{\u0006\u001Eu\u001DkVQ\u0002&G\b\u0012j\u0014lZKe\u000F\u0018\u001Bs\u001Dj^MU\u0012j\u0005wTQy\"r\u001Eh^M$\rt\u0016\u0004\tc\u0001{".length();
        int partLength = 6;
        int position = -1;
        int key = 36;
        boolean secondBlob = false;
        
        while (true)
        {
            position++;
            char[] chars = encrypted.substring(position, position + partLength).toCharArray();
            int index = 0;
            do
            {
                int mask;
                switch (index % 7)
                {
                case 0:
                    mask = 89;
                    break;
                case 1:
                    mask = 62;
                    break;
                case 2:
                    mask = 85;
                    break;
                case 3:
                    mask = 58;
                    break;
                case 4:
                    mask = 31;
                    break;
                case 5:
                    mask = 27;
                    break;
                default:
                    mask = 46;
                    break;
                }
                chars[index] = (char)(chars[index] ^ (key ^ mask));
                index++;
            }
            while (index < chars.length);
            
            decrypted[count++] = new String(chars).intern();
            
            if ((position += partLength) < length)
            {
                partLength = encrypted.charAt(position);
                continue;
            }
            
            if (secondBlob) {
                break;
            }
            
            encrypted = "-g\u0005\u007F\u001FOaYx\u001CvK^|\u0002Y.\u0010\u001Fw\u0019nZIQ\u001Ar\u0010{M\u0015~\u0017y\u0004\"C.G\u0017\u0010p\u0006\u007FKH.K2UmMZ~Y/Y:XZ~Y.\u0002\"C\f\u000E>G*\u001E\u0017.\u0011>G*\u001E\b\u0016n\u0010h^Oa\u000B\u0005\u001A{\u0019v\u001F\b\u0016n\u0010h^Oa\u000B\b\u001Av\u0010yTYa\u0001\u0006\u001Aq\u0019oRU\u0011\u001El\u001AmG\u0017.\u0011w\u0011\u007FRTj\u001C>F\u000F\"y\u0007uH\u0017h\u0010r\u0019GdfU$\u0005\u0015\u007F\u0017\u007FS\u0005\u0010}\u001AtL\u0005\u001El\u001AmG\u0006=w\u0014vP\\\u0005\u0015\u007F\u0017\u007FS\b\u001Av\u0010yTYa\u0001";
            length = "-g\u0005\u007F\u001FOaYx\u001CvK^|\u0002Y.\u0010\u001Fw\u0019nZIQ\u001Ar\u0010{M\u0015~\u0017y\u0004\"C.G\u0017\u0010p\u0006\u007FKH.K2UmMZ~Y/Y:XZ~Y.\u0002\"C\f\u000E>G*\u001E\u0017.\u0011>G*\u001E\b\u0016n\u0010h^Oa\u000B\u0005\u001A{\u0019v\u001F\b\u0016n\u0010h^Oa\u000B\b\u001Av\u0010yTYa\u0001\u0006\u001Aq\u0019oRU\u0011\u001El\u001AmG\u0017.\u0011w\u0011\u007FRTj\u001C>F\u000F\"y\u0007uH\u0017h\u0010r\u0019GdfU$\u0005\u0015\u007F\u0017\u007FS\u0005\u0010}\u001AtL\u0005\u001El\u001AmG\u0006=w\u0014vP\\\u0005\u0015\u007F\u0017\u007FS\b\u001Av\u0010yTYa\u0001".length();
            partLength = 14;
            position = -1;
            key = 32;
            secondBlob = true;
        }
        
        strings = decrypted;
        valueKey = strings[16];
        operatorKey = strings[30];
        iconSet = strings[36];
        typeKey = strings[20];
        checkBoxKey = strings[40];
        labelKey = strings[35];
        font = new Font(FilterPanel.strings[38], 
            Font.PLAIN, 
            0xB);
    }
    
}
