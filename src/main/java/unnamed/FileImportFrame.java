package unnamed;

import com.jtattoo.plaf.aluminium.AluminiumLookAndFeel;

import java.awt.Color;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

import net.miginfocom.swing.MigLayout;

/**
 * GUI - App-panel for importing files
 */
public class FileImportFrame extends JFrame {

    private static final long serialVersionUID = 1L;
    private static FileImportFrame instance;


    private String defaultPathText = strings[87];

    private String allFilterText = strings[116];
    private String emptyFilterText = "-";
    private ImportTask session = null;


    private PropertyMap recordMap;
    private JPanel contentPanel;
    private JTextField pathField;
    JTextField filterField;
    private final ButtonGroup typeGroup = new ButtonGroup();
    private boolean pathValid = false;
    private char decimalSeparator = '.';
    private ProgressPanel progressBar;
    private JLabel statusLabel;
    private File selectedFile = null;

    private JRadioButton filterRadio;
    private JRadioButton plainRadio;
    private JPanel buttonPanel;
    private JButton browseButton;
    private JButton importButton;
    private JPanel optionsPanel;
    private JPanel filterPanel;
    private static AppFileChooser fileChooser;
    private JLabel filterLabel;
    private JRadioButton tabAllRadio;
    private JRadioButton tabSomeRadio;
    private JRadioButton tabNoneRadio;
    private JRadioButton tabCustomRadio;
    private JTextField delimiterField;
    private JPanel formatPanel;
    private JLabel hintLabel;
    private final ButtonGroup formatGroup = new ButtonGroup();
    private JCheckBox headerCheckBox;
    private JTextField headerField;
    private JPanel leftPanel;
    private JSplitPane splitPane;
    private JPanel rightPanel;
    RecordTableModel2 tableModel;
    private JScrollPane tableScroll;
    private JButton newButton;
    private static final String[] strings;

