package unnamed;

import com.jtattoo.plaf.aluminium.AluminiumLookAndFeel;

import java.awt.Color;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

import javax.swing.ButtonGroup;
import javax.swing.ButtonModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.BevelBorder;
import javax.swing.border.EtchedBorder;

import net.miginfocom.swing.MigLayout;

public class BatchProcessorFrame extends JFrame {

    private static final long serialVersionUID = 1L;

    private int defaultCount = 10;

    private int defaultStep = 1;

    private float minScale = 0.0002f;

    private float defaultScale = 0.1f;

    private static BatchProcessorFrame frame;

    private List<TileExporter> files = new ArrayList<>();

    private List<TileExporter> filteredFiles = null;

    private File folder = null;

    static String statusPrefix;

    private static JButton browseButton;

    static JButton startButton;

    private static JButton exitButton;

    static JProgressBar progressBar;

    private static JTextField pathField;

    private static AppFileChooser fileChooser;

    private static final String sourceName;

    private static final String targetName;

    private static final ButtonModel adjustModel;

    private static final ButtonModel reinitModel;

    private static final ButtonModel correctModel;

    private static final ButtonModel rotateModel;

    private static String lastPath;

    private static JLabel countLabel;

    static JLabel statusLabel;

    private static JPanel optionsPanel;

    private static JRadioButton adjustRadio;

    private static JRadioButton reinitRadio;

    private static JLabel fileInfoLabel;

    private static JLabel sizeLabel;

    private static JLabel rangeLabel;

    static JSpinner scaleSpinner;

    private static JLabel scaleValueLabel;

    JCheckBox enableCheckBox;

    private JPanel detailsPanel;

    private JLabel valueLabel;

    JSpinner valueSpinner;

    private JLabel stepLabel;

    JSpinner stepSpinner;

    private JScrollPane logScroll;

    JTextArea logArea;

    private JPanel adjustPanel;

    private JPanel reinitPanel;

    private final ButtonGroup modeGroup = new ButtonGroup();

    private JPanel logPanel;

    boolean valid = false;

    private static final int cpuCount;

    JTextField scaleField;

    private JPanel searchPanel;

    private JCheckBox filterCheckBox;

    private JTextField filterField;

    JButton applyFilterButton;

    JLabel filterCountLabel;

    private JLabel filterLabel;

    JSpinner highSpinner;

    private JLabel highLabel;

    private JLabel lowLabel;

    JSpinner lowSpinner;

    private JRadioButton rotateRadio;

    private JPanel correctPanel;

    private JPanel rotatePanel;

    private JPanel modePanel;

    private JRadioButton firstSubRadio;

    private JRadioButton secondSubRadio;

    private JSpinner rotateSpinner;

    private JPanel actionsPanel;

    private final ButtonGroup subModeGroup = new ButtonGroup();

    private JSpinner threadSpinner;

    private JPanel threadPanel;

    private JLabel threadLabel;

    private static final String[] strings;

