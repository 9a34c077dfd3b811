package unnamed;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javafx.embed.swing.JFXPanel;
import javafx.stage.DirectoryChooser;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.WindowConstants;
import javax.swing.border.TitledBorder;

import net.miginfocom.swing.MigLayout;

import org.apache.commons.io.FilenameUtils;

/** Main interface window */
public class ScanWindow {

  static ResourceLocator fileSystem;
  private static final int ICON_SIZE = 32;

  private final static String primaryRequirement;
  private final static String secondaryRequirement;

  private File selectedFile = null;
  private Path outputPath = null;
  private boolean outputPathEditable = true;
  private int currentIndex = 0;
  private JFrame frame;
  SettingsDialog settingsDialog = null;
  private JButton clearButton;
  private JButton refreshButton;
  private ProgressPanel progressIndicator;
  private JButton browseButton;
  private JLabel statusLabel;

  private RecordTableModel2 tableModel;
  private JButton removeButton;
  private JToggleButton startToggle;
  private JCheckBox scanFolders;
  private JCheckBox scanDocuments;
  private JCheckBox scanImages;
  private JCheckBox scanArchives;
  private JSpinner offsetSpinner;
  private JLabel hintLabel;
  private JTextField filterField;

  private JTextField outputPathField;
  private long startTime;
  private JCheckBox useOutputStructure;
  private JCheckBox scanHidden;
  private JCheckBox scanLinks;
  private JSpinner threadSpinner;
  private long processedCount = 0;
  private long startedCount = 0;
  private int threadCount=4;
  private int processorCount = Runtime.getRuntime().availableProcessors();
  private static final Settings session;
  private static final String[] strings;


  public static void main(String[] args) {
    System.out.println(strings[90]);
    new JFXPanel();
    EventQueue.invokeLater(() -> {
      try {
        Path logPath = Paths.get(System.getProperty(strings[81]), strings[34]);
        Log.init(logPath, strings[96]);
        Strings2.initialize();
        session.initialize(ScanWindow.class);
        if (!DialogHelper.isAllowed(session, CheckStep.MSCREATOR_SCAN)) {
          JOptionPane.showMessageDialog(null, strings[109], strings[74], JOptionPane.WARNING_MESSAGE);
          System.exit(0);
        }
        Map<?, ?> map = CommandLineOption.parse(args);
        Path path = null;
        if (map.containsKey(CommandLineOption.FOLDER_OUTPUT_PATH))
          path = Paths.get((String) map.get(CommandLineOption.FOLDER_OUTPUT_PATH));

        ScanWindow window = new ScanWindow(path);
        BufferedImage icon = IconLoader.loadImage(strings[124]);
        if (icon != null)
          window.frame.setIconImage(icon);

        window.frame.setVisible(true);
        ElapsedFormatter.update(false);
      } catch (Throwable e)

      {
        System.err.println(strings[144] + e);
        Log.logger.debug(Log.stackTrace(e));
      }
    });
  }

