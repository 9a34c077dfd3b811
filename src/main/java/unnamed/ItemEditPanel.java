package unnamed;

import java.awt.Color;
import java.awt.EventQueue;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

import net.miginfocom.swing.MigLayout;

/**
 * Panel with controls for editing an entity: its name, item, layer, duration,
 * linked items, position (x, y, z) and node.
 */
public class ItemEditPanel extends JPanel implements DataListener, TrackListener, Identifiable
{
    protected MainWindow2 provider;
    protected MainWindow3 document;
    protected Session3 store;
    protected AppContext registry;
    protected Filter currentItem;
    /**
     * The entity being edited.
     */
    protected Entity target;
    /**
     * Dialog for choosing the linked items; only created when the target has any.
     */
    private MainPanel2 groupPanel;
    /**
     * Items by display name.
     */
    private HashMap<String,Editor> nameToItem;
    /**
     * Nodes by label.
     */
    private HashMap<String,Item> nameToNode;
    /**
     * Item properties by item id.
     */
    private HashMap<Long,PropertyMap> idToTransform;
    /**
     * Layers by title.
     */
    private HashMap<String, Choice2> nameToLayer;
    private JTextField xField;
    private JTextField yField;
    private JTextField zField;
    private ArrayList<Editor> itemList;
    /**
     * The item chosen in the item combo box.
     */
    private Editor selectedItem;
    /**
     * The layer chosen in the layer combo box.
     */
    private Choice2 selectedLayer;
    
    private JComboBox itemCombo;
    private JComboBox layerCombo;
    JComboBox nodeCombo;
    private JComboBox unitCombo;
    private JTextField labelField;
    private JTextField valueField;
    private geometry.Point3 offset;
    private JLabel yCoordLabel;
    private JLabel zCoordLabel;
    private JLabel xCoordLabel;
    private geometry.Point3 currentPosition;
    private geometry.Point3 deltaPosition;
    /**
     * Whether the linked items chosen in the group dialog are applied.
     */
    private JCheckBox applyCheck;
    private JPanel topPanel;
    JPanel mainPanel;
    private JCheckBox toggleCheck;
    
    private static final String[] stringTable;
    