    public BatchProcessorFrame() {
        super();

        String[] config = Config3.load();

        Toolkit toolkit = Toolkit.getDefaultToolkit();
        setIconImage(toolkit.getImage(BatchProcessorFrame.class.getResource(strings[118])));

        Properties properties = new Properties();
        properties.put(strings[9], "");
        properties.put(strings[25], strings[18]);
        properties.put(strings[125], strings[30]);
        properties.put(strings[107], strings[30]);
        properties.put(strings[90], strings[12]);
        properties.put(strings[103], strings[127]);
        properties.put(strings[80], strings[45]);
        try {
            AluminiumLookAndFeel.setTheme(properties);
            UIManager.setLookAndFeel(strings[22]);
        } catch (Exception ex) {
            Log.logger.debug(Log.describe(ex));
        }

        setTitle(strings[40]);
        setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        getContentPane().setLayout(
                new MigLayout("", strings[34], strings[42]));

        searchPanel = new JPanel();
        searchPanel.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
        getContentPane().add(searchPanel, strings[121]);
        searchPanel.setLayout(new MigLayout("", strings[111], strings[8]));
        new ActionBinder(searchPanel, new PathDropListener(this));

        JLabel scFolderLabel = new JLabel(strings[46]);
        searchPanel.add(scFolderLabel, strings[84]);

        pathField = new JTextField();
        searchPanel.add(pathField, strings[50]);
        pathField.setFont(new Font(strings[35], Font.PLAIN, 10));
        pathField.addKeyListener(new PathKeyListener(this));
        pathField.setColumns(10);
        new ActionBinder(pathField, new FieldDropListener(this));

        browseButton = new JButton(strings[51]);
        searchPanel.add(browseButton, strings[101]);

        filterCheckBox = new JCheckBox(strings[29]);
        filterCheckBox.addActionListener((e) -> {
            filterField.setVisible(filterCheckBox.isSelected());
            applyFilterButton.setVisible(filterCheckBox.isSelected());
            filterCountLabel.setVisible(filterCheckBox.isSelected());
            filterLabel.setVisible(filterCheckBox.isSelected());
        });
        searchPanel.add(filterCheckBox, strings[97]);

        fileInfoLabel = new JLabel(strings[31]);
        searchPanel.add(fileInfoLabel, strings[115]);
        fileInfoLabel.setHorizontalAlignment(SwingConstants.LEFT);

        filterLabel = new JLabel(strings[27]);
        searchPanel.add(filterLabel, strings[41]);

        filterField = new JTextField();
        filterField.addKeyListener(new FilterKeyListener(this));
        filterField.setFont(new Font(strings[35], Font.BOLD, 12));
        filterField.setHorizontalAlignment(SwingConstants.CENTER);
        searchPanel.add(filterField, strings[71]);
        filterField.setColumns(10);

        filterCountLabel = new JLabel(strings[69]);
        filterCountLabel.setFont(new Font(strings[35], Font.PLAIN, 11));
        searchPanel.add(filterCountLabel, strings[126]);

        applyFilterButton = new JButton(strings[26]);
        applyFilterButton.addActionListener((e) -> {
            filteredFiles = filterByName(files);
            applyFilterButton.setEnabled(false);
            filterCountLabel.setText(strings[110] + filteredFiles.size());
            filterCountLabel.setFont(new Font(strings[35], Font.BOLD, 11));
        });
        searchPanel.add(applyFilterButton, strings[95]);
        applyFilterButton.setVisible(filterCheckBox.isSelected());
        filterCountLabel.setVisible(filterCheckBox.isSelected());
        filterField.setVisible(filterCheckBox.isSelected());
        filterLabel.setVisible(filterCheckBox.isSelected());
        browseButton.addActionListener((e) -> chooseFolder());

        optionsPanel = new JPanel();
        optionsPanel.setBorder(new BevelBorder(BevelBorder.LOWERED, null, null, null, null));
        getContentPane().add(optionsPanel, strings[65]);
        optionsPanel.setLayout(new MigLayout("", strings[32], strings[54]));
        new SpinnerNumberModel(minScale, 0.0f, 1.0f, 0.0001f);
        SpinnerNumberModel scaleValueModel = new SpinnerNumberModel(defaultScale, 0.0f, 1.0f, 0.01f);

        adjustPanel = new JPanel();
        adjustPanel.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
        optionsPanel.add(adjustPanel, strings[13]);
        adjustPanel.setLayout(new MigLayout(strings[11], strings[75], strings[130]));

        adjustRadio = new JRadioButton(strings[117]);
        adjustRadio.addActionListener((e) -> ComponentUtil.setChildrenEnabled(detailsPanel, adjustRadio.isSelected()));
        adjustRadio.setModel(adjustModel);
        modeGroup.add(adjustRadio);
        adjustPanel.add(adjustRadio, strings[66]);
        adjustRadio.setSelected(true);

        detailsPanel = new JPanel();
        adjustPanel.add(detailsPanel, strings[116]);
        detailsPanel.setLayout(new MigLayout(strings[82], strings[6], strings[67]));

        valueLabel = new JLabel(strings[87]);
        detailsPanel.add(valueLabel, strings[39]);

        valueSpinner = new JSpinner();
        valueSpinner.setModel(new SpinnerNumberModel(Integer.valueOf(defaultCount), null, null, new Integer(1)));
        valueSpinner.setEnabled(false);
        detailsPanel.add(valueSpinner, strings[47]);

        stepLabel = new JLabel(strings[28]);
        detailsPanel.add(stepLabel, strings[124]);

        stepSpinner = new JSpinner();
        stepSpinner.setModel(new SpinnerNumberModel(Integer.valueOf(defaultStep), null, null, new Integer(1)));
        stepSpinner.setEnabled(false);
        detailsPanel.add(stepSpinner, strings[36]);

        sizeLabel = new JLabel(strings[43]);
        detailsPanel.add(sizeLabel, strings[96]);

        scaleField = new JTextField();
        scaleField.addKeyListener(new ScaleKeyListener(this));
        scaleField.addActionListener((e) -> {
        });
        scaleField.setText(strings[122]);
        scaleField.setHorizontalAlignment(SwingConstants.RIGHT);
        detailsPanel.add(scaleField, strings[106]);
        scaleField.setColumns(10);

        countLabel = new JLabel("");
        detailsPanel.add(countLabel, strings[16]);

        rangeLabel = new JLabel(strings[88]);
        detailsPanel.add(rangeLabel, strings[14]);

        scaleSpinner = new JSpinner();
        detailsPanel.add(scaleSpinner, strings[19]);
        scaleSpinner.setModel(scaleValueModel);
        scaleSpinner.setEnabled(false);

        scaleValueLabel = new JLabel("");
        detailsPanel.add(scaleValueLabel, strings[102]);

        lowLabel = new JLabel(strings[59]);
        detailsPanel.add(lowLabel, strings[60]);

        lowSpinner = new JSpinner();
        lowSpinner.setToolTipText(strings[23]);
        lowSpinner.setModel(new SpinnerNumberModel(120, 1, 150, 10));
        lowSpinner.setEnabled(false);
        detailsPanel.add(lowSpinner, strings[93]);

        highLabel = new JLabel(strings[119]);
        detailsPanel.add(highLabel, strings[120]);

        highSpinner = new JSpinner();
        highSpinner.setToolTipText(strings[37]);
        highSpinner.setModel(new SpinnerNumberModel(150, 150, 255, 10));
        highSpinner.setEnabled(false);
        detailsPanel.add(highSpinner, strings[17]);

        enableCheckBox = new JCheckBox(strings[2]);
        detailsPanel.add(enableCheckBox, strings[81]);
        enableCheckBox.setSelected(true);
        ComponentUtil.setChildrenEnabled(detailsPanel, adjustRadio.isSelected());
        valid = validateScale(scaleField);

        reinitPanel = new JPanel();
        reinitPanel.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
        optionsPanel.add(reinitPanel, strings[98]);

        reinitRadio = new JRadioButton(strings[0]);
        reinitRadio.addActionListener((e) -> ComponentUtil.setChildrenEnabled(detailsPanel, adjustRadio.isSelected()));
        reinitRadio.setModel(reinitModel);
        reinitPanel.setLayout(new MigLayout(strings[82], strings[63], strings[89]));
        modeGroup.add(reinitRadio);
        reinitPanel.add(reinitRadio, strings[10]);

        JPanel correctHolder = new JPanel();
        correctHolder.setBorder(new BevelBorder(BevelBorder.LOWERED, null, null, null, null));
        getContentPane().add(correctHolder, strings[105]);
        correctHolder.setLayout(new MigLayout("", strings[33], strings[44]));

        correctPanel = new JPanel();
        correctPanel.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
        correctHolder.add(correctPanel, strings[13]);
        correctPanel.setLayout(new MigLayout("", strings[33], strings[85]));

        JRadioButton correctRadio = new JRadioButton(strings[52]);
        correctPanel.add(correctRadio, strings[55]);
        correctRadio.setModel(correctModel);
        modeGroup.add(correctRadio);
        correctRadio.addActionListener((e) -> ComponentUtil.setChildrenEnabled(detailsPanel, adjustRadio.isSelected()));

        actionsPanel = new JPanel();
        getContentPane().add(actionsPanel, strings[20]);
        actionsPanel.setLayout(new MigLayout("", strings[91], strings[85]));

        rotatePanel = new JPanel();
        actionsPanel.add(rotatePanel, strings[72]);
        rotatePanel.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
        rotatePanel.setLayout(new MigLayout("", strings[92], strings[70]));

        rotateRadio = new JRadioButton(strings[99]);
        rotatePanel.add(rotateRadio, strings[53]);
        rotateRadio.setModel(rotateModel);
        modeGroup.add(rotateRadio);
        modePanel = new JPanel();
        modePanel.setBorder(new BevelBorder(BevelBorder.LOWERED, null, null, null, null));
        rotatePanel.add(modePanel, strings[56]);
        modePanel.setLayout(new MigLayout("", strings[64], strings[108]));

        firstSubRadio = new JRadioButton(strings[68]);
        firstSubRadio.setSelected(true);
        subModeGroup.add(firstSubRadio);
        modePanel.add(firstSubRadio, strings[86]);

        secondSubRadio = new JRadioButton(strings[15]);
        subModeGroup.add(secondSubRadio);
        modePanel.add(secondSubRadio, strings[7]);

        rotateSpinner = new JSpinner();
        rotateSpinner.setModel(new SpinnerNumberModel(0, 0, 100, 25));
        modePanel.add(rotateSpinner, strings[79]);
        rotateRadio.addActionListener((e) -> ComponentUtil.setChildrenEnabled(detailsPanel, adjustRadio.isSelected()));

        JPanel statusPanel = new JPanel();
        getContentPane().add(statusPanel, strings[100]);
        statusPanel.setLayout(new MigLayout("", strings[61], strings[128]));

        statusLabel = new JLabel("");
        statusPanel.add(statusLabel, strings[39]);

        progressBar = new JProgressBar();
        statusPanel.add(progressBar, strings[98]);

        logPanel = new JPanel();
        getContentPane().add(logPanel, strings[83]);
        logPanel.setLayout(new MigLayout(strings[82], strings[112], strings[3]));

        logArea = new JTextArea();
        logArea.setFont(new Font(strings[73], Font.PLAIN, 11));
        logArea.setLineWrap(true);
        logScroll = new JScrollPane(logArea);
        logPanel.add(logScroll, strings[13]);
        JPanel bottomPanel = new JPanel();

        getContentPane().add(bottomPanel, strings[94]);
        bottomPanel.setLayout(new MigLayout(strings[82], strings[21], strings[131]));

        threadPanel = new JPanel();
        bottomPanel.add(threadPanel, strings[58]);
        threadPanel.setLayout(new MigLayout("", strings[24], strings[57]));

        threadLabel = new JLabel(strings[62]);
        threadLabel.setFont(new Font(strings[35], Font.PLAIN, 14));
        threadPanel.add(threadLabel, strings[109]);

        threadSpinner = new JSpinner();
        final int maxThreads = Math.max(cpuCount - 2, 1);
        threadSpinner.setModel(new SpinnerNumberModel(new Integer(maxThreads), new Integer(1),
                new Integer(maxThreads), new Integer(1)));
        threadSpinner.setFont(new Font(strings[35], Font.PLAIN, 14));
        threadPanel.add(threadSpinner, strings[1]);

        exitButton = new JButton(strings[129]);
        exitButton.setFont(new Font(strings[35], Font.PLAIN, 14));
        exitButton.addActionListener((e) -> {
            frame.setVisible(false);
            frame.dispose();
            System.exit(0);
        });

        startButton = new JButton(strings[4]);
        startButton.setFont(new Font(strings[35], Font.PLAIN, 14));
        startButton.setEnabled(false);
        startButton.addActionListener(this::onStart);
        bottomPanel.add(startButton, strings[5]);
        startButton.setEnabled(loadPathField() && valid);
        bottomPanel.add(exitButton, strings[38]);
        pack();
        setMinimumSize(getSize());
        setLocationRelativeTo(null);

        setVisible(true);
        if (config != null)
            Logger2.print("");
    }