    // Decodes the string table used by this class
    static {
        String[] decoded = new String[119];
        int count = 0;
        String data = "\u0006T\u001E-HKP*\u0005(\u000FUHDo\u0016(\u0006H\u0004A*\u0002a\u0005NAR*\u0002a\u0005_\u000B/SHTo\u0016(\u000FSHE\u0001N\bI_JTx\rm\u001A\u000E\n_HL*T(Y\u0016CRe\u0013p\u000F\u001ESJDe\u0013\\\u0000NHEL\u000Bf\u001D\r\n_HL*T(Y\u0016CRe\u0013\u0003=[F\u00022g\u000E\n_HL*T(Z\u0016CRe\u0013p\u001B,TPRc\u0001{ITKT*\rfINLE*\u0002a\u0005NAR0n5 ^-pk\u0010``tEMomM\u0011NANy\rg\u00073tOy\r|\u0000UJ)Y\u0010i\u001D_-ce\te\fTP)N\u0001|\bSHS\u0006-SELe\u0003\b\n_HL*T(Z\b\n_HL*U(Y\u00062]VO}9\u0014,TPRsDa\u0004JKR~D{\u001D[VTo\u0000\u0001c\b\n_HL*T(Y\u0003\u0002_]\u00062g\u007F}Q9\u001AFHASe\u0011z\n_W\u000Fc\ti\u000E_W\u000Fc\u0007g\u0007\u0014TNm\u001D/SHTo\u0016(\u0002_]\u0000}\r|\u0001UQT*\u0005fI_JTx\u001D2I\u0001c\b\n_HL*U(X *RKOy\u0001(\u001DRA\u0000l\u000Bd\r_V\u0000e\u0002(\u001DRA\u0000o\n|\u001BSAS\n\u001D_\\TY\fi\rUS\t WTOx\u0010m\r\u001A\t-SELe\u0003(X\b\b\n_HL*T(Y\b2]VO}9S4\u000E\u001ACWTo\t\\\fBPfe\n|\u0006 WTOx\u0010\u000E\n_HL*U(Y\u0016CRe\u0013p\f,TPRsDa\u0004JKR~\u0013'UP\u0000c\n(\u001DRA\u0000l\rd\u001D_V\u001A*7*RKOy\u0001(\u0006H\u0004Dx\u000BxI[\u0004Fc\b|\fH\u0004Fc\bmS\u001AoeS_^(vqe14I=r\u001FeR0(\b\u001AHId\u0001\r\n_HL*T(]\u0016CRe\u0013\u00062]VO}9\t,TPRc\u0001{S\u001A\u001A;_EDc\noINLE*\u0002a\u0005NAR*\u0002a\u0005_\n\u000E$\u0013=SPLo\u0000J\u0006H@ExJj\u0006H@Ex\u00022g\t-SELe\u0003(X\u000B\u00062]VO}9\u0004\u0019[PH\f2g\u007FGx\u000B\u007F4ay{W\u000E>SPHe\u0011|I\\ML~\u0001z\b\n_HL*T(Y\u00062]VO}9\u0004IUB\u0000\u0005*VKSo\t:_IIi\u000Bd\u0006T\f/SHTo\u0016(\u000FSHE0\f,TPRsDn\u0006V@Ex\u000E2g\u007F}Q9S4aCRe\u0013U\r\n_HL*T(X\u0016CRe\u0013\u00022g\u001E/SHTo\u0016(\u0002_]S*\u0013a\u001DRKU~Di\u0007\u001AAN~\u0016qS0\f%SWT*\u0001f\u001DHMEy\u0003\fBP";
        int dataLength = data.length();
        char segmentLength = '\u0002';
        int position = -1;
        int salt = 12;
        boolean secondBlock = false;
        while (true) {
            position++;
            char[] chars = data.substring(position, position + segmentLength).toCharArray();
            int index = 0;
            do {
                int key;
                switch (index % 7) {
                    case 0:
                        key = 101;
                        break;
                    case 1:
                        key = 54;
                        break;
                    case 2:
                        key = 40;
                        break;
                    case 3:
                        key = 44;
                        break;
                    case 4:
                        key = 6;
                        break;
                    case 5:
                        key = 104;
                        break;
                    default:
                        key = 4;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (salt ^ key));
                index++;
            } while (index < chars.length);
            decoded[count++] = new String(chars).intern();
            position += segmentLength;
            if (position < dataLength) {
                segmentLength = data.charAt(position);
                continue;
            }
            if (secondBlock) {
                break;
            }
            data = "Q 1|\u0005?\u0001w ;{\u0005w\u00162'67\u0005z\u00012'67\u0014%S\fg2:)%z\u000Bf\u000705\u0005\u0004I\u001C\u0004\u0006\u0010>a92\u001Dk\u0016`a32\u001Fz\u0000(a\u0019W/+)\b?\u001D}5\u007F2\u001F?\u0007z$\u007F=\u0018s\u0007w3e{\u0012t-0,\t3\u0010w-3{A?B2r\u007Fj\u00102i3>\u0017kSs2\u007F2\u0005?\u001Aah\u000F2i14\u0005?\u001A\u007F10)\u0005z\u0017;\b{/,>\u0005lS\"\u0006]57>\u0003%\u0015@$>?\u0018q\u0014257>Qy\u001C~%:)_1]\u0019W/+)\b?\u001A\u007F10)\u0005?\u0004{/;4\u0006?\u0001w ;\"\u0003y$&\u0006[,/4\u0003k\u000EV(>7\u001ExSP\u000E\u0013\u001FQ.A\u0011Q.*7\u0015?\u001D}5\u007F,\u0003v\u0007w{U\u0006V(>7\u001Ex\tQ)04\u0002z]<o\u0002[\u0005\bq$37Q.S\"\u000Eq$37Q/S m8)\u001Eh\u000B\u00027o\rq$37Q/S\"m8)\u001Eh\u0013F(+7\u0014{1}3;>\u00031\u0011}3;>\u0003\u0006I&-4\u0006B\u0006:/05\u00146\u0005d 3.\u0014\u001F2'67\u0005z\u00012-65\u0014lS\u007F +8\u0019?\u0007z$\u007F>\u001Fk\u0001{$,\tP30,\u0002z]<o\bI&-4\u0006B(O\tV(>7\u001ExS#s\u0004b +3\n~.84\"k\u0001{/8\u000Eq$37Q/S#m8)\u001Eh\u000B\u000Et-0,\t3\u0010w-3{A?A\u000Fq.1/\u0003p\u001FF$'/7p\u001Df\u0005Q.26\u0010(Q)04\u0002zS}3\u007F?\u0003p\u0003257>Qy\u001C~%:)Qp\u0015257>Qz\u001Df36>\u0002\u0006[,/4\u0003k\u0006I&-4\u0006B\u0001\u0018\bq$37Q/S \rY$&{\u0001m\u001Cb$-/\b%\u0006[,/4\u0003k\bq$37Q-S\"\u0016Q)04\u0002zSf):{\u0017v\u001Ff$-{\u0017v\u001Fw\u0005d 3.\u0014,F):{\u001Dv\u001Dw2\u007F6\u0004l\u00072)>-\u0014?G2\"07\u0004r\u001Daa,>\u0001~\u0001s5:?Q}\n2f\u000F2i14\u0005?\u001A\u007F10)\u0005z\u0017;\u0010E(+3Qy\u001A~5:)Qy\u001A~$/q.2u\u001Bk\u0012f504_o\u001Fs'q:\u001Dj\u001E{/6.\u001C12~422\u001Fv\u0006\u007F\r04\u001A^\u001Dv\u0007:>\u001D\u0006T(3/\u0014m\nI\u001C\u0004<\u0003p\u0004O\u001A\u0002\u0001\u0018\u00018\u0004S-3{\f\u007F$1.%z\u000Bf\u000705\u0005";
            dataLength = data.length();
            segmentLength = '\u001c';
            position = -1;
            salt = 119;
            secondBlock = true;
        }
        strings = decoded;
    }

