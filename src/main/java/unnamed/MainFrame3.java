package unnamed;

import app.image.ColorSpace;
import app.image.ImageConverter;
import app.image.ImageSink;

import com.jtattoo.plaf.aluminium.AluminiumLookAndFeel;

import java.awt.Color;
import java.awt.Font;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.FileFilter;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Consumer;

import javax.imageio.ImageIO;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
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
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.EtchedBorder;
import javax.swing.text.DefaultCaret;

import net.miginfocom.swing.MigLayout;

import org.apache.commons.io.FilenameUtils;

public class MainFrame3 extends JFrame {

    private static final long serialVersionUID = 1L;
    private static MainFrame3 window;

    private List<AudioFile> items = null;
    private List<AudioFile> filteredItems = null;
    private static final String defaultLabel;
    File baseDir = null;
    static String separator;
    int totalTasks = 0;

    private JButton searchButton;
    private JButton browseOutputButton;
    private JButton clearLogButton;
    JButton runButton;
    private JButton exitButton;
    JProgressBar progressBar;
    private JTextField inputField;
    JTextField outputField;
    JTextField suffixField;
    private static AppFileChooser fileChooser;
    private JLabel countLabel;
    private JLabel qualityLabel;
    JLabel statusLabel;
    private JPanel optionsPanel;
    JRadioButton inputModeRadio;
    JRadioButton outputModeRadio;
    JRadioButton copyModeRadio;
    JLabel infoLabel;

    private JLabel widthLabel;
    private JLabel sizeLabel;
    JSpinner scaleSpinner;
    JCheckBox firstOptionCheck;
    JCheckBox secondOptionCheck;
    JCheckBox keepOriginalCheck;
    private JScrollPane logScroll;
    private JTextArea logArea;
    private JPanel sizePanel;
    private JPanel inputModePanel;
    private JPanel outputModePanel;
    private JPanel copyModePanel;
    private final ButtonGroup modeGroup = new ButtonGroup();
    private JPanel logPanel;
    private JPanel inputPanel;
    private JCheckBox filterCheck;
    private JTextField filterField;
    JButton applyFilterButton;
    JLabel filterCountLabel;
    private JLabel filterLabel;
    private JLabel heightLabel;
    private JLabel outputPathLabel;
    private JLabel outputHintLabel;
    JSpinner heightSpinner;
    JSpinner widthSpinner;
    JSpinner qualitySpinner;
    private JLabel dpiLabel;
    boolean busy = false;

    private static final FileFilter imageFilter;

    static final ExecutorService executor = Executors.newFixedThreadPool(1);
    Consumer<String> logSink = s -> appendLog(s);
    private JPanel colorPanel;
    JCheckBox colorCheck;
    JSpinner minColorSpinner;
    private JLabel minColorLabel;
    private JLabel maxColorLabel;
    JSpinner maxColorSpinner;
    private JPanel colorRangePanel;
    JCheckBox autoSizeCheck;
    private static final String[] strings;