    private void onStart(ActionEvent evt) {
        ToggleModel modelRadio = (ToggleModel) modeGroup.getSelection();
        String[] config = Config3.load();
        Mode mode = modelRadio.owner;
        int threadCount = (int) threadSpinner.getValue();
        List<TileExporter> filesUsed = files;
        if (filterCheckBox.isSelected() && !applyFilterButton.isEnabled()) {
            filesUsed = filteredFiles;
        }
        switch (mode) {
            case ADJUST:
            case REINIT:
            case CORRECT:
            case ROTATE:
                startBatch(filesUsed, mode, threadCount);
                if (config == null) {
                    return;
                }
                break;
            default:
                break;
        }
        Log.logger.error(strings[132]);
    }

    public static void main(String[] args) {
        Log.start(strings[104]);
        frame = new BatchProcessorFrame();
        frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        frame.setVisible(true);
        fileChooser = new AppFileChooser();
    }

    private boolean validateScale(JTextField field) {
        boolean correct;
        String[] config = Config3.load();
        try {
            if (field.getText().indexOf(",") > -1) {
                field.setText(field.getText().replace(",", "."));
            }
            Float.parseFloat(field.getText());
            correct = true;
        } catch (NumberFormatException ex) {
            correct = false;
        }
        if (correct) {
            scaleField.setForeground(Color.BLACK);
            if (config == null) {
                return correct;
            }
        }
        scaleField.setForeground(Color.RED);
        return correct;
    }

