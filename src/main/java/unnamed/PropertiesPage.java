package unnamed;

import support.NonNull;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Consumer;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.JToggleButton;

public abstract class PropertiesPage implements PropertyProvider {
    public static final PropertyItem EMPTY;

    public static final int KIND_ONE = 1;
    public static final int KIND_TWO = 2;
    public static final int KIND_THREE = 3;
    protected static LayoutBuilder localizer;
    protected static int fieldWidth;
    static LayoutBuilder headerLabel;
    private static AtomicBoolean expandedFlag;
    private static AtomicBoolean initialExpand;
    private static final String[] STRINGS;

    static {
        // Decodes the string table from its encoded segments
        String[] strings = new String[54];
        int count = 0;
        String data = "\u00078<{r5\u007F&.?>;(7=14>a\u00027?04i\u0012\u000F,#j:#ei)#q\"#e=04m\r'8<{\r5\u007F&.\u007Fn<!\b 7\"{&57y\u000E\u0019+>n74c <\">= 7\u000F 7\"{&57yuqy367}\b\u00195$y\u007F/y:\n;<<q$#9976\u0007$8!0\"(p\u0013?04ia\"H;6=r=0r;w!p5\u0012-+0i<\u0019e&5=q$#eg)?y\f\u001D+0p!6v;<?}+\t\f!!q 29gw\u0018\b)!r+fc&y%v7f~=<<mr$r%6&\u0010$8!A!#{,:%{6hg'>\b\u0012\u0004\nC\t\u001BL\u0014&\u001A<'{ '{i)=k5k~'*qq4 r;y!l=6r;-8{!fq&+q\u0012-+0i<\u0019d,54}&#sg)?y\u0013;<<q$#H;6=r=0r;w!p5\u000F\u0012\u0004\ny )`e?8r>\u001BL\u0014\u000B\r+0i<f~'ybZ\u0010\u0019+>n3!v=<q}=*x<+\n?04ia\"9976\u0016'8<{\r5\u007F&.\u000Em7*r*-4z|6y.\u0010$8!A ){%6'{ hg'>\u0017 7\"{&57yuqi 'gih}>4/{%!\n\n+4\u007F&#si6?\u0006\f!!q 2\u000B\u0012>#q%jq 5=C\n!05{?)s,yb\ndt|3\u007Fk:dt|\n%62\u007F&#9976\u0010\r+0i<f~'y%v7fz()\u0016'8<{\r5\u007F&.\u000El=*{&/4l|6y.";
        int dataLength = data.length();
        char segmentLength = '\u0019';
        int pos = -1;
        int key = 56;
        boolean second = false;
        while (true) {
            pos++;
            char[] chars = data.substring(pos, pos + segmentLength).toCharArray();
            int k = 0;
            do {
                int mask;
                switch (k % 7) {
                    case 0:
                        mask = 113;
                        break;
                    case 1:
                        mask = 97;
                        break;
                    case 2:
                        mask = 105;
                        break;
                    case 3:
                        mask = 38;
                        break;
                    case 4:
                        mask = 106;
                        break;
                    case 5:
                        mask = 126;
                        break;
                    default:
                        mask = 47;
                        break;
                }
                chars[k] = (char) (chars[k] ^ (key ^ mask));
                k++;
            } while (k < chars.length);
            strings[count++] = new String(chars).intern();
            if ((pos += segmentLength) < dataLength) {
                segmentLength = data.charAt(pos);
                continue;
            }
            if (second) {
                break;
            }
            second = true;
            data = "Xlf\"&`,j7%&gp&q7%<g~6x#\u0013qbf+rw\u001Cobi&id&o#u$a\u0007^\u007F`+r}1\f^ad9u2 raj?t\u0005Y\u007Fd=h\u000BFjw%q>%tai\u0017\u0010tcv/rac/!%=ts3=<\u0014Z\u007Fj?vac|\u007F`jo|'xcq/b<\fOhv/r2$obp:u\nM\u007Fj:c`7thv\u0015slh/Ya+rzZ:tw0nhadv|$\u0013kd`=5v\u001Cnhi/ef&y#u$a\u0006^bi%s`\u000B5cj>&a+rzkc\ty\u007Fd=h<3sj\u000BNh`grz1rxb\"\u0006Ohh%pw\n 08w;/~ 08\u0018Map-+{-=}w%vw1it%+bv&y7%\u0018Ohv/r2$obp:u2,{-q\"c2/tcn";
            dataLength = data.length();
            segmentLength = '\u0017';
            pos = -1;
            key = 108;
        }
        STRINGS = strings;
        EMPTY = new PropertyItem(new Messages(STRINGS[47]),
                MenuOwner2.entries, new DefaultAction(null), null);
        localizer = new LayoutBuilder().layout(STRINGS[5]);
        fieldWidth = 32;
        headerLabel = new LayoutBuilder().layout(STRINGS[25]).columns(STRINGS[39]).rows("").constraints("");
        expandedFlag = new AtomicBoolean(false);
        initialExpand = new AtomicBoolean(true);
    }

