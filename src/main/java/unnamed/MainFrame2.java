package unnamed;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.MouseListener;
import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Date;
import java.util.EventListener;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Queue;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import app.image.AbstractCache;
import unnamed.Imaging.ScaleFilter;

import javafx.embed.swing.JFXPanel;
import javafx.stage.DirectoryChooser;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.SpinnerNumberModel;
import javax.swing.UIManager;
import javax.swing.border.EtchedBorder;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;

import net.miginfocom.swing.MigLayout;

public class MainFrame2 extends JFrame {

    private static final long serialVersionUID = 1L;
    public static final String RESOURCE_PREFIX;

    private static final boolean DEBUG = true;
    static MainFrame2 instance;
    private FileIndex scanTask = null;
    private static final Font smallFont;
    private static final Font boldSmallFont;
    static final Font boldFont;
    private static final String defaultName;
    static final String leftTitle;
    static final String rightTitle;
    private JButton browseInputButton;
    JButton runButton;
    private JButton exitButton;
    private ProgressPanel gaugeOne;
    private ProgressPanel gaugeTwo;
    private ProgressPanel gaugeThree;
    ProgressPanel gaugeFour;
    private ProgressPanel gaugeFive;
    private JTextField inputField;
    JPanel settingsPanel;
    JLabel statusLabel;
    private JScrollPane logScroll;
    private InMemoryAppender2 consoleCapture;
    private JPanel logPanel;
    private JPanel inputPanel;
    private JLabel sizeLabel;
    private JLabel freeSpaceLabel;
    private JLabel requiredSpaceLabel;
    private JSpinner limitSpinner;
    private JLabel limitHintLabel;
    private JCheckBox optionCheck;
    private JSpinner startXSpinner;
    private JSpinner startYSpinner;
    private JSpinner startZSpinner;
    private JSpinner endXSpinner;
    private JSpinner endYSpinner;
    private JSpinner endZSpinner;
    JCheckBox offsetCheck;
    private JSpinner offsetSpinner;
    JPanel positionPanel;
    JTextField outputField;
    private JLabel pathLabel;
    JLabel nameLabel;
    JLabel extLabel;
    private JButton browseOutputButton;
    private JTextField outputDirField;
    private JLabel tempLabel;
    private JLabel tempHintLabel;
    private JButton browseTempButton;
    private JPanel trackPanel;
    private ProgressPanel inputProgress;
    TooltipLabel videoTrackBox;
    TooltipLabel chapterTrackBox;
    TooltipLabel attachmentTrackBox;
    TooltipLabel tagTrackBox;
    TooltipLabel coverTrackBox;
    TooltipLabel otherTrackBox;
    TooltipLabel audioTrackBox;
    JCheckBox verboseCheck;
    boolean inputOk = false;
    boolean spaceOk = false;
    boolean tempOk = false;
    long spaceRequired = 0;
    long tempSpace = 0;
    float maxRate = 3.0f;
    float minRate = 1.8f;
    boolean running = false;
    private boolean busy = false;
    short streamCount;
    private JToggleButton advancedToggle;
    private JCheckBox optionCheckA;
    private final ButtonGroup modeGroup = new ButtonGroup();
    private JRadioButton modeOneRadio;
    private JRadioButton modeTwoRadio;
    private JRadioButton modeThreeRadio;
    private JCheckBox optionCheckB;
    private JCheckBox optionCheckC;
    private JLabel timeLabel;
    private JLabel unitLabel;
    TooltipLabel subtitleTrackBox;
    private JSpinner rateSpinner;
    private JLabel rateLabel;
    private JCheckBox rateCheck;
    private JCheckBox limitCheck;
    private JPanel limitPanel;
    private JPanel filePanel;
    private JPanel tempPanel;
    private JCheckBox tempCheck;
    private JTextField resultOneField;
    private JTextField resultTwoField;
    private PointCacheWriter session;
    private ResumeTask resumeTask;
    private SizeGauge leftGauge;
    private ProgressWindowPlaceholder progressWindow;
    private SizeGauge rightGauge;
    JLabel warningLabel;
    private JPanel buttonPanel;
    private JToggleButton runToggle;
    private JToggleButton autoScrollToggle;
    private Color defaultBackground;
    private JSpinner windowSpinner;
    private JSpinner sizeSpinner;
    private JLabel windowLabel;
    private JLabel sizeHintLabel;
    private static final long BYTES_PER_MIB = 1048576L;
    private JCheckBox cropCheck;
    private JTextField cropField;
    private JComboBox<Integer> codecCombo;
    boolean fileLoaded;
    List<File> pendingFiles;

    private boolean tempEnabled = true;
    private static final Settings settings;
    private Path inputPath;
    private Path outputDir;
    private Path tempDir;
    private Consumer<Float> rateConsumer;
    private Consumer<String> messageSink;
    private float rate;
    private float windowSeconds;
    private long sizeBytes;
    private EncodeConfig encodeConfig;
    private File outputFile;
    private int threadCount;
    private String extraArgs;
    private List<AudioFile> audioFiles;
    private ScheduledFuture<?> progressTask;
    private ProgressTracker progressTracker;
    private JCheckBox boundsCheck;
    private List<SampleLoader> samples;
    JPanel optionsPanel;
    /** The output folder's field, whose free space is checked (the same field as {@link #outputField}). */
    JTextField spaceTarget;
    /** The label of the output folder's free space (the same label as {@link #nameLabel}). */
    JLabel spaceMessage;
    /** The label of the space the output needs (the same label as {@link #extLabel}). */
    JLabel spaceIndicator;
    /** The panel of the box that limits the points (the same panel as {@link #positionPanel}). */
    JPanel optionsContainer;
    /** The box that has the scans' keys reported (the same box as {@link #verboseCheck}). */
    JCheckBox restrictCheckBox;
    /** Shown while the keys are reported (the same label as {@link #warningLabel}). */
    JLabel restrictPanel;