  static {
    String[] decoded = new String[146];
    int decodedCount = 0;
    String data = "\"j=}v\u0001P\u0002fx1r\u0007A\tw3\u0011>jj1d\u001F\u0015\u000Bjxb?\u0016ZL~`\u0012\u000F`q}?R\u0015X)j1/C\u0019\u0004%-0\u0012/jq~j\u0010\u0015\u001Ff|\u007F?\u0007M\u001Cjoe\u0015\u001Ff|\u007FlBB\u0005qu~j\u0016\u0015\u000Fjq~j\u0010\u001B\r\u000Fjq~j\u0010\u0015\u001Ff|\u007FlL\u000E\u000F`q}?S\u0015^)j1)R\u0014\u0019)}m~m\u0016\\\u0002b=fv\u0016]L~`1k\nG\tdyb\u000B/mxrt\u000B[\u000B+3?3*jquz\u0010<*lqt\u0016,P\u001B%spr\u0007<'lsu\u00166L\u001C`\u0014Bk\u0003A\u0019v\u0014B|\u0003[eUrbv\u0016\\\u0003k\b\u000F`q}?P\u0015\\\u0014\u0005fr\u007FlMS\u0003iytm=T\ba3aq\u0005\b\u000F`q}?R\u0015\\\u001A/ds6kBW\u0019lqu?\u0016]\t%jxq\u0006Z\u001B?=jb\b\u000F`q}?Q\u0015\\\u001E/jmh?\u0016]\t%o~h\u0011\u0015\u001Bliy?\u0003Y\u0000%~~s\u0017X\u0002v\u00027X\u000ELvx}z\u0001A\ta=cp\u0015F\u0007#uixp\fF3/ds6kBV\u0003pse?\u0016]\t%xio\rG\u0018%|v~\u000B[\u001Fq=ew\u0007\u0015\u0000l~tq\u0001PLhxez\u0010\u0015\u0017x\u0004(dit\u000F\u0005fr\u007FlMF\u0018doe1\u0012[\u000B\b\u000F`q}?R\u0015\\\u0006\"ppsz\u0010\n7XFvm\rB1^@3/ds6kBV\u0003pse?\u0016]\t%xio\rG\u0018%|v~\u000B[\u001Fq=ew\u0007\u0015\u0000l~tq\u0001PLhxez\u0010\u0015\u0017x\u0015\u001Ff|\u007FlBB\u0005qu~j\u0016\u0015\u000Fjq~j\u0010\u001B\u000F\u0005fr\u007FlMV\u0000`|c1\u0012[\u000B\r?f|\u007FlBV\u0004`~zz\u0006\b\u000F`q}?S\u0015X\u00067bo~h?\u000E\u000F`q}?S\u0015_)zcp\u0015M\u000E\u000F`q}?R\u0015\\)zcp\u0015M\u0012/jq~j\u0010\u0015\u001Ff|\u007F?\u0007M\u001Cjoe\tBvhci\u0007L_a&8mx1v\u000FT\u000B`n1p\u0004\u0015\u0000dovzBF\u000Fdsb?\u0016T\u0007`=p?\u0015]\u0005ix\u00138li}z\u0006w\u0003wytmLW\u0003wytm\b\u000F`q}?V\u0015\\\f7XFLD?n1^@JB\b\u000F`q}?P\u0015_\u0010\"j=}v\u0001P\u0002fx1r\u0007A\tw\f\"ppsz\u0010\u0015\nwr|%\b\u000F`q}?R\u0015\\\u0012\u000F`q}?R\u0015_%/1.NR\u001Ejji\b\u000F`q}?R\u0015^\u0001f\u000BF+ft*U\u0019)0*l\u0012\u0005fr\u007FlMS\u0005ixN~\u0006QBusv\u000E\u000F`q}?P\u0015\\)zcp\u0015M\u0005?q|ck\b\u000F`q}?W\u0015\\\b\u000F`q}?R\u0015]\u00067bo~h?\r\u000Fjq~j\u0010\u0015\u001Ff|\u007FlL\u0019?`qt|\u0016\u0015\u0018mx1m\rB\u001F%i~?\u0010P\u0001jkt\u000F/mxrtBE\u0003vtev\r[\u001F5)}m~m\u0016\u0015\u0018mx1v\u000FT\u000B`n1p\u0004\u0015\u0018mx1l\u0001T\u0002v=xq\u0016ZLqut?\r@\u0018uhe?\u0004Z\u0000axc\n l~tq\u0001PB+3\b\u000F`q}?S\u0015\\\u0012\u0005fr\u007FlMF\tqixq\u0005FBusv\u0017>`p~i\u0007\u0015\u0018mx1l\u0007Y\tfit{BG\u0003r\t?f|\u007F?\fT\u0001`\b\u000F`q}?S\u0015\\\u0002F+\u0012\u000F`q}?R\u0015\\%.1.NR\u001Ejji\u000F)0*1L\u0001T\u0002%Xio\rG\u0018\t*lqt?\fT\u0001`\u0012/jmh?\u0016]\t%sthB[\rhxb\b\u000F`q}?P\u0015\\\u0003I7-\n)}m~m\u0016\\\u0002b=\u001F(wra?'\u0000[%{xs\u0007FLjsepBA\u0004ln1h\u000B[\bjj\u000E?f|\u007FlBY\u0003dyt{X\u0015";
    int dataLength = data.length();
    int chunkLength = 17;
    int position = -1;
    // The table is stored in two parts, each decoded with its own key
    int key = 24;
    boolean secondPart = false;

    while (true) {
      position++;
      char[] chars = data.substring(position, position + chunkLength).toCharArray();
      int index = 0;
      do {
        int mask;
        switch (index % 7) {
          case 0:
            mask = 116;
            break;
          case 1:
            mask = 29;
            break;
          case 2:
            mask = 5;
            break;
          case 3:
            mask = 9;
            break;
          case 4:
            mask = 7;
            break;
          case 5:
            mask = 122;
            break;
          default:
            mask = 45;
            break;
        }
        chars[index] = (char) (chars[index] ^ (key ^ mask));
        index++;
      } while (index < chars.length);

      decoded[decodedCount++] = new String(chars).intern();
      position += chunkLength;

      if (position < dataLength) {
        chunkLength = data.charAt(position);
        continue;
      }
      if (secondPart) {
        break;
      }
      data = "D*/5*PT\u001D\u0007a-?50@\u0011\to63'-FZ\u0003j\u000Bh<,?,WTI+25\bN!0<~\u0017T\u001D\u0018\u007F!1?(FTY,9p-F\u0018H'(5:\u0003\u0006B3/\u000B~'=>~F\f]+.$\rN!0<~\u0013T\u001Dh;\"1T\tX79\"pK\u001B@!\bN!0<~\u0013T\u001E\u0010v#.?)~/p\u001Fn`n\u0002)v\u0019\u000E\u007F!,<?@\u0011\r7,1=F\u0007\nh<,?,W\u001DC#|\u0016a-?50@\u0011\r)9$;QTX794~V\u0004\u0003\u000Fn,3?-FTLd:?2G\u0011_\bN!0<~\u0011T\u001C\u0004\r+:p\u0018hqkp\r@\u0015Cd\u0019(.L\u0006Yd/$?Q\u0000D*;\bN!0<~\u0012T\u001C\u000El 8p-@\u0015Cd:92F\u0007\u0010D'3>-\f\u0006H)3&;\r\u0004C#\u000FD'3>-\f\u0007Y%.$pS\u001AJ\u000Bh<,?,W\u0011Id'-\u000F^'=>sF\f]+.$pO\u001BJ\bN!0<~\u0010T\u001D\u000Fn(91,\u0003\u0000E!|$?A\u0018H\r~!05=W\u0011Id.?)P\u000Ed)=7;\u0003\u0007H0(90D\u0007)G%*1&\r\u0007Z-27pS\u0018L\"r>7N\u0016X7r\u001E7N\u0016X7\u0010?1H5C \u001A5;O\u000Eb1( +WTK+04;QN\bN!0<~\u0016T\u001D\by,.5?G\u0007\u0017\u0002\u0007j\bN!0<~\u0012T\u001D\th<,?,W\u0011Id\bN!0<~\u0013T\u001D=t+)\"~O\u001DN!23;\u0003\u0010B!/p0L\u0000\r-232V\u0010Hd(8;\u0003\u0007N%2p;[\u0004B6(pv`\u0006H%(?,\u0003\u0007N%2yp\u0004\r+:p\u0016a-?50@\u0011\r)9$;QTX794~V\u0004\u0003\"t+)\"~O\u001DN!23;\u0003\u0017B12$-\u0003\u001ABd9(.L\u0006Y7|?8\u0003#n,935\u0003\u0000E!|>?N\u0011^d=>:\u0003\u0004B75$7L\u001A^d=7?J\u001A\u0010v\u0019\u00077,L\u0003p\u001F\u0001\u000B\u0003xD\f\u0019\u0006i-=<1D\u0006\r7?10P\u0015a-?50@\u0011\r)9$;QTX794~V\u0004\u001Df!9 ~W\u001CHd:?2G\u0011_7|?8\u0003\u0000E!|#=B\u001A^\u000FD'3>-\f\u0017E!?;pS\u001AJ\bD*/5*PT\u001D\fh<,?,W\u001DC#r~p\u0005~0=\"*\u0004v\u0019\u0007\r\u0019_!/?+Q\u0017H7s93B\u0013H7s9=L\u001A\u0003427\u0002v\u0019\u0001'\u000B\u007F!1?(FTY,9p\u000B~'=>~F\f]+.$\u0015l 8p?\u0003\u0012B(85,\u0003\u001BKd/3?M\u0007\rd)=7;\u0003\u0012B611*\u0019\u0011N!0<~\u0013T\u001Cdnpo\u000F\u0013_++\u0011c+|<7@\u0011C'9p3F\u0000H6r\rv#.?)\u000F\u0012D(0\r\u0005~\bN!0<~\u0012T\u001D!n%2w*\u0003\u0017_!=$;\u0003\u0000E!|?+W\u0004X0|61O\u0010H6|+#\bN!0<~\u0010T\u001D7t+)\"~O\u001DN!23;\u0003\u0019H09\"~K\u0015^d2?*\u0003\u0011C+)76\u0003\u0011U43\"*PTA!:$~E\u001B_d(8;\u0003\tX79\"pK\u001B@!\u0012N!0<~\u0013T\u001Fdnpo\u000F\u0013_++(\u0002v\u0019\bN!0<~\u0012T\u001D\fv\u0019\u0007\r\u0005~/p\u001F\u0001\u000B\u0003\nv\u0019\u0007\r\u0005~/p\u001F\u0001!y,9p-@\u0015Cd9(.L\u0006Yd??+O\u0010\r*3$~P\u0000L6(j~\u000ED'3>-\f\u0016X7%~.M\u0013";
      dataLength = data.length();
      chunkLength = 8;
      position = -1;
      key = 89;
      secondPart = true;
    }

    strings = decoded;
    primaryRequirement = strings[3];
    secondaryRequirement = strings[128];
    fileSystem = new ResourceLocator();
    session = Settings.getInstance();
  }