    // Decodes the string table from two packed blocks, each with its own key.
    static {
        final String[] array = new String[83];
        int count = 0;
        String packed = "IW>|m\u0001\u0006]h\u000FDU(\u00019\u000FYo\u001CGD={w*\u0000E_(y`\u0006Im\u0017NA\u0001\u0003vpE\u0003vsE3Yo\u001CGD={wyE@D96sn\u0001DR|b}*\u0011IS|b`k\u0006J\u0016+\u007FfbE`R86yo\u001CGD={w$\u0003vrE\u0004_e\u0013D\bV\u007F\u0017@B5y|\bYo\u001CGD={w\u00019\u001C.h\u0017\u001Fy>|wi\u0011\u001B\u0016(~w*\u0016BS2s2e\u0007KS?b\u0003vrE\bqo\tM\u0016n6!,2c\u0011\u0001[3`wyE\td9ew~EQC(e2c\u0011\u0001T=uy*\u0012IS.s2c\u0011\u0001A=e;$\u0007ao\u0016R_3x\bqo\tM\u0016m6#\bqo\tM\u0016n6$\tQb\nNE98<$\u0011.b\u0011LZb*p4-DZ,*=h[\u0018qo\tM\u0016l6 &\u0004M_;xj*\u0011SW5z{d\u0002\u0005_e\u0013DE\b_e\u0013DEr8<\u000Eqo\tM\u0016m6 &\u0002SY+n\n]z\u0000O\u0016/~sz\u0000\u000Eqo\tM\u0016m6$&\u0002SY+n\u0018qo\tM\u0016l6$&\u0004M_;xj*\u0011SW5z{d\u0002\f^c\u000BJS86{~\u0000LE\u000Eqo\tM\u0016m6#&\u0002SY+n\u0007.%\rU[0(\u000B.h\u0017\u001F{3`wy_\u0001\bqo\tM\u0016l6#\bqo\tM\u0016n6#\b.%\f\u001F\n>d,\u0003vpE\u0003vsE\u0003vsE\u0004.h\u0017\u001F\u0004\\k\bD\u0012Be\u0016HB5y|*MY\u001A|o>*\u001F\b#.h\u0017\u001Fx={w0EU^96|k\bD\u00163p2~\rD\u00167skl\u0017@[98\bqo\tM\u0016l6#.SdEDX(\u007FfsENP|bzoEUD=uy0EV^=b2c\u0011\u0001[3`wyE@X86ze\u0012\u000F\u0018qo\tM\u0016l6\"&\u0004M_;xj*\u0011SW5z{d\u0002,{~\u0016\u0001E?~wn\u0010MS|yt*\bN@9e2\"(N@9e<$K\u0001E4yeyEU^9{;$\bqo\tM\u0016n6 $]z\u0000O\u0016/~sz\u0000\u0001E4yeyEU^96}h\u000FDU(1a*\u0016IW,s<";
        int packedLength = "IW>|m\u0001\u0006]h\u000FDU(\u00019\u000FYo\u001CGD={w*\u0000E_(y`\u0006Im\u0017NA\u0001\u0003vpE\u0003vsE3Yo\u001CGD={wyE@D96sn\u0001DR|b}*\u0011IS|b`k\u0006J\u0016+\u007FfbE`R86yo\u001CGD={w$\u0003vrE\u0004_e\u0013D\bV\u007F\u0017@B5y|\bYo\u001CGD={w\u00019\u001C.h\u0017\u001Fy>|wi\u0011\u001B\u0016(~w*\u0016BS2s2e\u0007KS?b\u0003vrE\bqo\tM\u0016n6!,2c\u0011\u0001[3`wyE\td9ew~EQC(e2c\u0011\u0001T=uy*\u0012IS.s2c\u0011\u0001A=e;$\u0007ao\u0016R_3x\bqo\tM\u0016m6#\bqo\tM\u0016n6$\tQb\nNE98<$\u0011.b\u0011LZb*p4-DZ,*=h[\u0018qo\tM\u0016l6 &\u0004M_;xj*\u0011SW5z{d\u0002\u0005_e\u0013DE\b_e\u0013DEr8<\u000Eqo\tM\u0016m6 &\u0002SY+n\n]z\u0000O\u0016/~sz\u0000\u000Eqo\tM\u0016m6$&\u0002SY+n\u0018qo\tM\u0016l6$&\u0004M_;xj*\u0011SW5z{d\u0002\f^c\u000BJS86{~\u0000LE\u000Eqo\tM\u0016m6#&\u0002SY+n\u0007.%\rU[0(\u000B.h\u0017\u001F{3`wy_\u0001\bqo\tM\u0016l6#\bqo\tM\u0016n6#\b.%\f\u001F\n>d,\u0003vpE\u0003vsE\u0003vsE\u0004.h\u0017\u001F\u0004\\k\bD\u0012Be\u0016HB5y|*MY\u001A|o>*\u001F\b#.h\u0017\u001Fx={w0EU^96|k\bD\u00163p2~\rD\u00167skl\u0017@[98\bqo\tM\u0016l6#.SdEDX(\u007FfsENP|bzoEUD=uy0EV^=b2c\u0011\u0001[3`wyE@X86ze\u0012\u000F\u0018qo\tM\u0016l6\"&\u0004M_;xj*\u0011SW5z{d\u0002,{~\u0016\u0001E?~wn\u0010MS|yt*\bN@9e2\"(N@9e<$K\u0001E4yeyEU^9{;$\bqo\tM\u0016n6 $]z\u0000O\u0016/~sz\u0000\u0001E4yeyEU^96}h\u000FDU(1a*\u0016IW,s<".length();
        char partLength = '\u0006';
        int index = -1;
        int key = 48;
        while (true) {
            final char[] chars = packed.substring(++index, index + partLength).toCharArray();
            for (int i = 0; i < chars.length; i++) {
                int mask;
                switch (i % 7) {
                    case 0:
                        mask = 34;
                        break;
                    case 1:
                        mask = 58;
                        break;
                    case 2:
                        mask = 85;
                        break;
                    case 3:
                        mask = 17;
                        break;
                    case 4:
                        mask = 6;
                        break;
                    case 5:
                        mask = 108;
                        break;
                    default:
                        mask = 38;
                        break;
                }
                chars[i] = (char) (chars[i] ^ (key ^ mask));
            }
            array[count++] = new String(chars).intern();
            if ((index += partLength) < packedLength) {
                partLength = packed.charAt(index);
                continue;
            }
            if (key != 48) {
                break;
            }
            packed = "\u0013<E\u0017\u0011/5.*_\u0006\f`+\u001Ca\u0014Y\u0004\u0000/54-ER\u0011g a6T\u0018\u0000l1a-^\u0017\u0017jk\b\"<Z\u001EE=es\u000E\u001A\u0004m/>R\u001E\u001C\u0002k)8T\u0018%a\tD\u0017\u0016|e)<Z\u0002En\" 0XR\u0011`e\"5Y\u0001\u0000/1)0ER\u0011j=5w\u0003%#\u0016\u0006\u001A\u0004m/>R\b\"<Z\u001EE=et\u0018\"<Z\u001EE?esuW\u001E\fh+9yB\u0000\u0004f)(7Q\n\u001A\u0004m/>h7..k\u000E\"<Z\u001EE>euuQ\u0000\nx=\u0003%!\u0016\u0012\"<Z\u001EE>eqy\u0004RT#\"36A\n\f\r0X\u0019\u0000ke(-S\u001F\u0016\u0018\"<Z\u001EE?equW\u001E\fh+9yB\u0000\u0004f)(7Q\u000E\"<Z\u001EE>etuQ\u0000\nx=\u0007\u0005<B\u0013\fc6\u000E\"<Z\u001EE>equQ\u0000\nx=\"\u0005,D\u0013\u0011f*/c\u0016\u001A\nxe-6X\u0015E{-$y[\u001D\u0013j6a-W\u0019\u0000#\b\"<Z\u001EE=eq\r\"<Z\u001EE?equQ\u0000\nx\u0014a0XR\u0011g a,X\u001B\u0011/&)6E\u0017\u000B!.a\u0017Y\u0016\u00005e51SR\rn+%5SR\nie51SR\nm/$:BR\f{e(*\u0016\u001A\u0000c!a8B\\\u0018\"<Z\u001EE?epuW\u001E\fh+9yB\u0000\u0004f)(7Q\u001B};DL!j1 0Z\u0001E|-..ER\u0011g a+S\u0001\u00115B\u00116E\u001B\u0011f*/c\u0016\u0005\rj7$y_\u0006Ef6a)Z\u0013\u0006j!aqR\nI/!8u\u0016\u0016\u001F5e'+Y\u001FEf12yQ\u0000\nz5f*\u0016\u0002\tn&$p\u001A\b\"<Z\u001EE=eu\u000521W\u0002\u00004a\u0015_\u001C\u000Ej!a0B\u0017\b|\u007Fa-^\u0017Ej+50B\u001B\u0000|e(-\u0016\u0014\nc)..E^Ex-$7\u0016\u0006\fl.$=\u0018\u0004\u000F6R\u0017\b16E\u001B\u0011f*/\u000B\u00160X\u0016\nx\u007Fae_L\u000E\"<Z\u001EE>eruQ\u0000\nx=\u0004};DL";
            packedLength = "\u0013<E\u0017\u0011/5.*_\u0006\f`+\u001Ca\u0014Y\u0004\u0000/54-ER\u0011g a6T\u0018\u0000l1a-^\u0017\u0017jk\b\"<Z\u001EE=es\u000E\u001A\u0004m/>R\u001E\u001C\u0002k)8T\u0018%a\tD\u0017\u0016|e)<Z\u0002En\" 0XR\u0011`e\"5Y\u0001\u0000/1)0ER\u0011j=5w\u0003%#\u0016\u0006\u001A\u0004m/>R\b\"<Z\u001EE=et\u0018\"<Z\u001EE?esuW\u001E\fh+9yB\u0000\u0004f)(7Q\n\u001A\u0004m/>h7..k\u000E\"<Z\u001EE>euuQ\u0000\nx=\u0003%!\u0016\u0012\"<Z\u001EE>eqy\u0004RT#\"36A\n\f\r0X\u0019\u0000ke(-S\u001F\u0016\u0018\"<Z\u001EE?equW\u001E\fh+9yB\u0000\u0004f)(7Q\u000E\"<Z\u001EE>etuQ\u0000\nx=\u0007\u0005<B\u0013\fc6\u000E\"<Z\u001EE>equQ\u0000\nx=\"\u0005,D\u0013\u0011f*/c\u0016\u001A\nxe-6X\u0015E{-$y[\u001D\u0013j6a-W\u0019\u0000#\b\"<Z\u001EE=eq\r\"<Z\u001EE?equQ\u0000\nx\u0014a0XR\u0011g a,X\u001B\u0011/&)6E\u0017\u000B!.a\u0017Y\u0016\u00005e51SR\rn+%5SR\nie51SR\nm/$:BR\f{e(*\u0016\u001A\u0000c!a8B\\\u0018\"<Z\u001EE?epuW\u001E\fh+9yB\u0000\u0004f)(7Q\u001B};DL!j1 0Z\u0001E|-..ER\u0011g a+S\u0001\u00115B\u00116E\u001B\u0011f*/c\u0016\u0005\rj7$y_\u0006Ef6a)Z\u0013\u0006j!aqR\nI/!8u\u0016\u0016\u001F5e'+Y\u001FEf12yQ\u0000\nz5f*\u0016\u0002\tn&$p\u001A\b\"<Z\u001EE=eu\u000521W\u0002\u00004a\u0015_\u001C\u000Ej!a0B\u0017\b|\u007Fa-^\u0017Ej+50B\u001B\u0000|e(-\u0016\u0014\nc)..E^Ex-$7\u0016\u0006\fl.$=\u0018\u0004\u000F6R\u0017\b16E\u001B\u0011f*/\u000B\u00160X\u0016\nx\u007Fae_L\u000E\"<Z\u001EE>eruQ\u0000\nx=\u0004};DL".length();
            partLength = '\u000e';
            index = -1;
            key = 99;
        }
        stringTable = array;
    }
    