    static {
        // Unpacks the string table: two packed sources, each a run of length-prefixed, XOR-masked chunks
        String[] decoded = new String[154];
        int count = 0;
        String packed = "O\u0003=\rU2t\u001DJ6\u0013\u001Au,\u0000\u0001#\u000E\u0002{\u000B`\t>\n\u001Cl3\f\u000F?A\u000EO\u0003=\rU2t\u001CJ6\u0013\u001Au,\u0002w;\u000Fo\u000E>\u000E\u0006gtMF7\u000E\u0019f1^\u000Eh\u000F0\r\u001Aetn)\u001D%U3f\u0003C\u00007\u0005j\u0014>\fO\bO\u0003=\rU0t\u001C\u0012w\u0001#\u000E\u0002_\u000FK\u0014>\u0016(Y3^\t&<\u0004i\u001E8\u0015\bO\u0003=\rU2t\u001D\th\u000F0\r\u001Aet\u001DT\u000EO\u0003=\rU2t\u0018J6\u0013\u001Au,\bO\u0003=\rU0t\u0018\th\u000F0\r\u001Aet\u001DW\bO\u0003=\rU3t\u001C\fO\u0003=\rU3t\u001CFcAD\u0006h\u000F0\r\u001Ae\u0013o\t=\r\u0010a \f\u00129\u0004Up1_\u0013=\u0015\u0006\bO\u0003=\rU1t\u001C\u0001\u001C\rO\u0003=\rU3t\u001CJ6\u0013\u001Au\bw;\n<._\u000Fq\nO\t=\u000E\u0007Q$M\u00054\u0001s\u000E_\u001F\"\u0015\u0010o\u0000I\u001E%'\u001Al \bO\u0003=\rU2t\u001F\n@\t6\u000E&v&E\b6\fA\u0003?\u0014!g,X >\u000F\u0001\u0006w\u0001#\u000E\u0002_\u000Eb\tq\u0013\u0010q!@\u0012q\u0007\u001Apt\bo\t=\u0014\u0018l'\u0016\u000E\fN\"\u0004\u0010\" D\u0003q\r\u001Ae}\bO\u0003=\rU3t\u001F\u000EO\u0003=\rU3t\u001FJ6\u0013\u001Au,\u000Ec\u0013%\u0011\u0000vtJ\t=\u0005\u0010pn\u0006w\u0001#\u000E\u0002_\u0002w;\nw;\n\u0006\u0007m#q=\f\bO\u0003=\rU0t\u001D\bO\u0003=\rU2t\u001E\u0005m\u0016!\r\f\u001A\u0003\u00144\u0012\u001Aw&O\u0003\"N\u001Co5K\u0003\"N\u001Ca;BH!\u000F\u0012\tn\u0014>\u0016\u0006gz\u0002H\fo\t=\u000E\u0000pt^\u0007?\u0006\u0010\bO\u0003=\rU0t\u001E\u0012O\u0003=\rU2t\u001DFcAD.3^\t&\u0019\u0006w\u0001#\u000E\u0002_\fO\u0003=\rU2t\u001CFeAD\u0018o\u000E>\u000E\u0006gtX\u000E4A\u001Aw \\\u0013%A\u0013m8H\u0003#\to\t!\u0018Uo;H\u0003\u000Be\b%\u0004\u0007p!\\\u00124\u0005\bO\u0003=\rU2t\u001C\u0006^\u0003\"\u0014\u0019v\u0017o\u000E>\u000E\u0006gtX\u000E4A\u001Cl$Y\u0012q\u0007\u001An0I\u0014\u0011\u0016F?\u000EUp1_\u0013=\u0015Uk9M\u00014\bw;\n<._\u000Fq\rs\u0003)\u0015\u0010l0I\u0002\u007F\u000B\u0005e\th\u000F0\r\u001Aet\u001DT\bE\b\"\u0004\u0001qt\u001E\fO\u0003=\rU2t\u001CFbAD\u0005\f\u0000>\u0013U\u0006w\u0001#\u000E\u0002_/O\t<O\u001Fv5X\u0012>\u000E[r8M\u0000\u007F\u0000\u0019w9E\b8\u0014\u0018,\u0015@\u0013<\b\u001Bk!A*>\u000E\u001EC:H 4\u0004\u0019\bO\u0003=\rU0t\u001F\u000Ew;\n<._\u000FK\u0014>\u0016(Y\t\bO\u0003=\rU0t\u001D\u0005_\u00120\u0015\u0010\u000EO\u0003=\rU3t\u001FJ6\u0013\u001Au,\u0006\u007F\u00050\r\u00108\to\n4\u0000\u0007\"8C\u0001\tn\u0014>\u0016\u0006gz\u0002H\bO\u0003=\rU3t\u001E";
        int packedLength = "O\u0003=\rU2t\u001DJ6\u0013\u001Au,\u0000\u0001#\u000E\u0002{\u000B`\t>\n\u001Cl3\f\u000F?A\u000EO\u0003=\rU2t\u001CJ6\u0013\u001Au,\u0002w;\u000Fo\u000E>\u000E\u0006gtMF7\u000E\u0019f1^\u000Eh\u000F0\r\u001Aetn)\u001D%U3f\u0003C\u00007\u0005j\u0014>\fO\bO\u0003=\rU0t\u001C\u0012w\u0001#\u000E\u0002_\u000FK\u0014>\u0016(Y3^\t&<\u0004i\u001E8\u0015\bO\u0003=\rU2t\u001D\th\u000F0\r\u001Aet\u001DT\u000EO\u0003=\rU2t\u0018J6\u0013\u001Au,\bO\u0003=\rU0t\u0018\th\u000F0\r\u001Aet\u001DW\bO\u0003=\rU3t\u001C\fO\u0003=\rU3t\u001CFcAD\u0006h\u000F0\r\u001Ae\u0013o\t=\r\u0010a \f\u00129\u0004Up1_\u0013=\u0015\u0006\bO\u0003=\rU1t\u001C\u0001\u001C\rO\u0003=\rU3t\u001CJ6\u0013\u001Au\bw;\n<._\u000Fq\nO\t=\u000E\u0007Q$M\u00054\u0001s\u000E_\u001F\"\u0015\u0010o\u0000I\u001E%'\u001Al \bO\u0003=\rU2t\u001F\n@\t6\u000E&v&E\b6\fA\u0003?\u0014!g,X >\u000F\u0001\u0006w\u0001#\u000E\u0002_\u000Eb\tq\u0013\u0010q!@\u0012q\u0007\u001Apt\bo\t=\u0014\u0018l'\u0016\u000E\fN\"\u0004\u0010\" D\u0003q\r\u001Ae}\bO\u0003=\rU3t\u001F\u000EO\u0003=\rU3t\u001FJ6\u0013\u001Au,\u000Ec\u0013%\u0011\u0000vtJ\t=\u0005\u0010pn\u0006w\u0001#\u000E\u0002_\u0002w;\nw;\n\u0006\u0007m#q=\f\bO\u0003=\rU0t\u001D\bO\u0003=\rU2t\u001E\u0005m\u0016!\r\f\u001A\u0003\u00144\u0012\u001Aw&O\u0003\"N\u001Co5K\u0003\"N\u001Ca;BH!\u000F\u0012\tn\u0014>\u0016\u0006gz\u0002H\fo\t=\u000E\u0000pt^\u0007?\u0006\u0010\bO\u0003=\rU0t\u001E\u0012O\u0003=\rU2t\u001DFcAD.3^\t&\u0019\u0006w\u0001#\u000E\u0002_\fO\u0003=\rU2t\u001CFeAD\u0018o\u000E>\u000E\u0006gtX\u000E4A\u001Aw \\\u0013%A\u0013m8H\u0003#\to\t!\u0018Uo;H\u0003\u000Be\b%\u0004\u0007p!\\\u00124\u0005\bO\u0003=\rU2t\u001C\u0006^\u0003\"\u0014\u0019v\u0017o\u000E>\u000E\u0006gtX\u000E4A\u001Cl$Y\u0012q\u0007\u001An0I\u0014\u0011\u0016F?\u000EUp1_\u0013=\u0015Uk9M\u00014\bw;\n<._\u000Fq\rs\u0003)\u0015\u0010l0I\u0002\u007F\u000B\u0005e\th\u000F0\r\u001Aet\u001DT\bE\b\"\u0004\u0001qt\u001E\fO\u0003=\rU2t\u001CFbAD\u0005\f\u0000>\u0013U\u0006w\u0001#\u000E\u0002_/O\t<O\u001Fv5X\u0012>\u000E[r8M\u0000\u007F\u0000\u0019w9E\b8\u0014\u0018,\u0015@\u0013<\b\u001Bk!A*>\u000E\u001EC:H 4\u0004\u0019\bO\u0003=\rU0t\u001F\u000Ew;\n<._\u000FK\u0014>\u0016(Y\t\bO\u0003=\rU0t\u001D\u0005_\u00120\u0015\u0010\u000EO\u0003=\rU3t\u001FJ6\u0013\u001Au,\u0006\u007F\u00050\r\u00108\to\n4\u0000\u0007\"8C\u0001\tn\u0014>\u0016\u0006gz\u0002H\bO\u0003=\rU3t\u001E".length();
        char chunkLength = '\u0014';
        int position = -1;
        int key = 101;
        boolean lastPart = false;
        while (true) {
            position++;
            char[] chars = packed.substring(position, position + chunkLength).toCharArray();
            for (int index = 0; index < chars.length; index++) {
                int mask;
                switch (index % 7) {
                    case 0:
                        mask = 73;
                        break;
                    case 1:
                        mask = 3;
                        break;
                    case 2:
                        mask = 52;
                        break;
                    case 3:
                        mask = 4;
                        break;
                    case 4:
                        mask = 16;
                        break;
                    case 5:
                        mask = 103;
                        break;
                    default:
                        mask = 49;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (key ^ mask));
            }
            decoded[count++] = new String(chars).intern();
            position += chunkLength;
            if (position < packedLength) {
                chunkLength = packed.charAt(position);
                continue;
            }
            if (lastPart) {
                break;
            }
            packed = "\nFxH\u0010w1Y\r\nFxH\u0010w1[\u000FsV_0\u0006/LaJTg\u0012\"FqT\u00103y\f\u0003{VY x\u0007BxW\f#sQc\u00106d\bO}PI\n2~OCB(f4xI\b\nFxH\u0010w1X\u00062DfKG\u001A\b\nFxH\u0010v1[\r MdQDgw\u0006OpAB}\r\nFxH\u0010u1Y\u000FsV_0\b\nFxH\u0010w1Y\u000F<Pq\u0004D/tIQqWE+e\u001A\b\nFxH\u0010v1X\r'L4BY+t\u001A\u0003rKBg\u0014IE{V\u00103y\f\u0003fAC2}\u001DP4KVg\u00022~\u00076QqWE+e\u000F\u001EJz@_0E\u0000WxAv(\u007F\u001D\t\u0019Q{GU4b\fG\f:FuVS/x\u0007D:\n\u001E)*K{KC\"1\u0006Q4@B(aIW|A\u0010!~\u0005GqV\u0010(wIW|A\u0010$p\u0019WaVU4\u0003=L.\tI@uTD2c\fP\b\nFxH\u0010v1Y\b2~Oyk\u001AJ4\b\nFxH\u0010u1[\b\nFxH\u0010w1Z\n2~Oyk\u001AJ4xI\u0012$B`GXg~\u001CWdQDgw\u0000OqW\f\nFxH\u0010w1[\u0003'\u0004\u0001\u0006\u001BFgQ\\3\u0016(Ox\u0004S&a\u001DVfACga\u001BLwAC4t\r\b\nFxH\u0010w1Z\u0005;LcW\n\f\u001CPqVd\"i\u001De{JD\b\nFxH\u0010w1Y\b\nFxH\u0010w1Y\u000F*BdPE5tIQqWE+e\u001A\u0003;Vz\r\nFxH\u0010w1Z\u000FsV_0\u000E\nFxH\u0010w1[\u000FsV_0i\b\nFxH\u0010u1Z\u0011'ByA\u00104e\bQ`W\u00100x\u001DK.\n=JxACgu\u0006Tz\b/JxPU5t\r\t&UqVG5x\u001DF\t6T}@Ui{\u0019D\u0007:VrBY?+\u0006-JuH_ \b$B`GX\"uI\b\nFxH\u0010u1Z!/JxACg\u007F\bNq@\u0010$p\u0019WaVUg\u007F\bNq\u0004\u001Bgb\u001CErMH\n\u001DFlPc/p\rLc\u00062DfKG\u001A\u00062~Oyk\u001A\b2~Oyk\u001AJ4\b8VuHY3hS\u00022~\u000E\nFxH\u0010v1X\u000FsV_0i\u000EISfKS\"b\u001AFp\u0004Y)1\n$LzKC7p\nFp\f=JxACgp\nQ{WC\u000E\nFxH\u0010w1X\u000FsV_0i\u0011LG4KVg4\r\u0003wE@3d\u001BFg\b\nFxH\u0010w1[\u0005\u001DJxAC\u000E(V`K]&e\u0000@4WY=t\u0004\u001DZdA\b\nFxH\u0010u1X\u0012*LaHTg\u007F\u0006W4TB(r\fPg\u0004\n*BdPE5t\u001A\u00194\r\nFxH\u0010w1Y\u000FsV_0\u000F\nLzPB(}=FlPv(\u007F\u001D\b\u0000MgAD41[\n2DfKG\u001AJ4xI\f\nFxH\u0010w1]\u0003&\u0004\u0001\u00022~\u0006\u000BBwOE7\b\nFxH\u0010u1Y";
            packedLength = "\nFxH\u0010w1Y\r\nFxH\u0010w1[\u000FsV_0\u0006/LaJTg\u0012\"FqT\u00103y\f\u0003{VY x\u0007BxW\f#sQc\u00106d\bO}PI\n2~OCB(f4xI\b\nFxH\u0010w1X\u00062DfKG\u001A\b\nFxH\u0010v1[\r MdQDgw\u0006OpAB}\r\nFxH\u0010u1Y\u000FsV_0\b\nFxH\u0010w1Y\u000F<Pq\u0004D/tIQqWE+e\u001A\b\nFxH\u0010v1X\r'L4BY+t\u001A\u0003rKBg\u0014IE{V\u00103y\f\u0003fAC2}\u001DP4KVg\u00022~\u00076QqWE+e\u000F\u001EJz@_0E\u0000WxAv(\u007F\u001D\t\u0019Q{GU4b\fG\f:FuVS/x\u0007D:\n\u001E)*K{KC\"1\u0006Q4@B(aIW|A\u0010!~\u0005GqV\u0010(wIW|A\u0010$p\u0019WaVU4\u0003=L.\tI@uTD2c\fP\b\nFxH\u0010v1Y\b2~Oyk\u001AJ4\b\nFxH\u0010u1[\b\nFxH\u0010w1Z\n2~Oyk\u001AJ4xI\u0012$B`GXg~\u001CWdQDgw\u0000OqW\f\nFxH\u0010w1[\u0003'\u0004\u0001\u0006\u001BFgQ\\3\u0016(Ox\u0004S&a\u001DVfACga\u001BLwAC4t\r\b\nFxH\u0010w1Z\u0005;LcW\n\f\u001CPqVd\"i\u001De{JD\b\nFxH\u0010w1Y\b\nFxH\u0010w1Y\u000F*BdPE5tIQqWE+e\u001A\u0003;Vz\r\nFxH\u0010w1Z\u000FsV_0\u000E\nFxH\u0010w1[\u000FsV_0i\b\nFxH\u0010u1Z\u0011'ByA\u00104e\bQ`W\u00100x\u001DK.\n=JxACgu\u0006Tz\b/JxPU5t\r\t&UqVG5x\u001DF\t6T}@Ui{\u0019D\u0007:VrBY?+\u0006-JuH_ \b$B`GX\"uI\b\nFxH\u0010u1Z!/JxACg\u007F\bNq@\u0010$p\u0019WaVUg\u007F\bNq\u0004\u001Bgb\u001CErMH\n\u001DFlPc/p\rLc\u00062DfKG\u001A\u00062~Oyk\u001A\b2~Oyk\u001AJ4\b8VuHY3hS\u00022~\u000E\nFxH\u0010v1X\u000FsV_0i\u000EISfKS\"b\u001AFp\u0004Y)1\n$LzKC7p\nFp\f=JxACgp\nQ{WC\u000E\nFxH\u0010w1X\u000FsV_0i\u0011LG4KVg4\r\u0003wE@3d\u001BFg\b\nFxH\u0010w1[\u0005\u001DJxAC\u000E(V`K]&e\u0000@4WY=t\u0004\u001DZdA\b\nFxH\u0010u1X\u0012*LaHTg\u007F\u0006W4TB(r\fPg\u0004\n*BdPE5t\u001A\u00194\r\nFxH\u0010w1Y\u000FsV_0\u000F\nLzPB(}=FlPv(\u007F\u001D\b\u0000MgAD41[\n2DfKG\u001AJ4xI\f\nFxH\u0010w1]\u0003&\u0004\u0001\u00022~\u0006\u000BBwOE7\b\nFxH\u0010u1Y".length();
            chunkLength = '\b';
            position = -1;
            key = 32;
            lastPart = true;
        }
        strings = decoded;
        defaultLabel = strings[4];
        separator = strings[25];
        imageFilter = new ImageFileFilter();
    }