    boolean loadPathField() {
        String path = pathField.getText();
        File folder = new File(path);
        boolean dirExists = false;
        if (folder.exists()) {
            dirExists = true;
            files = scanFolder(folder);
            BatchProcessorFrame.this.folder = folder;

            if (filterCheckBox.isSelected() && !applyFilterButton.isEnabled()) {
                filteredFiles = filterByName(files);
            }
        }
        return dirExists;
    }

    private List<TileExporter> scanFolder(File targetFolder) {
        List<TileExporter> result;

        fileInfoLabel.setText(strings[48]);
        String[] config = Config3.load();
        fileInfoLabel.setFont(new Font(strings[49], Font.BOLD, 12));
        fileInfoLabel.setForeground(Color.ORANGE);
        result = Checks.mapAll(ImageFileTool.scanDirectoryDefault(targetFolder), (u) -> {
            return u.getFile() != null ? new TileExporter(this, u.getFile()) : null;
        }, true);
        if (targetFolder != null && targetFolder.isDirectory()) {
            folder = targetFolder;
        }
        if (!Checks.isEmpty(result)) {
            fileInfoLabel.setText(result.size() + strings[78]);
            fileInfoLabel.setFont(new Font(strings[35], Font.BOLD, 12));
            fileInfoLabel.setForeground(new Color(0, 120, 0));
            if (config == null) {
                return result;
            }
        }
        fileInfoLabel.setText(strings[123]);
        fileInfoLabel.setFont(new Font(strings[35], Font.BOLD, 12));
        fileInfoLabel.setForeground(Color.RED);
        return result;
    }