    public static void main(String[] args)  {
        Properties properties = new Properties();
        properties.put(strings[94], "");
        properties.put(strings[27], strings[0]);
        properties.put(strings[97], strings[92]);
        properties.put(strings[32], strings[92]);
        properties.put(strings[63], strings[44]);
        properties.put(strings[118], strings[29]);
        properties.put(strings[6], strings[76]);
        try {
            AluminiumLookAndFeel.setTheme(properties);
            UIManager.setLookAndFeel(strings[112]);
        } catch (Exception e) {
            Log.logger.debug(Log.stackTrace(e));
        }
        Log.write(strings[17]);
        new FileImportFrame().setVisible(true);
    }


    public FileImportFrame() {

        setIconImage(Toolkit.getDefaultToolkit().getImage(FileImportFrame.class.getResource(strings[22])));
        setTitle(strings[35]);
        setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        setBounds(100, 100, 1005, 757);
        contentPanel = new JPanel();
        contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
        setContentPane(contentPanel);
        contentPanel.setLayout(new MigLayout("", strings[50], strings[45]));
        String hint2 = strings[1];

        splitPane = new JSplitPane();
        contentPanel.add(splitPane, strings[84]);
        leftPanel = new JPanel();
        splitPane.setLeftComponent(leftPanel);
        leftPanel.setLayout(new MigLayout("", strings[39], strings[47]));
        JPanel selectionPanel = new JPanel();
        leftPanel.add(selectionPanel, strings[7]);
        selectionPanel.setBorder(new TitledBorder(UIManager.getBorder(strings[85]), strings[55], TitledBorder.LEADING, TitledBorder.TOP, null, new Color(0, 0, 0)));
        
        Border highlightBorder = ComponentUtil.createHighlightBorder(Color.BLUE, hint2);
        new ActionBinder(selectionPanel, highlightBorder, true, files -> handleDroppedFiles(files));
        
        selectionPanel.setLayout(new MigLayout("", strings[31], strings[21]));
        statusLabel = new JLabel(strings[99]);

        selectionPanel.add(statusLabel, strings[30]);

        progressBar = new ProgressPanel();
        selectionPanel.add(progressBar, strings[81]);
        progressBar.setVisible(false);
        pathField = new JTextField();
        pathField.setFont(new Font(strings[78], Font.PLAIN, 10));
        selectionPanel.add(pathField, strings[95]);
        pathField.setColumns(10);
        pathField.addKeyListener(new KeyReleaseUpdateListener(this));
        
        browseButton = new JButton(strings[90]);
        browseButton.addActionListener(event -> browseForInput());
        selectionPanel.add(browseButton, strings[25]);
        String valueReceived = MainWindow5.getSharedValue();

        headerCheckBox = new JCheckBox(strings[104]);
        headerCheckBox.addActionListener(event -> {
            headerField.setEnabled(headerCheckBox.isSelected());
            loadPathState();
        });
        selectionPanel.add(headerCheckBox, strings[96]);
        headerField = new JTextField();
        headerField.setEnabled(false);
        headerField.setText(strings[80]);
        selectionPanel.add(headerField, strings[82]);
        headerField.setColumns(10);
        optionsPanel = new JPanel();
        leftPanel.add(optionsPanel, strings[57]); 
        optionsPanel.setBorder(new TitledBorder(UIManager.getBorder(strings[42]), strings[100], TitledBorder.LEADING, TitledBorder.TOP, null, new Color(0, 0, 0)));
        optionsPanel.setLayout(new MigLayout("", strings[86], strings[56]));
        new ActionBinder(optionsPanel, ComponentUtil.createHighlightBorder(Color.BLUE, hint2), true, files -> handleDroppedFile(files));
        formatPanel = new JPanel();
        formatPanel.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
        optionsPanel.add(formatPanel, strings[5]);
        formatPanel.setLayout(new MigLayout(strings[70], strings[43], strings[9]));
        plainRadio = new JRadioButton(strings[48]);
        formatPanel.add(plainRadio, strings[19]);

        plainRadio.addActionListener(event -> refreshControls());
        typeGroup.add(plainRadio);
        plainRadio.setSelected(true);
        filterRadio = new JRadioButton(strings[111]);
        filterRadio.setToolTipText("");

        filterRadio.addActionListener(event -> refreshControls());
        typeGroup.add(filterRadio);
        optionsPanel.add(filterRadio, strings[103]);
        hintLabel = new JLabel(strings[37]);
        optionsPanel.add(hintLabel, strings[14]);

        filterPanel = new JPanel();
        optionsPanel.add(filterPanel, strings[38]);
        filterPanel.setLayout(new MigLayout("", strings[114], strings[64]));

        filterLabel = new JLabel(strings[54]);
        filterPanel.add(filterLabel, strings[49]);
        filterField = new JTextField();
        filterField.setFont(new Font(strings[78], Font.PLAIN, 10));
        filterPanel.add(filterField, strings[34]);
        filterField.setColumns(10);
        filterField.addKeyListener(new FilterFieldKeyListener(this));

        JButton selectFilterButton = new JButton(strings[79]);
        selectFilterButton.addActionListener(event -> browseForFilter());
        filterPanel.add(selectFilterButton, strings[106]);
        
        tabAllRadio = new JRadioButton(strings[53]);
        formatGroup.add(tabAllRadio);
        tabAllRadio.setSelected(true);
        filterPanel.add(tabAllRadio, strings[67]);
        tabSomeRadio = new JRadioButton(strings[98]);
        formatGroup.add(tabSomeRadio);
        filterPanel.add(tabSomeRadio, strings[67]);

        tabNoneRadio = new JRadioButton(strings[8]);
        formatGroup.add(tabNoneRadio);
        filterPanel.add(tabNoneRadio, strings[67]);

        tabCustomRadio = new JRadioButton(strings[71]);
        formatGroup.add(tabCustomRadio);
        filterPanel.add(tabCustomRadio, strings[67]);
        delimiterField = new JTextField();
        delimiterField.setFont(new Font(strings[78], Font.BOLD, 11));
        delimiterField.setHorizontalAlignment(SwingConstants.CENTER);
        filterPanel.add(delimiterField, strings[67]);
        delimiterField.setColumns(10);


        ComponentUtil.setEnabledRecursively(optionsPanel, false);
        buttonPanel = new JPanel();
        leftPanel.add(buttonPanel, strings[10]);
        buttonPanel.setLayout(new MigLayout("", strings[91], strings[58]));
        importButton = new JButton(strings[75]);
        buttonPanel.add(importButton, strings[7]);
        importButton.addActionListener(event -> importRecords(filterRadio.isSelected()));
        JButton closeButton = new JButton(strings[52]);
        buttonPanel.add(closeButton, strings[15]);
        closeButton.addActionListener(event -> System.exit(0));
        importButton.setEnabled(false);
        newButton = new JButton(strings[60]);
        newButton.addActionListener(new ActionForwarder(this));
        leftPanel.add(newButton, strings[103]);
        rightPanel = new JPanel();
        splitPane.setRightComponent(rightPanel);
        rightPanel.setLayout(new MigLayout("", strings[16], strings[101]));

        tableScroll = new JScrollPane();
        rightPanel.add(tableScroll, strings[7]);

        tableModel = new RecordTableModel2();
        
        tableModel.getTable().getSelectionModel().addListSelectionListener(new SelectionForwarder(this));
        new JScrollPane(tableModel.getTable()).setViewportView(tableModel.getTable());
        
        tableModel.addColumn(ColumnType.FILETYPE.getTitle());
        tableModel.addColumn(ColumnType.FILEPATH.getTitle());
        tableModel.addColumn(ColumnType.FILEEXT.getTitle());
        tableModel.addColumn(ColumnType.ID.getTitle());
        tableModel.addColumn(ColumnType.POSITION.getTitle());
        tableModel.addColumn(ColumnType.STATE.getTitle());
        tableModel.addColumn(ColumnType.COMMENT.getTitle());
        tableScroll.setViewportView(tableModel.getTable());
        headerField.addKeyListener(new KeyReleaseRefreshSecondListener(this));
        

        Log.write(strings[73]);
        fileChooser = new AppFileChooser();
        refreshControls();
        
        decimalSeparator = ((DecimalFormat) DecimalFormat.getInstance()).getDecimalFormatSymbols().getDecimalSeparator();

        if (Logger2.getInstance() != null) {
            MainWindow5.setSharedValue("");
        }
    }