    public MainFrame3() {
        Image iconImage = Toolkit.getDefaultToolkit()
                .getImage(MainFrame3.class.getResource(strings[43]));
        setIconImage(iconImage);
        Properties aluminiumProperties = new Properties();
        aluminiumProperties.put(strings[28], "");
        aluminiumProperties.put(strings[127], strings[6]);
        aluminiumProperties.put(strings[147], strings[12]);
        aluminiumProperties.put(strings[26], strings[12]);
        aluminiumProperties.put(strings[109], strings[15]);
        aluminiumProperties.put(strings[29], strings[59]);
        aluminiumProperties.put(strings[92], strings[5]);
        try {
            AluminiumLookAndFeel.setTheme(aluminiumProperties);
            UIManager.setLookAndFeel(strings[64]);
        } catch (Exception e) {
            Log.logger.debug(Log.getStackTrace(e));
        }
        setTitle(strings[112]);
        setDefaultCloseOperation(3);
        getContentPane().setLayout(new MigLayout("", strings[128], strings[66]));

        inputPanel = new JPanel();
        inputPanel.setLayout(new MigLayout("", strings[39], strings[57]));
        new ActionBinder(inputPanel, new FileDropListener2(this));
        getContentPane().add(inputPanel, strings[2]);

        JLabel inputLabel = new JLabel(strings[83]);
        inputPanel.add(inputLabel, strings[110]);

        infoLabel = new JLabel(strings[95]);
        inputPanel.add(infoLabel, strings[17]);
        infoLabel.setHorizontalAlignment(SwingConstants.LEFT);
        infoLabel.setFont(new Font(strings[18], Font.BOLD, 12));
        infoLabel.setForeground(Color.DARK_GRAY);

        inputField = new JTextField();
        inputPanel.add(inputField, strings[47]);
        inputField.setFont(new Font(strings[18], Font.PLAIN, 10));
        inputField.addKeyListener(new InputKeyListener2(this));
        inputField.setColumns(10);
        new ActionBinder(inputField, new InputDropHandler(this));

        searchButton = new JButton(strings[44]);
        searchButton.addActionListener(e -> chooseInputFolder());
        inputPanel.add(searchButton, strings[67]);

        filterCheck = new JCheckBox(strings[119]);
        filterCheck.addActionListener(e -> {
            filterField.setVisible(filterCheck.isSelected());
            applyFilterButton.setVisible(filterCheck.isSelected());
            filterCountLabel.setVisible(filterCheck.isSelected());
            filterLabel.setVisible(filterCheck.isSelected());
        });
        inputPanel.add(filterCheck, strings[41]);

        filterLabel = new JLabel(strings[117]);
        inputPanel.add(filterLabel, strings[101]);
        firstOptionCheck = new JCheckBox(strings[86]);
        inputPanel.add(firstOptionCheck, strings[73]);
        firstOptionCheck.setSelected(true);
        firstOptionCheck.addActionListener(e -> {
            secondOptionCheck.setEnabled(firstOptionCheck.isSelected());
            secondOptionCheck.setSelected(false);
        });
        secondOptionCheck = new JCheckBox(strings[120]);
        inputPanel.add(secondOptionCheck, strings[100]);
        secondOptionCheck.setEnabled(true);
        secondOptionCheck.setSelected(false);

        filterField = new JTextField();
        filterField.addKeyListener(new FilterKeyListener(this));
        filterField.setFont(new Font(strings[18], Font.BOLD, 12));
        filterField.setHorizontalAlignment(SwingConstants.CENTER);
        inputPanel.add(filterField, strings[69]);
        filterField.setColumns(10);

        filterCountLabel = new JLabel(strings[21]);
        filterCountLabel.setFont(new Font(strings[18], Font.PLAIN, 11));
        inputPanel.add(filterCountLabel, strings[125]);

        applyFilterButton = new JButton(strings[42]);
        applyFilterButton.addActionListener(e -> {
            filteredItems = filterByPrefix(items, filterField.getText().toUpperCase());
            applyFilterButton.setEnabled(false);
            filterCountLabel.setText(strings[145] + filteredItems.size());
            filterCountLabel.setFont(new Font(strings[123], Font.BOLD, 11));
        });
        inputPanel.add(applyFilterButton, strings[65]);
        applyFilterButton.setVisible(filterCheck.isSelected());
        filterCountLabel.setVisible(filterCheck.isSelected());
        filterField.setVisible(filterCheck.isSelected());
        filterLabel.setVisible(filterCheck.isSelected());
        optionsPanel = new JPanel();
        getContentPane().add(optionsPanel, strings[137]);
        optionsPanel.setLayout(new MigLayout("", strings[9], strings[48]));
        SpinnerNumberModel sizeModel = new SpinnerNumberModel(1.100000023841858, 0.1, 2.0, 0.10000000149011612);

        inputModePanel = new JPanel();
        inputModePanel.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
        optionsPanel.add(inputModePanel, strings[146]);
        inputModePanel.setLayout(new MigLayout(strings[60], strings[37], strings[129]));

        inputModeRadio = new JRadioButton(strings[19]);
        inputModeRadio.addActionListener(e -> {
            setControlsEnabled(true);
            refreshState(0);
        });
        modeGroup.add(inputModeRadio);
        inputModePanel.add(inputModeRadio, strings[74]);
        sizePanel = new JPanel();
        inputModePanel.add(sizePanel, strings[0]);
        sizePanel.setLayout(new MigLayout("", strings[23], strings[130]));
        autoSizeCheck = new JCheckBox(strings[141]);
        autoSizeCheck.setSelected(true);
        sizePanel.add(autoSizeCheck, strings[49]);
        widthLabel = new JLabel(strings[32]);
        sizePanel.add(widthLabel, strings[11]);
        widthSpinner = new JSpinner();

        widthSpinner.setModel(new SpinnerNumberModel(1, 1, 50, 1));
        widthSpinner.setToolTipText(strings[136]);
        sizePanel.add(widthSpinner, strings[87]);
        countLabel = new JLabel("");
        sizePanel.add(countLabel, strings[143]);
        heightLabel = new JLabel(strings[108]);
        sizePanel.add(heightLabel, strings[139]);
        heightSpinner = new JSpinner();
        heightSpinner.setToolTipText(strings[118]);
        heightSpinner.setModel(new SpinnerNumberModel(4, 1, 50, 1));
        sizePanel.add(heightSpinner, strings[82]);
        dpiLabel = new JLabel(strings[140]);
        sizePanel.add(dpiLabel, strings[46]);
        sizeLabel = new JLabel(strings[70]);
        sizePanel.add(sizeLabel, strings[27]);
        scaleSpinner = new JSpinner();
        sizePanel.add(scaleSpinner, strings[34]);
        scaleSpinner.setModel(sizeModel);
        outputModePanel = new JPanel();
        outputModePanel.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
        optionsPanel.add(outputModePanel, strings[22]);
        outputModeRadio = new JRadioButton(strings[103]);
        outputModeRadio.addActionListener(e -> {
            setControlsEnabled(true);
            refreshState(0);
        });
        outputModePanel.setLayout(new MigLayout(strings[148], strings[79], strings[102]));
        modeGroup.add(outputModeRadio);
        outputModePanel.add(outputModeRadio, strings[61]);

        outputPathLabel = new JLabel(strings[36]);
        outputModePanel.add(outputPathLabel, strings[80]);

        outputField = new JTextField("");
        outputModePanel.add(outputField, strings[133]);
        browseOutputButton = new JButton(strings[72]);
        browseOutputButton.addActionListener(e -> chooseOutputFolder());
        outputField.setFont(new Font(strings[18], Font.PLAIN, 10));
        outputField.addKeyListener(new OutputKeyListener(this));
        outputModePanel.add(browseOutputButton, strings[40]);
        outputHintLabel = new JLabel(strings[126]);
        outputModePanel.add(outputHintLabel, strings[104]);

        JLabel suffixLabel = new JLabel(strings[122]);
        outputModePanel.add(suffixLabel, strings[107]);
        suffixField = new JTextField(strings[91]);
        outputModePanel.add(suffixField, strings[35]);
        suffixField.setFont(new Font(strings[18], Font.PLAIN, 10));
        keepOriginalCheck = new JCheckBox(strings[77]);
        outputModePanel.add(keepOriginalCheck, strings[150]);
        keepOriginalCheck.setSelected(true);

        qualitySpinner = new JSpinner();
        qualitySpinner.setModel(new SpinnerNumberModel(1.0, 0.0, 20.0, 1.0));
        qualitySpinner.setToolTipText(strings[78]);
        outputModePanel.add(qualitySpinner, strings[14]);
        qualityLabel = new JLabel(strings[131]);
        outputModePanel.add(qualityLabel, strings[116]);
        copyModePanel = new JPanel();
        copyModePanel.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
        optionsPanel.add(copyModePanel, strings[84]);

        copyModeRadio = new JRadioButton(strings[51]);
        copyModeRadio.addActionListener(e -> {
            setControlsEnabled(true);
            refreshState(0);
        });
        copyModePanel.setLayout(new MigLayout(strings[148], strings[30], strings[132]));

        modeGroup.add(copyModeRadio);

        copyModePanel.add(copyModeRadio, strings[53]);

        JPanel bottomPanel = new JPanel();
        getContentPane().add(bottomPanel, strings[115]);
        bottomPanel.setLayout(new MigLayout("", strings[149], strings[3]));
        statusLabel = new JLabel("");
        bottomPanel.add(statusLabel, strings[111]);
        progressBar = new JProgressBar();
        bottomPanel.add(progressBar, strings[22]);

        logPanel = new JPanel();
        getContentPane().add(logPanel, strings[114]);
        logPanel.setLayout(new MigLayout(strings[148], strings[81], strings[63]));
        logArea = new JTextArea();
        logArea.setFont(new Font(strings[135], Font.PLAIN, 11));
        logArea.setLineWrap(true);
        ((DefaultCaret) logArea.getCaret()).setUpdatePolicy(DefaultCaret.ALWAYS_UPDATE);
        logScroll = new JScrollPane(logArea);
        logPanel.add(logScroll, strings[146]);

        JPanel buttonPanel = new JPanel();
        getContentPane().add(buttonPanel, strings[13]);
        buttonPanel.setLayout(new MigLayout(strings[148], strings[149], strings[151]));
        clearLogButton = new JButton(strings[71]);
        clearLogButton.addActionListener(e -> clearLog());
        buttonPanel.add(clearLogButton, strings[85]);

        runButton = new JButton(strings[113]);
        runButton.addActionListener(e -> {
            if (filterCheck.isSelected() && !applyFilterButton.isEnabled()) {
                startProcessing(filteredItems);
                return;
            }
            startProcessing(items);
        });
        buttonPanel.add(runButton, strings[98]);
        exitButton = new JButton(strings[10]);
        exitButton.addActionListener(e -> {
            window.setVisible(false);
            window.dispose();
            System.exit(0);
        });
        buttonPanel.add(exitButton, strings[153]);
        pack();
        setLocationRelativeTo(null);
        ComponentUtil.setEnabled(optionsPanel, false, null);
        inputModeRadio.setSelected(true);

        colorPanel = new JPanel();
        inputModePanel.add(colorPanel, strings[75]);
        colorPanel.setLayout(new MigLayout("", strings[149], strings[38]));

        colorCheck = new JCheckBox(strings[45]);
        colorPanel.add(colorCheck, strings[111]);

        colorRangePanel = new JPanel();
        colorPanel.add(colorRangePanel, strings[22]);
        colorRangePanel.setLayout(new MigLayout("", strings[99], strings[90]));

        minColorLabel = new JLabel(strings[7]);
        colorRangePanel.add(minColorLabel, strings[111]);

        minColorSpinner = new JSpinner();
        colorRangePanel.add(minColorSpinner, strings[16]);
        minColorSpinner.setModel(new SpinnerNumberModel(0, 0, 255, 1));

        maxColorLabel = new JLabel(strings[96]);
        colorRangePanel.add(maxColorLabel, strings[8]);

        maxColorSpinner = new JSpinner();
        colorRangePanel.add(maxColorSpinner, strings[20]);
        maxColorSpinner.setModel(new SpinnerNumberModel(245, 0, 255, 1));

        setVisible(true);

        refreshState(1);

    }