    private static final String[] strings;
    static {
        // Each blob is a run of [length char][encoded chars]; the first length of each blob is given separately.
        String[] decoded = new String[299];
        int count = 0;
        String[] blobs = { "\u001DqU-\t\u0007VO8^3F@\u000E\b\u001DqU-\t\u0007VO\u0006\n}T(GP\u0016,qI.[CV\n|\\aZT\u0017\u0010g\u001EaBR\u000F\r\b\u001DqU-\t\u0007VO\u0005-`X3]\b\u001DqU-\t\u0006VO\u0001J\b%Ib\u001Crj-#\u000E\u001DqU-\t\u0006VN8^3F@\u000E\b\u001DqU-\t\u0007VN\u00138{U%LEV\u0011r\u00195ARV\rwX/Z\u001AQf\\2FB\u0004\u001DqJn@Z\u0017\u0019qJn@T\u0019\u0010:I/N\u001F;uZ)\tD\u0015\u001Fz\u001E2\t\\\u0013\u00074^.LDV\n{\u00195ARV\u0012{^\u0007\rwK(YC\u0005\b\u001DqU-\t\u0004VM\u0011\u001DqU-\t\u0007VO4\u000Ba\u0018\u001B\u0011\f{N\b\u001DqU-\t\u0004VN\b.fV&[R\u0005\r\n3{W.ZG\u0017\u001Dq]\u0015={I8@Y\u0011^`Q$\tT\u0017\u001D|\\a]XV\u0006%Ib\u001Crj\b\u001DqU-\t\u0006VM\u0001M\t-mT,LC\u0004\u0017w\u0012\u001DqU-\t\u0006VL4\u000Ba\u0018\u001B\u0011\f{N9\u0015=|\\\"B^\u0018\u00194M)L\u0017\u001F\u0010dL5\u0007\u0019X\n%Ib&[X\u0001#Od\u00068f\\$\u0013\u0017\b\u001DqU-\t\u0007VJ\u0005*{M E\b\u001DqU-\t\u0005VJ\u0011\u001DqU-\t\u0007VN4\u000Ba\u0018\u001B\u0011\f{N\b\u001DqU-\t\u0007VM\b\u001DqU-\t\u0004VO\b\u001DqU-\t\u0007VJ\u0004:{W$\b\u001DqU-\t\u0006VO\f%sK.^j-\u0019fV6t\b\u001DqU-\t\u0004VM\u0007)fP5]R\u0018\u0004%Ib\u001C\f\u001DqU-\t\u0007VL4\u000Ba\u0018\u0001L\r\u001DqU-\t\u0007VN8^3F@\t\u000Bg\\3\u0007_\u0019\u0013q\u0012\u001DqU-\t\u0007VM4\na\u0018\u001B\u0011\f{N9\u00155q\\1\tC\u001E\u001B4J\"HY\u0005Y4V3MR\u0004\u0012Qf\\2FB\u0004\u001DqJn@Z\u0017\u0019qJn\b\u001DqU-\t\u0007VJ\u000B\u001Df\\ ]X\u0004PxV&\u000E\u001DqU-\t\u0006VN8^3F@\u000E<*|\\aE^\u0015\u001BzZ$\tS\u0019\u001Bg\u0019/FCV\u001FxU.^\u0017\u0005\u001DuW/@Y\u0011^}WaDR\u0017\raK$DR\u0018\n4I3F]\u0013\u001D`Jo\b\u0015q@2\u0007C\u000E\n\u000F8}W(Z_\u0013\u001A4X']R\u0004^\b\u0012{^oO^\u001A\u001B\r-wX/Z\u0017\u0017\n4V/JR\t<fV6ZRXP:\u0002H \b-uT$\t^\u0012\r\u0004%Ib\u001C\u0006%Ib\u001Crj\n.[p\u000F}t7=\\|\b\u001DqU-\t\u0005VN\u0011\u001DqU-\t\u0007VL4\u000Ba\u0018\u001B\u0011\f{N\u0012-yX-ER\u0005\n4J1HT\u001F\u0010s\u0003a\u0002\u0013y\u0006VzV/L\u001E\b\u001DqU-\t\u0005VO\b\u001DqU-\t\u0003VL\u000B\u0012{^oJX\u0018\r{U$\u0004%Ib\u001C\u0002%I\u0017=uWf]\u0017\u0013\u0013dM8\tC\u001E\u001B4_.ES\u0013\f4\u0006={I(LS\u0004*Qt\u0011\u0005:{W$\u0007\b\u001DqU-\t\u0007VL\b\u001DqU-\t\u0007VO\u0012\u001DqU-\t\u0006VM4\u000Ba\u0018\u001B\u0011\f{N9\u0011\u001DqU-\t\u0007VL4\u000Ba\u0018\u001B\u0011\f{N\u000E\u001DqU-\t\u0003VN8^3F@\u000E\u0004\nfL$**|\\aJV\u0015\u0016q\u0019(G\u0017\u0002\u0016q\u0019.\\C\u0006\u000B`\u0019'F[\u0012\u001Bf\u0019(Z\u0017\u0012\u001Bx\\5LSX\t-qM5@Y\u0011\r.\f\u001DqU-\t\u0007VO4\na\u0018\b\u0017zJ$]DVN\b\u001DqU-\t\u0007VN\t8}W(Z_\u0013\u001A:\b\u001DqU-\t\u0006VJ\u000E\u001DqU-\t\u0005VN8^3F@\u000E\b;xX1ZR\u0012D\u0002\u0013y\u0002%I\u00057zI4]\u0013\u001DqU-\t\u0006VN8X-@P\u0018\u00074M.Y\b)qP&AC\u0013\u001A\u0004;lP5\b\u001DqU-\t\u0006VM\b\u001DqU-\t\u0003VJ\b^uMaDX\u0005\n\u00061aM1\\C\u000B0{]$\tD\u001F\u0004q\u0003a\f%sK.^j-\u0019fV6t\t0q\\%LSL^9\t0{]$\tD\u001F\u0004q\n3{W.ZG\u0017\u001Dq]\u000E\u001DqU-\t\u0006VN8^3F@\u000E\u0006%Ib\u001Crj\b\u001DqU-\t\u0007VM\f%Ib\u001Crj-#Od\u001At\u0004[:\u000B'\u0010.{J(]^\u0019\u0010g\u0019*LG\u0002D4\u0001\u0013\u000B*|\\aOX\u001A\u001AqKa\b\u001DqU-\t\u0004VO\u0012\u001DqU-\t\u0006VJ4\u000Ba\u0018\u001B\u0011\f{N9\u0004*Qt\u0011\u0012\u001DqU-\t\u0006VN4\u000Ba\u0018\u001B\u0011\f{N9\b\u001DqU-\t\u0005VN\u0010-yX-ER\u0005\n4J1HT\u001F\u0010s\u000E\u001DqU-\t\u0005VO8^3F@\u000E\u0002O\"\u0005-wX/Z\f\u0017zI4]\u0019\u0010\u0011x]$[\b\u001DqU-\t\u0006VN\u001D5q\\1\tX\u0018\u0012m\u00195ARV\u000E{P/]DV\u0017z\u0019 \tU\u0019\u0006\u0007-dX\"@Y\u0011\b\u001DqU-\t\u0004VL)\u0014uO Q\u0019\u0005\t}W&\u0007G\u001A\u001Fr\u0017/@Z\u0014\u000Bg\u0017\u000F@Z\u0014\u000Bgu.F\\7\u0010p\u007F$L[\b%Ib\u001Crj-#\u0004,qX%\b\u001DqU-\t\u0005VL\f?xUaDR\u0005\ru^$Z\t7zM$GD\u001F\nm\u0016=uWf]\u0017\u001B\u001F\u007F\\a]_\u0013^rV-MR\u0004^\u0006-wX/Z\r\u000E%Ib&[X\u0001#O^3F@+.3{K$\tC\u001E\u001Fz\u0019r\u001B\u0000@I4J\"HY\u0005D4M.F\u0017\u001B\u001Fz@aOX\u0004^{W$\tT\u0017\u001D|\\o\b%sK.^j-#\b\u001DqU-\t\u0006VO\u0006={U.\\E\b\u001DqU-\t\u0007VL\u0005\u0019fV6Q\u0010={L-M\u0017\u0018\u0011`\u0019$DG\u0002\u00074\bPyJ\"[^\u0006\n\u0001O\t-dX\"@Y\u0011D4\u0010*qT1FE\u0017\fm\u0019'F[\u0012\u001Bf\u0004L$\ry", "O&\u0001\u0013.{P/]\u0017\u0015\u001FwQ$\tT\u0004\u001BuM.[\u00052q_5\u0013\t;yI5P^\u0018\u00194\u0006*fP1FS\b\u001DqU-\t\u0004VJ\u0003^S{\b\u001DqU-\t\u0005VO\b\u001DqU-\t\u0007VK\b\u001DqU-\t\u0004VJ\u0011\u001DqU-\t\u0007VL4\na\u0018\u001B\u0011\f{N\u0004*Qt\u0011\u0004[:\u000B'\u000E%Ib\u001CrP\u0004\u0011cd\u001Atl+\b\u001DqU-\t\u0006VL\u0011\u001DqU-\t\u0007VJ4\u000Ba\u0018\u001B\u0011\f{N\b\u001DqU-\t\u0006VN\u0003<{A\b%sK.^j-#\u0005-wX/Z\n\u000Fa\\4LDX\u000Ez^\u000F-wX/Z\u0017\u0017\n4V/JRL^\u0011\u001DqU-\t\u0007VO4\u000Ba\u0018\u001B\u0011\f{N\t<fV6ZRXP:\u0007-wX/Z\rV\u0015\u001DqU-\t\u0006VJ8X-@P\u0018\u00064K(N_\u0002\b\u001DqU-\t\u0005VM\u00061r_2LC\u0004;lP5%*|\\aZZ\u0017\u0012x\\2]\u0017\u0005\u000EuZ(GPV\u0017g\u0019/FCV\u001F4W4DU\u0013\f:\u00078f\\$\u0013\u0017[\u0003^S{\f%Ib\u001CrP\u0004\u0011cd\u001At\n%Ib\u001Crj-#Od\u0006*u^&LS\u00063uK*LS\u0012Qf\\2FB\u0004\u001DqJn@Z\u0017\u0019qJn\u0002M&\u0004Pl@;\u000E*{VaDV\u0018\u00074J\"HY\u0005\u0007\u001Df\\ ]X\u0004\b\u001DqU-\t\u0005VL\b\u001DqU-\t\u0003VM\u0001'\u0004<}M2\b\u001DqU-\t\u0007VN\u0016*|\\aJV\u0015\u0016q\u0019(Z\u0017\u0015\u0011yI-LC\u0013P\b\u001DqU-\t\u0007VN\u0014:qU$]RV\n|\\aJV\u0015\u0016q\u0019(G\u0017\b\u001DqU-\t\u0006VL\b6uW%AR\u001A\u001A\b\u001DqU-\t\u0006VO\b1aM1\\CL^\u0012\u001DqU-\t\u0007VN4\u000Ba\u0018\u001B\u0011\f{N9\r5q\\1\tC\u001E\u001B4O(L@\u0006%sK.^j\b\u0015q@2\u0007C\u000E\n\u00195q\\1\tC\u001E\u001B4J\"HY\u0005Y4I.Z^\u0002\u0017{W2\u0004S9\u0014l\u0015.f\\1HE\u001F\u0010s\u00195ARV\u0018{U%LEV\u00072}Z$GT\u0013\u000F;lM3H\u0017\u0017\fsL,LY\u0002\r\n%Ib&[X\u0001#Od\n?g@,DR\u0002\f}Z\n.[p\u000F}t7=\\|\u0015)fP5@Y\u0011^u\u00191F^\u0018\n4Z J_\u0013\u00048fV,\b\u001DqU-\t\u0005VO\u00023V\f\u001DqU-\t\u0007VN4\ra\u0018\u0011.{P/]t\u0017\u001D|\\\u0002[R\u0017\n{K\u001F=|V.ZRV\n|\\aOX\u001A\u001AqKaFQV\n|\\aZT\u0017\u0010g\u0017\n={I(LSV\u0017z\u0019\b\u001DqU-\t\u0005VN\b\u001DqU-\t\u0007VN\u0002^y\u0007={I8\tC\u0019\u000B)fP5]R\u0018^}Wa\u00078f\\$\u0013\u0017[\u0001&\u0011\u001DqU-\t\u0007VM4\u000Ba\u0018\u001B\u0011\f{N\u0007\u0010{]$\u0007Z\u0014'1zU8\tC\u001E\u001B4I.@Y\u0002\r4P/Z^\u0012\u001B4M)L\u0017\u0014\u0011l\u0019 [RV\u0015qI5\b\u001DqU-\t\u0006VN\u0005\rwX/Z\b\u001DqU-\t\u0005VJ\u000E^}JaGX\u0002^qT1]NX\u0005\u0019fV6Q\u0003^Y{\u00068}U-LS\t\nqT1\u0007Y\u0017\u0013q\u000B\u0011aM1\\CX\u0010uT$\b\u001DqU-\t\u0007VN\n%Ib\u001Crj-#Od\b\u0015q@2\u0007C\u000E\n\b\u001DqU-\t\u0007VJ\u0006:qU$]R\u0006:}X-FP\u0003L!\u000F\b\u001DqU-\t\u0007VJ\r1aM1\\CV\u0018{U%LE\f\u001DqU-\t\u0007VM4\u000Ba\u0018\u00065q@2\u0013\u0017%tM\\2\u0013\u0017\u0013\u0013dM8\t^\u0002^uW%\t@\u0004\u0017`\\aH\u0017\u0018\u001Bc\u0019\"HT\u001E\u001B:\r1aM1\\CV\u0018{U%LE\u0004Pl@;\t0q\\%LSL^9\u0006/a\\4LD\t\r`X3]\u0019\u0006\u0010s6tZV{\tT\u0017\ff@a]_\u0013^wX\"ARV\u0017z\u0019(]\u0017\u0019\u00104M.\tC\u001E\u001B4M$DG\u0019\fuK8\tQ\u0019\u0012p\\3\u0007\b\u001DqU-\t\u0004VN\b\u001DqU-\t\u0006VK\u0002%I\b\u001DqU-\t\u0006VN\b\u001DqU-\t\u0007VN\n.[p\u000F}t7=\\|\u000E%%\fqYOL\u00108^3F@+(?4Z J_\u0013^}JaKR\u001F\u0010s\u00196[^\u0002\nqWo\td\u0002\u0011d\u0019 GSV\u001BlP5\u0016\u0001F,0{K,H[\u0005^uK$\tY\u0019\n4J4YG\u0019\f`\\%\u0013\u0017\u0002\u0016q@aHE\u0013^x\\']\u0017\u0019\u000B`\b\u001DqU-\t\u0005VN\t0{]$\tD\u001F\u0004q\u000E\u001DqU-\t\u0006VO8^3F@\u000E\u00071dM(FY\u0005\n\rdX\"@Y\u0011PyT\u0001$\b\u001DqU-\t\u0006VO\b\u001DqU-\t\u0004VL\b\u001DqU-\t\u0007VN\u000E%Ib\u001Crj-#O^3F@+\u001B*|\\aYX\u001F\u0010`\u0019\"HT\u001E\u001B4P2\t@\u0004\u0017`M$G\u0019\b0q\\%LSL^\u001E*|\\aGX\u0012\u001B4J(SRV\u0017g\u0019/FCV\u001F4W4DU\u0013\f:\u00061aM1\\C\b\u001DqU-\t\u0005VN\u0007-wX/GR\u0004\u0002*{\b\u001DqU-\t\u0006VJ\b\u0017zJ$]DVK\u0010-yX-ER\u0005\n4J1HT\u001F\u0010s\u0011\u001DqU-\t\u0007VN4\u000Ba\u0018\u001B\u0011\f{N\b\u001BlP5\u0007G\u0018\u0019\n%Ib\u001Crj-#Od\b\u0017zJ$]DVN\n-uT$\tY\u0017\u0013qJ\u000B*qT1FE\u0017\fm\u0003a\b\u001DqU-\t\u0005VM\u0002Se\u000E\u001DqU-\t\u0006VO8^3F@\u000E" };
        char[] firstLengths = { '\u000e', '\u0003' };
        for (int blob = 0; blob < blobs.length; blob++) {
            String data = blobs[blob];
            int length = data.length();
            char chunk = firstLengths[blob];
            int pos = -1;
            while (true) {
                pos++;
                char[] chars = data.substring(pos, pos + chunk).toCharArray();
                int index = 0;
                do {
                    int key;
                    switch (index % 7) {
                        case 0:
                            key = 92;
                            break;
                        case 1:
                            key = 54;
                            break;
                        case 2:
                            key = 27;
                            break;
                        case 3:
                            key = 99;
                            break;
                        case 4:
                            key = 11;
                            break;
                        case 5:
                            key = 21;
                            break;
                        default:
                            key = 84;
                            break;
                    }
                    chars[index] = (char) (chars[index] ^ (34 ^ key));
                } while (++index < chars.length);
                decoded[count++] = new String(chars).intern();
                if ((pos += chunk) >= length) {
                    break;
                }
                chunk = data.charAt(pos);
            }
        }
        strings = decoded;
        rightTitle = strings[161];
        RESOURCE_PREFIX = strings[48];
        leftTitle = strings[265];
        defaultName = strings[234];
        smallFont = new Font(strings[247], Font.PLAIN, 10);
        boldSmallFont = new Font(strings[247], Font.BOLD, 11);
        boldFont = new Font(strings[247], Font.BOLD, 12);
        settings = Settings.getInstance();
    }