    /** Puts the groups of the pages back as a page first opens them: the further properties closed, the plug-ins open. */
    static void resetGroups() {
        expandedFlag.set(false);
        initialExpand.set(true);
    }

    @Override
    public JComponent createComponent(MenuOwner2 owner) {
        PropertyNode[] nodes = buildItems(owner);
        return NodeRenderer.render(nodes);
    }

    @Override
    public PropertyNode[] buildItems(MenuOwner2 owner) {
        PropertyNode[] nodes = new PropertyNode[]{
                new GroupNode(null, new PropertyNode[]{buildTree(owner)}),
                new GroupNode(null, buildTopLevel(owner)),
                new GroupNode(null, new PropertyNode[]{buildReadOnlyRow(owner)})
        };
        return nodes;
    }

    @Override
    public String describe(@NonNull MenuOwner2 owner) {
        String env = Environment2.snapshot();
        var lines = new ArrayList<String>();
        addHeaderLines(lines);
        lines.add(STRINGS[4] + owner.getTitle());
        for (PropertyNode node : buildItems(owner)) {
            node.appendTo(lines, 0);
        }
        return String.join("\n", lines);
    }

    private static void addHeaderLines(List<String> lines) {
        lines.add(STRINGS[43]);
        lines.add(STRINGS[51]);
        lines.add(STRINGS[34]);
        lines.add(STRINGS[41]);
        lines.add(STRINGS[30]);
    }

    @Override
    public GroupNode buildTree(MenuOwner2 owner) {
        var rows = new ArrayList<PropertyNode>(25);
        var extraGroup = new Messages(STRINGS[1]);
        rows.addAll(this.buildBasicItems(owner));
        List<PropertyNode> extras = this.buildExtraItems(owner);
        rows.add(new GroupNode(extraGroup, extras)
                .bindExpanded(expandedFlag));
        return new GroupNode(null, 0, PropertiesPage.headerLabel, rows.toArray(PropertyNode[]::new));
    }

    public List<PropertyNode> buildBasicItems(MenuOwner2 owner) {
        return buildFlagItems(owner, ItemState.HIDDEN,
                ItemState.HIDDEN,
                ItemState.ENABLED,
                ItemState.ENABLED,
                ItemState.ENABLED,
                ItemState.ENABLED,
                ItemState.HIDDEN,
                ItemState.ENABLED);
    }

    public List<PropertyNode> buildFlagItems(MenuOwner2 owner,
                                             ItemState hideTransparency,
                                             ItemState hideName,
                                             ItemState hasName,
                                             ItemState hasLocalize,
                                             ItemState hasCreationRow,
                                             ItemState hasHyperlink,
                                             ItemState hideCreationRow,
                                             ItemState link) {
        ColorVisibilitySet newColor = new ColorVisibilitySet(hideName, hasName, hasLocalize, hasCreationRow, hasHyperlink, link);
        DisplayVisibilitySet newVisibility = new DisplayVisibilitySet(hideTransparency, hideCreationRow);

        ArrayList<PropertyNode> list = new ArrayList<>();

        addColorGroup(owner, newColor, list);
        addVisibilityGroup(owner, newVisibility, list);
        addNameRow(owner, link, list);

        return list;
    }