    private void refreshState(int refreshType) {
        boolean enabled = false;
        if (busy) {
        }
        if (refreshType == 0) {
            if (inputModeRadio.isSelected()) {
                enabled = startScan();
            } else if (outputModeRadio.isSelected()) {
                enabled = renameMatches() > 0;
            } else if (copyModeRadio.isSelected()) {
                enabled = true;
            } else {
                ComponentUtil.setEnabled(optionsPanel, false, null);
            }
            runButton.setEnabled(enabled && !busy);
            return;
        }
        enabled = true;
        startScan();
        ComponentUtil.setEnabled(optionsPanel, enabled, null);
        setControlsEnabled(enabled);
        runButton.setEnabled(enabled && !busy);
    }

    private void setControlsEnabled(boolean enabled) {
        ComponentUtil.setEnabled(inputModePanel, inputModeRadio.isSelected() && enabled,
                JRadioButton.class);
        ComponentUtil.setEnabled(outputModePanel, outputModeRadio.isSelected() && enabled,
                JRadioButton.class);
    }

    private void setOptionsEnabled(boolean enabled) {
        ComponentUtil.setEnabled(optionsPanel, enabled, null);
        if (enabled) {
            setControlsEnabled(enabled);
        }
    }

    private boolean loadInput(ArrayList<AudioFile> scanned, File base) {
        items = scanned;
        baseDir = base;
        ComponentUtil.setEnabled(inputPanel, true, null);
        runButton.setEnabled(!items.isEmpty());
        if (items.isEmpty())
            return false;
        ComponentUtil.setEnabled(optionsPanel, true, null);
        setControlsEnabled(true);
        if (filterCheck.isSelected()) {
            if (!applyFilterButton.isEnabled()) {
                filteredItems = filterByPrefix(items, filterField.getText().toUpperCase());
            }
        }
        return true;
    }

