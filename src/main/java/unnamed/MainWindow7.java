package unnamed;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.KeyEvent;
import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.function.Consumer;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JToolBar;
import javax.swing.SpinnerNumberModel;
import javax.swing.WindowConstants;
import javax.swing.filechooser.FileNameExtensionFilter;

import org.apache.logging.log4j.Logger;

public class MainWindow7 implements KeyHandler, Supplier<JFrame> {

    private static File lastDirectory;

    static boolean alwaysOnTop;
    static Dimension windowSize;
    private static final String[] fallbackNames;
    private AppContext3 document = null;
    boolean navigationEnabled = false;
    JRadioButton topmostButton = null;
    private static MainWindow7 instance;
    JFrame frame;
    private Controller2 controller;
    private JToolBar toolBar;
    private boolean boxChecked;
    private static String lastText;
    private static final String[] strings;

    static {
        // Decodes the packed string table: each part is prefixed by its length and XOR-masked.
        String[] decoded = new String[112];
        int count = 0;
        String packed = "";
        int packedLength = packed.length();
        char partLength = 6;
        setLastText("");
        int pos = -1;
        int key = 105;
        boolean secondPart = false;
        while (true) {
            pos++;
            char[] chars = packed.substring(pos, pos + partLength).toCharArray();
            for (int index = 0; index < chars.length; index++) {
                int mask;
                switch (index % 7) {
                    case 0:
                        mask = 109;
                        break;
                    case 1:
                        mask = 120;
                        break;
                    case 2:
                        mask = 42;
                        break;
                    case 3:
                        mask = 108;
                        break;
                    case 4:
                        mask = 8;
                        break;
                    case 5:
                        mask = 75;
                        break;
                    default:
                        mask = 109;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (key ^ mask));
            }
            decoded[count++] = new String(chars).intern();
            if ((pos += partLength) < packedLength) {
                partLength = packed.charAt(pos);
            } else if (!secondPart) {
                packed = "";
                packedLength = packed.length();
                partLength = 20;
                pos = -1;
                key = 51;
                secondPart = true;
            } else {
                break;
            }
        }
        strings = decoded;
        lastDirectory = null;
        alwaysOnTop = false;
        windowSize = new Dimension(1000, 800);
        fallbackNames = new String[]{strings[102]};
    }

    public AppContext3 getDocument() {
        return document;
    }

    public static void open(AppContext2 context) {
        if (instance == null) {
            instance = new MainWindow7(context);
        }
        instance.display();
    }