    private void addVisibilityGroup(MenuOwner2 owner, DisplayVisibilitySet newVisibility, List<PropertyNode> list) {
        final List<PropertyNode> propertyNodes = buildVisibilityItems(owner, newVisibility);
        LayoutBuilder layout2 = ComponentUtil.visibilityLayout();
        layout2.constraints("");
        list.add(new GroupNode(null, 1, layout2, propertyNodes.toArray(PropertyNode[]::new)));
    }

    private void addColorGroup(MenuOwner2 owner, ColorVisibilitySet newColor, List<PropertyNode> list) {
        final List<PropertyNode> propertyNodes1 = buildColorItems(owner, newColor);
        LayoutBuilder layout1 = ComponentUtil.colorLayout();
        layout1.constraints("");
        list.add(new GroupNode(null, 1, layout1, propertyNodes1.toArray(PropertyNode[]::new)));
    }

    private void addNameRow(MenuOwner2 owner, ItemState link, List<PropertyNode> list) {
        String env = Environment2.snapshot();
        if (link == ItemState.HIDDEN) {
            list.add(null);
            if (env  == null) {
                return;
            }
        }

        Messages empty = Messages.filePath;
        List<String> choices = ButtonFactory.listOf(STRINGS[2], STRINGS[23], STRINGS[33], STRINGS[44]);
        ButtonFactory choiceButtons = new ButtonFactory(
                empty, empty, null, choices,
                Integer.valueOf(16), ItemState.ENABLED, Boolean.valueOf(false), JToggleButton.class,
                null, null, FieldOptions.defaultAction
        );
        FieldOptions factory2 = new FieldOptions(
                empty, empty, link, JTextField.class, Integer.valueOf(0), Boolean.valueOf(true)
        );
        LayoutBuilder layout = ComponentUtil.plainLayout();
        list.add(new FieldItem(new Messages(STRINGS[0]), FieldKey.NAME, ActionKind.SHOWNAME, owner, layout, factory2, choiceButtons));
    }

    private List<PropertyNode> buildColorItems(MenuOwner2 owner, ColorVisibilitySet color) {
        List<PropertyNode> list = new ArrayList<>();
        String env = Environment2.snapshot();
        list.add(this.createDefaultEditor(owner, PropertyKind.COLOR, color.colorState));
        list.add(this.createDefaultEditor(owner, PropertyKind.DRAWN, color.drawnState));
        list.add(this.createDefaultEditor(owner, PropertyKind.DRAWN_IN_MAP, color.mapState));
        list.add(this.createDefaultEditor(owner, PropertyKind.DRAWN_IN_3D, color.view3dState));
        if (color.localizeState == ItemState.HIDDEN) {
            list.add(EMPTY);
            if (env == null) {
                return list;
            }
        }

        var row = this.createLocalizeRow(owner, color.localizeState);
        list.add(row);
        return list;
    }

    private List<PropertyNode> buildVisibilityItems(MenuOwner2 owner, DisplayVisibilitySet visibility) {
        String env = Environment2.snapshot();
        List<PropertyNode> list = new ArrayList<>();
        if (visibility.transparencyState == ItemState.HIDDEN) {
            list.add(EMPTY);
            if (env != null) {
                addTransparencyRow(owner, visibility.transparencyState, list);
            }
        } else {
            addTransparencyRow(owner, visibility.transparencyState, list);
        }

        if (visibility.propagateState == ItemState.HIDDEN) {
            list.add(EMPTY);
            if (env == null) {
                return list;
            }
        }

        addPropagateRow(owner, visibility.propagateState, list);
        return list;
    }

    private void addTransparencyRow(MenuOwner2 owner, ItemState visibility, List<PropertyNode> list) {
        if (owner instanceof ClassItem maker && maker.supportsTransparency()) {
            ButtonFactory factory = new ButtonFactory(new Messages(STRINGS[49]),
                    Messages.filePath, (String) null, 0, visibility, false, JCheckBox.class);
            var item = new EditorItem(new Messages(STRINGS[11]), ToggleKind.TRANPARENCY, owner, factory, null);
            list.add(item);
        }
    }