    // *************************************************************************************************************************
    private void refreshControls() {
        ComponentUtil.setEnabledRecursively(filterPanel, filterRadio.isSelected());
        hintLabel.setEnabled(filterRadio.isSelected());
        importButton.setEnabled(pathValid);
        importButton.setText(strings[75]);
    }

    // ***************** drag and drop
    private void handleDroppedFiles(File[] files) {
        if (files.length > 0) {
            File file = files[0];
            if (file.exists()) {
                String path = file.getAbsolutePath();
                pathField.setText(path);
                loadPathState();
            }
        }
    }

    // ***************** load file
    final boolean loadPathState() {
        pathValid = false;
        statusLabel.setText(strings[72]);
        statusLabel.setFont(new Font(strings[13], Font.PLAIN, 11));
        statusLabel.setForeground(Color.BLACK);
        String text = pathField.getText();
        File file = new File(text);

        if (file.exists()) {
            Path path = null;
            try {
                path = Paths.get(text).toRealPath().getRoot();
            } catch (IOException e) {
                Log.logger.debug(Log.stackTrace(e));
            }
            if (path != null) {
                System.out.println(path);
                pathValid = true;
                if (session != null) {
                    session = null;
                }
                String headerPrefix = null;
                if (headerField.isEnabled() && !headerField.getText().equals("")) {
                    headerPrefix = headerField.getText();
                }
                session = new ImportTask(file, statusLabel, headerPrefix, progressBar);
                session.load(file);
                selectedFile = file;
            }
        }
        importButton.setEnabled(pathValid);
        importButton.setText(strings[33]);
        optionsPanel.setEnabled(pathValid);
        plainRadio.setEnabled(pathValid);
        filterRadio.setEnabled(pathValid);
        refreshControls();

        return pathValid;
    }