    private MainWindow7(AppContext2 context) {
        ConnectionRegistry connectionRegistry = AppContext4.getConnectionRegistry();

        DataRow store = connectionRegistry.getStore();
        connectionRegistry.connect();

        connectionRegistry.prepare();

        JFrame parentFrame = context.getParentFrame();
        frame = new WrapperFrame(this);

        this.document = (AppContext3) context;
        frame.addWindowFocusListener(new FocusHandler4(this));

        this.controller = new Controller2(document, connectionRegistry);

        String[] strings = MainWindow7.strings;

        URL svgUrl
                = ResourceLocator.findBaseResource(strings[101]);

        ArrayList images = new ArrayList();

        images.add(SvgRasterizer.renderSvg(svgUrl, 10));
        images.add(SvgRasterizer.renderSvg(svgUrl, 12));
        images.add(SvgRasterizer.renderSvg(svgUrl, 14));
        images.add(SvgRasterizer.renderSvg(svgUrl, 16));
        images.add(SvgRasterizer.renderSvg(svgUrl, 18));
        images.add(SvgRasterizer.renderSvg(svgUrl, 20));

        frame.setIconImages(images);

        String localizedWindowTitle
                = Messages.format(strings[26], new Object[0]);

        String localizedViewTitle
                = strings[92];

        DataSource source = store.getSource();

        source.setActive(true);

        Context dataContext = source.getContext();

        String[] hierarchyModel = AppConfig3.getTags();

        boolean visibilityFilter = AppConfig3.isStandard();

        int limit = AppConfig3.getPageLimit();

        AppConfig3.getLabel();

        PropertyMap labelMapping
                = ConfigParser.parseMap(hierarchyModel);

        PropertyMap labelMap
                = ConfigParser.parseTree(hierarchyModel);

        ArrayList groupList = AppConfig3.getGroups();

        PropertyMap groupMap = AppConfig3.getChildSettings();

        DataTreeModel treeModel
                = new DataTreeModel(dataContext, hierarchyModel);

        treeModel.addTreeModelListener(new TreeListener1());

        TreeTable2 treeTable
                = new TreeTable2(source, treeModel, AppConfig3.store, visibilityFilter, limit, labelMapping, labelMap,
                        groupList, groupMap);

        AppContext4.getDefault().register(treeTable);

        TableRegistry.getInstance().register(treeTable);

        treeTable.setRoot(document.getRoot());

        treeTable.setAutoCreateRowSorter(true);

        treeTable.setHorizontalScrollEnabled(true);
        treeTable.expandAll();

        String[] filterColumns = MainWindow7.fallbackNames;

        String resolvedLabel = AppConfig3.getAppName();

        if (resolvedLabel != null) {
            filterColumns = resolvedLabel.split("");
        }

        FilterPanel filterPanel = new FilterPanel(document, filterColumns);
        filterPanel.bindTable(treeTable);

        JPanel body = new JPanel(new BorderLayout());

        body.add(filterPanel, strings[76]);
        body.add(new JScrollPane(treeTable), strings[0]);

        PropertyMap state = new PropertyMap();

        state.put(strings[69], source);
        state.put(strings[3], treeTable);
        state.put(strings[65], body);
        state.put((Object) strings[37],
                (Object) localizedWindowTitle);

        state.put((Object) strings[55],
                (Object) localizedViewTitle);

        AppConfig3.fallback = state;

        source.setCallback((Callback) null);

        JToolBar toolBar = createToolBar();

        // Without a service the error button cannot be used yet.
        if (controller.getService() == null) {
            Component[] components = toolBar.getComponents();
            int componentCount = components.length;
            for (int index = 0; index < componentCount; ++index) {
                Component c = components[index];
                if (c.getName() == MainWindow7.strings[98]) {
                    c.setEnabled(false);
                }
            }
        }

        frame.getContentPane().add(strings[76], toolBar);

        frame.getContentPane().add(strings[39], body);

        this.frame.setTitle(Messages.format(strings[111], new Object[0]));

        frame.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        frame.pack();

        frame.setSize(MainWindow7.windowSize);

        frame.setLocationRelativeTo(parentFrame);

        frame.setAlwaysOnTop(MainWindow7.alwaysOnTop);

        frame.toFront();

    }

    final void refreshToolBar() {
        if (this.toolBar != null) {
            this.frame.getContentPane().remove(this.toolBar);
        }
        this.toolBar = createToolBar();
        this.frame.getContentPane().add(MainWindow7.strings[66], this.toolBar);
    }

    public void display() {
        this.frame.setVisible(true);
        this.frame.revalidate();
        this.frame.repaint();
    }