    private void addPropagateRow(MenuOwner2 owner, ItemState visibility, List<PropertyNode> list) {
        ButtonFactory factory = new ButtonFactory(new Messages(STRINGS[13]),
                Messages.filePath, (String) null, 0, visibility, false, JCheckBox.class);
        var item = new EditorItem(new Messages(STRINGS[21]), ToggleKind.PROPAGATE, owner, factory, null);
        list.add(item);
    }

    private PropertyItem createEditor(MenuOwner2 owner, PropertyKind property, ItemState visibility, Messages buttonTitle, Messages buttonTooltip) {
        if (visibility == ItemState.HIDDEN) {
            return EMPTY;
        }

        switch (property) {
            case EULER_ANGLES_PIVOT:
            case CENTER_PIVOT:
            case CENTER_TRANSLATE:
                return EMPTY;
            case COLOR:
                if (owner instanceof ClassItem) {
                    return new PropertyItem(new Messages(STRINGS[37]), PropertyKind.COLOR, owner, null);
                }
                return new PropertyItem(new Messages(STRINGS[46]), PropertyKind.COLOR, owner, null);
            case DRAWN:
                List<String> choices = this.colorChoices();
                ButtonFactory factory = new ButtonFactory(buttonTitle,
                        buttonTooltip, choices, fieldWidth, visibility, false, JToggleButton.class);
                return new EditorItem(new Messages(STRINGS[38]), property, owner, factory, null);
            case DRAWN_IN_3D:
                choices = this.styleChoices();
                factory = new ButtonFactory(buttonTitle,
                        buttonTooltip, choices, fieldWidth, visibility, false, JToggleButton.class);
                return new EditorItem(new Messages(STRINGS[20]), property, owner, factory, null);
            case DRAWN_IN_MAP:
                choices = this.fontChoices();
                factory = new ButtonFactory(buttonTitle,
                        buttonTooltip, choices, fieldWidth, visibility, false, JToggleButton.class);
                return new EditorItem(new Messages(STRINGS[32]), property, owner, factory, null);
            default:
                return EMPTY;
        }
    }

    private PropertyItem createDefaultEditor(MenuOwner2 owner, PropertyKind property, ItemState visibility) {
        return this.createEditor(owner, property, visibility, Messages.filePath, Messages.filePath);
    }

    protected List<String> colorChoices() {
        return ButtonFactory.listOf(STRINGS[48], STRINGS[17], STRINGS[10]);
    }

    protected List<String> fontChoices() {
        return ButtonFactory.listOf(STRINGS[8], STRINGS[14], STRINGS[24]);
    }

    protected List<String> styleChoices() {
        return ButtonFactory.listOf(STRINGS[22], STRINGS[45], STRINGS[9]);
    }

    public PropertyItem createLocalizeRow(MenuOwner2 owner, ItemState visibility) {
        ResetAction2 action = new ResetAction2(this, "");
        List<String> choices = ButtonFactory.listOf(STRINGS[31], STRINGS[35]);
        ButtonFactory factory = new ButtonFactory(
                Messages.filePath, Messages.filePath, null, choices,
                fieldWidth, visibility, Boolean.valueOf(false), JButton.class,
                null, null, action);

        String key = (owner instanceof LinkOwner) ? STRINGS[53] : STRINGS[42];
        return new EditorItem(new Messages(key), ActionKind.LOCALIZE, owner, factory, localizer);
    }

    public List<PropertyNode> buildExtraItems(MenuOwner2 owner) {
        return this.createEmptyList(owner,
                ItemState.ENABLED,
                ItemState.ENABLED,
                ItemState.ENABLED,
                ItemState.ENABLED);
    }

    public List<PropertyNode> createEmptyList(MenuOwner2 owner,
                                              ItemState armorStand,
                                              ItemState animation,
                                              ItemState vector,
                                              ItemState action) {
        return new ArrayList<>();
    }