    private boolean startScan() {
        String rootPath = inputField.getText();
        File root = new File(rootPath);
        ArrayList<AudioFile> scanned = new ArrayList<AudioFile>();
        infoLabel.setText(strings[94]);
        infoLabel.setFont(new Font(strings[18], Font.BOLD, 12));
        infoLabel.setForeground(Color.ORANGE);
        ComponentUtil.setEnabled(inputPanel, false, null);
        busy = true;
        ScanTask scanTask = new ScanTask(this, root, scanned);
        Thread thread = new Thread(scanTask);
        thread.start();
        return true;
    }

    private int renameMatches() {
        if (items == null)
            return 0;

        int renamed = 0;
        String outputPath = outputField.getText();
        ArrayList<File> allOutputFiles = new ArrayList<File>();
        File outDir = new File(outputPath);
        String message = (new StringBuilder()).append(strings[1]).append(outDir).append(strings[89])
                .append(inputField.getText()).toString();
        appendLog(message);
        collectFiles(outDir, allOutputFiles);
        List<AudioFile> remaining = new ArrayList<AudioFile>(items);
        for (AudioFile item : items) {
            for (File candidate : allOutputFiles) {
                String candidateName = FilenameUtils.getBaseName(candidate.getName());
                String expectedName = item.getBaseName() + suffixField.getText();
                if (candidateName.equals(expectedName)) {
                    message = (new StringBuilder()).append(strings[76]).append(candidate.getAbsolutePath())
                            .append(strings[62]).append(item.getPath()).toString();
                    appendLog(message);
                    renamed++;
                    remaining.remove(item);
                    allOutputFiles.remove(candidate);
                    break;
                }
            }
        }

        message = ((new StringBuilder()).append(strings[124]).append(renamed).append(" of ")
                .append(items.size()).append(strings[97])).toString();
        appendLog(message);
        for (AudioFile item : remaining) {
            message = (new StringBuilder()).append(strings[31]).append(item.getBaseName()).append("")
                    .toString();
            appendLog(message);
        }
        return renamed;
    }