    private JToolBar createToolBar() {
        JToolBar toolBar = new JToolBar(0);

        toolBar.setFloatable(false);

        String border = MainWindow7.strings[106];
        String leftBorder = null;

        int configuredSize = AppConfig.getButtonSize();

        if (configuredSize <= 0) {
            configuredSize = 32;
        }

        String[] strings = MainWindow7.strings;

        Messages topmostMessages = new Messages(strings[81]);

        AlwaysOnTopAction2 alwaysOnTopAction = new AlwaysOnTopAction2(this, "");

        this.topmostButton = ButtonFactory.createToggleButton(Messages.defaultGroup, strings[44],
                strings[93], strings[97], strings[19], border, leftBorder, alwaysOnTopAction,
                topmostMessages, configuredSize);

        this.topmostButton.setSelected(MainWindow7.alwaysOnTop);
        toolBar.add(this.topmostButton);
        toolBar.add(createSeparator());

        toolBar.add(ButtonFactory.createButton(null, strings[83], strings[45], strings[27],
                strings[25], border, leftBorder,
                ButtonFactory.createAction(this::selectDirectory),
                new Messages(strings[8]), configuredSize));

        if (Platform.isSupported()) {
            toolBar.add(ButtonFactory.createButton(null, strings[83], strings[45], strings[27],
                    strings[25], border, leftBorder,
                    ButtonFactory.createAction(this::importFile),
                    new Messages(strings[4]), configuredSize));
        }

        toolBar.add(createSeparator());

        JButton button = ButtonFactory.createButton(null, strings[13],
                strings[100], strings[52], strings[61], border,
                leftBorder, ButtonFactory.createAction(() -> new FileErrorDialog(this.frame, this.controller).show()),
                new Messages(strings[62]), configuredSize);

        button.setName(strings[54]);

        if (this.controller.getService() == null) {
            button.setEnabled(false);
        }

        toolBar.add(button);
        this.boxChecked = false;

        String[] strings2 = MainWindow7.strings;

        JCheckBox checkBox = new JCheckBox(strings2[21]);

        checkBox.addActionListener(e -> this.boxChecked = checkBox.isSelected());
        toolBar.add(checkBox);

        toolBar.add(Box.createHorizontalGlue());

        double initialRatio = Preferences2.getRatio();
        SpinnerNumberModel ratioModel = new SpinnerNumberModel(initialRatio, 1.0, 10.0, 1.0);
        ratioModel.addChangeListener(e -> applySecondaryValue(ratioModel.getValue().toString()));

        JLabel ratioLabel = new JLabel(strings2[99]);
        toolBar.add(ratioLabel);

        JSpinner ratioSpinner = new JSpinner(ratioModel);
        ratioSpinner.setMaximumSize(new Dimension(150, 25));
        toolBar.add(ratioSpinner);

        double initialScale = Preferences2.getScale();
        SpinnerNumberModel scaleModel = new SpinnerNumberModel(initialScale, 1.0, 20.0, 1.0);
        scaleModel.addChangeListener(e -> applyPrimaryValue(scaleModel.getValue().toString()));

        JLabel scaleLabel = new JLabel(strings2[30]);
        toolBar.add(scaleLabel);

        JSpinner scaleSpinner = new JSpinner(scaleModel);
        scaleSpinner.setMaximumSize(new Dimension(150, 25));
        toolBar.add(scaleSpinner);

        toolBar.add(ButtonFactory.createButton(Messages.defaultGroup, strings2[34],
                strings2[41], strings2[41], strings2[41],
                border, leftBorder, null, new Messages(strings2[50]), configuredSize));

        return toolBar;
    }

    private void applyPrimaryValue(String rawValue) {
        try {
            double parsedValue = Double.parseDouble(rawValue);
            Preferences2.setScale(parsedValue);
        } catch (NumberFormatException e) {
            Logger logger = Log.logger;
            String[] strings = MainWindow7.strings;
            logger.error(new StringBuilder(strings[108]).append(rawValue).append(strings[73]).toString());
        }
    }

    private void applySecondaryValue(String rawValue) {
        try {
            double parsedValue = Double.parseDouble(rawValue);
            Preferences2.setRatio(parsedValue);
        } catch (NumberFormatException e) {
            Logger logger = Log.logger;
            String[] strings = MainWindow7.strings;
            logger.error(new StringBuilder(strings[68]).append(rawValue).append(strings[46]).toString());
        }
    }

    private JToolBar.Separator createSeparator() {
        return new JToolBar.Separator(new Dimension(30, 10));
    }

    @Override
    public boolean consumeNavigationKey(KeyEvent event) {
        if (!this.navigationEnabled) {
            return false;
        }

        int code = event.getKeyCode();

        // End, Home and the arrow keys
        switch (code) {
            case 35:
            case 36:
            case 37:
            case 38:
            case 39:
            case 40:
                return true;
        }

        return false;
    }

    @Override
    public boolean isNavigationDisabled() {
        return this.navigationEnabled == false;
    }

    @Override
    public JFrame get() {
        return this.frame;
    }