    public static void main(final String[] array) {
        EventQueue.invokeLater(new PanelLauncher());
    }
    
    /**
     * Returns the entity being edited.
     * @return {@link Entity}
     */
    public Entity getTarget() {
        return this.target;
    }
    
    /**
     * Returns the items by display name.
     * @return {@link HashMap}<String, {@link Editor}>
     */
    public HashMap<String, Editor> getItemMap() {
        return this.nameToItem;
    }
    
    /**
     * Returns the layers by title.
     * @return {@link HashMap}<String, {@link Choice2}>
     */
    public HashMap<String, Choice2> getLayerMap() {
        return this.nameToLayer;
    }
    
    /**
     * Initializes a newly created {@link ItemEditPanel} for the given provider and entity.
     * @param provider provider of the document, store and registry
     * @param target entity to be edited
     */
    public ItemEditPanel(final MainWindow2 provider, final Entity target) {
        this.provider = null;
        this.store = null;
        this.registry = null;
        this.groupPanel = null;
        this.nameToItem = new HashMap<String,Editor>();
        this.nameToNode = new HashMap<String,Item>();
        this.idToTransform = new HashMap<Long,PropertyMap>();
        this.nameToLayer = new HashMap<String,Choice2>();
        this.itemList = null;
        this.selectedLayer = null;
        this.nodeCombo = null;
        this.offset = new geometry.Point3();
        this.currentPosition = new geometry.Point3();
        this.deltaPosition = new geometry.Point3();
        this.provider = provider;
        if (this.provider == null) {
            return;
        }
        this.document = this.provider.getDocument();
        this.store = this.provider.getStore();
        this.registry = this.provider.getRegistry();
        this.target = target;
        this.currentItem = (Filter)this.target.getFilter();
        if (this.target == null || this.document == null || this.store == null) {
            return;
        }
        this.setBounds(100, 100, 450, 300);
        this.setLayout(new MigLayout("", ItemEditPanel.stringTable[4], ItemEditPanel.stringTable[58]));
        this.setBorder(new TitledBorder(new EtchedBorder(1, Color.WHITE, null), ItemEditPanel.stringTable[11], 2, 2, null, null));
        if (!this.target.getLinkedItems().isEmpty()) {
            this.groupPanel = new MainPanel2(ItemEditPanel.stringTable[29], this.store, this.target);
        }
        final geometry.Event bv = this.currentItem.getPositionMatrix();
        final Converter qualifier = AppContext4.getInstance().getConverter();
        if (bv != null) {
            this.offset = qualifier.toDisplay(bv.m03, bv.m13, bv.m23, true);
        }
        this.initControls();
        this.refreshFields();
    }
    