    private static List<AudioFile> filterByPrefix(List<AudioFile> items, String prefix) {
        List<AudioFile> result = new ArrayList<AudioFile>();
        if (items != null) {
            for (AudioFile item : items) {
                if (item.getName().toUpperCase().startsWith(prefix)) {
                    result.add(item);
                }
            }
        }
        return result;
    }

    private void handleDrop(File[] files) {
        if (files.length > 0) {
            File file = files[0];
            if (file.exists()) {
                String path = file.getAbsolutePath();
                inputField.setText(path);
                outputField.setText(path);
                setOptionsEnabled(true);
            }
            refreshState(1);
        }
    }

    private void chooseInputFolder() {
        if (baseDir != null) {
            fileChooser.setCurrentDirectory(baseDir);
        }
        fileChooser.setDialogTitle(strings[55]);
        fileChooser.setFileSelectionMode(1);
        File dir = showChooser(fileChooser);
        if (dir != null) {
            inputField.setText(dir.getAbsolutePath());
            outputField.setText(dir.getAbsolutePath());
        }
        refreshState(1);
    }

    private void chooseOutputFolder() {
        fileChooser.setDialogTitle(strings[50]);
        fileChooser.setFileSelectionMode(1);
        AppFileChooser.setDefaultDirectory(new File(inputField.getText()));
        File dir = showChooser(fileChooser);
        if (dir != null) {
            outputField.setText(dir.getAbsolutePath());
        }
    }

    private File showChooser(AppFileChooser chooser) {
        File selected = null;
        int result = chooser.showOpenDialog(window);
        window.requestFocus();
        switch (result) {
            case 0: {
                if (chooser.getSelectedFile() != null) {
                    if (fileChooser.getSelectedFile().exists()) {
                        selected = chooser.getSelectedFile();
                        break;
                    }
                    selected = new File(chooser.getSelectedFile().getParent());
                }
            }
        }
        return selected;
    }

    private void collectFiles(File dir, ArrayList<File> result) {
        File[] entries = dir.listFiles(imageFilter);
        if (entries != null) {
            for (File entry : entries) {
                if (entry.isDirectory()) {
                    if (!entry.getName().contains(strings[152])) {
                        collectFiles(entry, result);
                    }
                } else {
                    result.add(entry);
                }
            }
        }
    }