  public ScanWindow(Path initialOutputPath) {
    outputPath = initialOutputPath;
    outputPathEditable = (outputPath == null);
    initComponents();
  }

  public ScanWindow() {
    this(null);
  }

  /** Initialize the contents of the frame */
  private void initComponents() {
    try {
      UIManager.setLookAndFeel(strings[101]);
    } catch (Exception e) {
      Log.logger.debug(Log.stackTrace(e));
    }
    frame = new JFrame();
    settingsDialog = new SettingsDialog(frame);
    try {
      frame.setTitle(getTitle());
      frame.setBounds(100, 100, 874, 607);
      frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
      frame.getContentPane().setLayout(new MigLayout("", strings[133], strings[114]));

      frame.getContentPane().add(createButtonPanel(), strings[42]);

      frame.getContentPane().add(createTablePanel(), strings[131]);
      frame.getContentPane().add(createPathPanel(), strings[139]);

      JButton placeholderButton = new JButton("");
      placeholderButton.setEnabled(false);
      placeholderButton.addActionListener(e -> {});
      frame.getContentPane().add(placeholderButton, strings[2]);

      JButton licenseButton = new JButton(strings[57]);
      licenseButton.setEnabled(true);
      licenseButton.addActionListener(e -> openSettings());
      frame.getContentPane().add(licenseButton, strings[134]);

      frame.getContentPane().add(createStartPanel(), strings[43]);

      // Files handed over by the content pane are added to the table
      new ActionBinder(frame.getContentPane(), this::scanFiles);
    } catch (Exception e) {
      Log.logger.error(strings[13], Log.stackTrace(e)); // NON-NLS
    }
  }