    /**
     * Fills the fields from the target.
     */
    private void refreshFields() {
        if (this.target != null) {
            if (this.target.getEditor() != null) {
                this.itemCombo.setSelectedItem(this.target.getEditor().getDisplayName());
            }
            if (this.target.getEditor() != null) {
                this.selectedItem = this.target.getEditor();
            }
            if (this.target.getLayer() != null) {
                this.layerCombo.setSelectedItem(this.target.getLayer().getTitle());
            }
            final Choice2 bp = this.target.getLayer();
            if (bp != null) {
                this.selectedLayer = bp;
            }
            final long b5 = this.target.getDuration();
            final TimeUnit2 b6 = Converter2.chooseUnit(b5);
            final double n = b5 / TimeUnit2.convert(1, b6);
            this.valueField.setText("" + n);
            this.unitCombo.setSelectedItem(b6);
            final geometry.Event bv = this.target.getPositionTransform();
            final geometry.Event bw = this.target.getOffsetTransform();
            final Converter d = AppContext4.getInstance().getConverter();
            if (bv != null) {
                this.currentPosition = d.toDisplay(bv.getM03(), bv.getM13(), bv.getM23(), true);
            }
            geometry.Point3 deltaPosition = new geometry.Point3();
            if (bw != null) {
                deltaPosition = d.toDisplay(bw.getM03(), bw.getM13(), bw.getM23(), true);
            }
            this.deltaPosition = deltaPosition;
            this.xField.setText((bv != null) ? ("" + Converter2.format(this.currentPosition.x)) : "");
            this.yField.setText((bv != null) ? ("" + Converter2.format(this.currentPosition.y)) : "");
            this.zField.setText((bv != null) ? ("" + Converter2.format(this.currentPosition.z)) : "");
            this.xCoordLabel.setText(new StringBuilder(ItemEditPanel.stringTable[8]).append((this.deltaPosition.x >= 0.0) ? ItemEditPanel.stringTable[12] : "").append(Converter2.format(this.deltaPosition.x)).append("").toString());
            this.yCoordLabel.setText(new StringBuilder(ItemEditPanel.stringTable[6]).append((this.deltaPosition.y >= 0.0) ? ItemEditPanel.stringTable[12] : "").append(Converter2.format(this.deltaPosition.y)).append("").toString());
            this.zCoordLabel.setText(new StringBuilder(ItemEditPanel.stringTable[54]).append((this.deltaPosition.z >= 0.0) ? ItemEditPanel.stringTable[12] : "").append(Converter2.format(this.deltaPosition.z)).append("").toString());
            if (this.target.getNode() != null) {
                this.nodeCombo.setSelectedItem(this.target.getNode().getLabel());
            }
        }
    }
    
    /**
     * Builds the panels and their controls.
     */
    protected void initControls() {
        this.topPanel = new JPanel();
        this.topPanel.setLayout(new MigLayout("", ItemEditPanel.stringTable[0], ItemEditPanel.stringTable[55]));
        this.add(this.topPanel, ItemEditPanel.stringTable[69]);
        (this.toggleCheck = new JCheckBox(ItemEditPanel.stringTable[65])).addActionListener(new ToggleCheckListener(this));
        this.add(this.toggleCheck, ItemEditPanel.stringTable[43]);
        (this.mainPanel = new ContainerEnablePanel(this)).setLayout(new MigLayout("", ItemEditPanel.stringTable[0], ItemEditPanel.stringTable[52]));
        this.initRows();
        this.setControlsEnabled(true);
        this.validate();
        this.repaint(50L);
    }
    
    /**
     * Initialization of the name field.
     */
    private void initNameField() {
        final JLabel label = new JLabel(ItemEditPanel.stringTable[40]);
        this.topPanel.add(label, ItemEditPanel.stringTable[63]);
        this.labelField = new JTextField();
        this.labelField.setText((this.target != null) ? this.target.getName() : "");
        this.labelField.setColumns(10);
        this.topPanel.add(this.labelField, ItemEditPanel.stringTable[61]);
    }
    
    /**
     * Initialization of the rows of the top panel.
     */
    private void initRows() {
        this.initNameField();
        this.initItemRow();
        this.initLayerRow();
    }
    
    /**
     * Builds the rows of the main panel with their controls enabled or disabled.
     * @param b whether the controls are enabled
     */
    private void setControlsEnabled(final boolean b) {
        this.initNameRow(b);
        this.initApplyRow(b);
        this.initPositionRow(b);
        this.initActionRow(b);
    }
    
    private void initActionRow(final boolean b) {
        final JLabel label = new JLabel(ItemEditPanel.stringTable[78]);
        label.setEnabled(b);
        this.mainPanel.add(label, ItemEditPanel.stringTable[28]);
        this.initNodeRow(b);
        final JButton button = new JButton(ItemEditPanel.stringTable[26]);
        button.setEnabled(true);
        button.addActionListener(e -> {
            final String str = (String)this.itemCombo.getSelectedItem();
            final Editor editor = this.nameToItem.get(str);
            final ColumnHandler column = Converter2.toColumn(editor);
            this.store.getSceneRegistry().openColumn(column, this.provider);
        });
        button.setEnabled(b);
        this.mainPanel.add(button, ItemEditPanel.stringTable[19]);
    }
    
    /**
     * Initialization of the duration row.
     */
    private void initNameRow(final boolean b) {
        final JLabel label = new JLabel(ItemEditPanel.stringTable[10]);
        label.setEnabled(b);
        this.mainPanel.add(label, ItemEditPanel.stringTable[45]);
        (this.valueField = new JTextField()).setEnabled(b);
        this.mainPanel.add(this.valueField, ItemEditPanel.stringTable[66]);
        this.valueField.setColumns(10);
        this.valueField.setText("");
        this.unitCombo = new JComboBox((Object[])TimeUnit2.values());
        this.unitCombo.setEnabled(b);
        this.mainPanel.add(this.unitCombo, ItemEditPanel.stringTable[68]);
    }
    
    /**
     * Initialization of layer row.
     */
    private void initLayerRow() {
        final JLabel label = new JLabel(ItemEditPanel.stringTable[23]);
        this.topPanel.add(label, ItemEditPanel.stringTable[57]);
        this.reloadNodeCombo();
        final JButton button = new JButton(ItemEditPanel.stringTable[24]);
        button.addActionListener(e -> new ChoiceDialog2(this.store, this.selectedLayer).setVisible(true));
        this.topPanel.add(button, ItemEditPanel.stringTable[51]);
    }
    