    public PointCacheWriter getTask() {
        return this.session;
    }

    public JToggleButton getRunToggle() {
        return this.runToggle;
    }

    public MainFrame2(String licensedNumber) {
        this.verifyLicense(licensedNumber);
    }

    private void verifyLicense(String licensedNumber) {
        Log.init(Paths.get(System.getProperty(strings[45]), strings[220]), strings[50]);
        settings.init(MainFrame2.class);
        Strings2.init();
        if (!DialogHelper.check(settings, CheckStep.MSCREATOR_SCAN)) {
            JOptionPane.showMessageDialog(this, strings[52], strings[210], 2);
            System.exit(0);
        }

        this.buildUi(licensedNumber);
    }

    private void buildUi(String licensedNumber) {
        this.tempEnabled = Checks.isEmpty(licensedNumber);
        this.addWindowListener(new WindowExitListener(this));
        this.setIconImage(Toolkit.getDefaultToolkit().getImage(MainFrame2.class.getResource(strings[12])));
        this.setTitle(strings[151]);
        this.setDefaultCloseOperation(0);
        this.getContentPane().setLayout(new MigLayout(strings[288], strings[38], strings[163]));
        this.buildInputPanel();
        this.buildSettingsPanel(licensedNumber);

        this.logPanel = new JPanel();
        this.getContentPane().add(this.logPanel, strings[64]);
        this.logPanel.setLayout(new MigLayout(strings[86], strings[205], strings[266]));
        this.consoleCapture = new InMemoryAppender2();
        this.consoleCapture.setFont(new Font(strings[106], Font.PLAIN, 11));
        this.consoleCapture.setLineWrap(true);
        this.logScroll = new JScrollPane(this.consoleCapture);
        this.logPanel.add(this.logScroll, strings[44]);
        this.buildPathPanel();
        this.buildButtonPanel();
        this.inputProgress.setVisible(false);
        this.setContainerEnabled(this.positionPanel, this.boundsCheck.isSelected());
        if (!Checks.isEmpty(licensedNumber)) {
            this.refreshOutputState();
        }

    }

    private void buildSettingsPanel(String itemsRoot) {
        this.settingsPanel = new JPanel();
        JLabel headerLabel = new JLabel(strings[101]);
        headerLabel.setOpaque(true);
        headerLabel.setFont(headerLabel.getFont().deriveFont(3));
        LabeledBorder etchedBorder = new LabeledBorder(headerLabel, this.settingsPanel, BorderFactory.createEtchedBorder());
        this.settingsPanel.setBorder(etchedBorder);
        new ActionBinder(this.settingsPanel, ComponentUtil.highlight(Color.BLUE, headerLabel.getText()), true, files -> {
            MainFrame2.this.onFolderDropped(files);
        });
        this.getContentPane().add(this.settingsPanel, strings[172]);
        this.settingsPanel.setLayout(new MigLayout("", strings[103], strings[243]));
        this.filePanel = new JPanel();
        this.settingsPanel.add(this.filePanel, strings[290]);
        this.filePanel.setLayout(new MigLayout("", strings[212], strings[60]));
        Logger2[] loggers = Config4.loggers();
        this.pathLabel = new JLabel(strings[283]);
        this.filePanel.add(this.pathLabel, strings[195]);

        this.nameLabel = new JLabel(strings[228]);
        this.spaceMessage = this.nameLabel;
        this.filePanel.add(this.nameLabel, strings[201]);

        this.extLabel = new JLabel(strings[256]);
        this.spaceIndicator = this.extLabel;
        this.filePanel.add(this.extLabel, strings[157]);

        this.outputField = new JTextField();
        this.spaceTarget = this.outputField;
        this.filePanel.add(this.outputField, strings[107]);

        this.outputField.setFont(smallFont);
        this.outputField.setColumns(10);
        this.browseOutputButton = new JButton(strings[173]);
        this.filePanel.add(this.browseOutputButton, strings[284]);
        this.browseOutputButton.addActionListener(event -> this.chooseDirectory(this.outputField, (Path) null, strings[254], strings[214]));
        this.outputField.getDocument().addDocumentListener(new OwnerUpdateListener(this));
        this.tempPanel = new JPanel();
        this.settingsPanel.add(this.tempPanel, strings[16]);

        this.tempPanel.setLayout(new MigLayout("", strings[182], strings[71]));
        this.tempCheck = new JCheckBox(strings[226]);
        this.tempCheck.setSelected(true);
        this.tempCheck.setEnabled(this.tempEnabled);
        this.tempCheck.setFocusable(this.tempEnabled);
        this.tempPanel.add(this.tempCheck, strings[10]);
        this.tempLabel = new JLabel(strings[180]);
        this.tempPanel.add(this.tempLabel, strings[140]);
        this.tempHintLabel = new JLabel(strings[104]);
        this.tempPanel.add(this.tempHintLabel, strings[68]);
        this.outputDirField = new JTextField(itemsRoot);
        this.outputDirField.setEditable(this.tempEnabled);
        this.tempPanel.add(this.outputDirField, strings[118]);
        this.outputDirField.setFont(smallFont);
        this.outputDirField.setColumns(10);
        this.browseTempButton = new JButton(strings[57]);
        this.tempPanel.add(this.browseTempButton, strings[260]);
        this.browseTempButton.setEnabled(this.tempEnabled);
        if (this.tempEnabled) {
            this.tempCheck.addActionListener(event -> {
                this.refreshInputState();
            });
            this.tempCheck.addActionListener(event -> {
                this.onOptionToggled(this.tempCheck);
            });
            this.browseTempButton.addActionListener(event -> {
                this.chooseDirectory(this.outputDirField, (Path) null, strings[148], strings[161]);
            });
            this.outputDirField.getDocument().addDocumentListener(new RefreshOnEditListener(this));
            if (loggers == null) {
                this.buildOptionsPanel();
                this.buildAdvancedPanel();
                return;
            }
        }

        EventListener[] listeners = this.tempCheck.getListeners(MouseListener.class);
        int count = listeners.length;
        int index = 0;
        boolean checkBounds;
        if (loggers != null) {
            checkBounds = false;
        } else {
            checkBounds = true;
        }

        while (true) {
            if (checkBounds) {
                if (index >= count) {
                    break;
                }

                checkBounds = false;
            } else {
                EventListener listener = listeners[index];
                this.tempCheck.removeMouseListener((MouseListener) listener);
                ++index;
                checkBounds = true;
            }
        }

        this.buildOptionsPanel();
        this.buildAdvancedPanel();
    }

