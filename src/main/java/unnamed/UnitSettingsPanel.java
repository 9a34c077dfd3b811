package unnamed;

import java.awt.Color;
import java.awt.EventQueue;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import java.awt.event.KeyEvent;
import java.awt.event.MouseListener;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

import net.miginfocom.swing.MigLayout;

public class UnitSettingsPanel extends BasePanel implements KeyHandler, MouseListener {

    HashMap<String, Entity> unitsByName = new HashMap<String, Entity>();
    private HashMap<String, Choice2> typesByName = new HashMap<String, Choice2>();

    ComparisonPanel primaryView = null;

    JCheckBox ownerCheck;

    ComparisonPanel secondaryView = null;

    private ArrayList<Editor> entries;

    JComboBox targetCombo;

    JComboBox unitCombo = null;

    private JTextField titleField2;

    private JComboBox typeCombo2;
    private JComboBox formatCombo;
    JTextField nameField2;

    private String[] unitNames;

    JComboBox pageCombo;
    JComboBox subPageCombo;

    HashMap<String, Item> pagesByName = new HashMap<String, Item>();

    HashMap<String, Item> subPagesByName = new HashMap<String, Item>();

    JComboBox optionCombo;
    JComboBox modeCombo;

    CheckBoxGroup headerPanel;

    CheckBoxGroup middlePanel;
    CheckBoxGroup leftPanel;
    CheckBoxGroup rightPanel;
    CheckBoxGroup toolbar;
    CheckBoxGroup statusBar;

    JButton applyButton = null;

    JComboBox actionCombo = null;
    ComparisonPanel leftView = null;
    ComparisonPanel rightView = null;

    private BasePanel detailView = null;

    JTextField filterField = null;

    JCheckBox enableCheck;

    JButton addButton;

    JButton deleteButton;
    JLabel statusLabel;
    JLabel hintLabel;

    JCheckBox autoSaveCheck;
    JRadioButton alternateRadio = null;

    JPanel mainPanel;
    /** The columns the extended controls take the shapes into. */
    ColumnRegistry columnRegistry = repository.getContext().getColumnRegistry();
    /** What gives the editor whose shape {@link UnitSettingsAddListener} takes in: the entity. */
    PageView94 editorSource = item;
    private JCheckBox expandCheck;
    JPanel extendedPanel;
    BasePanel extendedView;

    public static void main(String[] args) {
        EventQueue.invokeLater(new UnitSettingsStarter());
    }

    @Override
    public HashMap<String, Entity> getItemMap() {
        return unitsByName;
    }

    public HashMap<String, Choice2> getTypes() {
        return typesByName;
    }

    @Override
    public ArrayList<Filter> getRows() {
        return session.getFilters();
    }