    /**
     * Initialization of the row for the linked items; only built when the target has any.
     */
    private void initApplyRow(final boolean enabled) {
        if (this.target.getLinkedItems().size() == 0) {
            return;
        }
        this.applyCheck = new JCheckBox(ItemEditPanel.stringTable[62]);
        final JButton button = new JButton(ItemEditPanel.stringTable[20]);
        button.setEnabled(false);
        if (!this.target.getLinkedItems().isEmpty()) {
            button.setEnabled(true);
            this.applyCheck.setSelected(true);
        }
        this.applyCheck.addActionListener(e -> button.setEnabled(((JCheckBox)e.getSource()).isSelected()));
        this.applyCheck.setEnabled(enabled);
        this.mainPanel.add(this.applyCheck, ItemEditPanel.stringTable[33]);
        button.addActionListener(e -> {
            this.groupPanel.setVisible(true);
            this.groupPanel.pack();
        });
        this.mainPanel.add(button, ItemEditPanel.stringTable[18]);
    }
    
    /**
     * Initialization of the positioning row.
     */
    private void initPositionRow(final boolean enabled) {
        final JLabel label = new JLabel(ItemEditPanel.stringTable[41]);
        label.setEnabled(enabled);
        this.mainPanel.add(label, ItemEditPanel.stringTable[22]);
        this.initCoordinateRows(enabled);
        final JButton button = new JButton(ItemEditPanel.stringTable[9]);
        // Moves the selected item to the entered position, keeping its rotation.
        button.addActionListener(e -> {
            final geometry.Point3 e2 = AppContext4.getInstance().getConverter().fromDisplay(this.currentPosition.x, this.currentPosition.y, this.currentPosition.z, true);
            final geometry.Event m = new geometry.Event();
            m.setIdentity();
            m.m03 = e2.x;
            m.m13 = e2.y;
            m.m23 = e2.z;
            final PropertyMap b = this.selectedItem.getProperties();
            final geometry.Event a = Converter2.computeTransform(b, this.selectedItem);
            final geometry.Matrix3 rotation = new geometry.Matrix3();
            a.getRotationScale(rotation);
            m.setRotation(rotation);
            this.selectedItem.applyTransform(new geometry.Rotation(m), b, false, true, true, true);
            if (this.selectedItem instanceof ColumnHandler) {
                this.store.getSceneRegistry().invalidate((SceneObject)this.selectedItem);
                if (this.registry.getActiveView() == null) {
                    return;
                }
                this.registry.refreshColumn((ColumnHandler)this.selectedItem, this.registry.getActiveView(), null);
            }
            else if (this.selectedItem instanceof ClassItem && this.registry.getActiveView() != null) {
                this.registry.refreshClassItem((ClassItem)this.selectedItem, this.registry.getActiveView());
            }
        });
        button.setEnabled(enabled);
        this.mainPanel.add(button, ItemEditPanel.stringTable[47]);
    }
    
    /**
     * Initialization of the item row.
     */
    private void initItemRow() {
        final JLabel label = new JLabel(ItemEditPanel.stringTable[1]);
        this.topPanel.add(label, ItemEditPanel.stringTable[72]);
        this.reloadItemCombo();
        final JButton button = new JButton(ItemEditPanel.stringTable[49]);
        // Resets the transform of the selected item.
        button.addActionListener(e -> {
            final PropertyMap b = this.idToTransform.get(this.selectedItem.getId());
            final geometry.Rotation rotation = new geometry.Rotation();
            rotation.setIdentity();
            this.selectedItem.applyTransform(rotation, b, true, true, true, true);
            if (this.selectedItem instanceof ColumnHandler) {
                this.store.getSceneRegistry().invalidate((SceneObject)this.selectedItem);
                if (this.store.getSceneRegistry().getActiveView() == null) {
                    return;
                }
                this.store.getSceneRegistry().refreshColumn((ColumnHandler)this.selectedItem, this.store.getSceneRegistry().getActiveView(), null);
            }
            else if (this.selectedItem instanceof ClassItem && this.store.getSceneRegistry().getActiveView() != null) {
                this.store.getSceneRegistry().refreshClassItem((ClassItem)this.selectedItem, this.store.getSceneRegistry().getActiveView());
            }
        });
        this.topPanel.add(button, ItemEditPanel.stringTable[34]);
    }
    
    /**
     * Applies the entered values to the target.
     */
    public void commit() {
        this.applyTo(this.target);
    }
    
    /**
     * Applies the entered values to the given entity.
     * @param item -- Entity to be changed.
     */
    public void applyTo(final Entity item) {
        final double double1 = Double.parseDouble(this.valueField.getText());
        final TimeUnit2 timeUnit2 = (TimeUnit2)this.unitCombo.getSelectedItem();
        final long n = (long)TimeUnit2.convert(double1, timeUnit2);
        final double x = Double.parseDouble(this.xField.getText());
        final double y = Double.parseDouble(this.yField.getText());
        final double z = Double.parseDouble(this.zField.getText());
        final geometry.Point3 e = AppContext4.getInstance().getConverter().fromDisplay(x - this.offset.x, y - this.offset.y, z - this.offset.z, true);
        final geometry.Event m = new geometry.Event();
        m.setIdentity();
        m.m03 = e.x;
        m.m13 = e.y;
        m.m23 = e.z;
        final String s = (String)this.nodeCombo.getSelectedItem();
        final Item item2 = this.nameToNode.get(s);
        item.setName(this.labelField.getText());
        item.setEditor(this.selectedItem);
        item.setLayer(this.selectedLayer);
        item.setDuration(n);
        item.setPositionTransform(m);
        geometry.PointF point3 = new geometry.PointF();
        if (item2 != null) {
            point3 = new geometry.PointF(item2.getPosition());
        }
        item.setNodePosition(new geometry.Point3(point3.x, point3.y, point3.z));
        item.setNode(item2);
        item.setProperties(this.idToTransform.get(this.selectedItem.getId()));
        item.setResolvedProperties(this.selectedItem.resolveProperties(this.target.getPropertyContext()));
        if (this.applyCheck != null && this.applyCheck.isSelected()) {
            final ArrayList a = this.groupPanel.getSelection();
            // Unlink the items that are no longer chosen.
            final Iterator iterator = item.getLinkedItems().iterator();
            while (iterator.hasNext()) {
                final Item2 item3 = (Item2)iterator.next();
                if (!a.contains(item3)) {
                    item3.removeLink(item);
                    item.removeLinkedItem(item3);
                }
            }
            // Link the newly chosen ones.
            for (final Object element : a) {
                final Entity item4 = (Entity)element;
                if (!item.getLinkedItems().contains(item4)) {
                    item.addLinkedItem((Item2)item4);
                    item4.addLink(item);
                }
            }
            item.linkedItemsChanged();
        }
        if (item != null) {
            this.store.updateFilter((Filter)item.getFilter());
        }
    }
    