  private void openSettings() {
    ItemPickerDialog dialog = new ItemPickerDialog(
        frame, session.getLicense(), new String[] {primaryRequirement, secondaryRequirement});
    dialog.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
    dialog.setVisible(true);
  }

  private JPanel createStartPanel() {
    JPanel panel = new JPanel();
    panel.setLayout(new MigLayout(strings[73], strings[83], strings[140]));
    statusLabel = new JLabel(strings[71]);
    panel.add(statusLabel, strings[32]);

    startToggle = new JToggleButton();
    ComponentUtil.configureButton(strings[122],
        strings[94], ICON_SIZE, strings[56], startToggle);
    panel.add(startToggle, strings[136]);
    startToggle.setFont(new Font(strings[115], Font.BOLD, 11));
    startToggle.addActionListener(e -> startProcessing());
    startToggle.setEnabled(false);
    progressIndicator = new ProgressPanel(false);
    progressIndicator.update(true, false, false, "", 0);
    panel.add(progressIndicator, strings[48]);
    hintLabel = new JLabel(strings[35]);
    hintLabel.setHorizontalAlignment(SwingConstants.RIGHT);
    hintLabel.setVisible(false);
    panel.add(hintLabel, strings[62]);

    return panel;
  }

  private JPanel createPathPanel() {
    JPanel panel = new JPanel();
    panel.setLayout(new MigLayout(strings[120], strings[24], strings[143]));
    filterField = new JTextField();
    filterField.setText("png");
    panel.add(filterField, strings[6]);
    filterField.setColumns(10);

    panel.add(createCheckboxPanel(), strings[64]);

    JLabel offsetLabel = new JLabel(strings[41]);
    offsetLabel.setHorizontalAlignment(SwingConstants.LEFT);
    panel.add(offsetLabel, strings[51]);
    offsetSpinner = new JSpinner();
    offsetSpinner.setModel(new SpinnerNumberModel(1, 1, 1000, 1));
    offsetSpinner.addChangeListener(e -> {
      updateOptionCheckboxes(offsetSpinner);
    });
    panel.add(offsetSpinner, strings[91]);
    addThreadPanel(panel);
    panel.add(new JLabel(strings[102]), strings[82]);

    useOutputStructure = new JCheckBox(strings[118]);
    panel.add(useOutputStructure, strings[29]);

    outputPathField = new JTextField();
    panel.add(outputPathField, strings[31]);
    outputPathField.setColumns(10);
    if (outputPath != null) {
      outputPathField.setText(outputPath.toString());
    }
    outputPathField.setEnabled(outputPathEditable);
    JLabel outputLabel = new JLabel(strings[130]);
    outputLabel.setHorizontalAlignment(SwingConstants.LEFT);
    panel.add(outputLabel, strings[44]);

    browseButton = new JButton(strings[75]);
    browseButton.setEnabled(outputPathEditable);
    if (outputPathEditable) {
      browseButton.addActionListener(e -> {
        Path path = resolveOutputPath();
        outputPathField.setText(path == null ? "" : path.toString());
      });
    }
    panel.add(browseButton, strings[39]);
    return panel;
  }

  private void addThreadPanel(JPanel panel) {
    JPanel threadPanel = new JPanel();
    panel.add(threadPanel, strings[88]);
    threadPanel.setLayout(new MigLayout(strings[73], strings[123], strings[125]));
    threadPanel.add(new JLabel(strings[104]), strings[12]);
    threadSpinner = new JSpinner();
    threadSpinner.setModel(new SpinnerNumberModel(Math.min(threadCount, processorCount), 1, processorCount, 1));
    threadPanel.add(threadSpinner, strings[106]);
  }