    private void buildAdvancedPanel() {
        this.boundsCheck = new JCheckBox(strings[126]);
        this.boundsCheck.addChangeListener(new ToggleListener2(this));
        this.settingsPanel.add(this.boundsCheck, strings[251]);
        this.positionPanel = new JPanel();
        this.optionsContainer = this.positionPanel;
        this.positionPanel.setBorder(new TitledBorder(new EtchedBorder(1, (Color) null, (Color) null), strings[167], 4, 2, (Font) null, new Color(0, 0, 0)));
        this.settingsPanel.add(this.positionPanel, strings[165]);
        this.positionPanel.setLayout(new MigLayout("", strings[8], strings[110]));
        this.positionPanel.setToolTipText(strings[232]);
        JPanel panel = new JPanel();
        this.positionPanel.add(panel, strings[219]);

        panel.setLayout(new MigLayout(strings[293], strings[21], strings[93]));
        this.offsetCheck = new JCheckBox(strings[177]);
        panel.add(this.offsetCheck, strings[264]);
        this.offsetCheck.setEnabled(true);
        JLabel dummyLabel = new JLabel("");
        this.positionPanel.add(dummyLabel, strings[4]);

        this.startXSpinner = new JSpinner();
        this.startXSpinner.setModel(new SpinnerNumberModel(new Double(0.0D), (Comparable) null, (Comparable) null, new Double(1.0D)));

        this.startXSpinner.setMinimumSize(new Dimension(50, 20));
        this.positionPanel.add(this.startXSpinner, strings[164]);
        this.positionPanel.add(new JLabel(strings[229]), strings[77]);
        this.positionPanel.add(new JLabel(strings[275]), strings[245]);
        this.positionPanel.add(new JLabel(strings[193]), strings[33]);
        this.positionPanel.add(new JLabel(strings[216]), strings[37]);
        this.positionPanel.add(new JLabel(strings[286]), strings[217]);
        this.positionPanel.add(new JLabel(""), strings[34]);
        this.positionPanel.add(new JLabel(""), strings[39]);
        this.startYSpinner = new JSpinner();
        this.positionPanel.add(this.startYSpinner, strings[22]);

        this.startYSpinner.setModel(new SpinnerNumberModel(new Double(0.0D), (Comparable) null, (Comparable) null, new Double(1.0D)));


        this.startYSpinner.setMinimumSize(new Dimension(50, 20));
        this.startZSpinner = new JSpinner();
        this.positionPanel.add(this.startZSpinner, strings[287]);
 
        this.startZSpinner.setModel(new SpinnerNumberModel(new Double(0.0D), (Comparable) null, (Comparable) null, new Double(1.0D)));


        this.startZSpinner.setMinimumSize(new Dimension(50, 20));
        this.endXSpinner = new JSpinner();
        this.positionPanel.add(this.endXSpinner, strings[191]);

        this.endXSpinner.setModel(new SpinnerNumberModel(new Double(0.0D), (Comparable) null, (Comparable) null, new Double(1.0D)));


        this.endXSpinner.setMinimumSize(new Dimension(50, 20));
        this.endYSpinner = new JSpinner();
        this.positionPanel.add(this.endYSpinner, strings[176]);
   
        this.endYSpinner.setModel(new SpinnerNumberModel(new Double(0.0D), (Comparable) null, (Comparable) null, new Double(1.0D)));


        this.endYSpinner.setMinimumSize(new Dimension(50, 20));
        this.positionPanel.add(new JLabel(strings[113]), strings[277]);
        this.endZSpinner = new JSpinner();
        this.positionPanel.add(this.endZSpinner, strings[235]);

        this.endZSpinner.setModel(new SpinnerNumberModel(new Double(0.0D), (Comparable) null, (Comparable) null, new Double(1.0D)));


        this.endZSpinner.setMinimumSize(new Dimension(50, 20));
        this.positionPanel.add(new JLabel(""), strings[159]);
        this.positionPanel.add(new JLabel(""), strings[158]);
        this.positionPanel.add(new JLabel(""), strings[261]);

        this.offsetSpinner = new JSpinner();
        panel.add(this.offsetSpinner, strings[233]);

        this.offsetSpinner.setMinimumSize(new Dimension(50, 20));
        panel.add(new JLabel(""), strings[223]);
    }

    private void buildOptionsPanel() {
        this.limitPanel = new JPanel();

        this.limitPanel.setBorder(new TitledBorder(null, strings[273], 4, 2, (Font)null, (Color)null));
        this.settingsPanel.add(this.limitPanel, strings[80]);

        this.limitPanel.setLayout(new MigLayout("", strings[279], strings[292]));
        this.limitCheck = new JCheckBox(strings[56]);
        this.limitCheck.addActionListener(event -> {
            this.onOptionToggled(this.limitCheck);
        });
        this.limitPanel.add(this.limitCheck, strings[224]);
        this.limitCheck.setSelected(true);

        this.limitSpinner = new JSpinner();
        this.limitSpinner.setFont(boldSmallFont);
        this.limitPanel.add(this.limitSpinner, strings[125]);

        this.limitSpinner.setMinimumSize(new Dimension(50, 20));
        this.limitSpinner.setValue(40);
        this.limitHintLabel = new JLabel("");
        this.limitHintLabel.setFont(boldSmallFont);
        this.limitPanel.add(this.limitHintLabel, strings[63]);
        this.cropCheck = new JCheckBox(strings[211]);

        this.cropCheck.addActionListener(event -> {
            this.onOptionToggled(this.cropCheck);
        });
        this.limitPanel.add(this.cropCheck, strings[17]);
        this.cropCheck.setSelected(false);
        this.cropField = new JTextField(strings[297]);

        this.cropField.setFont(new Font(strings[19], 1, 11));
        this.cropField.setHorizontalAlignment(0);
        this.limitPanel.add(this.cropField, strings[81]);
        this.rateCheck = new JCheckBox(strings[127]);

        this.rateCheck.setSelected(true);
        this.rateCheck.addActionListener(event -> {
            this.onOptionToggled(this.rateCheck);
        });
        this.optionCheckC = new JCheckBox(strings[207]);

        this.limitPanel.add(this.optionCheckC, strings[85]);
        this.optionCheckC.setFont(boldSmallFont);
        this.optionCheckC.setSelected(false);

        this.limitPanel.add(this.rateCheck, strings[142]);
        this.rateSpinner = new JSpinner();
        this.rateSpinner.setFont(boldSmallFont);

        this.limitPanel.add(this.rateSpinner, strings[199]);

        this.rateSpinner.setModel(new SpinnerNumberModel(3.0D, 1.0D, 50.0D, 1.0D));

        this.rateSpinner.setMinimumSize(new Dimension(50, 20));
        this.rateLabel = new JLabel(strings[66]);

        this.rateLabel.setFont(boldSmallFont);
        this.limitPanel.add(this.rateLabel, strings[132]);
        this.timeLabel = new JLabel(strings[120]);

        this.limitPanel.add(this.timeLabel, strings[109]);
        this.windowSpinner = new JSpinner();

        this.windowSpinner.setFont(boldSmallFont);

        this.windowSpinner.setModel(new SpinnerNumberModel(1.0D, 0.001D, 50.0D, 1.0D));

        this.windowSpinner.setMinimumSize(new Dimension(50, 20));
        this.limitPanel.add(this.windowSpinner, strings[98]);
        this.windowLabel = new JLabel(strings[92]);

        this.windowLabel.setFont(boldSmallFont);
        this.limitPanel.add(this.windowLabel, strings[296]);
        this.unitLabel = new JLabel(strings[271]);

        this.limitPanel.add(this.unitLabel, strings[49]);
        this.sizeSpinner = new JSpinner(new SpinnerNumberModel(2048.0D, 10.0D, 2048.0D, 10.0D));

        this.sizeSpinner.setFont(boldSmallFont);
        this.sizeSpinner.setMinimumSize(new Dimension(50, 20));
        this.limitPanel.add(this.sizeSpinner, strings[89]);
        this.sizeHintLabel = new JLabel(strings[218]);

        this.sizeHintLabel.setFont(boldSmallFont);
        this.limitPanel.add(this.sizeHintLabel, strings[31]);
        JLabel codecLabel = new JLabel(strings[194]);

        this.limitPanel.add(codecLabel, strings[128]);
        this.codecCombo = new JComboBox();

        this.codecCombo.setFont(new Font(strings[247], 1, 11));

        this.codecCombo.setModel(new DefaultComboBoxModel(new String[]{strings[146], strings[43], strings[7], strings[268], strings[122], strings[187], strings[58], strings[150], strings[248]}));

        this.codecCombo.setSelectedIndex(3);
        ((JLabel)this.codecCombo.getRenderer()).setHorizontalAlignment(4);
        this.limitPanel.add(this.codecCombo, strings[69]);
        this.modeTwoRadio = new JRadioButton(strings[285]);

        this.limitPanel.add(this.modeTwoRadio, strings[15]);
        this.modeGroup.add(this.modeTwoRadio);
        this.modeTwoRadio.setSelected(true);

        this.modeThreeRadio = new JRadioButton(strings[154]);

        this.limitPanel.add(this.modeThreeRadio, strings[192]);
        this.modeGroup.add(this.modeThreeRadio);
        this.modeOneRadio = new JRadioButton(strings[200]);

        this.limitPanel.add(this.modeOneRadio, strings[155]);
        this.modeGroup.add(this.modeOneRadio);
        this.optionCheckA = new JCheckBox(strings[134]);

        this.limitPanel.add(this.optionCheckA, strings[99]);
        this.optionCheckB = new JCheckBox(strings[141]);

        this.limitPanel.add(this.optionCheckB, strings[115]);
        this.optionCheckB.setSelected(true);
    }

    private void buildButtonPanel() {
        this.advancedToggle = new JToggleButton(strings[133]);
        this.defaultBackground = this.advancedToggle.getBackground();
        this.advancedToggle.addActionListener(event -> this.updateToggleColor(this.advancedToggle));
        this.getContentPane().add(this.advancedToggle, strings[35]);
        this.autoScrollToggle = new JToggleButton(strings[204]);
        this.autoScrollToggle.addActionListener(event -> this.updateToggleColor(this.autoScrollToggle));
        this.getContentPane().add(this.autoScrollToggle, strings[29]);
        this.buttonPanel = new JPanel();
        this.getContentPane().add(this.buttonPanel, strings[175]);

        this.buttonPanel.setLayout(new MigLayout(strings[86], strings[108], strings[262]));
        this.runToggle = new JToggleButton(strings[257]);

        this.runToggle.setIcon(IconLoader.load(strings[186], strings[170], 24));
        this.runToggle.setEnabled(false);
        this.runToggle.addActionListener(event -> {
            this.setPlaying(this.runToggle.isSelected());
        });
        this.buttonPanel.add(this.runToggle, strings[278]);
        this.runButton = new JButton(strings[5]);

        this.runButton.setIcon(IconLoader.load(strings[48], strings[258], 24));
        this.buttonPanel.add(this.runButton, strings[166]);
        this.runButton.setEnabled(false);
        this.runButton.addActionListener(event -> {
            if (!this.running && this.startEncoding()) {
                this.runEncode(this.outputDir, this.tempDir, this.outputFile, this.isSourceChecked(), this.progressTracker, this.messageSink, this.rateConsumer, this.progressTask);
            }

        });
        this.runButton.setEnabled(false);
        this.exitButton = new JButton(strings[97]);

        this.exitButton.setIcon(IconLoader.load(strings[48], strings[291], 24));
        this.buttonPanel.add(this.exitButton, strings[270]);
        this.exitButton.addActionListener(event -> {
            this.confirmExit();
        });
    }