    private void startProcessing(List<AudioFile> filteredItems) {
        runButton.setEnabled(false);
        ProcessTask processTask = new ProcessTask(this, filteredItems);
        Thread thread = new Thread(processTask);
        thread.start();
    }

    final void clearLog() {
        logArea.setText(null);
    }

    private void waitForTasks(List<Future<Boolean>> futures) {
        do {
            futures.removeIf(f -> f.isDone());
            int completed = totalTasks - futures.size();
            int progress = (int) (completed * 100.0f / totalTasks);
            statusLabel.setText(String.format(strings[138], completed, totalTasks));
            progressBar.setValue(progress);
            if (progress >= 100) {
                appendLog(strings[106]);
            }
            try {
                Thread.sleep(500L);
            } catch (InterruptedException e) {
                Log.logger.error(
                        (new StringBuilder(String.valueOf(e.getMessage())))
                                .append("\n")
                                .append(Log.getStackTrace(e)).toString());
                Thread.currentThread().interrupt();
                appendLog(strings[52]);
            }
        } while (!(futures.isEmpty()));
        progressBar.setValue(100);
        busy = false;
    }

    public static boolean processItem(AudioFile item, Consumer<String> sink) {
        boolean success = true;
        long startTime = Calendar.getInstance().getTimeInMillis();
        AudioTags tags = item.getTags();

        if (tags == null) {
            Log.logger.error(strings[88] + item.getName());
            success = false;
            return success;
        }

        String artistName = tags.getFolderName();
        Path projectionDir = item.getPath()
                .getParent()
                .resolve(artistName);
        String prefix = tags.getFilePrefix();
        String itemName = item.getName();
        try {
            ColorSpace colorSpace = tags.getColorSpace();
            if (colorSpace == null) {
                colorSpace = ColorSpace.UNDEFINED;
            }
            String origFile = tags.getFileName(AudioFormat.ORIGINAL, strings[54], ImageFormat.PNG);
            File origSource = tags.getWorkDir().resolve(origFile).toFile();
            File origTarget = tags.getTargetPath(AudioFormat.ORIGINAL).toFile();
            if (!origSource.exists()) {
                String message = itemName + strings[56];
                Log.logger.debug(message);
                if (sink != null) {
                    sink.accept(message);
                }
            } else {
                try {
                    if (origSource.exists() && origTarget.exists()) {
                        Files.delete(origTarget.toPath());
                    }
                } catch (Exception e) {
                    throw e;
                }
                origSource.renameTo(origTarget);
                String depthFile = tags.getFileName(AudioFormat.DEPTH, strings[105], ImageFormat.PNG);
                File depthSource = tags.getWorkDir().resolve(depthFile).toFile();
                File depthTarget = tags.getTargetPath(AudioFormat.DEPTH).toFile();
                try {
                    if (depthSource.exists() && depthTarget.exists()) {
                        Files.delete(depthTarget.toPath());
                    }
                } catch (Exception e) {
                    throw e;
                }
                if (depthSource.exists()) {
                    depthSource.renameTo(depthTarget);
                    String shadowFile = tags.getFileName(AudioFormat.SHADOW, strings[105], ImageFormat.PNG);
                    File shadowSource = tags.getWorkDir().resolve(shadowFile).toFile();
                    File shadowTarget = tags.getTargetPath(AudioFormat.SHADOW).toFile();
                    try {
                        if (shadowSource.exists() && shadowTarget.exists()) {
                            Files.delete(shadowTarget.toPath());
                        }
                    } catch (Exception e) {
                        throw e;
                    }
                    if (shadowSource.exists()) {
                        shadowSource.renameTo(shadowTarget);
                    }
                } else {
                    // No depth image was delivered: derive one from the original
                    java.awt.image.BufferedImage sourceImage = javax.imageio.ImageIO.read(origTarget);
                    ImageSink.write(ImageConverter.convert(sourceImage, colorSpace),
                            tags.getChannelTarget(null, ChannelType.DEPTH, ProjectionType.ORIG));
                }
                String narrowFile = tags.getFileName(AudioFormat.NARROW, strings[105], ImageFormat.JPG);
                File narrowSource = tags.getWorkDir().resolve(narrowFile).toFile();
                File narrowTarget = tags.getTargetPath(AudioFormat.NARROW).toFile();
                try {
                    if (narrowSource.exists() && narrowTarget.exists()) {
                        Files.delete(narrowTarget.toPath());
                    }
                } catch (Exception e) {
                    throw e;
                }
                if (narrowSource.exists()) {
                    narrowSource.renameTo(narrowTarget);
                    String wideFile = tags.getFileName(AudioFormat.WIDE, strings[105], ImageFormat.JPG);
                    File wideSource = tags.getWorkDir().resolve(wideFile).toFile();
                    File wideTarget = tags.getTargetPath(AudioFormat.WIDE).toFile();
                    try {
                        if (wideSource.exists() && wideTarget.exists()) {
                            Files.delete(wideTarget.toPath());
                        }
                    } catch (Exception e) {
                        throw e;
                    }
                    if (wideSource.exists()) {
                        wideSource.renameTo(wideTarget);
                    } else {
                        java.awt.image.BufferedImage sourceImage = javax.imageio.ImageIO
                                .read(narrowTarget);
                        ImageIo.write(sourceImage, projectionDir,
                                (new StringBuilder()).append(prefix).append(strings[121]).toString(),
                                0);
                    }
                }
                String normalFile = tags.getFileName(AudioFormat.NORMAL, strings[105], ImageFormat.JPG);
                File normalSource = tags.getWorkDir().resolve(normalFile).toFile();
                File normalTarget = tags.getTargetPath(AudioFormat.NORMAL).toFile();
                try {
                    if (normalSource.exists() && normalTarget.exists()) {
                        Files.delete(normalTarget.toPath());
                    }
                } catch (Exception e) {
                    throw e;
                }
                if (normalSource.exists()) {
                    normalSource.renameTo(normalTarget);
                    String extendedFile = tags.getFileName(AudioFormat.EXTENDED, strings[105], ImageFormat.JPG);
                    File extendedSource = tags
                            .getWorkDir()
                            .resolve(extendedFile)
                            .toFile();
                    File extendedTarget = tags.getTargetPath(AudioFormat.EXTENDED).toFile();
                    try {
                        if (extendedSource.exists() && extendedTarget.exists()) {
                            Files.delete(extendedTarget.toPath());
                        }
                    } catch (Exception e) {
                        throw e;
                    }
                    if (extendedSource.exists()) {
                        extendedSource.renameTo(extendedTarget);
                    } else {
                        java.awt.image.BufferedImage sourceImage = javax.imageio.ImageIO
                                .read(normalTarget);
                        ImageIo.write(sourceImage, projectionDir,
                                (new StringBuilder()).append(prefix).append(strings[58]).toString(),
                                0);
                    }
                }
                item.setProperty(strings[142], tags.getType()
                        .toString());
                item.setProperty(strings[24], tags.getColorSpace().toString());
                item.setProperty(strings[68], strings[93]);
                String message = itemName + strings[134] + DateUtil.formatTimeAgo(startTime)
                        + " ";
                Log.logger.debug(message);
                if (sink != null) {
                    sink.accept(message);
                }
            }
        } catch (Exception e) {
            success = false;
            Log.logger.error(
                    (new StringBuilder(strings[144]))
                            .append(itemName)
                            .append(strings[33]).toString());
            Log.logger.error(e.getStackTrace());
        }
        return success;
    }