  private JPanel createCheckboxPanel() {
    JPanel checkboxPanel = new JPanel();
    checkboxPanel.setBorder(new TitledBorder( UIManager.getBorder(
        strings[36]), strings[18], TitledBorder.LEADING,
        TitledBorder.TOP,
        null, new Color(0, 0, 0)));
    checkboxPanel.setLayout(new MigLayout(strings[73], strings[142], strings[140]));

    scanFolders = new JCheckBox(strings[66]);
    scanFolders.addActionListener(e -> updateOptionCheckboxes(scanFolders));
    scanFolders.setSelected(true);
    checkboxPanel.add(scanFolders, strings[22]);

    scanDocuments = new JCheckBox(strings[23]);
    scanDocuments.addActionListener(e -> updateOptionCheckboxes(scanDocuments));
    checkboxPanel.add(scanDocuments, strings[58]);

    scanImages = new JCheckBox(strings[61]);
    scanImages.addActionListener(e -> updateOptionCheckboxes(scanImages));
    checkboxPanel.add(scanImages, strings[10]);
    scanArchives = new JCheckBox(strings[20]);
    scanArchives.addActionListener(e -> updateOptionCheckboxes(scanArchives));
    checkboxPanel.add(scanArchives, strings[14]);

    scanHidden = new JCheckBox(strings[55]);
    scanHidden.setSelected(true);
    scanHidden.addActionListener(e -> updateOptionCheckboxes(scanHidden));
    checkboxPanel.add(scanHidden, strings[77]);

    scanLinks = new JCheckBox(strings[84]);
    scanLinks.setSelected(true);
    scanLinks.addActionListener(e -> updateOptionCheckboxes(scanLinks));
    checkboxPanel.add(scanLinks, strings[50]);
    return checkboxPanel;
  }

  private JPanel createTablePanel() {

    JPanel panel = new JPanel();
    panel.setLayout(new MigLayout(strings[73], strings[52], strings[30]));
    tableModel = new RecordTableModel2();
    tableModel.getTable().getSelectionModel().addListSelectionListener(event -> {
      if (!event.getValueIsAdjusting()) {
        updateRemoveTooltip(tableModel.getTable());
      }
    });
    JScrollPane scrollPane = new JScrollPane(tableModel.getTable());
    scrollPane.setViewportView(tableModel.getTable());
    tableModel.hideColumn(ColumnType.FILEPATH.index());
    tableModel.hideColumn(ColumnType.FILEEXT.index());
    tableModel.hideColumn(ColumnType.ID.index());
    tableModel.hideColumn(ColumnType.STATE.index());
    tableModel.getTable().getColumnModel().getColumn(ColumnType.FILETYPE.index()).setPreferredWidth(40);
    tableModel.getTable().getColumnModel().getColumn(ColumnType.FILETYPE.index()).setMaxWidth(40);
    tableModel.getTable().getColumnModel().getColumn(ColumnType.FILENAME.index()).setPreferredWidth(100);
    tableModel.getTable().getColumnModel().getColumn(ColumnType.FILENAME.index()).setMaxWidth(400);
    tableModel.getTable().getColumnModel().getColumn(ColumnType.STATUS.index()).setPreferredWidth(150);
    tableModel.getTable().getColumnModel().getColumn(ColumnType.STATUS.index()).setMaxWidth(400);
    tableModel.getTable().getColumnModel().getColumn(ColumnType.COMMENT.index()).setPreferredWidth(150);
    panel.add(scrollPane, strings[80]);
    // Popup menu for table
    JPopupMenu tablePopupMenu = new JPopupMenu();
    attachPopupMenu(scrollPane, tablePopupMenu);
    attachPopupMenu(tableModel.getTable(), tablePopupMenu);
    tablePopupMenu.add(new JLabel(strings[99]));
    tablePopupMenu.addSeparator();
    JMenuItem copyValuesItem = new JMenuItem(strings[67]);
    tablePopupMenu.add(copyValuesItem);
    copyValuesItem.addActionListener(e -> copySelectionToClipboard(false));
    JMenuItem copyRowsItem = new JMenuItem(strings[15]);
    tablePopupMenu.add(copyRowsItem);
    copyRowsItem.addActionListener(e -> copySelectionToClipboard(true));

    return panel;
  }

  private JPanel createButtonPanel() {
    JPanel panel = new JPanel();
    panel.setLayout(new MigLayout(strings[73], strings[38], strings[16]));

    JButton openFileButton = new JButton();

    ComponentUtil.configureButton("",
        strings[11], ICON_SIZE, strings[129], openFileButton);
    openFileButton.setEnabled(false);
    openFileButton.addActionListener(e -> {
      Path path = chooseDirectory(Paths.get(System.getProperty(strings[138])));
      if (path != null)
        scanDirectory(path, strings[46]);

    });

    panel.add(openFileButton, strings[108]);

    JButton openImageButton = new JButton();
    ComponentUtil.configureButton(
        "",
        strings[47], ICON_SIZE, strings[92], openImageButton);
    openImageButton.setEnabled(false);
    panel.add(openImageButton, strings[141]);

    removeButton = new JButton();
    ComponentUtil.configureButton(
        "",
            strings[93], ICON_SIZE, strings[78], removeButton);
    removeButton.addActionListener(e -> removeSelectedRows());
    removeButton.setEnabled(false);
    panel.add(removeButton, strings[68]);

    JButton settingsButton = new JButton();
    ComponentUtil.configureButton(
            "",
        strings[59], ICON_SIZE, strings[100], settingsButton);
    settingsButton.addActionListener(e -> settingsDialog.setVisible(true));
    panel.add(settingsButton, strings[97]);
    refreshButton = new JButton();
    ComponentUtil.configureButton(
            "",
        strings[119], ICON_SIZE, strings[113], refreshButton);

    refreshButton.addActionListener(e -> refreshStatus());
    panel.add(refreshButton, strings[37]);
    clearButton = new JButton();
    ComponentUtil.configureButton(
            "",
        strings[27], ICON_SIZE, strings[98], clearButton);

    clearButton.addActionListener(e -> {
      tableModel.clear();
      clearOutputIfUnset();
      if (startToggle != null) {
        startToggle.setEnabled(false);
      }
    });
    panel.add(clearButton, strings[103]);
    return panel;
  }