    private void buildPathPanel() {
        JPanel pathPanel = new JPanel();

        pathPanel.setLayout(new MigLayout("", strings[168], strings[72]));
        pathPanel.setBorder(new TitledBorder(new EtchedBorder(1, Color.DARK_GRAY, (Color) null), strings[18], 2, 2, (Font) null, (Color) null));
        this.getContentPane().add(pathPanel, strings[230]);

        JPanel gaugePanel = new JPanel();
        pathPanel.add(gaugePanel, strings[242]);
        gaugePanel.setLayout(new MigLayout("", strings[137], strings[183]));
        gaugePanel.add(new JLabel(strings[131]), strings[242]);

        this.resultOneField = new JTextField();
        gaugePanel.add(this.resultOneField, strings[51]);

        this.resultOneField.setFont(smallFont);
        this.resultOneField.setColumns(10);
        this.resultOneField.setEditable(false);
        this.gaugeOne = new ProgressPanel();

        this.gaugeOne.getProgressBar().setForeground(Colors.ACCENT);
        gaugePanel.add(this.gaugeOne, strings[90]);
        gaugePanel.add(new JLabel(strings[239]), strings[78]);

        this.resultTwoField = new JTextField();
        gaugePanel.add(this.resultTwoField, strings[298]);

        this.resultTwoField.setFont(smallFont);
        this.resultTwoField.setColumns(10);
        this.resultTwoField.setEditable(false);
        this.gaugeTwo = new ProgressPanel();

        this.gaugeTwo.getProgressBar().setForeground(Colors.ACCENT);
        gaugePanel.add(this.gaugeTwo, strings[121]);
        this.sizeLabel = new JLabel(strings[40]);

        gaugePanel.add(this.sizeLabel, strings[77]);
        this.gaugeThree = new ProgressPanel();

        this.gaugeThree.getProgressBar().setForeground(Colors.ACCENT);
        gaugePanel.add(this.gaugeThree, strings[25]);
        this.freeSpaceLabel = new JLabel(strings[74]);

        gaugePanel.add(this.freeSpaceLabel, strings[33]);
        this.gaugeFour = new ProgressPanel();
        
        gaugePanel.add(this.gaugeFour, strings[79]);
        this.requiredSpaceLabel = new JLabel(strings[30]);

        gaugePanel.add(this.requiredSpaceLabel, strings[249]);
        this.gaugeFive = new ProgressPanel();
        gaugePanel.add(this.gaugeFive, strings[116]);

        this.gaugeFive.getProgressBar().setForeground(Colors.ACCENT);
        this.gaugeFour.getProgressBar().setForeground(Colors.ACCENT);
        JPanel sizePanel = new JPanel();
        pathPanel.add(sizePanel, strings[95]);
        JLabel leftLabel = new JLabel(strings[91]);

        leftLabel.setFont(new Font(strings[247], 0, 12));
        sizePanel.add(leftLabel, strings[87]);
        sizePanel.setLayout(new MigLayout("", strings[262], strings[41]));
        this.leftGauge = new SizeGauge(this);
        sizePanel.add(this.leftGauge, strings[263]);
        JLabel rightLabel = new JLabel(strings[152]);

        rightLabel.setFont(new Font(strings[247], Font.PLAIN, 12));
        sizePanel.add(rightLabel, strings[1]);
        this.rightGauge = new SizeGauge(this);
        sizePanel.add(this.rightGauge, strings[276]);
    }

    private void buildInputPanel() {
        new JFXPanel();
        this.inputPanel = new JPanel();
        String title = strings[123];
        TitledBorder border = new TitledBorder(new EtchedBorder(1, (Color) null, (Color) null), title, 4, 2, (Font) null, new Color(0, 0, 0));

        border.setTitleFont(border.getTitleFont().deriveFont(3));
        this.inputPanel.setBorder(border);
        this.getContentPane().add(this.inputPanel, strings[32]);
        this.inputPanel.setLayout(new MigLayout("", strings[27], strings[130]));
        new ActionBinder(this.inputPanel, ComponentUtil.highlight(Color.BLUE, title), true, files -> {
            MainFrame2.this.onInputDropped(files);
        });
        JLabel inputLabel = new JLabel(strings[94]);

        inputLabel.setText(strings[136]);
        this.inputPanel.add(inputLabel, strings[197]);
        this.inputProgress = new ProgressPanel();

        this.inputPanel.add(this.inputProgress, strings[272]);
        this.inputField = new JTextField();
        this.inputPanel.add(this.inputField, strings[9]);

        this.inputField.setFont(smallFont);
        this.inputField.setColumns(10);
        new ActionBinder(this.inputField, files -> {
            this.onInputDropped(files);
        });
        this.browseInputButton = new JButton(strings[57]);

        this.inputPanel.add(this.browseInputButton, strings[119]);
        this.browseInputButton.addActionListener(event -> {
            this.chooseDirectory(this.inputField, (Path) null, strings[11], (String) null);
        });

        this.inputField.getDocument().addDocumentListener(new ContentListener(this));
        this.optionsPanel = new JPanel();
        this.inputPanel.add(this.optionsPanel, strings[160]);
        this.optionsPanel.setLayout(new MigLayout("", strings[139], strings[61]));
        this.optionsPanel.setVisible(false);
        this.trackPanel = new JPanel();
        this.optionsPanel.add(this.trackPanel, strings[203]);
        this.trackPanel.setBorder(new LineBorder(Color.LIGHT_GRAY));
        this.videoTrackBox = new TooltipLabel(strings[169]);
        this.trackPanel.add(this.videoTrackBox, strings[237]);
        this.audioTrackBox = new TooltipLabel(strings[24]);
        this.trackPanel.add(this.audioTrackBox, strings[143]);
        this.subtitleTrackBox = new TooltipLabel(strings[213]);
        this.trackPanel.add(this.subtitleTrackBox, strings[143]);
        this.chapterTrackBox = new TooltipLabel(strings[184]);
        this.trackPanel.add(this.chapterTrackBox, strings[143]);
        this.attachmentTrackBox = new TooltipLabel(strings[185]);
        this.trackPanel.add(this.attachmentTrackBox, strings[143]);
        this.tagTrackBox = new TooltipLabel(strings[96]);
        this.trackPanel.add(this.tagTrackBox, strings[143]);
        this.coverTrackBox = new TooltipLabel(strings[294]);
        this.trackPanel.add(this.coverTrackBox, strings[143]);
        this.otherTrackBox = new TooltipLabel(strings[59]);
        this.trackPanel.add(this.otherTrackBox, strings[143]);
        this.trackPanel.setLayout(new FlowLayout(1, 5, 5));
        this.verboseCheck = new JCheckBox(strings[3]);
        this.restrictCheckBox = this.verboseCheck;
        this.optionsPanel.add(this.verboseCheck, strings[0]);
        this.optionCheck = new JCheckBox(strings[47]);
        this.optionsPanel.add(this.optionCheck, strings[6]);
        this.optionCheck.setEnabled(false);
        this.warningLabel = new JLabel(strings[13]);
        this.restrictPanel = this.warningLabel;

        this.optionsPanel.add(this.warningLabel, strings[42]);

        this.warningLabel.setFont(new Font(strings[247], 3, 12));
        this.warningLabel.setForeground(Color.RED);
        this.warningLabel.setVisible(false);
        this.optionCheck.addActionListener(event -> {
            this.onOptionToggled(this.optionCheck);
        });
        this.verboseCheck.addActionListener(event -> {
            this.onOptionToggled(this.verboseCheck);
        });
        this.statusLabel = new JLabel(strings[221]);

        this.inputPanel.add(this.statusLabel, strings[46]);
        this.statusLabel.setHorizontalAlignment(2);
    }

    public MainFrame2() {
        this((String)null);
    }

    protected void updateToggleColor(AbstractButton toggleButton) {
        Logger2[] loggers = Config4.loggers();
        if (toggleButton.isSelected()) {
            toggleButton.setBackground(Colors.ACCENT);
            if (loggers == null) {
                return;
            }
        }

        toggleButton.setBackground(this.defaultBackground);
    }

    protected void refreshOutputState() {
        Logger2[] loggers = Config4.loggers();

        this.spaceOk = this.checkSpace(leftTitle, this.outputField, this.spaceRequired, 0L, this.nameLabel, this.extLabel);

        if (this.tempCheck.isSelected()) {
            Path outputRoot = (new File(this.outputField.getText())).toPath().getRoot();
            Path tempRoot = (new File(this.outputDirField.getText())).toPath().getRoot();

            long reserved = 0L;
            if (outputRoot != null && outputRoot.equals(tempRoot)) {
                reserved = this.spaceRequired;
            }

            this.tempOk = this.checkSpace(rightTitle, this.outputDirField, this.tempSpace, reserved, this.tempLabel, this.tempHintLabel);
            if (loggers != null) {
                this.tempOk = true;
            }
        } else {
            this.tempOk = true;
        }

        this.runButton.setEnabled(this.spaceOk && this.tempOk);
        this.refreshInputState();
    }

    protected void refreshInputState() {
        Logger2[] loggers = Config4.loggers();
        if (this.tempEnabled) {
            this.tempLabel.setEnabled(this.tempCheck.isSelected());
            this.tempHintLabel.setEnabled(this.tempCheck.isSelected());
            this.outputDirField.setEnabled(this.tempCheck.isSelected());
            this.browseTempButton.setEnabled(this.tempCheck.isSelected());
            this.gaugeFour.setEnabled(this.tempCheck.isSelected());
            this.freeSpaceLabel.setEnabled(this.tempCheck.isSelected());
        }

        if (this.tempEnabled && this.tempCheck.isSelected()) {
            Path outputRoot = DefaultPaths.get(this.outputField.getText(), new String[0]).getRoot();
            Path tempRoot = DefaultPaths.get(this.outputDirField.getText(), new String[0]).getRoot();

            long reserved = 0L;
            if (outputRoot != null && outputRoot.equals(tempRoot)) {
                reserved = this.spaceRequired;
            }

            this.tempOk = this.checkSpace(rightTitle, this.outputDirField, this.tempSpace, reserved, this.tempLabel, this.tempHintLabel);
            if (loggers != null) {
                this.tempOk = true;
            }
        } else {
            this.tempOk = true;
        }

        this.runButton.setEnabled(this.spaceOk && this.tempOk);
    }