    private List<TileExporter> filterByName(List<TileExporter> list) {
        String[] config = Config3.load();
        List<TileExporter> filteredList = new ArrayList<>();
        String text = filterField.getText().toUpperCase();
        Iterator<TileExporter> iterator = list.iterator();
        // without a config the first element is taken before any hasNext check
        boolean checkNext = config == null;
        while (!checkNext || iterator.hasNext()) {
            checkNext = true;
            TileExporter tileExporter = iterator.next();
            if (tileExporter.project.getName().toUpperCase().startsWith(text)) {
                filteredList.add(tileExporter);
            }
        }
        return filteredList;
    }

    private void onFilesDropped(File[] fileArray) {
        if (fileArray.length > 0) {
            File folder = fileArray[0];
            if (folder.exists()) {
                String path = folder.getAbsolutePath();
                pathField.setText(path);
                startButton.setEnabled(loadPathField() && valid);
            }
        }
    }

    private void chooseFolder() {
        if (loadPathField()) {
            lastPath = pathField.getText();
            File lastDir = new File(lastPath);
            fileChooser.setCurrentDirectory(lastDir);
        }

        fileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        fileChooser.setDialogTitle(strings[113]);
        File selected = null;
        int result = fileChooser.showOpenDialog(frame);

        frame.requestFocus();

        switch (result) {
            case JFileChooser.APPROVE_OPTION:
                if (fileChooser.getSelectedFile() != null) {
                    if (fileChooser.getSelectedFile().exists()) {
                        selected = fileChooser.getSelectedFile();
                    } else {
                        selected = new File(fileChooser.getSelectedFile().getParent());
                    }
                    pathField.setText(selected.getAbsolutePath());
                    startButton.setEnabled(loadPathField() && valid);
                    break;
                }
                break;
            default:
                break;
        }
    }