  /** Title of this window */
  private String getTitle() {
    return strings[65];
  }

  private void clearOutputIfUnset() {
    if (outputPathEditable) {
      outputPath = null;
    }
  }

  private void updateRemoveTooltip(JTable table) {
    int count = table.getSelectedRows().length;
    removeButton.setEnabled(false);
    if (count > 0) {
      removeButton.setEnabled(true);
      if (count > 1) {
        removeButton.setToolTipText(strings[127] + count + strings[17]);
      } else {
        removeButton.setToolTipText(strings[60]);
      }
    } else {
      removeButton.setToolTipText(strings[54]);
    }
  }

  private void removeSelectedRows() {
    removeButton.setEnabled(false);
    int[] rows = tableModel.getTable().getSelectedRows();
    if (tableModel.getTable().getSelectedRows().length > 0) {
      int i = 0;
      for (int r : rows) {
        tableModel.removeRow(r - i);
        i++;
      }
    }
    if (tableModel.getTable().getRowCount() == 0) {
      clearOutputIfUnset();
      startToggle.setEnabled(false);
    }
  }

  /** Copies the selected rows to the clipboard, with a header and all columns when requested */
  private void copySelectionToClipboard(boolean all) {

    int[] rows = tableModel.getTable().getSelectedRows();
    if (tableModel.getTable().getSelectedRows().length > 0) {
      StringBuilder sb = new StringBuilder();
      if (all) {
        sb.append(strings[9] + strings[45]);
      }
      for (int r : rows) {
        ArchiveSource rec = tableModel.getRow(r);
        String line = all
            ? rec.getSourcePath() + "\t" + rec.getName() + "\t" + rec.getValue() + "\t" + rec.getFileState() + "\t" + rec.getType() + "\t" + rec.getStatus()
                + "\t"
                + rec.getComment() + "\t" + rec.getLocation()
            : rec.getValue();
        sb.append(line + strings[126]);
      }
      StringSelection selection = new StringSelection(sb.toString());
      Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
      clipboard.setContents(selection, null);
    }
  }

  /** Keeps the folder option selected while the other scan options are off, then reapplies the options */
  private void updateOptionCheckboxes(Object item) {
    if (!scanImages.isSelected() && !scanArchives.isSelected() && !scanDocuments.isSelected()) {
      scanFolders.setSelected(true);
      scanFolders.setEnabled(false);
    } else {
      scanFolders.setEnabled(true);
    }
    applyOptionsToRows();
  }

  /** Apply current option settings and offset to all rows */
  private void applyOptionsToRows() {
    int offset = (Integer) offsetSpinner.getValue();
    for (int i = 0; i < tableModel.getRowCount(); i++) {
      ArchiveSource row = tableModel.getRow(i);
      row.applyOptions(
          offset + i,
          scanDocuments.isSelected(),
          scanImages.isSelected(),
          scanFolders.isSelected(),
          scanArchives.isSelected(),
          scanHidden.isSelected(),
          scanLinks.isSelected());
    }
    refreshStatus();
    tableModel.getTable().repaint();
  }

  private void refreshStatus() {
    updateStartButton();
    selectDuplicateRows();
  }

  private void setControlsEnabled(boolean enabled) {
    if (outputPathEditable) {
      outputPathField.setEnabled(!enabled);
      outputPathField.setEditable(!enabled);
      browseButton.setEnabled(!enabled);
    }
    clearButton.setEnabled(!enabled);
    refreshButton.setEnabled(!enabled);
  }

  /**
   * Scan directory recursively and add to table.
   *
   * @param filter filter for files to include
   */
  private void scanDirectory(Path path, String filter) {

    try {
      // convert path to absolute path
      path = path.toAbsolutePath();
      if (!filter.startsWith(strings[63]))
        filter = strings[105] + filter;
      PathMatchCollector collector;
      collector = new PathMatchCollector(filter);
      Files.walkFileTree(path, collector);
      collector.reset();
      outputPath = Paths.get(outputPathField.getText());
      int offset = (Integer) offsetSpinner.getValue();
      int index = offset + tableModel.getRowCount();
      int count = 0;
      for (Object matched : collector.matchedPaths) {
        count += scanFile(new File((String) matched), index + count);
      }
      startScan();
    } catch (IOException e) {
      Log.logger.debug(Log.stackTrace(e));
    }
  }

  /** Adds the given files to the table and validates them. */
  private void scanFiles(File[] files) {
    int offset = (Integer) offsetSpinner.getValue();
    int index = offset + tableModel.getRowCount();
    int count = 0;
    for (File file : files) {
      count += scanFile(file, index + count);
    }
    startScan();
  }