    final void confirmExit() {
        Logger2[] loggers = Config4.loggers();
        if (this.running) {
            String message = strings[267];
            if (JOptionPane.showConfirmDialog(instance, message, strings[178], 0) != 0) {
                return;
            }

            this.setDefaultCloseOperation(2);
            System.exit(2);
            if (loggers == null) {
                return;
            }
        }

        System.exit(2);
    }

    public static void main(String[] args) {
        try {
            Properties properties = new Properties();

            Logger2[] loggers = Config4.loggers();
            properties.put(strings[124], "");
            properties.put(strings[241], strings[62]);
            properties.put(strings[70], strings[82]);
            properties.put(strings[55], strings[82]);
            properties.put(strings[240], strings[117]);
            properties.put(strings[274], strings[23]);
            properties.put(strings[231], strings[149]);

            try {
                UIManager.setLookAndFeel(strings[129]);
            } catch (Exception e) {
                Log.logger.debug(Log.format(e));
            }

            Map options = CommandLineOption.parse(args);

            create: {
                if (options.containsKey(CommandLineOption.FOLDER_OUTPUT_PATH)) {
                    instance = new MainFrame2((String)options.get(CommandLineOption.FOLDER_OUTPUT_PATH));
                    if (loggers == null) {
                        break create;
                    }
                }

                instance = new MainFrame2();
            }

            instance.pack();
            instance.setLocationRelativeTo((Component)null);
            instance.setVisible(true);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    private void onOptionToggled(AbstractButton button) {
        this.applyButtonFont(button);
        this.rateSpinner.setEnabled(!this.busy && this.rateCheck.isSelected() && this.inputOk);
        if (!this.rateCheck.isSelected()) {
            this.rateSpinner.setValue(3.0F);
        }

        this.rateLabel.setEnabled(!this.busy && this.rateCheck.isSelected() && this.inputOk);
        this.limitHintLabel.setVisible(this.limitCheck.isSelected());
        this.limitSpinner.setVisible(this.limitCheck.isSelected());
        this.warningLabel.setVisible(this.verboseCheck.isSelected());
        this.cropField.setEnabled(this.cropCheck.isSelected());
        if (button == this.tempCheck) {
            this.refreshInputState();
        }

    }

    public void applyButtonFonts(Container container) {
        Logger2[] loggers = Config4.loggers();
        Component[] components = container.getComponents();
        int count = components.length;
        int index = 0;
        boolean checkBounds;
        if (loggers != null) {
            checkBounds = false;
        } else {
            checkBounds = true;
        }

        while (true) {
            if (checkBounds) {
                if (index >= count) {
                    break;
                }

                checkBounds = false;
            } else {
                Component component = components[index];
                if (component instanceof AbstractButton) {
                    AbstractButton b = (AbstractButton) component;
                    this.applyButtonFont(b);
                }

                if (component instanceof Container) {
                    Container c = (Container) component;
                    this.applyButtonFonts(c);
                }

                ++index;
                checkBounds = true;
            }
        }

        this.updateGauges(true, 0.0F, 0.0F, 0.0F);
    }

    private void applyButtonFont(AbstractButton b) {
        Logger2[] loggers = Config4.loggers();
        if (b != null) {
            if (b.isSelected()) {
                b.setFont(Colors.SELECTED_FONT);
                if (loggers == null) {
                    return;
                }
            }

            b.setFont(Colors.NORMAL_FONT);
        }

    }

    final boolean loadInput() {
        this.fileLoaded = false;
        this.inputOk = false;
        this.statusLabel.setText(strings[26]);
        this.optionsPanel.setVisible(false);
        this.statusLabel.setForeground(Color.black);
        String inputText = this.inputField.getText();
        File inputFile = new File(inputText);
        if (inputFile.exists()) {
            this.inputOk = true;
            this.scanTask = new FileIndex(this, inputFile, this.statusLabel, this.inputProgress);
            this.scanTask.startLoad(inputFile);
            Path outputPath = DefaultPaths.baseDir().resolve(leftTitle);
            this.outputField.setText(outputPath.toString());
            Path tempPath = inputFile.toPath().getParent().resolve(rightTitle);
            if (this.tempEnabled) {
                this.outputDirField.setText(tempPath.toString());
            }
        }

        this.setContainerEnabled(this.settingsPanel, this.inputOk);
        this.pack();
        return this.inputOk;
    }

    private void analyzeFiles(List<File> files) {
        Logger2[] loggers = Config4.loggers();
        if (this.pendingFiles != null) {
            this.samples = (List)this.pendingFiles.parallelStream().map((f) -> {
                return SampleLoader.loadFile(f, true);
            }).collect(Collectors.toList());
            Drawing res = FileLoader.computeBounds(this.samples);
            if (res.isValid()) {
                this.startXSpinner.setValue(res.getMin().x);
                this.startYSpinner.setValue(res.getMin().y);
                this.startZSpinner.setValue(res.getMin().z);
                this.endXSpinner.setValue(res.getMax().x);
                this.endYSpinner.setValue(res.getMax().y);
                this.endZSpinner.setValue(res.getMax().z);
                if (loggers == null) {
                    this.boundsCheck.setSelected(res.isValid());
                    this.setContainerEnabled(this.positionPanel, res.isValid());
                    return;
                }
            }

            this.startXSpinner.setValue(0);
            this.startYSpinner.setValue(0);
            this.startZSpinner.setValue(0);
            this.endXSpinner.setValue(0);
            this.endYSpinner.setValue(0);
            this.endZSpinner.setValue(0);
            this.boundsCheck.setSelected(res.isValid());
            this.setContainerEnabled(this.positionPanel, res.isValid());
        }

    }

    final boolean checkSpace(String suffix, JTextField field, long required, long reserved, JLabel freeLabel, JLabel requiredLabel) {
        boolean enough = false;
        String text = field.getText();
        File folder = new File(text);
        if (text.toUpperCase().endsWith(suffix)) {
            folder = new File(folder.getParent());
        }

        if (folder.exists()) {
            enough = this.updateSpaceLabels(folder, required, reserved, freeLabel, requiredLabel);
        }

        return enough;
    }

    private float bytesToGb(long bytes) {
        return bytes / 1024L / 1024L / 1024.0F;
    }

    private boolean updateSpaceLabels(File folder, long required, long reserved, JLabel freeLabel, JLabel requiredLabel) {
        long usable = 0L;
        if (folder != null) {
            usable = folder.getUsableSpace() - reserved;
        }

        float usableGb = this.bytesToGb(usable);

        freeLabel.setText(strings[28] + String.format(strings[162], usableGb) + strings[156]);
        float requiredGb = this.bytesToGb(required);

        requiredLabel.setText(strings[281] + String.format(strings[111], requiredGb) + strings[181]);
        if ((double)required > (double)usable * 1.001D) {
            freeLabel.setForeground(Color.RED);
            freeLabel.setFont(boldFont);
            requiredLabel.setForeground(Color.RED);
            requiredLabel.setFont(boldFont);
            return false;
        } else {
            freeLabel.setForeground(Colors.NORMAL_COLOR);
            freeLabel.setFont(boldFont);
            requiredLabel.setForeground(Colors.NORMAL_COLOR);
            requiredLabel.setFont(boldFont);
            return true;
        }
    }

    private void onInputDropped(File[] files) {
        if (!Checks.isEmptyArray(files)) {
            File first = files[0];
            if (first.exists()) {
                this.inputField.setText(first.getAbsolutePath());
            }

        }
    }

    private void onFolderDropped(File[] files) {
        File first = files[0];
        if (first != null && first.exists()) {
            Path folder = first.toPath().toAbsolutePath();
            JTextField textField = this.outputField;
            textField.setText(folder.resolve(strings[265]).toString());
            if (this.tempEnabled) {
                this.outputDirField.setText(folder.resolve(strings[75]).toString());
            }
        }

    }

    private Path chooseDirectory(JTextField field, Path initialDir, String clientName, String destDir) {
        DirectoryChooser fc = new DirectoryChooser();
        fc.setTitle(clientName == null ? "" : clientName);
        if (initialDir != null) {
            fc.setInitialDirectory(initialDir.toFile());
        }

        FileDialogs dialog = new FileDialogs(fc);
        File chosen = dialog.showDialog();
        if (chosen != null) {
            Path chosenPath = chosen.toPath();
            if (!Checks.isEmpty(destDir)) {
                chosenPath = chosenPath.resolve(destDir);
            }

            field.setText(chosenPath.toString());
            return chosenPath;
        } else {
            return null;
        }
    }

    public void setContainerEnabled(Container container, boolean enabled) {
        ComponentUtil.setEnabledRecursively(container, enabled);
        this.onOptionToggled((AbstractButton)null);
    }

    private static String withTrailingSeparator(String path) {
        if (!path.endsWith(File.separator)) {
            path = path + File.separator;
        }

        return path;
    }

    private boolean prepareOutputDir(Path destDir, boolean preserveExisting) {
        this.consoleCapture.appendLine(strings[209] + destDir.toString());
        return DefaultPaths.prepareDirectory(destDir, preserveExisting);
    }

    protected boolean isSourceChecked() {
        return this.tempCheck.isSelected();
    }

    protected boolean isFlagChecked() {
        return this.optionCheckC.isSelected();
    }

    public boolean startEncoding() {
        Logger2[] loggers = Config4.loggers();

        this.updateGauges(this.isSourceChecked(), 0.0F, 0.0F, 0.0F);
        if (!this.readInputs()) {
            return false;
        }
        this.pack();
        prepare: {
            if (this.fileLoaded) {
                this.encodeConfig = this.buildEncodeJob(this.inputPath, this.outputDir, this.rate, this.windowSeconds, this.sizeBytes);
                this.outputFile = this.outputDir.resolve(strings[206]).toFile();
                if (!this.boundsCheck.isSelected()) {
                    break prepare;
                }
                Drawing bounds = new Drawing();
                double startX = (Double)this.startXSpinner.getValue();
                double startY = (Double)this.startYSpinner.getValue();
                bounds.include(startX * -1.0D, (Double)this.startZSpinner.getValue(), startY);
                double endX = (Double)this.endXSpinner.getValue();
                double endY = (Double)this.endYSpinner.getValue();
                bounds.include(endX * -1.0D, (Double)this.endZSpinner.getValue(), endY);
                this.encodeConfig.bounds = bounds;
                if (loggers == null) {
                    break prepare;
                }
            }

            this.audioFiles = this.scanTask.getFiles();
            ClassRegistry.register(3431, RegisteredRecord.class);
            FilenameFilter filter = (dir, name) -> {
                return name.toLowerCase().endsWith(strings[145]);
            };
            List<ColumnHandler> items = this.collectItems(this.inputPath.resolve(strings[14]).toFile().listFiles(filter));
            this.outputFile = this.outputDir.resolve(strings[244]).toFile();
            StringBuilder report = new StringBuilder();
            int keyCount = SkipKeys.write(this.audioFiles, this.outputFile, this.verboseCheck.isSelected(), report);
            this.consoleCapture.appendLine(report.toString());
            if (keyCount > 32767) {
                String message = strings[138];
                this.messageSink.accept(message);
                JOptionPane.showMessageDialog(this, message, strings[189], 2);
                return false;
            }

            this.streamCount = (short)keyCount;
            this.threadCount = 130;
            if (this.limitCheck.isSelected()) {
                this.threadCount = Integer.parseInt(this.limitSpinner.getValue().toString());
            }

            this.extraArgs = "";
            if (this.cropCheck.isSelected()) {
                this.extraArgs = this.cropField.getText();
            }

            this.logSettings();
            AbstractCache.registry.clear();
            this.encodeConfig = createEncodeConfig(this.inputPath, this.outputDir, this.threadCount, this.extraArgs, this.rate, this.windowSeconds, this.sizeBytes, this.isFlagChecked(), Integer.parseInt((String)this.codecCombo.getSelectedItem()), false, this.optionCheckB.isSelected(), this.optionCheckA.isSelected(), this.streamCount, this.getSelectedMode());
            if (!this.applyQueryFilter(items)) {
                return false;
            }
        }

        this.setBusy(true);
        ModelLoader loader = new ModelLoader<>(CacheTree.class, this.encodeConfig);
        if (!this.fileLoaded) {
            loader.setFiles(this.scanTask.getFiles());
        }

        this.session = new PointCacheWriter(loader);
        this.startProgressTimer();
        this.progressWindow = new ProgressWindowPlaceholder(this);
        this.setPlaying(true);
        return true;
    }

    private ProgressTracker startProgressTimer() {
        this.progressTracker = new ProgressTracker();
        Runnable refresh = () -> {
            try {
                if (this.progressTracker.isActive()) {
                    boolean useTemp = this.isSourceChecked();
                    float progress = this.session.getProgressPercent();
                    float fill = this.session.getFillPercent();
                    float resumeProgress = 0.0F;
                    if (this.resumeTask != null) {
                        resumeProgress = this.resumeTask.getProgress();
                    }

                    this.updateGauges(useTemp, progress, fill, resumeProgress);
                    this.updateProgress();
                    this.showResult(this.progressTracker);
                }
            } catch (Exception e) {
                Log.logger.error(e.getMessage());
                StackTraceElement[] stackTrace = (new Throwable()).getStackTrace();
                Log.logger.error(stackTrace[1].toString());
                Log.logger.error(stackTrace[2].toString());
                System.err.println(e.getStackTrace());
            }

        };
        this.progressTask = Executors.newSingleThreadScheduledExecutor().scheduleAtFixedRate(refresh, 10000L, 100L, TimeUnit.MILLISECONDS);
        return this.progressTracker;
    }

    private void logSettings() {
        String tempText;
        if (this.isSourceChecked()) {
            tempText = this.tempDir.toString();
        } else {
            tempText = strings[67];
        }

        this.consoleCapture.appendLine(strings[215]);
        this.consoleCapture.appendLine(strings[84]);
        this.consoleCapture.appendLine(strings[202] + this.outputDir);
        this.consoleCapture.appendLine(strings[295] + tempText);
        this.consoleCapture.appendLine(strings[174] + this.audioFiles.size());
        this.consoleCapture.appendLine(strings[252] + this.streamCount);
        this.consoleCapture.appendLine(strings[171] + this.threadCount + strings[100]);
        this.consoleCapture.appendLine(strings[147] + this.rate + strings[225]);
        this.consoleCapture.appendLine(strings[65] + this.windowSeconds + strings[225]);
        this.consoleCapture.appendLine(strings[102] + this.sizeBytes / 1048576L + strings[238]);
        this.consoleCapture.appendLine(strings[112] + this.isFlagChecked());
        this.consoleCapture.appendLine(strings[208]);
    }

    private boolean readInputs() {
        this.inputPath = Paths.get(this.inputField.getText());
        Logger2[] loggers = Config4.loggers();
        this.outputDir = Paths.get(this.outputField.getText());
        this.tempDir = Paths.get(this.outputDirField.getText());
        this.rateConsumer = new SliderValueListener(this);
        this.messageSink = (message) -> {
            if (this.advancedToggle.isSelected() || !message.startsWith("")) {
                this.consoleCapture.append(message + "\r", !this.autoScrollToggle.isSelected());
            }

            System.out.print(message + "\r");
        };
        if (this.tempCheck.isSelected() && !this.prepareOutputDir(this.tempDir, true)) {
            JOptionPane.showMessageDialog(this, strings[135] + this.tempDir, "", 2);
            return false;
        } else if (!this.checkOutputExistsDir()) {
            return false;
        } else {
            Log.addFile((this.tempCheck.isSelected() ? this.tempDir : this.outputDir).resolve(strings[190]));
            if (this.rateCheck.isSelected()) {
                this.rate = Float.parseFloat(this.rateSpinner.getValue().toString()) / 1000.0F;
                if (loggers != null) {
                    this.rate = 0.003F;
                }
            } else {
                this.rate = 0.003F;
            }
            double notANumber = Double.NaN;
            double windowValue = NumberParser.parseDouble(this.windowSpinner.getValue().toString(), Double.valueOf(notANumber)).doubleValue();
            if (windowValue == notANumber) {
                String message = strings[179];
                this.messageSink.accept(message);
                JOptionPane.showMessageDialog(this, message, strings[289], 2);
                return false;
            } else {
                this.windowSeconds = (float)windowValue / 1000.0F;
                double sizeValue = NumberParser.parseDouble(this.sizeSpinner.getValue().toString(), Double.valueOf(notANumber)).doubleValue();
                if (sizeValue == notANumber) {
                    String message = strings[282];
                    this.messageSink.accept(message);
                    JOptionPane.showMessageDialog(this, message, strings[105], 2);
                    return false;
                } else {
                    this.sizeBytes = (long)(sizeValue * 1048576.0D);
                    return true;
                }
            }
        }
    }

    private List<ColumnHandler> collectItems(File[] files) {
        Logger2[] loggers = Config4.loggers();
        ArrayList itemsList = new ArrayList<>();
        if (files != null) {
            int count = files.length;
            int index = 0;
            boolean checkBounds;
            if (loggers != null) {
                checkBounds = false;
            } else {
                checkBounds = true;
            }

            while (true) {
                if (checkBounds) {
                    if (index >= count) {
                        return itemsList;
                    }

                    checkBounds = false;
                } else {
                    ClassItem classItem = ScriptFileReader.read(files[index].toPath()).getClassItem();
                    if (classItem != null || loggers != null) {
                        classItem.forEachInfo(info -> itemsList.add(info));
                    }

                    ++index;
                    checkBounds = true;
                }
            }
        }

        return itemsList;
    }

    private boolean applyQueryFilter(List<ColumnHandler> items) {
        Query bsc = !Checks.isEmptyCollection(items) ? new Query(items, 1.0D, null) : null;
        if (bsc == null) {
            return true;
        } else {
            this.encodeConfig.regionFilter = (region) -> {
                Logger2[] loggers = Config4.loggers();
                List nhList = bsc.find(region.x1(), region.y1(), region.z1());
                if (Checks.isEmptyCollection(nhList)) {
                    return true;
                } else {
                    HashSet scriptItems = new HashSet<>();
                    MutableFlag open = new MutableFlag();
                    open.set(true);
                    Iterator iterator = nhList.iterator();
                    boolean checkNext;
                    if (loggers != null) {
                        checkNext = false;
                    } else {
                        checkNext = true;
                    }

                    while (true) {
                        if (checkNext) {
                            if (!iterator.hasNext()) {
                                return true;
                            }

                            checkNext = false;
                        } else {
                            Config4 entry = (Config4) iterator.next();

                            entry.forEachItem((item) -> {
                                Logger2[] innerLoggers = Config4.loggers();
                                if (item instanceof MScriptInfo info && (!scriptItems.contains(info) && open.get())) {
                                    if (info.intersects(region.x2(), region.y2(), region.z2())) {
                                        open.set(false);
                                        if (innerLoggers == null) {
                                            return;
                                        }
                                    }

                                    scriptItems.add(info);
                                }

                            });
                            checkNext = true;
                        }
                    }
                }
            };
            return true;
        }
    }

    private void updateProgress() {
        if (this.progressWindow != null && this.session != null) {
            List buffers = this.session.getBuffers();
            int slotLimit = this.session.getSlotLimit();
            int bufferPercent = buffers.size() * 100 / slotLimit;
            this.progressWindow.updateGaugeOne(buffers.size(), bufferPercent);
            Queue pipelineBuffers = this.session.getPipelineBuffers();
            int pipelinePercent = pipelineBuffers.size() * 100 / slotLimit;
            this.progressWindow.updateGaugeTwo(pipelineBuffers.size(), pipelinePercent);
            Queue pending = this.session.getPendingQueue();
            int pendingPercent = pending.size() * 100 / slotLimit;
            this.progressWindow.updateGaugeThree(pending.size(), pendingPercent);
            long maxMemory = Runtime.getRuntime().maxMemory();
            Runtime runtime = Runtime.getRuntime();
            long usedMemory = maxMemory - (runtime.freeMemory() + maxMemory - runtime.totalMemory());
            long memoryPercent = usedMemory * 100L / maxMemory;
            this.progressWindow.updateGaugeFour(usedMemory / 1000000000L, (int)memoryPercent);
            this.progressWindow.setCountLabel(slotLimit);
            float minutes = (float)this.session.getPipeline().elapsedMillis() / 60000.0F;
            this.progressWindow.setRateLabel(minutes);
        }

    }

    private void showResult(ProgressTracker task) {
        String label = task.getLabel();
        if (label != null) {
            label = label.replace(strings[255], "");
        }

        this.resultOneField.setText(label);
        String description = task.getDescription();
        if (description != null) {
            description = description.replace(strings[188], "");
        }

        this.resultTwoField.setText(description);
    }

    private boolean checkOutputExistsDir() {
        try {
            if (this.outputDir.toFile().exists() && !DefaultPaths.isEmptyDirectory(this.outputDir)) {
                int answer = JOptionPane.showConfirmDialog((Component)null, strings[114] + this.outputDir + strings[236] + strings[253] + strings[259], strings[250], 0);
                if (answer == 0) {
                    this.messageSink.accept(strings[153] + this.outputDir);
                    if (!this.prepareOutputDir(this.outputDir, false)) {
                        this.messageSink.accept(strings[144] + this.outputDir);
                        JOptionPane.showMessageDialog(this, strings[73] + this.outputDir, "", 2);
                        return false;
                    }

                    return true;
                } else {
                    this.setBusy(true);

                    try {
                        ModelLoader loader = new ModelLoader<>(CacheTree.class, this.outputDir);
                        loader.open();

                        ResumeTask task = new ResumeTask(loader, this.tempDir);
                        CompletableFuture.supplyAsync(() -> {
                            task.run(this.rateConsumer, this.messageSink);
                            return true;
                        }).exceptionally((ex) -> {
                            Log.logger.error(Log.format(ex));
                            return false;
                        });
                    } catch (IOException e) {
                        Log.logger.error(Log.format(e));
                    }

                    this.setBusy(false);
                    return false;
                }
            } else {
                this.outputDir.toFile().mkdirs();
                return true;
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    private void setBusy(boolean running) {
        this.busy = true;
        this.running = running;
        this.runToggle.setEnabled(running);
        this.runButton.setEnabled(false);
        this.setContainerEnabled(this.inputPanel, false);
        this.setContainerEnabled(this.settingsPanel, false);
    }

    private EncodeConfig buildEncodeJob(Path x, Path d1, float p, float q, long l) {
        EncodeConfig config = new EncodeConfig();

        config.samples = this.samples;
        config.outputDir = d1;
        config.prefix = "";
        config.inputPath = x;
        config.origin = new geometry.Point2(0.0D, 0.0D);
        config.offset = 0.0D;
        config.rate = p;
        config.window = q;
        config.levels = 4;
        config.divisions = 2;
        config.step = 1;
        config.enabled = true;
        config.batchSize = 200;
        config.codec = Integer.parseInt((String)this.codecCombo.getSelectedItem());
        config.compressed = true;
        config.threads = Runtime.getRuntime().availableProcessors() - 2;

        config.regionFilter = (region) -> {
            return region.index() != -1;
        };
        config.scaleFilter = ScaleFilter.DEFAULT;
        config.options = EncodingOptions.of(this.optionCheckB.isSelected(), this.streamCount, this.optionCheckA.isSelected(), this.getSelectedMode());
        config.format = Document3D.build(config.options, 0, EncodingOptions.COUNT)[0];
        config.streamCount = this.streamCount;
        config.cacheMode = CacheMode.E57;
        config.created = new Date();
        config.primaryFlag = false;
        config.secondaryFlag = false;
        config.sizeLimit = Math.min(l, 2147483648L);
        return config;
    }

    public static EncodeConfig createEncodeConfig(Path x, Path d1, int i, String s, float p, float q, long l, boolean z, int i1, boolean z1, boolean z2, boolean z3, short s1, byte b) {
        EncodeConfig config = new EncodeConfig();

        config.samples = null;
        config.outputDir = d1;
        config.prefix = "";
        config.inputPath = x;
        config.origin = new geometry.Point2(0.0D, 0.0D);
        config.setLimit(i);
        config.setExtraArgs(s, i * 2);
        config.offset = 0.0D;
        config.rate = p;
        config.window = q;
        config.levels = 4;
        config.divisions = 2;
        config.step = 1;
        config.enabled = true;
        config.batchSize = 200;
        config.codec = i1;
        config.compressed = true;
      
        config.threads = Runtime.getRuntime().availableProcessors() - 2;

        config.regionFilter = (region) -> {
            return region.index() != -1;
        };
        config.scaleFilter = ScaleFilter.DEFAULT;
        if (z1) {
            Log.logger.error(strings[269]);
        }

        config.options = EncodingOptions.create(z2, s1, z3, z1, b);
        config.format = Document3D.build(config.options, 0, EncodingOptions.COUNT)[0];
        config.streamCount = s1;
        config.cacheMode = CacheMode.LOCATORS;
        config.created = new Date();
        config.primaryFlag = z;

        config.secondaryFlag = z;

        config.sizeLimit = Math.min(l, 2147483648L);
        return config;
    }

    private void runEncode(Path outputPath, Path tempPath, File keysFile, boolean useTemp, ProgressTracker tracker, Consumer<String> sink, Consumer<Float> progressSink, ScheduledFuture<?> timer) {
        CountDownLatch latch = new CountDownLatch(1);
        this.session.processAsync(tracker, sink).thenAcceptAsync((result) -> {
            try {
                ModelLoader loader = this.session.getContext();

                loader.save(outputPath, false);
                latch.countDown();
                float progress = this.session.getProgressPercent();
                float fill = this.session.getFillPercent();
                float resumeProgress = 0.0F;
                if (this.resumeTask != null) {
                    resumeProgress = this.resumeTask.getProgress();
                }

                this.updateGauges(useTemp, progress, fill, resumeProgress);
                String elapsedTime = DateUtil.formatSpan(this.session.getStartTime());
                PointCacheWriter.appendLog(loader.header.directory.toString(), strings[2], strings[227] + elapsedTime + "\n");
                if (useTemp) {
                    sink.accept(strings[20] + tempPath);
                    Path keysCopy = Paths.get(withTrailingSeparator(tempPath.toString()) + strings[53]);
                    try {
                        Files.copy(keysFile.toPath(), keysCopy, StandardCopyOption.REPLACE_EXISTING);
                    } catch (IOException e) {
                        Log.logger.error(e.getMessage());
                      
                        this.consoleCapture.appendLine(e.getMessage());
                    }

                    try {
                        loader.index = this.session.getPipeline().snapshot();
                       
                        loader.open();
                        this.resumeTask = new ResumeTask(loader, tempPath);
                        this.resumeTask.run(progressSink, sink);
                        this.updateGauges(useTemp, this.session.getProgressPercent(), this.session.getFillPercent(), this.resumeTask.getProgress());
                        String elapsedTemp = DateUtil.formatSpan(this.resumeTask.getStartTime());
                        PointCacheWriter.appendLog(loader.header.directory.toString(), strings[190], strings[222] + elapsedTemp + "\n");
                   
                    } catch (Exception e) {
                        Log.logger.error(Log.format(e));
                    }
                }

                timer.cancel(false);
                sink.accept(strings[76]);
                String elapsedFinish = DateUtil.formatSpan(this.session.getStartTime());
                PointCacheWriter.appendLog(loader.header.directory.toString(), strings[190], strings[54] + elapsedFinish + "\n");
                this.consoleCapture.appendLine("");
                this.consoleCapture.appendLine(strings[196]);
                this.setBusy(false);
                JOptionPane.showMessageDialog(this, strings[280], strings[36], 1);
                Path outputText = Paths.get(this.outputField.getText());

                if (JOptionPane.showConfirmDialog(MainFrame2.instance, strings[198] + outputText.toString(), strings[246], 0) == 0) {
                    DefaultPaths.delete(outputText, true);
                    this.consoleCapture.appendLine(strings[83]);
                }

                this.consoleCapture.appendLine(strings[88]);
              
            } catch (Throwable thrown) {
                throw sneakyThrow(thrown);
            }
        });
    }

    private byte getSelectedMode() {
        if (this.modeOneRadio.isSelected()) {
            return 1;
        }
        if (this.modeThreeRadio.isSelected()) {
            return 3;
        }
        if (this.modeTwoRadio.isSelected()) {
            return 4;
        }
        return 0;
    }

    public void setPlaying(boolean visible) {
        this.runToggle.setSelected(visible);
        if (this.progressWindow != null) {
            if (visible) {
                // place the progress window to the right of this frame, bottom-aligned
                Point location = this.getLocationOnScreen();
                Dimension size = this.getSize();
                int x = (int) (location.x + size.getWidth() + 10.0D);
                int y = (int) (location.y + size.getHeight() - this.progressWindow.getHeight());
                this.progressWindow.setLocation(x, y);
            }
            this.progressWindow.setVisible(visible);
        }
        this.updateToggleColor(this.runToggle);
    }

    private void updateGauges(boolean useTemp, float readProgress, float fillProgress, float resumeProgress) {
        Logger2[] loggers = Config4.loggers();
        long elapsed = 0L;
        long total = 0L;
        this.gaugeOne.setProgress(readProgress);
        this.gaugeTwo.setProgress(fillProgress);
        float combined = readProgress * 0.6F + fillProgress * 0.4F;
        this.gaugeThree.setProgress(combined);
        float overall;
        if (useTemp) {
            overall = combined * 0.88F + resumeProgress * 0.12F;
            if (loggers != null) {
                overall = combined;
            }
        } else {
            overall = combined;
        }
        this.gaugeFour.setProgress(resumeProgress);
        this.gaugeFive.setProgress(overall);
        if (this.session != null) {
            elapsed = DateUtil.elapsed(this.session.getStartTime());
            total = DateUtil.elapsed(this.session.getStartTime());
        }
        this.leftGauge.setValue(elapsed);
        this.rightGauge.setValue((long) (total * 100L / overall) - elapsed);
    }

    public int getSessionSlotLimit() {
        return this.session != null ? this.session.getSlotLimit() : 0;
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