    @Override
    public List<PropertyNode> buildTopLevel(MenuOwner2 owner) {
        ArrayList<PropertyNode> temp = new ArrayList<>();
        this.addPluginItems(temp, owner);
        List<PropertyNode> list = new ArrayList<>();
        Messages group = new Messages(STRINGS[6]);
        GroupNode node = new GroupNode(group, 0, temp.toArray(PropertyNode[]::new));
        list.add(node.bindExpanded(initialExpand));
        return list;
    }

    public boolean addPluginItems(List<PropertyNode> items, MenuOwner2 consumerOwner) {
        Consumer<TreeNode> listener = (n) -> this.addItemFor((MetaEvent) n, consumerOwner, items);
        Dispatcher hub = Dispatcher.getInstance();
        int providerCount = hub.providerCount();
        if (providerCount > 1) {
            Log.logger.debug(STRINGS[16] + consumerOwner.getField(FieldKey.NAME));
        }

        return hub.dispatch(listener, consumerOwner);
    }

    private boolean addItemFor(MetaEvent provider, MenuOwner2 consumerOwner, List<PropertyNode> items) {
        PluginEntry result = Dispatcher.resolve(provider, consumerOwner);
        if (result != null && result.item != null) {
            ModelItem connection = result.item;
            Messages label = connection.getLabel();
            LayoutBuilder layout = ComponentUtil.plainLayout();
            PropertyNode item = new PropertyItem(label, connection, consumerOwner, layout);
            items.add(item);
            Log.logger.debug(STRINGS[52] + connection.name());
            return true;
        }

        return false;
    }

    @Override
    public PropertyNode buildReadOnlyRow(MenuOwner2 owner) {
        PropertyNode row = this.buildCreationRow(owner, ItemState.READ_ONLY, ItemState.ENABLED, ItemState.READ_ONLY);
        return row;
    }

    public PropertyNode buildCreationRow(MenuOwner2 owner,
                                         ItemState hideCreator,
                                         ItemState hideRemove,
                                         ItemState hideDate) {
        LayoutBuilder layout0 = new LayoutBuilder(STRINGS[40], STRINGS[28], STRINGS[15]);
        LayoutBuilder layout = ComponentUtil.plainLayout();
        LayoutBuilder layout2 = new LayoutBuilder(STRINGS[3], STRINGS[19], "");
        layout2.constraints(STRINGS[29]);
        List<String> choices = ButtonFactory.listOf(STRINGS[7], STRINGS[18]);
        AddAction action = new AddAction(this, "", owner);
        FieldOptions factory1 = new FieldOptions(Messages.filePath, Messages.filePath, hideCreator, JTextField.class);
        ButtonFactory factory2 = new ButtonFactory(Messages.filePath, Messages.filePath, choices, 32, hideRemove, false, JButton.class);
        FieldOptions factory02 = new FieldOptions(Messages.filePath, Messages.filePath, hideDate, JTextField.class);
        ButtonFactory factory3 = new ButtonFactory(new Messages(STRINGS[12]),
                Messages.filePath, null, 32, ItemState.ENABLED, true, JButton.class, null, null, action);
        boolean acceptsPngInputs = Platform.supportsExport();

        PropertyNode creatorRow = (hideCreator != null) ? new FieldItem(new Messages(STRINGS[36]), FieldKey.CREATOR, owner, factory1, layout) : PropertiesPage.EMPTY;
        PropertyNode removeRow = (hideRemove != null) ? new EditorItem(new Messages(STRINGS[50]), ActionKind.REMOVE, owner, factory2, layout2) : PropertiesPage.EMPTY;
        PropertyNode dateRow = (hideDate != null) ? new FieldItem(new Messages(STRINGS[26]), FieldKey.DATE_CREATED, owner, factory02, layout) : PropertiesPage.EMPTY;
        PropertyNode importRow = acceptsPngInputs
                ? new EditorItem(new Messages(STRINGS[27]), FieldKey.EXPORT, owner, factory3, null)
                : PropertiesPage.EMPTY;
        return new GroupNode(Messages.filePath, 2, layout0, creatorRow, removeRow, dateRow, importRow);
    }

}
