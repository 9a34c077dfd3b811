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
        String packed = "Gt-q\u0004P\u0003pi7\u0001\u000E\u0005pp!i\u0004 M|3j\u0013V$py&%\fM`a}cc\bNaw1,cAC$hx0q\"8e\"g\rG$f~1a\u0004P9& a%\u0002Ghha\"a\u0005Kjc,a6C\u001C\u001BVt\"a\bLc$e+`AOk`d/`ADmht0+O\f\u00148e1;]V`$r,i\u0012Rej,a7C\u001C/Ka&kAC$wd1s\u0004[$b~/a\u0004P$e\u007F'%\u0002Jagzcl\u0015Q$i~'p\rG$bx/`\u0012\u001DM|3j\u0013Va`17m\u0004\u0002bm}&vANmwe&aAKj$\u00058>7m_\u001B8e';\u0015M$ftcf\tGgot'?A@apf&`\u000F\u000238a}Q\tG$pp!i\u0004\u0002hmb7vAVla10p\u0013Ta}60%\u0004Nait-q\u0012\u0002f}1/`\u0017Gh>1\fbx-a\bLcw?3k\u0006\b8>7d\u0003Na:\u0001X\u0019H~\"a\bLc$e+`AQqvg&|ADkhu&w\u0004!?qc\u00188s}Q\tG$p~,iA@ev-lg_\u001E+pu}\u0010tx-Z\u0012Ghar7`\u0005\ftjv:8a}Q\tG$ip1nAMb$pcw\u000EU$pt/i\u0012\u0002lkfcc\u0000P$me0%\u0004Nait-qAKw$r+`\u0002Ia`1\u0012M\u007F i\u0014Fa$b6g\u0007Mh`t1v\u0016Gy,j\u0012G$e10p\u0013Ta}1%j\rFav\f8y7h\r\u001C8f~'|_\u00128e';\u0007Cmht'?A@ah~4%\u0013b~/a\u0004P[wt/`\u0002Va`?3k\u0006\u0010Wd1s\u0004[$lx&w\u0000Pglh\u0012b~/a\u0004P[tc&v\u0012G`*a-b\u0012&14l\u0005Vl93r3C\u001C8+e';\u0012$~%%\bVw$a,l\u000FVw$w*q\u0006Wr\"i\u0004\u0018\u001C$w*i\u0004Q$g~6i\u0005\u0002jkecg\u0004\u0002mia,w\u0015G`&Gy,j\u0012G$e1/l\u0012V$kwch\u000EFah1%l\rGw$e,%\bOtkc7\u0004Ip1n\blt/uORjc-8e';\u0012Jksbcq\tG$bx-a\bLcw1,cAVla1/d\u0012V$gy&f\n\u001E+pu}\u0017$~%%\bVw$a,l\u000FVw$w*q]\rp`/\u0005px7i\u0004\u00128e1;]V`:-*h\u0006\u0002wvr~'\u0006Gt-q\u0004P\u0016lx&w\u0000Pglhml\u0002Mj*a&k\u0005Kjc\rlt/u>Mracmu\u000FE%$}*k\u0004Q$kwcq\tG$hx0qALeitck\u000E\u0002re}*aARepy+ev\"l\u000FQp$e+`AVlvt0m\u000EN`w1,cAVla10`\u0015Vmjv0+]\rt:\u0007tx-+\u0011Lc\u000Fb~/a\u0004P[kg&wORjc\u001B$x0%\u000FM$jd.g\u0004P$b~1%\u0015Ja$c\"q\bM\u0015lx&w\u0000Pglhml\u0002Mj*w\"l\rG`\u00058>7w_\u0005$p-aA\u0019L~4%\u0015Ja$y*`\u0013Cvgy:%\bQ$vt\"a\u001APy&%\rKwp1fvALeit0%\u000FM$bx/`\u0012\u0014bx-a\bLcwN3w\u0004Qwaumu\u000FE\b8e1;]Vl:\bbx-a\bLcw\trx&r5Kpht\u0001\u000E\b8>7d\u0003Na:\u00058>7m_\u0007It\"k\bLc\u0006M|3j\u0013V\u0015bx-a\bLcwN0`\rGgpt'+\u0011Lc+Wy,rAVla1%l\u000FFmjv0%\u000ED$py&%\rCwp10p\u0013Ta}1%j\rFav:8e';\u000ERajbcdAQqvg&|ADkhu&wACj`1 m\u0004Aow1*q\u0012\u0002iku6i\u0004\u0002bm}&v]\rp`/\u0016lx&w\u0000Pglhml\u0002Mj*r+`\u0002Ia`\u0005tp-`\r\u0005J~1q\t";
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
                packed = "\r>k)^\u0001~8$u;^\n~2$x;^\u001C\n\n#|\u007FI\u0019*7$9\u0006-$l-X\u001D\u0004\u0011;|1\u0017~$\u007F\u007FR\f-~;v6U\f-~-p+\u0007W*:u\u0005bdm;\u0005\u001B~\"j\u007FU\u0017~0>t=^\n~8$k\u007FO\u0010;~8z>W\u001D\u0012|kn6_\f6ci(i\u0019Fbq?}a\u0001q\u0005\u0010$k+S\u00136\"|-Z\n=6276X\u00170p$i:U\u00176\"|-Z\n=6276X\u00170p-p1_\u0011098);*z7\u001B\u0014;(.u\u007FT\u001E~*#|\u007FS\u0011;,*k<S\u0001~789>\u001B\u001B12>t1\u0017X3*#|\u007F\\\n1+;j\u007FZ\n;~(q0H\u001D0~<p+SX*6.99R\u0014*;99>Y\u0017(;kp+\u0015Dq.u \u0015.|/\u001B\f6;kn6U\u001C1)kx=T\u000E;~?q:\u001B\u0017*6.k,\u001B\u0017&i0I\f~2\"j+HXvtem'OT~tez,MQ\n8$u;^\np.%~<v#p:I\u0019,=#`qO\u0010,;8q0W\u001Cp2$n\u007FZ\u0016:~#p:I\u0019,=#`qO\u0010,;8q0W\u001Cp6\"~7\u0012Vbq?}a\u0012b?ka\u0007\f:`wp2\\X-,($}\u0013\u0010$96X\u00170~\"j\u007FH\u001D*~-v-\u001B\u0004{e+9\u000E\u0010$m\u007FR\u0015.19m:_B~\u0004b?qa\u0004b)ka\u0002rk\t\u0016\"|-Z\n=62\f.\"w\u0000T\u000E;,ei1\\\u0013b?}aX\u0010;= |;\u0001X?<$o:\u001B\u000Ebd{0_\u0001`bdq+V\u0014`\u0003=8o\u000F.\"w\u0000K\n;-8|;\u0015\b09\b8\"w;R\u00169-\u0006\f*m6TB\u00118\"w;R\u00169-\u0014v)^\np.%~\u00147&x8^\u000Bq6\"|-Z\n=627,M\u001F4=$u*V\u0016c0*t:\u0000\f'..$,O\n70,\"0K\u001D,??v-\u0006\u001B10?x6U\u000Be2*{:WE\u0010?&|\u001C\u0010$m\u007FR\u0015.19m:_B~{89>U\u001C~{/92T\n;\u0007b?x=W\u001D`Db?ka\u0007\f:~(v3H\b?0v;m\u0019F\u001B?(q\u007FO\u001712kp,\u001B\u0019~<>m+T\u0016~1-9+S\u001D~*$v3\u001B\u001A?,q%pO\u001C`bdm-\u0005\u00057(v1H\u000F=#|<P\u001D:dkx=T\u000E;~\n\n#|\u007FH\u001B?2.9\u0019b#*ah\r,(.`\u007FS\u0011;,*k<S\u0001bq#*a*\n#|\u007FO\u0010,;8q0W\u001C-~*k:\u001B\n;?/99I\u00173~?q:\u001B\u000B;*?p1\\\u000B~\u0010\r>k)^\u0001~6\"|-Z\n=62";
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
        frame.addWindowFocusListener(new FocusHandler(this));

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

        treeModel.addTreeModelListener(new TreeListener());

        TreeTable2 treeTable
                = new TreeTable2(source, treeModel, AppConfig3.store, visibilityFilter, limit, labelMapping, labelMap,
                        groupList, groupMap);

        AppContext4.getDefault().register(treeTable);

        AppContext4.getInstance().register(treeTable);

        treeTable.setRoot(document.getRoot());

        treeTable.setAutoCreateRowSorter(true);

        treeTable.setHorizontalScrollEnabled(true);
        treeTable.expandAll();

        String[] filterColumns = MainWindow7.fallbackNames;

        String resolvedLabel = AppConfig3.getAppName();

        if (resolvedLabel != null) {
            filterColumns = resolvedLabel.split(",");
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

        this.toolBar = createToolBar();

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

    /**
     * Takes in a message of the file check: it becomes the last text.
     *
     * @param text the message
     */
    static void handleMessage(String text) {
        setLastText(text);
    }

    public static void setLastText(String text) {
        MainWindow7.lastText = text;
    }

    public static String getLastText() {
        return MainWindow7.lastText;
    }
}