    private Void logError(Throwable error) {
        Log.logger.error(strings[77]);
        Log.logger.error(Log.describe(error));
        return null;
    }

    private void startBatch(List<TileExporter> filesUsed, Mode mode, int threadCount) {
        BatchTask task = new BatchTask(this, threadCount, mode, filesUsed);
        new Thread(task).start();
    }

    static Void reportError(BatchProcessorFrame owner, Throwable error) {
        return owner.logError(error);
    }

    /**
     * The quarter turns that Rotate the images turns them by: the spinner's percent of a full turn,
     * clockwise (positive) or counterclockwise (negative) as chosen.
     */
    static int quarterTurns(BatchProcessorFrame owner) {
        int turns = (Integer) owner.rotateSpinner.getValue() / 25;
        return owner.firstSubRadio.isSelected() ? turns : -turns;
    }

    // Builds the string table from two packed segments; each entry is preceded by its length.
    private static String[] decodeStrings() {
        String[] table = new String[133];
        int count = decodeSegment("T#,Exjff(=\u00127:\"b*=\u0011h:2o#x\bl~#' 1\thij'5=\u0011-n.bf4\u0000{\u007F*tf:\u0004nqh\bd#4\t-+f7\u0019P41\u0011h:2o#x\rdi2h!*\u0004`: n*=\u0016\f\\wmU}bj`47\u0012P\u0005T29\u0017y\bd#4\t-+f7\f\\\u001B\u0003\u0002\u007Fu1Z\u001D\u0005>P\bd#4\t-+f7\u0006\\\u001B\u00038VG\nk)?\n^n4n(?\bd#4\t-*f7\bn(+\u0000yif5\tC/9\tb}f6w\rd#4\t-*f7j?\u0017bm\bd#4\t-*f5\u0010D)-\u000By\u007F4d*7\u0006fm/t#\bd#4\t-(f6\bd#4\t-)f4\u0003h >\u000Ed#4\t-+f5j?\u0017bm>\rd#4\t-*f4j?\u0017bm\n\\!*\nzG\u001DZ\u001D\u0005/d)5Kgn's27\n#j*f v\u0004ao+n(1\u0010`4\u0007k35\fcs3j\n7\nf[(c\u0000=\u0000a)S.=Eau1b5,Ea\u007F0b*x\u000Ehj2'/+Elnfj)+\u0011-n.n5x\nc\u007F\u0004\\\u001B\u00038\ns# \u0011^r'c)/\u0005F6(\tt\u0011I'5\u0000-i2f4,\u0016-m/s.b\u000FK#>\u0011-u3sf9\u0007bl#=\bA/4\u0011hh#c\tC/9\tb}f6t)D.7\n~\u007Ffh4x\u0001\u007Fu6'20\u0000-|)k\"=\u0017-u '20\u0000-j4h,=\u0006yi\f\\!*\nzG\u001D`47\u0012P\u0006\\!*\nzG\u0006\\!*\nzG\u0006C/9\tb}\bd#4\t-)f7+S.=Ees!o#+\u0011-v#q#4Ef\u007F6sf1\u0016-{2'*=\u0004~nfs.1\u0016-u(b\bd#4\t-(f7\bd#4\t-*f7\u0010E',\u0006e:6u);\u0000~i/i!\bd#4\t-*f5\u0012\\\u001B\u00038VG\u001DZ\u001D\u0005>jh)p\u001B\u00038\u000BW#9\u000E-i.f4=_\u0002\\\u001B\u000EC/9\tb}fE\t\u0014!-+t\u0007A)4\u0001hh|\bd#4\t-+f7\fT#9\u0017nr/i!vK#\u0006C/9\tb}\u0012d#4\t-+f7fjE<6!u)/\u001D\tE47\u0012~\u007Fh)h\u0019T'.\u0000-n.bf(\u0017bp#d2x\u0016hn2n(?\u0016\bd#4\t-*f7\u0006\\!*\nzG\bd#4\t-*f7\rd#4\t-+f7j?\u0017bm\u0002\\\u001B\bd#4\t-*f7\fK)/Elnfj)+\u00117\bd#4\t-*f4", 56, 71, table, 0);
        decodeSegment(";FMm\u001D z\u0007SPu7\b4IMg\u000B\u0019RZ\u0006;FMm\u001D \u0006;|d_1 \r\u0003DSnJM\u0001Q\rXp\u0005\n\b\u0003DSnJM\u0001P\n;|d_1 z=zb\t#MPa\u0001\nH\u0013D\u0001P\u0002;|\u000E\u0003DSnJL\u0001R\rXp\u0005\nY\r\u0003DSnJM\u0001P\rXp\u0005\n\n-NQm\u0019\r@\u0003D[\u000B0SPa\u000F\u000ER\u0005E\u0005\"\u0006;FMm\u001D \u0006\u0013NJp\t\u0018\u001E4IZ\"\b\u001CU\u0003I\u001Fq\u001E\u0012Q\u0010D[\"\u0005\u0013\u0001\u0001O\u001Fg\u0018\u000FN\u0012\u001B\u0012@HRc\r\u0018\u0001\u0006HSg\u0019]G\u000FTQf\b\u0003DSnJO\u0001P\u000F\u0017HQf\u0005\nu\tUSg,\u0012O\u0014\f\u0003DSnJM\u0001T\u0001\u000B\"[\b\tOLg\u001E\u000E\u0001R\r\u0003DSnJM\u0001U\rXp\u0005\n\b\u0003DSnJM\u0001P\u0002;|\b\u0003DSnJM\u0001P\u000F,DYvJ\u0012T\u0014\u0001]g\u0006\u0012VZ\u0005&HSnP\u0002;|\f\u0015RZp>\u0018Y\u0014gPl\u001E\u0006;FMm\u001D \b;|de\u0018\u0012V=\b\u0003DSnJL\u0001S\u000E\u0003DSnJM\u0001V\rXp\u0005\nY\b\u0003DSnJN\u0001R\b\u0003DSnJM\u0001Q\b\u0003DSnJM\u0001Q\r\u0003DSnJL\u0001P\rXp\u0005\n\u00112NKc\u001E\u0018\u0001\u0014IZ\"\u0003\u0010@\u0007DL\u000E\u0003DSnJM\u0001T\rXp\u0005\nY\b\u0003DSnJN\u0001P\b\u0003DSnJO\u0001R\f\rDQw>\u0018Y\u0014gPl\u001E\t\u0002@Ka\u0002SM\u000FF\r\u0003DSnJM\u0001R\rXp\u0005\n\u000E\u0003DSnJL\u0001Q\rXp\u0005\nY\u000E\u0013XLv\u000F\u0010u\u0005YKD\u0005\u0013U\u0002;|\b\u0003DSnJM\u0001P\u0007&HSg\u0019G\u0001\f;|de\u0018\u0012V=zbY7\u0006;FMm\u001D !#IPm\u0019\u0018\u0001\u0014IZ\"\f\u0012M\u0004DM\"\u0005\u001B\u0001\u0014IZ\"\u001A\u000FN\nD\\v\u0019\u0006\u0014@Me\u000F\t\f\u0003DSnJL\u0001Q\u0001\f\"[\r\u0003DSnJM\u0001Q\rXp\u0005\n\u0011!EUw\u0019\t\u0001\u0014IZ\"\u0006\u0018W\u0005ML\u001AOSZq\u0005\bS\u0003DL-\u0003\u0010@\u0007DL-\u0003\u001EN\u000E\u000FOl\r\u000E(HXjJ\u001CU@MZc\u0019\t\u001B\b\u0003DSnJO\u0001S\r\u0003DSnJM\u0001P\rXp\u0005\n\u0005P\u000F\u000F2X\u001D.N\u001Fk\u0007\u001CF\u0005\u0001Yk\u0006\u0018R@HQ\"\u001E\u0015H\u0013\u0001Ym\u0006\u0019D\u0012\b\u0003DSnJO\u0001P\u000F\u0003NQv\u0018\u0012M4DGv,\u0012O\u0014\b\u0003DSnJO\u0001R\t$H^n\u0005\u001A\u0001Q\u0013\u0002;|\u0004%YVv\b;|de\u0018\u0012V=\u0002;|\u0014.N\u001F`\u000B\tB\b\u0001Rm\u000E\u0018\u0001\u0003IPq\u000F\u0013", 12, 32, table, count);
        return table;
    }