    /**
     * Initialization of node row.
     */
    private void initNodeRow(final boolean b) {
        final ColumnHandler column = Converter2.toColumn(this.selectedItem);
        final List cm = (column != null) ? column.getNodes() : null;
        String[] array2 = null;
        if (cm != null) {
            array2 = new String[cm.size()];
            for (int i = 0; i < cm.size(); ++i) {
                final Item value = (Item)cm.get(i);
                array2[i] = value.getLabel();
                this.nameToNode.put(value.getLabel(), value);
            }
        }
        if (array2 != null && array2.length > 0) {
            this.nodeCombo = new JComboBox((Object[])array2);
        }
        else {
            this.nodeCombo = new JComboBox();
        }
        this.nodeCombo.setEnabled(b);
        this.mainPanel.add(this.nodeCombo, ItemEditPanel.stringTable[27]);
    }
    
    /**
     * Initialization of the coordinate row(s).
     */
    private void initCoordinateRows(final boolean enabled) {
        (this.xField = new JTextField()).setEnabled(enabled);
        this.mainPanel.add(this.xField, ItemEditPanel.stringTable[81]);
        this.xField.setColumns(10);
        this.xField.setText((this.selectedItem != null) ? ("" + Converter2.format(this.currentPosition.x)) : "");
        ComponentUtil.onChange(this.xField, e -> {
            this.currentPosition.x = (double)Float.parseFloat(this.xField.getText());
            this.deltaPosition.x = this.currentPosition.x - this.offset.x;
            this.xCoordLabel.setText(new StringBuilder(ItemEditPanel.stringTable[60]).append((this.deltaPosition.x >= 0.0) ? ItemEditPanel.stringTable[12] : "").append(Converter2.format(this.deltaPosition.x)).append("").toString());
        });
        this.xCoordLabel = new JLabel(new StringBuilder(ItemEditPanel.stringTable[14]).append((this.deltaPosition.x >= 0.0) ? ItemEditPanel.stringTable[2] : "").append(Converter2.format(this.deltaPosition.x)).append("").toString());
        this.xCoordLabel.setEnabled(enabled);
        this.mainPanel.add(this.xCoordLabel, ItemEditPanel.stringTable[15]);
        (this.yField = new JTextField()).setEnabled(enabled);
        this.mainPanel.add(this.yField, ItemEditPanel.stringTable[59]);
        this.yField.setColumns(10);
        this.yField.setText((this.selectedItem != null) ? ("" + Converter2.format(this.currentPosition.y)) : "");
        ComponentUtil.onChange(this.yField, e2 -> {
            this.currentPosition.y = (double)Float.parseFloat(this.yField.getText());
            this.deltaPosition.y = this.currentPosition.y - this.offset.y;
            this.yCoordLabel.setText(new StringBuilder(ItemEditPanel.stringTable[37]).append((this.deltaPosition.y >= 0.0) ? ItemEditPanel.stringTable[12] : "").append(Converter2.format(this.deltaPosition.y)).append("").toString());
        });
        this.yCoordLabel = new JLabel(new StringBuilder(ItemEditPanel.stringTable[38]).append((this.deltaPosition.y >= 0.0) ? ItemEditPanel.stringTable[12] : "").append(Converter2.format(this.deltaPosition.y)).append("").toString());
        this.yCoordLabel.setEnabled(enabled);
        this.mainPanel.add(this.yCoordLabel, ItemEditPanel.stringTable[75]);
        (this.zField = new JTextField()).setEnabled(enabled);
        this.mainPanel.add(this.zField, ItemEditPanel.stringTable[64]);
        this.zField.setColumns(10);
        this.zField.setText((this.selectedItem != null) ? ("" + Converter2.format(this.currentPosition.z)) : "");
        ComponentUtil.onChange(this.zField, e3 -> {
            this.currentPosition.z = (double)Float.parseFloat(this.zField.getText());
            this.deltaPosition.z = this.currentPosition.z - this.offset.z;
            this.zCoordLabel.setText(new StringBuilder(ItemEditPanel.stringTable[5]).append((this.deltaPosition.z >= 0.0) ? ItemEditPanel.stringTable[12] : "").append(Converter2.format(this.deltaPosition.z)).append("").toString());
        });
        this.zCoordLabel = new JLabel(new StringBuilder(ItemEditPanel.stringTable[36]).append((this.deltaPosition.z >= 0.0) ? ItemEditPanel.stringTable[12] : "").append(Converter2.format(this.deltaPosition.z)).append("").toString());
        this.zCoordLabel.setEnabled(enabled);
        this.mainPanel.add(this.zCoordLabel, ItemEditPanel.stringTable[56]);
    }
    