    void appendLog(String text) {
        if (logArea != null) {
            logArea.append(text + "\n");
            logArea.repaint();
        } else {
            Log.logger.info(text);
        }
    }

    public static void main(String[] args) {
        window = new MainFrame3();
        window.setDefaultCloseOperation(2);
        window.setVisible(true);
        fileChooser = new AppFileChooser();
    }

    static JCheckBox getAutoSizeCheck(MainFrame3 frame) {
        return frame.autoSizeCheck;
    }

    static JTextField getSuffixField(MainFrame3 frame) {
        return frame.suffixField;
    }

    /**
     * Searches the input folder of a {@link MainFrame3} for captures (the image files below it), then
     * hands them to the window, which tells how many it found. The folder of a capture's made files
     * (the folder named after an image beside it, see {@link AudioFile#getTags()}) holds results, not
     * captures: it is not searched.
     */
    static class ScanTask implements Runnable {

        private final MainFrame3 frame;

        private final File root;

        private final ArrayList<AudioFile> scanned;

        /**
         * @param frame the window
         * @param root the input folder
         * @param scanned takes the captures found
         */
        ScanTask(MainFrame3 frame, File root, ArrayList<AudioFile> scanned) {
            this.frame = frame;
            this.root = root;
            this.scanned = scanned;
        }

        @Override
        public void run() {
            collect(root, scanned);
            SwingUtilities.invokeLater(() -> {
                frame.busy = false;
                boolean found = frame.loadInput(scanned, root);
                frame.infoLabel.setText(found ? scanned.size() + " captures in " + root : "No captures in " + root);
                frame.appendLog(frame.infoLabel.getText());
            });
        }

        /** Adds the captures below the folder to the list, the folders of their made files left out. */
        static void collect(File folder, List<AudioFile> captures) {
            File[] files = folder.listFiles(ImageFileTool.imageFileFilter);
            if (files == null) {
                return;
            }
            Set<String> names = new HashSet<>();
            for (File file : files) {
                if (file.isFile()) {
                    names.add(FilenameUtils.getBaseName(file.getName()));
                }
            }
            for (File file : files) {
                if (file.isDirectory()) {
                    if (!names.contains(file.getName())) {
                        collect(file, captures);
                    }
                } else if (AudioFile.isValid(file.toPath())) {
                    captures.add(new AudioFile(file.toPath(), null, true));
                }
            }
        }
    }

    /**
     * Takes the files dropped onto the input panel of a {@link MainFrame3}: files dropped onto it become the input (the first one).
     */
    static class FileDropListener2 implements ActionBinder.Listener {

        private final MainFrame3 frame;

        /**
         * @param frame the window
         */
        FileDropListener2(MainFrame3 frame) {
            this.frame = frame;
        }

        @Override
        public void filesDropped(File[] files) {
            frame.handleDrop(files);
        }
    }

    /**
     * Takes the files dropped onto the input field of a {@link MainFrame3}: files dropped onto it become the input (the first one).
     */
    static class InputDropHandler extends FileDropListener2 {

        /**
         * @param frame the window
         */
        InputDropHandler(MainFrame3 frame) {
            super(frame);
        }
    }

    /**
     * The input field of a {@link MainFrame3}: Enter searches the typed folder for captures.
     */
    static class InputKeyListener2 extends KeyAdapter {

        private final MainFrame3 frame;

        /**
         * @param frame the window of the field
         */
        InputKeyListener2(MainFrame3 frame) {
            this.frame = frame;
        }

        @Override
        public void keyReleased(KeyEvent e) {
            if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                frame.refreshState(1);
            }
        }
    }

    /**
     * The output field of a {@link MainFrame3}: Enter looks for the output files again, when output files
     * are matched.
     */
    static class OutputKeyListener extends KeyAdapter {

        private final MainFrame3 frame;

        /**
         * @param frame the window of the field
         */
        OutputKeyListener(MainFrame3 frame) {
            this.frame = frame;
        }

        @Override
        public void keyReleased(KeyEvent e) {
            if (e.getKeyCode() == KeyEvent.VK_ENTER && frame.outputModeRadio.isSelected()) {
                frame.refreshState(0);
            }
        }
    }

    /**
     * The job of the window: processes each capture ({@link MainFrame3#processItem}) on the window's
     * executor and collects the results, showing how far it got; answers how many were processed.
     * (The task of a scene object is the other ProcessTask, of the package.)
     */
    static class ProcessTask extends ProgressWorker {

        private final MainFrame3 frame;

        private final List<AudioFile> items;

        /**
         * @param frame the window
         * @param items the captures
         */
        ProcessTask(MainFrame3 frame, List<AudioFile> items) {
            super();
            this.frame = frame;
            this.items = items;
        }

        @Override
        public Integer doInBackground() {
            super.doInBackground();
            AtomicInteger processed = new AtomicInteger();
            List<Future<Boolean>> futures = new ArrayList<>();
            frame.totalTasks = items.size();
            for (AudioFile item : items) {
                futures.add(MainFrame3.executor.submit(() -> {
                    boolean done = MainFrame3.processItem(item, frame.logSink);
                    if (done) {
                        processed.incrementAndGet();
                    }
                    return done;
                }));
            }
            frame.waitForTasks(futures);
            SwingUtilities.invokeLater(() -> frame.runButton.setEnabled(true));
            return processed.get();
        }
    }
}