    private static int decodeSegment(String data, int firstLength, int key, String[] table, int count) {
        int partLength = firstLength;
        int pos = -1;
        while (true) {
            pos++;
            String part = data.substring(pos, pos + partLength);
            table[count++] = decode(part, key);
            pos += partLength;
            if (pos >= data.length()) {
                return count;
            }
            partLength = data.charAt(pos);
        }
    }

    private static String decode(String part, int key) {
        char[] chars = part.toCharArray();
        int index = 0;
        do {
            int mask;
            switch (index % 7) {
                case 0:
                    mask = 64;
                    break;
                case 1:
                    mask = 1;
                    break;
                case 2:
                    mask = 31;
                    break;
                case 3:
                    mask = 34;
                    break;
                case 4:
                    mask = 74;
                    break;
                case 5:
                    mask = 93;
                    break;
                default:
                    mask = 1;
                    break;
            }
            chars[index] = (char) (chars[index] ^ (key ^ mask));
            index++;
        } while (index < chars.length);
        return new String(chars).intern();
    }

    static {
        strings = decodeStrings();
        cpuCount = Runtime.getRuntime().availableProcessors();
        sourceName = strings[76];
        targetName = strings[114];
        statusPrefix = strings[74];
        adjustModel = new ToggleModel(Mode.ADJUST);
        reinitModel = new ToggleModel(Mode.REINIT);
        correctModel = new ToggleModel(Mode.CORRECT);
        rotateModel = new ToggleModel(Mode.ROTATE);
        lastPath = "";
    }