    // ******************* number format

    private String formatNumber(Double doubleValue) {
        return String.format(Locale.ROOT, strings[83]+ 5 + "", doubleValue);
    }

    // *************************************************  input file

    private void browseForInput() {
        if (pathValid) {
            File file = new File(pathField.getText());
            if (file.exists()) {
                fileChooser.setCurrentDirectory(file);
            }
        }

        fileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        fileChooser.setDialogTitle(strings[26]);
        File file = null;
        switch (fileChooser.showOpenDialog(FileImportFrame.instance)) {
            case JFileChooser.APPROVE_OPTION:
                if (fileChooser.getSelectedFile() != null) {
                    if (fileChooser.getSelectedFile().exists()) {
                        file = fileChooser.getSelectedFile();
                    } else {
                        file = new File(fileChooser.getSelectedFile().getParent());
                    }
                    pathField.setText(file.getAbsolutePath());
                    loadPathState();
                }
                break;
            case JFileChooser.CANCEL_OPTION:
                break;
            case JFileChooser.ERROR_OPTION:
                break;
        }
    }

    // *************************************************  filter file
    private void handleDroppedFile(File[] files) {
        if (files.length == 1) {
            loadFileIntoFields(files[0]);
        }
    }

    private void loadFileIntoFields(File file) {
        hintLabel.setText(strings[41]);
        hintLabel.setForeground(Color.RED);
        hintLabel.setFont(new Font(strings[78], Font.BOLD, 11));
        if (file.exists()) {
            String text = file.getAbsolutePath();
            filterField.setText(text);
            filterRadio.setSelected(true);
            readDelimitedFile(file);
            refreshTableStatus();
            importButton.setEnabled(pathValid);
            importButton.setText(strings[75]);
        }
    }