  private int scanFile(File file, int index) {
    Counter counter = new Counter(index);
    java.util.List<ArchiveSource> records = ArchiveSource.collect(
        file,
        counter,
        settingsDialog.getOptions(),
        tableModel,
        scanDocuments.isSelected(),
        scanImages.isSelected(),
        scanFolders.isSelected(),
        scanArchives.isSelected(),
        scanHidden.isSelected(),
        scanLinks.isSelected());
    if (Checks.isEmpty(records)) {
      return 0;
    }
    Path parentDir = file.toPath().getParent().toAbsolutePath();
    if (outputPath == null) {
      outputPath = parentDir;
      outputPathField.setText(outputPath.toString());
    }
    for (ArchiveSource record : records) {
      tableModel.addRow(record);
    }
    return records.size();

  }

  private void updateStartButton() {
    java.util.List<ArchiveSource> list = new ArrayList<>();
    for (int i = 0; i < tableModel.getRowCount(); i++) {
      list.add(tableModel.getRow(i));
    }
    java.util.List<ArchiveSource> checked = ArchiveSource.findProblems(list, null);
    startToggle.setEnabled(Checks.isEmpty(checked) && tableModel.getRowCount() > 0);
  }

  private void selectDuplicateRows() {
    java.util.List<ArchiveSource> list = new ArrayList<>();
    for (int i = 0; i < tableModel.getRowCount(); i++) {
      list.add(tableModel.getRow(i));
    }
    java.util.List<ArchiveSource> duplicates = ArchiveSource.findDuplicates(list, null);
    if (Checks.isEmpty(duplicates)) {
      return;
    }
    tableModel.getTable().clearSelection();
    for (int i = 0; i < tableModel.getRowCount(); i++) {
      if (tableModel.getRow(i).getStatusCode() == ItemStatus.DUPLICATEPOSITION.code()) {
        tableModel.getTable().addRowSelectionInterval(i, i);
      }
    }
  }

  // Chooses a directory and returns it; the given directory, if it exists,
  // is the initial directory. A missing choice falls back to its parent.
  private Path chooseDirectory(Path or) {
    DirectoryChooser chooser = new DirectoryChooser();
    chooser.setTitle(Strings2.localize(strings[87]));
    if (or != null && (or.toFile().exists())) {
      chooser.setInitialDirectory(or.toFile());
    }
    // Show dialog and handle selection
    File selectedDirectory = new FileDialogs(chooser).showDialog();
    if (selectedDirectory != null) {
      if (selectedDirectory.exists()) {
        return selectedDirectory.toPath();
      } else if (selectedDirectory.getParentFile().exists()) {
        return selectedDirectory.getParentFile().toPath();
      }
    }
    return null;
  }

  private Path resolveOutputPath() {
    outputPath = Paths.get(outputPathField.getText());
    Path selected = chooseDirectory(outputPath);
    return selected != null ? selected.toAbsolutePath() : outputPath;
  }

  private void startScan() {
    frame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
    startToggle.setEnabled(false);
    startToggle.setText(strings[8]);
    ValidateTask mt = new ValidateTask(
        settingsDialog.getOptions(),
        tableModel,
        progressIndicator);
    mt.addPropertyChangeListener(progressIndicator);
    mt.setOnFinished(this::onScanFinished);

    mt.execute();
  }

  private void onScanFinished() {
    System.out.println(strings[28]);
    tableModel.refresh();
    progressIndicator.setProgress(0);
    updateStartToggle(true);
    refreshStatus();
    String m = strings[72] + tableModel.getRowCount();
    statusLabel.setText(m);
    frame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
  }

  private void startProcessing() {
    var sj = this;
    if (!sj.checkRequirements()) {
      return;
    }
    setControlsEnabled(true);
    hintLabel.setVisible(true);
    startTime = System.currentTimeMillis();
    outputPath = Paths.get(outputPathField.getText());

    String appPath = new File(
        getClass().getProtectionDomain().getCodeSource().getLocation().getPath())
            .getAbsolutePath();

    String appDir = appPath
        .replace(strings[69], " ");
    appDir.substring(0, appDir.lastIndexOf(File.separator));
    updateStartToggle(false);

    processedCount = 0;
    startedCount = 0;
    progressIndicator.setProgress(0);
    currentIndex = -1;
    threadCount = (Integer) threadSpinner.getValue();
    Log.logger.info(strings[7], threadCount);
    for (int i = 1; i <= threadCount; i++) {
      ArchiveSource item = tableModel.getRow(currentIndex + 1);
      if (item != null) {
        currentIndex++;
        statusLabel.setText(strings[70] + (currentIndex + 1)
            + strings[89] + tableModel.getRowCount());

        Path outDir = resolveTargetPath(outputPath, item);
        ExportTask mt = new ExportTask(
            settingsDialog.getOptions(),
            item,
            item.getProgressListener(),
            false,
            outDir,
            (String) filterField.getText());
        if (i == 1) {
          try {
            ArchiveSource.prepareOutput(outDir);
          } catch (IOException e) {
            e.printStackTrace();
          }
        }
        mt.addPropertyChangeListener(item.getProgressListener());
        mt.setOnFinished(() -> processItem(item));
        mt.execute();
        startedCount++;
        ElapsedFormatter.update(false);

      }
    }
  }