    /**
     * The peak share field of a {@link BatchProcessorFrame}: at each key the share is checked (a
     * number; a decimal comma is taken as a point), and Start is enabled only while it is one and the
     * folder is there.
     */
    static class ScaleKeyListener extends KeyAdapter {

        private final BatchProcessorFrame frame;

        /**
         * @param frame the window of the field
         */
        ScaleKeyListener(BatchProcessorFrame frame) {
            this.frame = frame;
        }

        @Override
        public void keyReleased(KeyEvent e) {
            frame.valid = frame.validateScale(frame.scaleField);
            BatchProcessorFrame.startButton.setEnabled(frame.loadPathField() && frame.valid);
        }
    }

    /**
     * Takes the files dropped onto the folder field of a {@link BatchProcessorFrame}: the first one,
     * a folder, is searched for the projects' images.
     */
    static class FieldDropListener implements ActionBinder.Listener {

        private final BatchProcessorFrame frame;

        /**
         * @param frame the window
         */
        FieldDropListener(BatchProcessorFrame frame) {
            this.frame = frame;
        }

        @Override
        public void filesDropped(File[] files) {
            frame.onFilesDropped(files);
        }
    }

    /**
     * Takes the files dropped onto the search panel of a {@link BatchProcessorFrame}: the first one,
     * a folder, is searched for the projects' images.
     */
    static class PathDropListener extends FieldDropListener {

        /**
         * @param frame the window
         */
        PathDropListener(BatchProcessorFrame frame) {
            super(frame);
        }
    }
}