    private void browseForFilter() {
        File file = null;

        String path = "";
        if (!filterField.getText().equals("")) {
            file = new File(filterField.getText());
            if (file.getParent() != null && new File(file.getParent()).exists()) {
                path = file.getParent();
            }
        }

        if (path.equals("")) {
            if (pathValid) {
                file = new File(pathField.getText());
                if (file.exists()) {
                    path = file.getAbsolutePath();
                }
            }
        }
        if (!path.equals("")) {
            fileChooser.setCurrentDirectory(new File(path));
        }
        fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
        fileChooser.setDialogTitle(strings[107]);
        file = null;
        switch (fileChooser.showOpenDialog(FileImportFrame.instance)) {
            case JFileChooser.APPROVE_OPTION:
                if (fileChooser.getSelectedFile() != null) {
                    if (fileChooser.getSelectedFile().exists()) {
                        file = fileChooser.getSelectedFile();
                    } else {
                        file = fileChooser.getSelectedFile();
                    }
                    filterField.setText(file.getAbsolutePath());
                    readDelimitedFile(file);
                    refreshTableStatus();
                }
                break;
            case JFileChooser.CANCEL_OPTION:
                break;
            case JFileChooser.ERROR_OPTION:
                break;
        }
    }

    private void readDelimitedFile(File file) {
        // read tab file
        String valueReceived = MainWindow5.getSharedValue();
        String delimiter = "";
        String keyColumn = "";
        String valueColumn = "";
        String pathColumn = "";
        String extColumn = "";
        if (tabSomeRadio.isSelected()) {
            delimiter = ",";
        } else if (tabAllRadio.isSelected()) {
            delimiter = ";";
        } else if (tabNoneRadio.isSelected()) {
            delimiter = "\t";
        } else if (tabCustomRadio.isSelected()) {
            delimiter = delimiterField.getText();
        }
        if (delimiter.equals("")) {
            delimiter = ";";
        }

        int columns = 4;

            if (recordMap != null) {
                recordMap = null;
            }
            recordMap = new PropertyMap();
            try {
                FileReader fileReader = new FileReader(file);
                BufferedReader buffReader = new BufferedReader(fileReader);
                String line;
                while ((line = buffReader.readLine()) != null) {
                    String[] row = line.split(delimiter);
                    if (row.length == columns) {
                        keyColumn = row[0].trim().toUpperCase();
                        valueColumn = row[1].trim();
                        pathColumn = row[2].trim();
                        extColumn = row[3].trim();
                        PropertyMap valueMap = new PropertyMap();
                        valueMap.put(strings[20], keyColumn);
                        valueMap.put(strings[108], valueColumn);
                        valueMap.put(strings[46], pathColumn);
                        valueMap.put(strings[61], extColumn);
                        recordMap.put(keyColumn, valueMap);
                        continue;
                    }
                    // a line with the wrong column count stops reading
                    JOptionPane.showMessageDialog(FileImportFrame.instance, strings[109]+ delimiter + strings[3], strings[2], JOptionPane.ERROR_MESSAGE);
                    break;
                }
                buffReader.close();
                fileReader.close();
            } catch (Exception e) {
                Log.logger.error(strings[62]+ e);
                Log.logger.error(Log.stackTrace(e));
            }

    }

