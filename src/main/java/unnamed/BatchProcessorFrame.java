package unnamed;

import com.jtattoo.plaf.aluminium.AluminiumLookAndFeel;

import java.awt.Color;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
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

    private List<TileExporter> files = null;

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
            if (field.getText().indexOf("") > -1) {
                field.setText(field.getText().replace("", ""));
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

    // Builds the string table from two packed segments; each entry is preceded by its length.
    private static String[] decodeStrings() {
        String[] table = new String[133];
        int count = decodeSegment("", 56, 71, table, 0);
        decodeSegment("", 12, 32, table, count);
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
}