    private void importFile() {
        AppFileChooser fileChooser = new AppFileChooser(MainWindow7.lastDirectory);

        String[] strings = MainWindow7.strings;

        fileChooser.setDialogTitle(strings[32]);

        fileChooser.setFileSelectionMode(0);

        fileChooser.setAcceptAllFileFilterUsed(false);
        fileChooser.addChoosableFileFilter(new FileNameExtensionFilter(strings[82], strings[1], strings[96]));

        if (fileChooser.showDialog(this.frame, strings[60]) == 0) {
            ConnectionRegistry connectionRegistry = AppContext4.getConnectionRegistry();

            File selectedFile = fileChooser.getSelectedFile();
            if (selectedFile == null || !selectedFile.isFile()) {
                return;
            }
            if (!selectedFile.exists()) {
                return;
            }

            List parsedRecords = ImportRecord.readAll(selectedFile.toPath());

            if (Checks.isEmpty((Collection) parsedRecords)) {
                Log.logger.error(Checks.format(MainWindow7.strings[51], new Object[]{selectedFile}));
                return;
            }

            Map groupedData = new HashMap();

            SceneGroup sceneGroup = createModel(connectionRegistry);

            List failedNames = new ArrayList();

            int nullSkippedCount = 0;

            Iterator recordIterator = parsedRecords.iterator();

            while (recordIterator.hasNext()) {
                ImportRecord record = (ImportRecord) recordIterator.next();
                if (record == null) {
                    ++nullSkippedCount;
                    continue;
                }
                if (this.controller.tryImport(record, connectionRegistry, groupedData)) {
                    continue;
                }
                failedNames.add(record.getFileName());
            }

            Category[] categories = Category.values();
            for (int index = 0; index < categories.length; ++index) {
                Category category = categories[index];
                List categoryItems = (List) groupedData.get(category);
                this.controller.loadCategory(category, sceneGroup, categoryItems);
            }

            if (nullSkippedCount > 0) {
                Log.logger.warn(String.valueOf(nullSkippedCount) + MainWindow7.strings[42]);
            }

            int failedCount = failedNames.size();
            if (failedCount > 0) {
                Log.logger.warn(String.valueOf(failedCount) + strings[31]);

                String sampleFailures = (String) failedNames.stream().limit(5L).collect(Collectors.joining(strings[91]));

                // Only the first five failures are listed by name.
                if (failedCount > 5) {
                    Log.logger.warn(Checks.format(strings[103],
                            new Object[]{sampleFailures, Integer.valueOf(failedCount - 5)}));
                } else {
                    Log.logger.warn(MainWindow7.strings[88] + sampleFailures + "");
                }
            }

            Log.logger.info(MainWindow7.strings[9] + selectedFile.toString());

            Handle handle = sceneGroup.getHandle();

            handle.fire(ChangeType.STRUCTURE_MODIFIED, sceneGroup, false, null);
        }
    }

    private void selectDirectory() {
        AppFileChooser fileChooser = new AppFileChooser(MainWindow7.lastDirectory);

        String[] strings = MainWindow7.strings;

        fileChooser.setDialogTitle(strings[22]);
        fileChooser.setFileSelectionMode(1);
        fileChooser.setAcceptAllFileFilterUsed(false);

        if (fileChooser.showDialog(this.frame, strings[70]) == 0) {
            File selectedFile = fileChooser.getSelectedFile();
            if (selectedFile == null || !selectedFile.isDirectory()) {
                return;
            }

            ConnectionRegistry connectionRegistry = AppContext4.getConnectionRegistry();

            connectionRegistry.connect();

            connectionRegistry.prepare();

            MainWindow7.lastDirectory = selectedFile;

            SceneGroup sceneGroup = createModel(connectionRegistry);

            MenuOwner menuOwner = (MenuOwner) this.document.getOwner();

            ProgressDialog3 progressDialog = new ProgressDialog3(menuOwner);

            progressDialog.setTitle(Messages.format(MainWindow7.strings[16], new Object[0]));

            Consumer progressConsumer = (Consumer<Float>) percent -> {
                progressDialog.update(percent);
                progressDialog.setStatus(Messages.format(MainWindow7.strings[6], new Object[0]));
            };

            if (this.controller != null) {
                menuOwner
                        .register(progressDialog);

                progressDialog.show();

                CompletableFuture.runAsync(()
                        -> this.controller.load(selectedFile, sceneGroup, this.boxChecked, progressConsumer))
                        .thenApplyAsync(token -> {
                            new FileErrorDialog(this.frame, this.controller).show();

                            this.controller.getService().run(this.controller.getSource(), this.controller.getTarget(),
                                    this.controller.getLabel());

                            // Re-enable the error button once a load has finished.
                            Component[] components = this.toolBar.getComponents();

                            int componentCount = components.length;
                            for (int index = 0; index < componentCount; ++index) {
                                Component c = components[index];
                                if (strings[98].equals(c.getName()) && !c.isEnabled()) {
                                    c.setEnabled(true);
                                }
                            }

                            progressDialog.setStatus(Messages.format(strings[67], new Object[0]));
                            menuOwner.unregister(progressDialog);
                            return Boolean.TRUE;
                        });
            }
        }
    }