    private void refreshTableStatus() {
        String valueReceived = MainWindow5.getSharedValue();
        ComponentUtil.setEnabledRecursively(filterPanel, false);
        String missingKeys = "";
        String failedKeys = "";
        PropertyMap fileMap = session.getEntries();
        Set recordSet = recordMap.entrySet();
        for (Object item : recordSet) {
            String key = (String) ((Map.Entry) item).getKey();
            // search for existence of key in file
            if (!fileMap.containsKey(key)) {
                missingKeys = missingKeys + key + "\n";
                String errormessage = strings[23]+ key + strings[110];
                Log.logger.error(errormessage);
            }
        }
        Set fileSet = fileMap.entrySet();
        for (Object item : fileSet) {
            String key = (String) ((Map.Entry) item).getKey();
            // search for existence of key in record
            if (!recordMap.containsKey(key)) {
                failedKeys = failedKeys + key + "\n";
                String errormessage = strings[66]+ key + strings[69];
                Log.logger.error(errormessage);
            }

        }
        // status or popup message
        if (!missingKeys.equals("") || !failedKeys.equals("")) {
            String message = "";
            if (!missingKeys.equals("")) {
                message = message + strings[59]+ missingKeys + strings[18];
            }
            if (!failedKeys.equals("")) {
                message = message + strings[11]+ failedKeys + strings[18];
            }
            JOptionPane.showMessageDialog(FileImportFrame.instance, message, strings[113], JOptionPane.WARNING_MESSAGE);
            hintLabel.setText(strings[40]+ fileSet.size() + strings[65] + recordSet.size());
            hintLabel.setForeground(Color.RED);
            hintLabel.setFont(new Font(strings[78], Font.BOLD, 12));
            hintLabel.setEnabled(true);
        } else {
            hintLabel.setText(strings[117]+ recordSet.size() + strings[89]);
            hintLabel.setForeground(Colors.SUCCESS);
            hintLabel.setFont(new Font(strings[78], Font.BOLD, 12));
            hintLabel.setEnabled(true);
        }
        ComponentUtil.setEnabledRecursively(filterPanel, true);

    }

    private void importRecords(boolean useFilter) {
        int cnt = 0;
        String valueReceived = MainWindow5.getSharedValue();
        ComponentUtil.setEnabledRecursively(filterPanel, false);
        String notFound = "";
        String failed = "";
        String keyColumn = "";
        String value = "";
        String path = "";
        Set fileSet = session.getEntries().entrySet();
        for (Object item : fileSet) {
            Map.Entry entry = (Map.Entry) item;
            String key = (String) entry.getKey();
            FileEntry2 fileEntry = (FileEntry2) entry.getValue();
            if (!useFilter || recordMap != null && recordMap.containsKey(key)) {
                if (useFilter) {
                    PropertyMap pMap = (PropertyMap) recordMap.get(key);
                    keyColumn = pMap.getString(strings[74], "");
                    value = pMap.getString(strings[88], "");
                    path = pMap.getString(strings[93], "");
                }
                PropertyMap fileProperties = fileEntry.getProperties();
                boolean keyFound = false;
                if (fileProperties.containsKey(keyColumn)) {
                    if (value.equals(allFilterText) || value.equals(emptyFilterText)) {
                        keyFound = true;
                    } else {
                        String fileValue = fileProperties.getString(keyColumn, "");
                        if (fileValue.equals("") && value.equals(defaultPathText)) {
                            keyFound = true;
                        } else if (fileValue.equals(value)) {
                            keyFound = true;
                        }
                    }
                } else if (value.equals(allFilterText) || value.equals(emptyFilterText)) {
                    keyFound = true;

                }
                if (keyFound) {
                    cnt++;
                    File toFile = fileEntry.getFile();
                    if (!ImageFileTool.addOrReplaceEntry(toFile, keyColumn, path, false)) {
                        failed = failed + key + "\n";
                    }

                }
            } else {
                notFound = notFound + key + "\n";
                String errormessage = strings[36]+ key + strings[68];
                Log.logger.error(errormessage);
            }
        }
        if (!failed.equals("")) {
            String errormessage = strings[77] + failed + strings[115];
            JOptionPane.showMessageDialog(FileImportFrame.instance, errormessage, strings[105], JOptionPane.WARNING_MESSAGE);
        }

        String message = strings[28]+ cnt + strings[51]+ fileSet.size() + strings[4];
        importButton.setText(message);
        importButton.setEnabled(false);
        importButton.setFont(new Font(strings[78], Font.BOLD, 12));
        ComponentUtil.setEnabledRecursively(filterPanel, true);
    }