  private boolean checkRequirements() {
    Checks2 verification = session.getLicense();
    if (verification == null) {

      return false;
    }
    if (verification.getActivationType() == ActivationType.DISTRIB) {
      return true;
    }
    int scanCount = tableModel.countMatching(FileState.secondaryStates());
    if (scanCount > 0) {
      if (!checkLicenseFeature(verification, secondaryRequirement, scanCount)) {
        return false;
      }
    }
    int searchCount = tableModel.countMatching(FileState.primaryStates());
    if (searchCount > 0) {
      if (!checkLicenseFeature(verification, primaryRequirement, searchCount)) {
        return false;
      }
    }

    return true;
  }

  private boolean checkLicenseFeature(Checks2 verification, String feature, int count) {
    LicenseMeter meter = verification.getMeter(feature);
    if (meter == null) {
      showError(strings[0], feature == secondaryRequirement);
      return false;
    } else if (meter.getAvailable() < count) {
      showError(strings[111], feature == secondaryRequirement);
      return false;
    }
    return true;
  }

  private void showError(String feature, boolean isRecognition) {
    System.err.println(feature);
    String message = "";
    String title = "";
    if (feature == strings[132]) {
      message = strings[112];
      message += isRecognition ? strings[26] : strings[5];
      title = strings[40];
    } else if (feature == strings[86]) {
      message = strings[137];
      message += isRecognition ? strings[4] : strings[53];
      title = strings[117];
    }
    JOptionPane.showMessageDialog(frame,
        message,
        title,
        JOptionPane.ERROR_MESSAGE);
  }

  private Path resolveTargetPath(Path base, ArchiveSource item) {
    Path dir = base;
    if (useOutputStructure.isSelected()) {
      Path srcPath = item.getSourcePath();
      String root = FilenameUtils.getPrefix(srcPath.toString());
      String relative = srcPath.toString().substring(root.length());
      dir = outputPath.resolve(relative);
    }
    Log.logger.info(strings[1], item.getId(),
        dir);
    if (!dir.toFile().exists() && !dir.toFile().mkdirs()) {
      Log.logger.error(strings[135], dir);
    }
    return dir;
  }

  private void processItem(ArchiveSource item) {
    processedCount++;
    if (item.getOutcome() == 1) {
      var lm = session.getLicense();
      if (FileState.isPrimary(item.getFileState())) {
        if (!lm.consume(strings[33], 1)) {
          Log.logger.error(strings[25], strings[3]); // NON-NLS
        }
      } else if (FileState.isSecondary(item.getFileState())) {
        if (!lm.consume(strings[79], 1)) {
          Log.logger.error(strings[19],
              strings[128]);
        }
      }
    }
    int percent = (int) (100.0F * processedCount / tableModel.getRowCount());
    progressIndicator.setProgress(percent);
    Log.logger.info(strings[95],
        item.getName());
    ElapsedFormatter.update(false);
    tableModel.refresh();
    currentIndex++;
    ArchiveSource newitem = tableModel.getRow(currentIndex);
    if (newitem != null && newitem.getResultCode() == -1) {
      statusLabel.setText(strings[85] + (currentIndex + 1)
          + strings[110] + tableModel.getRowCount());
      Path outDir = resolveTargetPath(outputPath, newitem);
      ExportTask mt = new ExportTask(settingsDialog.getOptions(),
          newitem,
          newitem.getProgressListener(),
          false,
          outDir,
          (String) filterField.getText());
      mt.addPropertyChangeListener(newitem.getProgressListener());
      mt.setOnFinished(() -> processItem(newitem));
      mt.execute();
      startedCount++;
      tableModel.refresh();
    } else if (processedCount == startedCount) {
      Log.logger.info(strings[76]);
      setControlsEnabled(false);
      updateStartToggle(true);
      frame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));

      statusLabel.setText(strings[107] + tableModel.getRowCount() +
          strings[116]);
      tableModel.refresh();
    }
  }

  private static void attachPopupMenu(Component component, JPopupMenu popupMenu) {
    component.addMouseListener(new PopupTriggerListener(popupMenu));
  }

  private void updateStartToggle(boolean enabled) {
    if (startToggle == null) {
      return;
    }
    int count = tableModel != null ? tableModel.getRowCount() : 0;
    startToggle.setEnabled(enabled && count > 0);
    startToggle.setSelected(false);
    startToggle.setText(enabled ? strings[49] : strings[121]);
    String iconPath = enabled ? strings[21] : strings[145];
    startToggle.setIcon(IconLoader.loadIcon(iconPath, ICON_SIZE));
    startToggle.setRolloverIcon(IconLoader.loadIcon(iconPath, ICON_SIZE + 6));
  }

}