    private SceneGroup createModel(ConnectionRegistry connectionRegistry) {
        ElementKind elementKind = ElementKind.TagElements;

        PropertyMap propertyMap = AppStrings.flagsFor(elementKind);

        DataRow store = connectionRegistry.getStore();

        DimensionTable table = store.query(elementKind.getTable(), elementKind.getColumn(), 0L, propertyMap);

        SceneGroup sceneGroup = table.load();

        return sceneGroup;
    }

    public String buildSummary() {
        String[] strings = MainWindow7.strings;

        String fragment = strings[33];

        String tail = strings[56];

        String tailLine = new StringBuilder(String.valueOf(tail)).append(strings[48]).toString();

        String summary = strings[23];

        summary = summary + strings[109];
        summary = summary + strings[12];
        summary = summary + strings[79];
        summary = summary + strings[80];
        summary = summary + strings[20];
        summary = summary + strings[43];
        summary = summary + strings[5];

        summary = summary + strings[53] + fragment + strings[58];

        summary = summary + strings[89];
        summary = summary + strings[59];
        summary = summary + strings[10];
        summary = summary + tailLine;
        summary = summary + strings[2];

        String lowThresholdText = String.format(strings[87], Double.valueOf(AppConfig3.getThresholdLow()));

        String highThresholdText = String.format(strings[17], Double.valueOf(AppConfig3.getThresholdHigh()));

        String sectionIcon = lookupDescription(strings[64]);

        summary = summary + strings[85] + sectionIcon + strings[74] + tail;

        summary = summary + strings[94];

        summary = summary + strings[107] + highThresholdText + strings[36];

        summary = summary + tailLine;

        sectionIcon = lookupDescription(strings[40]);
        summary = summary + strings[38] + sectionIcon + strings[28] + tail;
        summary = summary + strings[11] + lowThresholdText + strings[49] + highThresholdText + strings[29];

        summary = summary + strings[72];

        summary = summary + tailLine;

        sectionIcon = lookupDescription(strings[47]);

        summary = summary + strings[38] + sectionIcon + strings[28] + tail;
        summary = summary + strings[24] + lowThresholdText + strings[71];

        summary = summary + tailLine;
        summary = summary + strings[14];

        summary = summary + strings[90];
        summary = summary + strings[104];

        summary = summary + strings[7];
        summary = summary + strings[18];
        summary = summary + tailLine;
        summary = summary + strings[105];

        sectionIcon = lookupDescription(strings[77]);

        summary = summary + strings[38] + sectionIcon + strings[28] + tail;
        summary = summary + strings[63];

        summary = summary + tailLine;

        sectionIcon = lookupDescription(strings[78]);

        summary = summary + strings[38] + sectionIcon + strings[28] + tail;
        summary = summary + strings[35];

        summary = summary + tailLine;

        summary = summary + strings[90] + strings[90] + strings[104] + strings[7];

        summary = summary + strings[110] + strings[90] + strings[84];

        summary = summary + tailLine;

        summary = summary + strings[57];

        summary = summary + strings[95];

        String savedText = MainWindow7.getLastText();
        if (savedText == null) {
            Logger2.log("");
        }

        return summary;
    }

    private String lookupDescription(String key) {
        String iconName = (String) AppConfig3.store.lookup(key);

        String description = IconLoader.load("", iconName, 32).getDescription();

        if (description != null) {
            return description.replace(MainWindow7.strings[15], MainWindow7.strings[75]);
        }
        Log.logger.error(MainWindow7.strings[86] + key);

        return "";
    }

    public static void setLastText(String text) {
        MainWindow7.lastText = text;
    }

    public static String getLastText() {
        return MainWindow7.lastText;
    }
}