    void populateTable() {
        PropertyMap map = session.getEntries();
        Set set = map.entrySet();
        String valueReceived = MainWindow5.getSharedValue();
        List<List<String>> rowsList = new ArrayList<List<String>>();
        int cnt = 0;
        for (Object item : set) {
            Map.Entry entry = (Map.Entry) item;
            String fileNumber = (String) entry.getKey();
            FileEntry2 fileEntry = (FileEntry2) entry.getValue();
            boolean processed = true;
            FileState state = FileState.UNDEFINED;
            File file = fileEntry.getFile();
            String path = "";
            int outcome = 0;
            ArchiveSource as = new ArchiveSource(tableModel, file, state, fileNumber, outcome, -1, path);
            tableModel.addRow(as);
            cnt++;
        }
    }

    public void onTableSelection(JTable table) {
        int selected = table.getSelectedRows().length;
    }

    /**
     * The rows of the table were selected: counted as {@link #onTableSelection(JTable)} counts them.
     *
     * @param rows the selected rows
     */
    void countSelectedRows(int[] rows) {
        onTableSelection(tableModel.getTable());
    }

    public void onSelectionNoop() {
        // do nothing
    }

    /**
     * Copies the selected rows to the system clipboard.
     * With {@code multiple} set, all columns are copied tab-delimited below a header line.
     */
    public void copySelectedRows(boolean multiple) {
        String valueReceived = MainWindow5.getSharedValue();
        int[] selectedRows;
        selectedRows = tableModel.getTable().getSelectedRows();
        int selected = tableModel.getTable().getSelectedRows().length;
        if (selected > 0) {
             StringBuilder sb = new StringBuilder();
             if(multiple){
                      String startline = strings[12];
                      sb.append(startline + strings[102]);
                     }
             for(int i : selectedRows){
                ArchiveSource acs = tableModel.getRow(i);
                String tabline;
                    if(multiple) {
                     tabline = acs.getId() + "\t" + acs.getFilePath() + "\t" + acs.getFileName() + "\t" + acs.getFileExtension() + "\t" + acs.getPosition() + "\t" + acs.getState() + "\t" + acs.getComment() + "\t" + acs.getDetails();
                } else {
                 tabline = acs.getFileName();
                } 
                sb.append(tabline + strings[24]);
            }
            StringSelection ss = new StringSelection(sb.toString());
            Toolkit.getDefaultToolkit().getSystemClipboard().setContents(ss, null);
        }
    }

    /**
     * The filter file field of a {@link FileImportFrame}: once the typed path names a file, the filter
     * file is read.
     */
    static class FilterFieldKeyListener extends KeyAdapter {

        private final FileImportFrame owner;

        /**
         * @param owner the window of the field
         */
        FilterFieldKeyListener(FileImportFrame owner) {
            this.owner = owner;
        }

        @Override
        public void keyReleased(KeyEvent e) {
            owner.loadFileIntoFields(new File(owner.filterField.getText()));
        }
    }
}