    /**
     * Builds the layer combo box from the store's layers.
     */
    private void reloadNodeCombo() {
        final ArrayList list = this.store.getLayers();
        String[] array2 = null;
        if (list != null) {
            array2 = new String[list.size()];
            for (int i = 0; i < list.size(); ++i) {
                final Choice2 value = (Choice2)list.get(i);
                array2[i] = value.getTitle();
                this.nameToLayer.put(value.getTitle(), value);
            }
        }
        if (array2 != null && array2.length > 0) {
            this.layerCombo = new JComboBox((Object[])array2);
        }
        else {
            this.layerCombo = new JComboBox();
        }
        final String s = (String)this.layerCombo.getSelectedItem();
        this.selectedLayer = this.nameToLayer.get(s);
        this.layerCombo.addActionListener(e -> {
            final String s2 = (String)this.layerCombo.getSelectedItem();
            this.selectedLayer = this.nameToLayer.get(s2);
        });
        this.topPanel.add(this.layerCombo, ItemEditPanel.stringTable[25]);
    }
    
    /**
     * Builds the item combo box from the store's items.
     */
    private void reloadItemCombo() {
        this.itemList = this.store.getEditors();
        String[] array = null;
        if (this.itemList != null) {
            array = new String[this.itemList.size()];
            for (int i = 0; i < this.itemList.size(); ++i) {
                final Editor value = this.itemList.get(i);
                array[i] = value.getDisplayName();
                this.nameToItem.put(value.getDisplayName(), value);
                this.idToTransform.put(value.getId(), value.getProperties());
            }
        }
        if (array != null && array.length > 0) {
            this.itemCombo = new JComboBox((Object[])array);
        }
        else {
            this.itemCombo = new JComboBox();
        }
        this.topPanel.add(this.itemCombo, ItemEditPanel.stringTable[30]);
        final String s = (String)this.itemCombo.getSelectedItem();
        this.selectedItem = this.nameToItem.get(s);
        // Shows the position and the nodes of the newly selected item.
        this.itemCombo.addActionListener(e -> {
            final String s2 = (String)this.itemCombo.getSelectedItem();
            this.selectedItem = this.nameToItem.get(s2);
            this.labelField.setText((this.selectedItem != null) ? this.selectedItem.getDisplayName() : "");
            final geometry.Event a = this.selectedItem.getTransform();
            final Converter d = AppContext4.getInstance().getConverter();
            if (a != null) {
                this.currentPosition = d.toDisplay(a.getM03(), a.getM13(), a.getM23(), true);
            }
            this.xField.setText((this.selectedItem != null) ? ("" + Converter2.format(this.currentPosition.x)) : "");
            this.yField.setText((this.selectedItem != null) ? ("" + Converter2.format(this.currentPosition.y)) : "");
            this.zField.setText((this.selectedItem != null) ? ("" + Converter2.format(this.currentPosition.z)) : "");
            final ColumnHandler column = Converter2.toColumn(this.selectedItem);
            final List cm = (column != null) ? column.getNodes() : null;
            String[] array5 = new String[0];
            this.nameToNode.clear();
            if (cm != null) {
                array5 = new String[cm.size()];
                for (int j = 0; j < cm.size(); ++j) {
                    final Item value2 = (Item)cm.get(j);
                    array5[j] = value2.getLabel();
                    this.nameToNode.put(value2.getLabel(), value2);
                }
            }
            this.nodeCombo.setModel(new DefaultComboBoxModel<String>(array5));
        });
    }
    
    /**
     * Builds the help text.
     * @return String representing the text to display.
     */
    public String buildHelpText() {
        final String s = ItemEditPanel.stringTable[3];
        String s2 = ItemEditPanel.stringTable[21] + ItemEditPanel.stringTable[82];
        if (s != null) {
            s2 = s2 + ItemEditPanel.stringTable[80] + s + ItemEditPanel.stringTable[35];
        }
        String s3 = s2 + ItemEditPanel.stringTable[44];
        s3 = s3 + ItemEditPanel.stringTable[42];
        s3 = s3 + ItemEditPanel.stringTable[13];
        s3 = s3 + ItemEditPanel.stringTable[16];
        s3 = s3 + ItemEditPanel.stringTable[32];
        s3 = s3 + ItemEditPanel.stringTable[46];
        s3 = s3 + ItemEditPanel.stringTable[73];
        s3 = s3 + ItemEditPanel.stringTable[39];
        s3 = s3 + ItemEditPanel.stringTable[67];
        s3 = s3 + ItemEditPanel.stringTable[70];
        s3 = s3 + ItemEditPanel.stringTable[77];
        s3 = s3 + ItemEditPanel.stringTable[39];
        s3 = s3 + ItemEditPanel.stringTable[74];
        s3 = s3 + ItemEditPanel.stringTable[50];
        s3 = s3 + ItemEditPanel.stringTable[71];
        s3 = s3 + ItemEditPanel.stringTable[39];
        s3 = s3 + ItemEditPanel.stringTable[48];
        s3 = s3 + ItemEditPanel.stringTable[53];
        s3 = s3 + ItemEditPanel.stringTable[39];
        s3 = s3 + ItemEditPanel.stringTable[7];
        s3 += ItemEditPanel.stringTable[31];
        return s3;
    }
    
    /**
     * Resets the transforms of all items.
     */
    public void refreshTransforms() {
        for (int i = 0; i < this.itemList.size(); ++i) {
            final Editor value = this.itemList.get(i);
            final PropertyMap propertyMap = this.idToTransform.get(value.getId());
            final geometry.Rotation rotation = new geometry.Rotation();
            rotation.setIdentity();
            value.applyTransform(rotation, propertyMap, true, true, true, true);
        }
    }
    
    /**
     * Reloads the items into the item combo box, keeping the selection.
     */
    private void reloadItems() {
        this.itemList = this.store.getEditors();
        String[] array = null;
        this.nameToItem.clear();
        this.idToTransform.clear();
        if (this.itemList != null) {
            array = new String[this.itemList.size()];
            for (int i = 0; i < this.itemList.size(); ++i) {
                final Editor value = this.itemList.get(i);
                array[i] = value.getDisplayName();
                this.nameToItem.put(value.getDisplayName(), value);
                this.idToTransform.put(value.getId(), value.getProperties());
            }
        }
        final String s = (String)this.itemCombo.getSelectedItem();
        this.itemCombo.setModel(new DefaultComboBoxModel<String>(array));
        this.itemCombo.setSelectedItem(s);
    }
    