    public UnitSettingsPanel(String title1, MainWindow3 session1,  Entity item1) {
        super(title1, session1, item1);

        detailsPanel.setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED, Color.DARK_GRAY, null), labels[5], TitledBorder.CENTER, TitledBorder.TOP, null, null));
        entryPanel.setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED, Color.DARK_GRAY, null), labels[56], TitledBorder.CENTER, TitledBorder.TOP, null, null));


        init();

    }

    private void openSettingsDialog() {
        openDialog(true, true, true, true, true, true);
    }

    final void openDialog(boolean a, boolean b, boolean c, boolean d, boolean e, boolean f) {


        BasePanel detailView = new SettingsDialog5(this, labels[11], repository, item, a, b, c, d, e, f);
        detailView.entryPanel.setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED, Color.DARK_GRAY,
                null), labels[23], TitledBorder.CENTER,
                TitledBorder.TOP,
                null, null));
        detailView.groupPanel.remove(detailView.listPanel);
        detailView.init();

        detailView.setVisible(true);
    }

    @Override
    protected void initEntryControls() {

        mainPanel = new JPanel();
        mainPanel.setLayout(new MigLayout("", labels[47], labels[6]));
        entryPanel.add(mainPanel, labels[0]);

        expandCheck = new JCheckBox(labels[19]);
        entryPanel.add(expandCheck, labels[65]);


        extendedPanel = new ExtendedPanel(this);

        expandCheck.addActionListener(new ExpandToggleListener(this));

        extendedPanel.setLayout(new MigLayout("", labels[47], labels[6]));

        populateUnits();

        addExtendedControls(true);

        addSettingsButton();

    }



    private void addSettingsButton() {
        JButton settingsButton = new JButton(labels[37]);
        settingsButton.addActionListener(new SettingsButtonListener(this));
        entryPanel.add(settingsButton, labels[58]);
    }

    private void populateUnits() {
        entries = null;
        if (session != null) {
            entries = session.getEntries();
        }
        unitNames = null;
        if (selectedRecord.getEntities().size() > 0) {
            // one slot fewer: the panel's own item is left out
            unitNames = new String[selectedRecord.getEntities().size() - 1];
        }
        int ctr = 0;
        for (final Item2 ii : selectedRecord.getEntities()) {
            Entity mod;
            if (ii != item) {
                mod = (Entity) ii;
                mod.getEditor();
                unitNames[ctr] = mod.getName();
                unitsByName.put(mod.getName(), mod);
                ctr++;
            }
        }

        if (unitNames != null && unitNames.length > 0) {
            unitCombo = new JComboBox(unitNames);
        }
        else {
            unitCombo = new JComboBox();
        }



        JLabel lblTitle2 = new JLabel(labels[62]);
        mainPanel.add(lblTitle2, labels[57]);
        nameField2 = new JTextField();
        nameField2.setText("");

        nameField2.setColumns(10);
        mainPanel.add(nameField2, labels[36]);



        JLabel label_2 = new JLabel(labels[68]);
        mainPanel.add(label_2, labels[54]);

        if (unitNames != null && unitNames.length > 0) {
            targetCombo = new JComboBox(unitNames);
        }
        else {
            targetCombo = new JComboBox();
        }

        targetCombo.addActionListener(new UnitSelectListener(this));
        mainPanel.add(targetCombo, labels[49]);

        JPanel cmdPanel = new JPanel();
        cmdPanel.setLayout(new MigLayout("", labels[41], labels[60]));

        JLabel lblNewLabel_3 = new JLabel(labels[64]);
        mainPanel.add(lblNewLabel_3, labels[25]);

        ownerCheck = new JCheckBox(labels[70], true);
        mainPanel.add(ownerCheck, labels[13]);

        ownerCheck.addActionListener(new OwnerToggleListener(this, cmdPanel));

        JButton resetButton = new JButton(labels[30]);
        resetButton.addActionListener(new ResetListener(this));
        cmdPanel.add(resetButton, labels[36]);

        JButton mapButton = new JButton(labels[43]);
        mapButton.addActionListener(new ConfirmListener(this));
        cmdPanel.add(mapButton, labels[21]);



    }

    private void addExtendedControls(boolean b) {

        autoSaveCheck = new JCheckBox(labels[1]);
        if (CheckStep.MY4D_EXTENDED.isEnabled()) {
            JLabel mountainToDivideLabel = new JLabel(labels[34]);
            mountainToDivideLabel.setEnabled(b);
            extendedPanel.add(mountainToDivideLabel, labels[33]);

            JButton button = new JButton(labels[18]);
            button.addActionListener(arg0 -> openSettingsDialog());
            button.setEnabled(b);
            extendedPanel.add(button, labels[32]);

            JRadioButton applyRadio = new JRadioButton(labels[26]);
            applyRadio.setMnemonic(KeyEvent.VK_B);
            applyRadio.setActionCommand(labels[72]);
            applyRadio.setSelected(true);
            applyRadio.addActionListener(new DisableWhenSelectedListener(this));
            applyRadio.setEnabled(b);
            extendedPanel.add(applyRadio, labels[27]);

            alternateRadio = new JRadioButton(labels[31]);
            alternateRadio.setMnemonic(KeyEvent.VK_C);
            alternateRadio.setActionCommand(labels[14]);
            alternateRadio.addActionListener(new EnableWhenSelectedListener(this));
            alternateRadio.setEnabled(b);
            extendedPanel.add(alternateRadio, labels[69]);

            ButtonGroup group = new ButtonGroup();
            group.add(applyRadio);
            group.add(alternateRadio);

            String[] actions = {labels[50]};
            if (actions != null && actions.length > 0) {
                actionCombo = new JComboBox(actions);
            }
            else {
                actionCombo = new JComboBox();
            }
            actionCombo.setEnabled(false);
            actionCombo.addActionListener(new NoOpActionListener(this));
            extendedPanel.add(actionCombo, labels[61]);


            extendedView = new ExtendedDialog(this, labels[59], repository, item);
            extendedView.entryPanel.setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED, Color.DARK_GRAY,
                    null), labels[73], TitledBorder.CENTER,
                    TitledBorder.TOP,
                    null, null));
            extendedView.groupPanel.remove(extendedView.listPanel);
            extendedView.init();
            extendedView.setVisible(false);


            applyButton = new JButton(labels[10]);
            applyButton.setEnabled(false);
            applyButton.addActionListener(new ShowWindowListener(this));
            extendedPanel.add(applyButton, labels[51]);

            autoSaveCheck = new JCheckBox(labels[63]);
            autoSaveCheck.addActionListener(new ToggleGroupVisibilityListener(this));
            autoSaveCheck.setEnabled(b);
            extendedPanel.add(autoSaveCheck, labels[66]);

            statusLabel = new JLabel(labels[48]);
            statusLabel.setVisible(false);
            statusLabel.setEnabled(false);
            statusLabel.setEnabled(b);
            extendedPanel.add(statusLabel, labels[28]);


            Editor ww = this.item.getEditor();
            ColumnHandler handler = Transforms.columnHandlerOf(ww);
            List<Item> columns = null;
            if (handler != null) {
                columns = handler.getColumns();
            }
            String[] pages = null;
            if (columns != null) {
                pages = new String[columns.size()];
                for (int i = 0; i < columns.size(); i++) {
                    Item page = columns.get(i);
                    pages[i] = page.getName();
                    pagesByName.put(page.getName(), page);
                }
            }

            if (pages != null && pages.length > 0) {
                pageCombo = new JComboBox(pages);
            }
            else {
                pageCombo = new JComboBox();
            }
            pageCombo.setVisible(false);
            pageCombo.setEnabled(false);

            pageCombo.setEnabled(b);
            extendedPanel.add(pageCombo, labels[17]);

            addButton = new JButton(labels[39]);
            addButton.addActionListener(new AddButtonListener(this));
            addButton.setVisible(false);
            addButton.setEnabled(false);
            addButton.setEnabled(b);
            extendedPanel.add(addButton, labels[15]);

            hintLabel = new JLabel(labels[20]);
            hintLabel.setVisible(false);
            hintLabel.setEnabled(false);
            hintLabel.setEnabled(b);
            extendedPanel.add(hintLabel, labels[45]);

            String unitName = (String)targetCombo.getSelectedItem();
            Entity selectedEntity = unitsByName.get(unitName);
            Editor editor2 = null;
            if (selectedEntity != null) {
                editor2 = selectedEntity.getEditor();
            }

            handler = null;
            if (editor2 != null) {
                handler = Transforms.columnHandlerOf(editor2);
            }

            columns = null;
            if (handler != null) {
                columns = handler.getColumns();
            }
            String[] columns2 = null;
            if (columns != null) {
                columns2 = new String[columns.size()];
                for (int i = 0; i < columns.size(); i++) {
                    Item page = columns.get(i);
                    columns2[i] = page.getName();
                    subPagesByName.put(page.getName(), page);
                }
            }

            if (columns2 != null && columns2.length > 0) {
                subPageCombo = new JComboBox(columns2);
            }
            else {
                subPageCombo = new JComboBox();
            }
            subPageCombo.setVisible(false);
            subPageCombo.setEnabled(false);

            subPageCombo.setEnabled(b);
            extendedPanel.add(subPageCombo,  labels[4]);

            deleteButton = new JButton(labels[55]);
            deleteButton.setVisible(false);
            deleteButton.setEnabled(false);
            deleteButton.addActionListener(new SelectedItemActionListener(this));
            deleteButton.setEnabled(b);
            extendedPanel.add(deleteButton, labels[12]);

        }

    }

    @Override
    protected Object[] columnNames() {
        return new Object[]{labels[22], labels[24], labels[42], labels[67], labels[29], labels[71], labels[9], labels[46], labels[52]};
    }

    @Override
    protected void loadRows() {

        if (item.getTasks().size() > 0) {
            for (Task2 row : item.getTasks()) {
                Object[] data = new Object[]{row.getLabel(), row.getValue(), row.getOwner() != null ? row.getOwner().getName() : "", labels[2], labels[8], labels[8], Transforms.formatValue(row.getFilter()), DateUtil.formatDateWith(new Date(row.getStart()), labels[44]), DateUtil.formatDateWith(new Date(row.getEnd()), labels[35])};
                tableModel.addRow(data);
            }
        }


    }

    @Override
    protected void addTableListener() {
        table.addMouseListener(new TableMouseListener2(this));
    }

    @Override
    protected void initButtons() {

        JButton newButton = new JButton(labels[7]);

        newButton.addActionListener(new OpenListener(this));

        buttonPanel.setLayout(new MigLayout("", labels[38], labels[16]));

        buttonPanel.add(newButton, labels[3]);

        JButton cancelButton = new JButton(labels[53]);
        cancelButton.addActionListener(new CancelListener2(this));


        buttonPanel.add(cancelButton, labels[40]);

    }

    private static final String[] labels;

    // Decodes the packed label table at class load.
    static {
        String[] decoded = new String[74];
        int count = 0;
        String packed = "n\"\f&\b~O=gRj\u0019b\b\u007F(\u0017j\u001D~\u0005]&\u0007/[\u0001 \bn\"\f&\b~O=\u000En\"\f&\b\u007FO8k\u00078G9\u0017\u0006H)\u0014#\\7\fV\u001A;\u0017s\u00134P\u001C=\u0011u\u0002B\f\u0001 \u0005J5\u000F?X\u0005L7\u0010&Q\rA.\u000E!\b=\ny3\t$O=\bn\"\f&\b|O8\bn\"\f&\b\u007FO?\u0006l$\u0014#G \bn\"\f&\b|O>\u0002V\u001A\u000En\"\f&\b\u007FO>k\u00078G9\u0017\u000B^\"\u0014>A \b~iNd\u0004@(\u0012/)Y&\u000B/\b/O}&\u0007/\b!\t-3\b/\b=\u0007l7\u0005jA \u001Bbg\u0014\"Mn\fb+\u0015'F=\bn\"\f&\b~O=\u0004A.\u000E!\rA.\u000E!\b=\ny3\t$O=\u0007K(\f&G9\u001C\u0018n\"\f&\b~O?k\u0001&A)\u0001ug\u00148I'\u0003d)\u0007\u0014L7\u0010&Qn\u001Bbg\u0014\"A=Oh)\u0014#\\7\bn\"\f&\b~O<\bn\"\f&\b~O>\u0005K.\u0018/L\u0005_\"\u0013/\\\u0014L7\u0010&Qn\u0018d3\bjI Ol$\u0014#G \bn\"\f&\b\u007FO=\bn\"\f&\b~O=\rA.\u000E!\b=\ny3\t$O=\u0010t>\u00193\u0005\u0003\" #\u0004j`\u0006U`*\u000En\"\f&\b\u007FO=k\u00078G9\u0017\u000B^\"\u0014>A \b~iNd\u0004V\u001A;\u0017\u0003L#\u0004\bn\"\f&\b\u007FO=\u0004V\u001A;\u0017\u0002B!\u0004A.\u000E!\u0010t>\u00193\u0005\u0003\" #\u0004j`\u0006U`*\fn\"\f&\b~O9gSj\u0019\u0004K5\u000F'\nV\u001A;-Z!\u0018P\u001C=\u0005]&\u0007/\u0012\u000En\"\f&\b\u007FO<k\u00078G9\u0017\u0015Y&\u000B/\b'\u0001y(@>@+On(\f?E \u001C\bn\"\f&\b|O?\u0002Y(\u0006N&\u000E)M\"\u0018n\"\f&\b~O<k\u0001&A)\u0001ug\u00148I'\u0003d)\u0007\u0010L#\u0004j\\&\n-3\u00018O+\u001B*4\u0005A.\u000E![\u0018n\"\f&\b~O=k\u0001&A)\u0001ug\u00148I'\u0003d)\u0007\bn\"\f&\b\u007FO<\u0007N(\f?E \u001C";
        int packedLength = "n\"\f&\b~O=gRj\u0019b\b\u007F(\u0017j\u001D~\u0005]&\u0007/[\u0001 \bn\"\f&\b~O=\u000En\"\f&\b\u007FO8k\u00078G9\u0017\u0006H)\u0014#\\7\fV\u001A;\u0017s\u00134P\u001C=\u0011u\u0002B\f\u0001 \u0005J5\u000F?X\u0005L7\u0010&Q\rA.\u000E!\b=\ny3\t$O=\bn\"\f&\b|O8\bn\"\f&\b\u007FO?\u0006l$\u0014#G \bn\"\f&\b|O>\u0002V\u001A\u000En\"\f&\b\u007FO>k\u00078G9\u0017\u000B^\"\u0014>A \b~iNd\u0004@(\u0012/)Y&\u000B/\b/O}&\u0007/\b!\t-3\b/\b=\u0007l7\u0005jA \u001Bbg\u0014\"Mn\fb+\u0015'F=\bn\"\f&\b~O=\u0004A.\u000E!\rA.\u000E!\b=\ny3\t$O=\u0007K(\f&G9\u001C\u0018n\"\f&\b~O?k\u0001&A)\u0001ug\u00148I'\u0003d)\u0007\u0014L7\u0010&Qn\u001Bbg\u0014\"A=Oh)\u0014#\\7\bn\"\f&\b~O<\bn\"\f&\b~O>\u0005K.\u0018/L\u0005_\"\u0013/\\\u0014L7\u0010&Qn\u0018d3\bjI Ol$\u0014#G \bn\"\f&\b\u007FO=\bn\"\f&\b~O=\rA.\u000E!\b=\ny3\t$O=\u0010t>\u00193\u0005\u0003\" #\u0004j`\u0006U`*\u000En\"\f&\b\u007FO=k\u00078G9\u0017\u000B^\"\u0014>A \b~iNd\u0004V\u001A;\u0017\u0003L#\u0004\bn\"\f&\b\u007FO=\u0004V\u001A;\u0017\u0002B!\u0004A.\u000E!\u0010t>\u00193\u0005\u0003\" #\u0004j`\u0006U`*\fn\"\f&\b~O9gSj\u0019\u0004K5\u000F'\nV\u001A;-Z!\u0018P\u001C=\u0005]&\u0007/\u0012\u000En\"\f&\b\u007FO<k\u00078G9\u0017\u0015Y&\u000B/\b'\u0001y(@>@+On(\f?E \u001C\bn\"\f&\b|O?\u0002Y(\u0006N&\u000E)M\"\u0018n\"\f&\b~O<k\u0001&A)\u0001ug\u00148I'\u0003d)\u0007\u0010L#\u0004j\\&\n-3\u00018O+\u001B*4\u0005A.\u000E![\u0018n\"\f&\b~O=k\u0001&A)\u0001ug\u00148I'\u0003d)\u0007\bn\"\f&\b\u007FO<\u0007N(\f?E \u001C"
                .length();
        char chunkLength = '\u0014';
        int pos = -1;
        outer:
        while (true) {
            int key = 83;
            pos++;
            String chunk = packed.substring(pos, pos + chunkLength);
            int stage = -1;
            while (true) {
                char[] chars = chunk.toCharArray();
                int length = chars.length;
                int index = 0;
                boolean checkEnd = length > 1;
                while (true) {
                    if (checkEnd) {
                        if (length <= index) {
                            String value = new String(chars).intern();
                            switch (stage) {
                                case 0:
                                    decoded[count++] = value;
                                    if ((pos += chunkLength) < packedLength) {
                                        chunkLength = packed.charAt(pos);
                                        break;
                                    }
                                    break outer;
                                default:
                                    decoded[count++] = value;
                                    if ((pos += chunkLength) < packedLength) {
                                        chunkLength = packed.charAt(pos);
                                        continue outer;
                                    }
                                    packed = "#o$\u000F\u0006f\b\u001BWyS}\t:I\t4[{T}U{\u0015W\u0005(SrZ.\b;]xR<U~\u000B\b\u001BWyS}\u000B:I\b\u001BWyS}\u000B:J\u00079^|X3^~\u0007>]yS2Li\b\u001BWyS}\n:I\u0004+ZzH\u0007*]a^)^~\u0004\fZ|L\u0005+ZtO8";
                                    packedLength = "#o$\u000F\u0006f\b\u001BWyS}\t:I\t4[{T}U{\u0015W\u0005(SrZ.\b;]xR<U~\u000B\b\u001BWyS}\u000B:I\b\u001BWyS}\u000B:J\u00079^|X3^~\u0007>]yS2Li\b\u001BWyS}\n:I\u0004+ZzH\u0007*]a^)^~\u0004\fZ|L\u0005+ZtO8".length();
                                    chunkLength = '\u0006';
                                    pos = -1;
                                    break;
                            }
                            key = 38;
                            pos++;
                            chunk = packed.substring(pos, pos + chunkLength);
                            stage = 0;
                            break;
                        }
                        checkEnd = false;
                        continue;
                    }
                    int slot = index;
                    while (true) {
                        int mask;
                        switch (index % 7) {
                            case 0:
                                mask = 94;
                                break;
                            case 1:
                                mask = 20;
                                break;
                            case 2:
                                mask = 51;
                                break;
                            case 3:
                                mask = 25;
                                break;
                            case 4:
                                mask = 123;
                                break;
                            case 5:
                                mask = 29;
                                break;
                            default:
                                mask = 60;
                                break;
                        }
                        chars[slot] = (char) (chars[slot] ^ (key ^ mask));
                        index++;
                        if (key != 0) {
                            checkEnd = true;
                            break;
                        }
                        slot = key;
                    }
                }
            }
        }
        labels = decoded;
    }
}