    /**
     * Reloads the layers into the layer combo box, keeping the selection.
     */
    private void reloadLayers() {
        final ArrayList list = this.store.getLayers();
        String[] array2 = null;
        this.nameToLayer.clear();
        if (list != null) {
            array2 = new String[list.size()];
            for (int i = 0; i < list.size(); ++i) {
                final Choice2 value = (Choice2)list.get(i);
                array2[i] = value.getTitle();
                this.nameToLayer.put(value.getTitle(), value);
            }
        }
        final String s = (String)this.layerCombo.getSelectedItem();
        this.layerCombo.setModel(new DefaultComboBoxModel<String>(array2));
        this.layerCombo.setSelectedItem(s);
    }
    
    @Override
    public void onOpened(final PropertyHolderOne propertyHolder) {
    }
    
    @Override
    public void onClosing(final PropertyHolderOne propertyHolder) {
    }
    
    @Override
    public void onClosed(final PropertyHolderOne propertyHolder) {
    }
    
    @Override
    public void onIconified(final PropertyHolderOne propertyHolder) {
    }
    
    @Override
    public void onDeiconified(final PropertyHolderOne propertyHolder) {
        final Session3 session = (Session3)propertyHolder.getProperty(ItemEditPanel.stringTable[17]);
        final ColumnHandler columnHandler = (ColumnHandler)propertyHolder.getProperty(ItemEditPanel.stringTable[76]);
        if (this.selectedItem == columnHandler) {
            final geometry.Event e = this.selectedItem.getCurrentTransform();
            this.currentPosition = AppContext4.getInstance().getConverter().toDisplay(e.getM03(), e.getM13(), e.getM23(), true);
            this.xField.setText("" + Converter2.format(this.currentPosition.x));
            this.yField.setText("" + Converter2.format(this.currentPosition.y));
            this.zField.setText("" + Converter2.format(this.currentPosition.z));
        }
    }
    
    @Override
    public void onActivated(final PropertyHolderOne propertyHolder) {
    }
    
    @Override
    public void onDeactivated(final PropertyHolderOne propertyHolder) {
    }
    
    @Override
    public void onResized(final PropertyHolderOne propertyHolder) {
    }
    
    @Override
    public void onMoved(final PropertyHolderOne propertyHolder) {
    }
    
    @Override
    public void onShown(final PropertyHolderOne propertyHolder) {
    }
    
    @Override
    public void onHidden(final PropertyHolderOne propertyHolder) {
    }
    
    @Override
    public void onSelected(final PropertyHolderOne propertyHolder) {
    }
    
    @Override
    public void onConfirmEvent(final PropertyHolderOne propertyHolder) {
        this.reloadLayers();
    }
    
    @Override
    public void onCancelEvent(final PropertyHolderOne propertyHolder) {
    }
    
    @Override
    public void onPanelChanged(final PropertyHolderOne propertyHolder) {
        this.reloadLayers();
    }
    
    @Override
    public void onPanelUpdated(final PropertyHolderOne propertyHolder) {
        this.reloadItems();
    }
    
    @Override
    public void onPanelClosed(final PropertyHolderOne propertyHolder) {
    }
    
    @Override
    public void onPanelResized(final PropertyHolderOne propertyHolder) {
        this.reloadItems();
    }
    
    @Override
    public void onPanelShown(final PropertyHolderOne propertyHolder) {
    }
    
    @Override
    public void onPanelHidden(final PropertyHolderOne propertyHolder) {
    }
    
    @Override
    public void onPanelSelected(final PropertyHolderOne propertyHolder) {
    }
    
    @Override
    public void onPanelFocused(final PropertyHolderOne propertyHolder) {
    }
    
    @Override
    public void onPanelBlurred(final PropertyHolderOne propertyHolder) {
    }
    
    @Override
    public void onTrackAdded(final PropertyHolderFive propertyHolder) {
    }
    
    @Override
    public void onTrackRemoved(final PropertyHolderFive propertyHolder) {
    }
    
    @Override
    public void onTrackUpdated(final PropertyHolderFive propertyHolder) {
    }
    
    @Override
    public void onTrackChanged(final PropertyHolderFive propertyHolder) {
    }
    
    @Override
    public void onTrackSelected(final PropertyHolderFive propertyHolder) {
    }
    
    @Override
    public void onOffsetChanged(final PropertyHolderFive propertyHolder) {
        this.offset = (geometry.Point3)propertyHolder.getValue(ItemEditPanel.stringTable[79]);
        this.xField.setText("" + Converter2.format(this.offset.x + this.deltaPosition.x));
        this.yField.setText("" + Converter2.format(this.offset.y + this.deltaPosition.y));
        this.zField.setText("" + Converter2.format(this.offset.z + this.deltaPosition.z));
    }
    
    @Override
    public void onModelEvent(final ModelEvent event) {
        switch (event.getType()) {
            case SPECIFIC_DATA_MODIFIED: {
                final ColumnHandler a = event.getColumnHandler();
                List m = null;
                if (this.selectedItem instanceof ColumnHandler) {
                    final ColumnHandler handler = (ColumnHandler)this.selectedItem;
                    m = ((a != null) ? handler.getNodes() : null);
                }
                else if (this.selectedItem instanceof ClassItem) {
                    final ColumnHandler handler = ((ClassItem)this.selectedItem).getColumn();
                    m = ((a != null) ? handler.getNodes() : null);
                }
                String[] array2 = new String[0];
                this.nameToNode.clear();
                if (m != null) {
                    array2 = new String[m.size()];
                    for (int i = 0; i < m.size(); ++i) {
                        final Item value = (Item)m.get(i);
                        array2[i] = value.getLabel();
                        this.nameToNode.put(value.getLabel(), value);
                    }
                }
                this.nodeCombo.setModel(new DefaultComboBoxModel<String>(array2));
                break;
            }
            default:
                break;
        }
    }
}
