package unnamed;

import support.NotNull;
import support.Nullable;

import app.image.ExportFormat;
import app.image.AbstractCache.FileKeyFactory;

import geometry.Clip;
import geometry.Displacement;
import geometry.Options;
import geometry.Rotation;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.dnd.DropTarget;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CompletableFuture;

import javafx.stage.FileChooser.ExtensionFilter;

import javax.swing.InputVerifier;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.filechooser.FileNameExtensionFilter;

import net.miginfocom.swing.MigLayout;

import org.apache.commons.io.FilenameUtils;

public class ImageImportDialog extends JDialog implements KeyHandler {
    
    private static final long serialVersionUID = 2980663771578329442L;
    
    /**
     * List of supported file extensions.
     */
    private static final FileNameExtensionFilter imageFilter;
    
    private final JPanel contentPanel = new ViewPanel(this);
    private ScanController controller;
    
    private int panelHeight = 450;
    private int panelWidth = 400;
    private int previewWidth = 800;
    
    private double[] position = {0, 0, 0};
    double pi = Math.PI;
    
    private JButton browseInputButton;
    private JButton browseOutputButton;
    private JButton runButton;
    private JButton cancelButton;
    
    private JComboBox<Path> scanCombo;
    
    private JPanel inputPanel;
    private JPanel outputPanel;
    JPanel optionsPanel;
    private JLabel descriptionLabel;
    private JLabel outputPathLabel;
    private JLabel statusLabel;
    
    JTextField inputPathField;
    private JTextField fileNameField;
    private JTextField outputNameField;
    
    private JTextField[] coordinateFields = new JTextField[3];
    
    private JTextField outputPathField;
    private JTextArea descriptionArea;
    
    private ImagePanel previewPanel;
    
    private BufferedImage image = null;
    private File imageFile = null;
    
    protected JButton addButton;
    
    private JButton exportButton;
    private JCheckBox optionCheckBox;
    
    private int state = 0;
    private JComboBox<String> formatCombo;
    
    private MouseAdapter mouseHandler;
    private boolean previewShown = false;
    
    private File lastDirectory = Paths.get(strings[54]).toFile();
    private JButton secondaryButton;
    private Entry scan;
    private Rotation matrix;
    
    ImageOffset imageView;
    private int selectedIndex;
    
    private final DropTarget dropTarget = new DropHandler(this);
    private final InputVerifier verifier = new ValidatingInputVerifier(this);
    
    private JCheckBox poiCheckBox;
    private ConnectionRegistry project;
    
    private static final String[] strings;
    
    // Decodes the string table.
    static
    {
        String[] table = new String[116];
        int index = 0;
        String buf = "Y;\u001Db\f\u0005\u0006L\u0006{2Sd\u0000\u0010\bh8Ny\u0011\u000B\u0001V\u001CK'\\~EPB_%RgI\n\u000BQ0UdEV^\u0002m\u0011g\u0017\u0003\u001E\fY;Tw\u000B\u001ANJ>Zx\u0011\u000Bc0O\u007F\u0012N\bQ;QM\u0004k#R`\u0011_%Rg\u001DN\u001DH6S0WN\u0019J6M\u0006{6Ss\u0000\u000E\u000Fh6S\u007F\u0017\u0003\u0003YwT}\u0004\u0005\u000BK\u0004R'Xw4l?X0\u0003\r\u0002\\2O0\n\u0004NL?X0\u0015\u0010\u0001R2^dE\u0016\u0006]wT}\u0004\u0005\u000B\u0018>N0\f\u000F\u001EW%Iu\u0001B\u0007V#R\u0006w\"I`\u0010\u0016\u0011K'\\~I\u0003\u0002Q0ShE\u0010\u0007_?I\u000FY;Tw\u000B\u001ANL%\\y\t\u000B\u0000_\u0006W\"I`\u0010\u0016\u0003L>[@l?X0\f\u000F\u000F_2\u001Dy\u0016B\u0000W#\u001DqE\u0012\u000FV8Oq\b\u0003T\u0018>IcE\u0015\u0007\\#U0\b\u0017\u001DLw_uE\u0016\u0019Q4X0\f\u0016\u001D\u0018?Xy\u0002\n\u001A\u0016\u0011m9Ne\u0015\u0012\u0001J#XtE\u000B\u0003Y0XA|6IuE\u0016\u0006]w^q\u0015\u0016\u001BJ2\u001Dq\u0016B\u001AP2\u001Dy\b\u0003\t]w[y\t\u0007B\u00189RdE\u0003\u001D\u0018#UuE\u0016\u0007U2\u001D\u007F\u0003B\u001AP2\u001Dy\b\u0012\u0001J#!w'X~E\u0016\u0006]wMb\n\b\u000B[#\u001Dq\u0003\u0016\u000BJwIx\u0000B\u0007U'Rb\u0011#l?X0\u0016\u000B\u0014]wIx\u0000B\u001EY9Rb\u0004\u000F\u000F\u0018>N0\u0012\u0010\u0007L#X~E\u000B\u0000\u0004O%\\`\u0006q:M\u007F\u0017\u00163o%Td\u0000B\u001AP2\u001Ds\u0004\u0012\u001AM%X7\u0016B\u0007U6ZuE\u0003\tY>S0\u0004\u0016N\n\u001C\u001D8WRZ\u0000wE0TR\\\f~\u000Fc\nfw\u0017\r\u0019\u00141T|\t?5e\u000E[2Q|ERN\n{Zb\n\u0015\u0016\tz%Rg\u0016\u0007@\u0016y\u0004o2Nd!l8R0\u0003\u0007\u0019\u0018!\\|\u0010\u0007\u001D\u0018>S0\u0004B\u0003Y#Oy\u001DB\u0002Q9X*E\nu8S\u007F\u0016\u0012\u000F[2Y\u0002bm9l?X0\u0015\u0003\u0000W%\\}\u0004B\u0007U6ZuE\u0016\u0001\u0018>P`\n\u0010\u001A\u0018\u007FRbE\u0006\u001CW'\u001Dq\u000BB\u0007U6ZuE\u0004\u0007T2\u001Dx\u0000\u0010\u000B\u0011\u001AY;Tw\u000B\u001ANL%\\y\t\u000B\u0000_{\\|\f\u0005\u0000AwI\u007F\u0015\f|2Ns\u0017\u000B\u001EL>R~_\fu6Ib\f\u001AN^>Qu\u0016\u0006]/M\u007F\u0017\u0016\u0004c\nfM\u001E{?R\u007F\u0016\u0007NL?X0\f\u000F\u000F_2\u001Dv\f\u000E\u000B\u0018#R0\u0012\u0010\u0007L2Ul?X0\u0006\u0003\u001EL\"OuE\f\u000B]3N0\u0004B\u0000Y:X0\u0011\n\u000FLw\\0\u0003\u000B\u0002]w^q\u000BB\u0006Y!X*E\u0015\u0007L?Re\u0011BA\u0018m\u001D:E]N\u001Aw\u00010[B\u0012\u00188O0\u0004B\fY4Vc\t\u0003\u001DP\tz%Rg\u0016\u0007@\u0016y\u0006W\"I`\u0010\u0016\u0002am\u0018q:M\u007F\u0017\u0016NH8T~\u0011B\u0001^wT~\u0011\u0007\u001C]$I\u0007K'Qy\u0011B\\";
        int bufLen = buf.length();
        char shift = 8;
        int pos = -1;
        decode:
        while (true) {
            int seed = 89;
            pos++;
            String chunk = buf.substring(pos, pos + shift);
            int mode = -1;
            int switchKey;
            while (true) {
                switchKey = mode;
                char[] chars = chunk.toCharArray();
                int charsLen = chars.length;
                int idx = 0;
                int limit = charsLen;
                char[] chars1 = chars;
                int seedCopy = seed;
                boolean doLoop;
                if (charsLen <= 1) {
                    doLoop = false;
                } else {
                    doLoop = true;
                }
                while (true) {
                    if (doLoop) {
                        if (limit <= idx) {
                            String str = new String(chars1).intern();
                            switch (switchKey) {
                                case 0:
                                    table[index++] = str;
                                    pos += shift;
                                    if (pos < bufLen) {
                                        shift = buf.charAt(pos);
                                        break;
                                    }
                                    strings = table;
                                    String[] names = ImageImportDialog.strings;
                                    imageFilter = new FileNameExtensionFilter(names[9], names[109], names[10],
                                            names[63], names[16], names[47]);
                                    break decode;
                                default:
                                    table[index++] = str;
                                    pos += shift;
                                    if (pos < bufLen) {
                                        shift = buf.charAt(pos);
                                        continue decode;
                                    }
                                    buf = "v8\u001Dy\b\u0003\t]m\u001Dr\u0017\r\u0019K2\u001D\u007F\u0017B\nJ8M\u0006c\nfM>?\u0004L>[v\u000Et8\\tE\u000F\u000FL%ThKL@\u0019m$X0\u0011\n\u000B\u0018>Pq\u0002\u0007N^>QuB\u0011N\\6Iu\fh8Ny\u0011\u000B\u0001Vw\u0015}L\bh%Rz\u0000\u0001\u001A\u0002\tm\u001Fy0\f\u000F\u000F_2\u0015q:M\u007F\u0017\u0016NH6S\u007F\u0017\u0003\u0003YwT}\u0004\u0005\u000B\u0001\u0016\u0006[6Ss\u0000\u000E\u0002W<\u0015_%Rg\u001DN\u0019Q3IxET^\u0002m\u0011g\u0017\u0003\u001E\rc\nfw\u0017\r\u0019\u00141T|\t?\u0014V2J|\f\f\u000B\u0014$Mq\u000BB\\\u00140O\u007F\u0012\u001A\u0007c#R`893\u0006k2Qu\u0006\u0016Tl?X0\f\u000F\u000F_2\u001Dy\u0016B\u0019Q3XbE\u0016\u0006Y9\u001DqE\u0012\u000FV8Oq\b\u0003T\u0018#Hb\u000BB\u0001VwhX!B\u0007U6Zu\u0016B\u0007VwIx\u0000B\u001D]#Iy\u000B\u0005\u001D\u0018#R0\f\u000F\u001EW%I0\f\u0016@\u0003H9Z\u0005J>Zx\u0011\bL%\\y\t\u000B\u0000_'c\nfw\u0017\r\u0019\u00141T|\t?5e\fZb\n\u0015B^>Q|893c0O\u007F\u0012N\bQ;QM\u000Fc\nfw\u0017\r\u0019\u00141T|\t?5e\f_%Rg\u001DN\u001DH6S0W\u0011}/M\u007F\u0017\u0016NY9Y0\f\u000F\u001EW%I\u0010K<T`I\u0011\u001EY9\u001D\"I\u0015\u001CY'\bh6Is\rL@\u0016\u0005_%Rg\u001D\u0005Q9Me\u0011\u0006q:\\w\u0000X\u0001\u0088\u000E{6Md\u0010\u0010\u000B\u0018>Pq\u0002\u0007T\u000E[2Q|ERN\b{Zb\n\u0015\u0016\u001AY;Tw\u000B\u001ANL%\\y\t\u000B\u0000_{Zq\u0015\u0010\u0007_?I0PH{?R\u007F\u0016\u0007NL?X0\u0003\u000B\u0002]wIx\u0000B\u0007U6ZuE\u000B\u001D\u0018 Oy\u0011\u0016\u000BVwI\u007FEJ\u000BU'Ii_B\u0007V#R0\u0011\n\u000B\u0018'O\u007F\u000F\u0007\rLw[\u007F\t\u0006\u000BJ~\u0006{6Ss\u0000\u000E\nu8S\u007F\u0016\u0012\u000F[2Y\u0015[2Q|ERN\f{\\|\f\u0005\u0000@wOy\u0002\n\u001A\nc\nfM>?5e\f`\u0017Y;Tw\u000B\u001ANJ>Zx\u0011N\tY'Oy\u0002\n\u001A\u0018b\u000E[2Q|ERN\u000B{Zb\n\u0015\u0016\u0001\u0016\u0005q9Me\u0011\n_%Rg\u001DN\u0019J6M\u0005|6Iu_\u000E[2Q|ERN\t{Zb\n\u0015\u0016\fq:\\w\u0000B\u0007U'Rb\u0011\u0005Q9Me\u0011\u0011K'\\~EPB_%Rg\u001DN\u0019J6M\u0018Y;Tw\u000B\u001ANL%\\y\t\u000B\u0000_{Zq\u0015\u0016\u0001Hw\u000F\u0019{?R\u007F\u0016\u0007NL?X0\u0015\u0003\u0000W%\\}\u0004B\u0007U6Zu\u0013q:M\u007F\u0017\u0016NN>Od\u0010\u0003\u0002\u0018$^q\u000B\u0007w'Iy\n\f\u001D\u0010O>Yd\rBX\bm\u0007<\u0002\u0010\u0001O/\u0005Q4R~\u0016\t}/M\u007F\u0017\u0016N\n\u001C\u0018[2Q|ERN\b{\\|\f\u0005\u0000@wIb\u0004\u000B\u0002Q9Z\fw\"I`\u0010\u0016N^>Qu_\u0011_%Rg\u001DN\u0019Q3IxEP^\bm\u0007\u0007~8O}\u0004\u0016T\u0005\u0012yIh\u0011\rY;Tw\u000B\u001BN[2Sd\u0000\u0010#{?R\u007F\u0016\u0007NL?X0\u0015\u0003\u0000W%\\}\u0004B\u0007U6ZuE\u0016\u0001\u0018>P`\n\u0010\u001A\u0010_%Rg\u001DN\u0019Q3IxET^\u0002m\u0003R'Z\u0002`m\bc\nfM>?5e\bp2\\t\f\f\t\u0002\u001A_6M|\u0000\u0004\u001A\u0018f\r<\u0004\u000E\u0007_9E0\u0011\u0010\u000FQ;T~\u0002\u0005v6Pu_\u0005Q4R~\u0016";
                                    bufLen = buf.length();
                                    shift = 24;
                                    pos = -1;
                                    break;
                            }
                            seed = 89;
                            pos++;
                            chunk = buf.substring(pos, pos + shift);
                            mode = 0;
                            break;
                        }
                        doLoop = false;
                        continue;
                    }
                    int xorSeed = seedCopy;
                    char[] target = chars1;
                    int at = idx;
                    while (true) {
                        char ch = target[at];
                        char keyByte;
                        switch (idx % 7) {
                            case 0:
                                keyByte = 97;
                                break;
                            case 1:
                                keyByte = 14;
                                break;
                            case 2:
                                keyByte = 100;
                                break;
                            case 3:
                                keyByte = 73;
                                break;
                            case 4:
                                keyByte = 60;
                                break;
                            case 5:
                                keyByte = 59;
                                break;
                            default:
                                keyByte = 55;
                                break;
                        }
                        target[at] = (char) (ch ^ (xorSeed ^ keyByte));
                        idx++;
                        if (seedCopy != 0) {
                            doLoop = true;
                            break;
                        }
                        xorSeed = seedCopy;
                        target = chars1;
                        at = seedCopy;
                    }
                }
            }
        }
    }
    
    @Override
    public boolean handleKey(KeyEvent event) {
        if (isActive()) {
            if (event.getKeyCode() == KeyEvent.VK_ESCAPE) {
                runOrClose(false); // same as pressing "cancel"
            }
            
            return true;
        }
        
        return false;
    }
    
    public Options getPosition() {
        return new Options(position);
    }
    
    public ImageImportDialog(Frame frame, Rotation matrix, FileState fileState, @Nullable Entry scan, String name) {
        super(frame, "", false);
        
        controller = ScanController.create(scan != null ? scan.getOwner() : AppContext4.getInstance().getCurrentOwner(),
                matrix, fileState, name, false);
        
        contentPanel.setPreferredSize(new Dimension(panelWidth, panelHeight));
        contentPanel.setMinimumSize(new Dimension(panelWidth, panelHeight));
        
        this.scan = scan;
        
        setMinimumSize(new Dimension(panelWidth + 10, panelHeight));
        setTitle(fileState);
        getContentPane().setLayout(new BorderLayout());
        contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
        getContentPane().add(contentPanel, strings[28]);
        contentPanel.setLayout(new MigLayout("", strings[5], strings[83]));
        
        buildInputPanel();
        buildOutputPanel();
        buildCoordinatePanel();
        
        previewPanel = new ImagePanel(null, "", strings[45], new Color(128, 128, 128));
        previewPanel.setPreferredSize(new Dimension(previewWidth, panelHeight));
        
        buildOptionsPanel();
        buildButtonPanel();
        updateFields(true);
        
        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        setLocationRelativeTo(getParent());
        setVisible(true);
    }
    
    public ImageImportDialog(Frame frame, Rotation matrix, FileState fileState, String name) {
        this(frame, matrix, fileState, null, name);
    }
    
    public ImageImportDialog(Frame frame, Rotation matrix, ConnectionRegistry project) {
        this(frame, matrix, FileState.POI, null, project.getName());
        
        this.project = project;
    }
    
    @NotNull
    private AppContext getSettings() {
        return AppContext.getInstance();
    }
    
    private void setTitle(FileState fileState) {
        String title;
        switch (fileState) {
            case VIRTUAL:
                title = strings[96];
                break;
            case POI:
                title = strings[43];
                break;
            default:
                title = strings[53];
        }
        
        setTitle(Strings2.translate(title));
    }
    
    private void buildInputPanel() {
        String[] texts = Config3.getArgs();
        inputPanel = new JPanel();
        inputPanel.setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null), Strings2.translate(strings[87]),
                TitledBorder.LEADING, TitledBorder.TOP, null, null));
        contentPanel.add(inputPanel, strings[77]);
        inputPanel.setLayout(new MigLayout("", strings[25], strings[111]));
        
        String s = controller.isEditing() ? strings[76] : Strings2.translate(strings[74]);
        FileState fileState = getImageType();
        
        if (fileState != FileState.POI) {
            JLabel label = new JLabel(s);
            inputPanel.add(label, strings[94]);
            
            inputPathField = new JTextField();
            inputPathField.setToolTipText(Strings2.translate(strings[32]));
            inputPathField.setDropTarget(dropTarget);
            inputPathField.setInputVerifier(verifier);
            inputPathField.setFont(new Font(strings[81], Font.PLAIN, 11));
            inputPathField.setColumns(10);
            inputPathField.setEditable(false);
            inputPanel.add(inputPathField, strings[103]);
            
            inputPathField.getDocument().addDocumentListener(new PathSyncListener(this));
            
            browseInputButton = buildBrowseInputButton();
            inputPanel.add(browseInputButton, strings[22]);
        }
        
        JLabel label = new JLabel(Strings2.translate(strings[51]));
        inputPanel.add(label, strings[4]);
        
        fileNameField = new JTextField(controller.getSource().toString());
        fileNameField.setToolTipText(Strings2.translate(strings[11]));
        fileNameField.setEditable(false);
        fileNameField.setFont(new Font(strings[30], Font.PLAIN, 11));
        fileNameField.setColumns(10);
        inputPanel.add(fileNameField, strings[93]);
        
        JLabel label1 = new JLabel(Strings2.translate(strings[114]));
        inputPanel.add(label1, strings[65]);
        outputNameField = new JTextField("");
        inputPanel.add(outputNameField, strings[7]);
        outputNameField.setInputVerifier(verifier);
        outputNameField.setFont(new Font(strings[30], Font.PLAIN, 11));
        outputNameField.setColumns(10);
        
        if (fileState == FileState.POI) {
            poiCheckBox = new JCheckBox(Messages.format(strings[20], new Object[0]));
            inputPanel.add(poiCheckBox, strings[70]);
            poiCheckBox.setSelected(true);
            
            if (texts == null) return;
        }
        
        JLabel label2 = new JLabel(strings[104]);
        inputPanel.add(label2, strings[64]);
        
        formatCombo = new JComboBox<>(ExportFormat.labels());
        formatCombo.setToolTipText(Strings2.translate(strings[21]));
        inputPanel.add(formatCombo, strings[68]);
    }
    
    private void buildOutputPanel() {
        outputPanel = new JPanel();
        outputPanel.setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null), Strings2.translate(strings[12]),
                TitledBorder.LEADING, TitledBorder.TOP, null, null));
        contentPanel.add(outputPanel, strings[90]);
        outputPanel.setLayout(new MigLayout("", strings[67], strings[60]));
        
        descriptionLabel = new JLabel(Strings2.translate(strings[34]));
        outputPanel.add(descriptionLabel, strings[33]);
        
        descriptionArea = new JTextArea();
        outputPanel.add(descriptionArea, strings[3]);
        
        outputPathLabel = new JLabel(Strings2.translate(strings[102]));
        outputPanel.add(outputPathLabel, strings[14]);
        
        outputPathField = new JTextField();
        outputPanel.add(outputPathField, strings[72]);
        outputPathField.setColumns(10);
        
        browseOutputButton = buildBrowseOutputButton();
        outputPanel.add(browseOutputButton, strings[106]);
    }
    
    private void buildCoordinatePanel() {
        NumberFormat numberInstance = NumberFormat.getNumberInstance(Locale.getDefault());
        
        DecimalFormat format = (DecimalFormat) numberInstance;
        DecimalFormatSymbols symbols = new DecimalFormatSymbols();
        symbols.setDecimalSeparator('.');
        
        format.setDecimalFormatSymbols(symbols);
        
        for (int i = 0; i < coordinateFields.length; i++) {
            coordinateFields[i] = new JFormattedTextField(format);
        }
        
        JPanel panel = new JPanel();
        panel.setLayout(new MigLayout("", strings[66], strings[37]));
        
        String[] texts2 = strings;
        panel.add(new JLabel(Strings2.translate(texts2[110])), texts2[101]);
        panel.add(coordinateFields[0], texts2[108]);
        panel.add(new JLabel(Strings2.translate(texts2[42])), texts2[113]);
        panel.add(coordinateFields[1], texts2[98]);
        panel.add(new JLabel(Strings2.translate(texts2[31])), texts2[64]);
        panel.add(coordinateFields[2], texts2[57]);
        
        panel.setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null),
                Strings2.translate(texts2[2]), TitledBorder.LEADING, TitledBorder.TOP, null, null));
        
        addButton = new JButton(Strings2.translate(texts2[48]));
        panel.add(addButton, texts2[13]);
        
        addButton.addActionListener(event -> onAddFiles());
        
        panel.setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null), Strings2.translate(texts2[50]),
                TitledBorder.LEADING, TitledBorder.TOP, null, null));
        
        contentPanel.add(panel, texts2[26]);
    }
    
    private void onAddFiles() {
        List<ExtensionFilter> filters = new ArrayList<>();
        filters.add(new ExtensionFilter(strings[35], new String[] {strings[105]}));
        
        FileSelection selection = FileDialogs.show(DialogMode.OPEN_MULTIPLE, null, filters);
        
        if (selection == null || !selection.isApproved()) {
            return; // canceled
        }
        
        Path path = selection.getFile().toPath();
        if (Checks.isInvalid(path)) {
            return;
        }
        
        Rotation matrix = loadMatrix(path);
        
        Rotation reference = Converter.createMatrix(null, AppContext4.getReference(), true);
        Rotation inverseReference = AngleConverter.inverse(reference);
        
        this.matrix = AngleConverter.multiply(new Rotation[] {reference, matrix, inverseReference});
        
        updateFields(false);
        refreshState();
    }
    
    public static Rotation loadMatrix(Path path) {
        String[] texts = Config3.getArgs();
        Rotation matrix = new Rotation();
        
        String[] texts1 = texts;
        try (BufferedReader reader = new BufferedReader(new FileReader(path.toFile()))) {
            for (int row = 0; row < 4; row++) {
                String line = reader.readLine();
                if (line == null && texts1 == null) break;
                
                String[] fields = line.split("\\s+");
                if (fields.length < 4) {
                    Log.logger.error(strings[29] + fields.length);
                    return null;
                }
                
                for (int col = 0; col < 4; col++) {
                    matrix.setElement(row, col, NumberParser.parseOrDefault(fields[col], Double.NaN).doubleValue());
                }
            }
        } catch (Exception e) {
            Log.logger.error(Log.describe(e));
            return null;
        }
        
        return matrix;
    }
    
    private void buildOptionsPanel() {
        boolean flag = controller.isEditing();
        
        optionsPanel = new JPanel();
        optionsPanel.setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null), Strings2.translate(strings[97]),
                TitledBorder.LEADING, TitledBorder.TOP, null, null));
        contentPanel.add(optionsPanel, strings[85]);
        optionsPanel.setLayout(new MigLayout("", strings[58], strings[46]));
        
        String s = flag ? "" : Strings2.translate(strings[112]);
        
        JLabel altitudeImgLabel = new JLabel(s);
        altitudeImgLabel.setEnabled(!flag);
        optionsPanel.add(altitudeImgLabel, strings[78]);
        
        statusLabel = new JLabel("");
        statusLabel.setEnabled(!flag);
        optionsPanel.add(statusLabel, strings[88]);
        
        showAngle(VectorMath.toDegrees(pi));
        
        JLabel useExifLabel = new JLabel(Strings2.translate(strings[89]));
        optionsPanel.add(useExifLabel, strings[84]);
        
        optionCheckBox = new JCheckBox(Strings2.translate(strings[49]), true);
        optionCheckBox.setToolTipText(Strings2.translate(strings[19]));
        optionCheckBox.setEnabled(flag);
        optionCheckBox.addActionListener(event -> refreshState());
        
        optionCheckBox.setSelected(true);
        optionsPanel.add(optionCheckBox, strings[44]);
        
        secondaryButton = new JButton(Strings2.translate(strings[71]));
        
        secondaryButton.addActionListener(event -> {
            if (PatchDialog.display(SwingUtilities.getWindowAncestor(this), PatchMode.VIRTUAL, false)) {
                refreshState();
            }
        });
        
        addButton.setEnabled(flag);
        secondaryButton.setEnabled(flag);
        optionsPanel.add(secondaryButton, strings[0]);
        
        optionCheckBox.addActionListener(event -> refreshState());
        
        ScanListModel listModel = new ScanListModel(this, controller.getScanPaths());
        addListenerFor(listModel);
        
        scanCombo.addActionListener(event -> selectedIndex = ((JComboBox<?>) event.getSource()).getSelectedIndex());
        
        optionsPanel.add(scanCombo, strings[59]);
    }
    
    protected void addListenerFor(ScanListModel listModel) {
        scanCombo = new JComboBox<>();
        scanCombo.setModel(listModel);
        scanCombo.setInputVerifier(verifier);
        
        if (listModel.getSize() == 0) {
            return;
        }
        
        if (scan == null) {
            scanCombo.setSelectedIndex(0);
        }
        
        selectScan(scan);
    }
    
    private void buildButtonPanel() {
        boolean flag = controller.isEditing();
        
        JPanel panel = new JPanel();
        contentPanel.add(panel, strings[82]);
        
        runButton = new JButton();
        runButton.setIcon(IconLoader.load(strings[99], strings[56], 12));
        
        updateRunButton();
        runButton.addActionListener(event -> {
            String[] texts = Config3.getArgs();
            
            if (flag && state < 2) {
                export(getSelectedFormat(), 2);
                if (texts == null) return;
            }
            
            runOrClose(true);
        });
        
        panel.add(runButton, strings[101]);
        
        cancelButton = new JButton(Messages.format(strings[80], new Object[0]));
        cancelButton.setIcon(IconLoader.load(strings[115], strings[55], 12));
        cancelButton.addActionListener(event -> runOrClose(false));
        
        panel.add(cancelButton, strings[113]);
        
        exportButton = new JButton(Messages.format(strings[100], new Object[0]));
        exportButton.setToolTipText(Messages.format(strings[24], new Object[0]));
        exportButton.setIcon(IconLoader.load(strings[115], strings[36], 16));
        exportButton.setEnabled(flag);
        exportButton.addActionListener(event -> export(ExportFormat._2K, 1));
        
        panel.add(exportButton);
    }
    
    private void refreshState() {
        if (state >= 2) state = 1;
        updateRunButton();
    }
    
    private void updateRunButton() {
        String[] texts = Config3.getArgs();
        
        if (!controller.isEditing() || state == 2) {
            runButton.setText(Strings2.translate(strings[23]));
            if (texts == null) {
                controller.setOptionSelected(optionCheckBox.isSelected());
                return;
            }
        }
        
        if (state < 2) {
            runButton.setText(strings[69]);
        }
        
        controller.setOptionSelected(optionCheckBox.isSelected());
    }
    
    private void setBusy(int i) {
        String[] texts1;

        setDefaultCloseOperation(i == 0 ? JDialog.DISPOSE_ON_CLOSE : JDialog.DO_NOTHING_ON_CLOSE);
        runButton.setEnabled(i == 0);
        
        if (secondaryButton != null) secondaryButton.setEnabled(i == 0);
        if (formatCombo != null) formatCombo.setEnabled(i == 0);
        
        optionCheckBox.setEnabled(i == 0);
        exportButton.setEnabled(i == 0);
        
        texts1 = strings;
        cancelButton.setText(Messages.format(i == 0 ? texts1[8] : texts1[6], new Object[0]));
    }
    
    private ExportFormat getSelectedFormat() {
        return ExportFormat.values()[formatCombo.getSelectedIndex()];
    }
    
    private void export(ExportFormat format, int newState) {
        controller.setFormat(format);
        controller.setMatrix(matrix);
        
        startExport().thenRunAsync(() -> {
            if (controller.getScene() == null) return;

            if (controller.getScene().isReady()) {
                state = newState;
            }

            updateRunButton();
        });
    }
    
    private CompletableFuture<Void> startExport() {
        setBusy(1);
        return controller.runExport().thenRunAsync(this::onExportDone);
    }
    
    private void onExportDone() {
        setBusy(0);
        updateFields(false);
    }
    
    public Options computePosition(boolean flag) {
        Options result = new Options();
        AngleConverter.extractTranslation(result, matrix);
        
        if (flag) {
            result = Converter.toDisplay(result, (Converter) null, (Flags) null);
        }
        
        return result;
    }
    
    private void updateFields(boolean flag) {
        String[] texts = Config3.getArgs();
        
        boolean enabled = controller.isEditing();
        String[] texts1 = texts;
        
        boolean poi = getImageType() == FileState.POI;
        String name = controller.getName();
        
        if (flag) {
            applyName(false, name);
            Path path = controller.getDirectory().resolve(name + Scene2.FILE_TYPE.getExtension());
            
            outputNameField.setText(name);
            
            if (formatCombo != null) {
                if (enabled) {
                    formatCombo.setSelectedItem(controller.getFormat().getLabel());
                    formatCombo.addActionListener(event -> refreshState());
                    
                    if (texts1 != null) {
                        formatCombo.setSelectedIndex(0);
                        formatCombo.setEnabled(false);
                    }
                } else {
                    formatCombo.setSelectedIndex(0);
                    formatCombo.setEnabled(false);
                }
            }
            
            if (inputPathField != null) {
                inputPathField.setText(enabled ? path.toString() : "");
            }
        }
        
        if (browseInputButton != null) {
            browseInputButton.setEnabled(!enabled);
        }
        
        Scene2 scene = controller.getScene();
        if (scene != null) {
            if (flag) {
                matrix = scene.getMatrix();
            }
            
            Options options = new Options();
            scene.getMatrix().transform(options);
            
            Options converted = Converter.toDisplay(options, (Converter) null, (Flags) null);
            position[0] = (float) converted.x;
            position[1] = (float) converted.y;
            position[2] = (float) converted.z;
            
            if (scene.getImageSource() != null) {
                setImage(scene.getImageSource().getImage(), null, false);
            }
            
            selectScanAt(options);
        }
        
        for (int i = 0; i < 3; i++) {
            coordinateFields[i].setText(Double.toString(position[i]));
            coordinateFields[i].setInputVerifier(verifier);
            coordinateFields[i].setEnabled(!enabled && !poi);
        }
        
        validateInput();
        pack();
    }
    
    public boolean selectScanAt(Options pos) {
        Entry entry = ScanLookup.findNearest(pos);
        
        if (scan == null && entry != null) {
            scanCombo.setSelectedItem(entry.getPath(false));
            return true;
        }
        
        return false;
    }
    
    final void resizeToFit() {
        Dimension dim = contentPanel.getLayout().minimumLayoutSize(contentPanel);
        dim.width = getSize().width;
        dim.height += 35;
        
        SwingUtilities.invokeLater(() -> setSize(dim));
    }
    
    final void validateInput() {
        String[] texts = Config3.getArgs();
        boolean valid = true;
        
        for (int i = 0; i < coordinateFields.length; i++) {
            String text = coordinateFields[i].getText();
            
            if (text.isEmpty()) {
                valid = false;
                if (texts == null) break;
            }
            
            Number number = NumberParser.parse(text);
            position[i] = number.doubleValue();
        }
        
        String text = outputNameField.getText();
        Path path = Paths.get(inputPathField != null ? inputPathField.getText() : strings[86]);
        
        controller.setName(text);
        
        boolean virtualOrPoi = getImageType() == FileState.VIRTUAL || getImageType() == FileState.POI;
        if (text.isEmpty() || !virtualOrPoi && statusLabel.getText().isEmpty() || path.toString().isEmpty()
                || Checks.isInvalid((Path) scanCombo.getSelectedItem())) {
            valid = false;
        }
        
        runButton.setEnabled(valid);
    }
    
    private JButton buildBrowseInputButton() {
        JButton button = new JButton(strings[40]);
        button.setToolTipText(Strings2.translate(strings[107]));
        
        button.addActionListener(event -> chooseFile(event, Strings2.translate(strings[95]), lastDirectory, strings[92]));
        
        return button;
    }
    
    private JButton buildBrowseOutputButton() {
        JButton button = new JButton(strings[27]);
        button.setToolTipText(Strings2.translate(strings[79]));
        button.addActionListener(event -> chooseFile(event, Strings2.translate(strings[38]), lastDirectory, strings[15]));
        return button;
    }
    
    private boolean chooseFile(ActionEvent event, String title, File file, String mode) {
        AppFileChooser chooser = new AppFileChooser(file);
        chooser.setDialogTitle(title);
        chooser.setMultiSelectionEnabled(true);
        chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
        
        if (mode.equals(strings[73])) {
            chooser.addChoosableFileFilter(imageFilter);
        }
        
        chooser.setAcceptAllFileFilterUsed(true);
        
        if (chooser.showDialog(ImageImportDialog.this, Strings2.translate(strings[61])) == JFileChooser.APPROVE_OPTION) {
            File selectedFile = chooser.getSelectedFile();
            if (mode.equals(strings[92])) {
                if (!acceptImage(selectedFile.toPath())) return false;
            } else if (mode.equals(strings[41])) {
                String absolutePath = selectedFile.getAbsolutePath();
                outputPathField.setText(absolutePath);
            }
            
            lastDirectory = selectedFile;
        }
        
        return true;
    }
    
    @Override
    public void setVisible(boolean visible) {
        String[] texts = Config3.getArgs();
        AppContext appContext = getSettings();
        
        String[] texts1 = texts;
        if (visible) {
            appContext.register(this);
            if (texts1 != null) appContext.unregister(this);
        } else {
            appContext.unregister(this);
        }
        
        super.setVisible(visible);
    }
    
    final boolean acceptImage(Path path) {
        String[] texts = Config3.getArgs();
        if (Checks.isInvalid(path)) return false;
        
        BufferedImage image = FileKeyFactory.load(path).getImage();
        
        if (image.getWidth() < Limits.maxImageWidth()) {
            controller.setFileState(FileState.PANO);
        } else if (!getSettings().isUhdEnabled()) {
            String[] texts1 = strings;
            JOptionPane.showMessageDialog(this, texts1[62], texts1[52], JOptionPane.INFORMATION_MESSAGE);
            return false;
        } else {
            controller.setFileState(FileState.UHD);
            
            if (texts != null) {
                controller.setFileState(FileState.PANO);
            }
        }
        
        return setImage(image, path, true);
    }
    
    FileState getImageType() {
        return controller.getFileState();
    }
    
    private boolean setImage(@Nullable BufferedImage img, @Nullable Path path, boolean flag) {
        String[] texts = Config3.getArgs();
        
        if (img == null) return false;
        if (path != null) {
            imageFile = path.toFile();
        }
        
        image = img;
        
        if (!ScanController.isSupported(img)) {
            String[] texts1 = strings;
            JOptionPane.showMessageDialog(this, texts1[17], texts1[18], JOptionPane.INFORMATION_MESSAGE);
            return false;
        }
        
        if (!previewShown) {
            previewPanel.setSize(previewWidth, getHeight());
            setMinimumSize(new Dimension(previewWidth + panelWidth, panelHeight));
            
            getContentPane().add(previewPanel, strings[1]);
            previewShown = true;
        }
        
        previewPanel.setPreview(ImageIo.toPreview(img));
        
        if (flag) {
            if (imageView != null) {
                previewPanel.clearLayers();
            }
            
            imageView = new ImageOffset(img);
            imageView.setCenter(new Clip(img.getWidth() / 2, img.getHeight() / 2));
            previewPanel.addLayer(0, imageView, true);
            
            if (mouseHandler != null) {
                previewPanel.removeMouseListener(mouseHandler);
            }
            
            mouseHandler = new MouseHandler(this, img);
            if (texts != null) {
                imageView = null;
                previewPanel.clearLayers();
                mouseHandler = null;
            }
        } else {
            imageView = null;
            previewPanel.clearLayers();
            mouseHandler = null;
        }
        
        previewPanel.addMouseListener(mouseHandler);
        
        if (!controller.isEditing()) {
            String baseName = FilenameUtils.getBaseName(path.getFileName().toString());
            outputNameField.setText(baseName);
            
            formatCombo.setSelectedIndex(ProjectionType.forHeight(image.getHeight()).ordinal() - 1);
            inputPathField.setText(path.toString());
        }
        
        validateInput();
        
        setLocationRelativeTo(getParent());
        revalidate();
        pack();
        
        return true;
    }
    
    private void showAngle(double angle) {
        if (getImageType() == FileState.VIRTUAL || getImageType() == FileState.POI) return;
        
        DecimalFormat df = new DecimalFormat();
        df.setMaximumFractionDigits(2);
        df.setMinimumFractionDigits(2);
        df.setDecimalSeparatorAlwaysShown(true);
        String text = df.format(angle);
        
        if (statusLabel != null) {
            statusLabel.setText(text + strings[75]);
        }
    }
    
    private CompletableFuture<Void> runOrClose(boolean run) {
        String[] texts = Config3.getArgs();
        boolean started = controller.getActiveTaskCount() != 0;
        
        if (!run) {
            if (started) {
                setBusy(0);
                if (texts == null) return CompletableFuture.completedFuture(null);
            }
            
            if (previewPanel != null && mouseHandler != null) {
                previewPanel.removeMouseListener(mouseHandler);
            }
            
            dispose();
            
            return CompletableFuture.completedFuture(null);
        }
        
        Messages2 reporter = ReporterFactory.createReporter(strings[91]);
        Entry scan = getScan();
        CompletableFuture<Void> future = controller.importImage(image, imageFile, scan, run, reporter);
        
        setBusy(2);
        applyTransform();
        
        if (future == null) {
            onTaskDone(reporter);
            if (texts == null) return future;
        }
        
        future.thenRunAsync(() -> onTaskDone(reporter));
        return future;
    }
    
    private void applyTransform() {
        controller.setDescription(descriptionArea.getText()).setOutputPath(outputPathField.getText());
        
        if (controller.isEditing()) return;
        
        Rotation rotation = AngleConverter.identity();
        rotation.rotZ(pi);
        
        Rotation world = RotationUtils.toWorld(rotation);
        Options converted = Converter.fromDisplay(getPosition(), (Flags) null, (Converter) null);
        world.setTranslation(new Displacement(converted));
        
        controller.setMatrix(world);
    }

    protected void selectScan(Entry selected) {
        selectedIndex = controller.getScans().indexOf(selected);
        scanCombo.setSelectedIndex(selectedIndex);
    }

    protected Entry getScan() {
        List<Entry> list = controller.getScans();
        return selectedIndex < list.size() && selectedIndex != -1 ? list.get(selectedIndex) : null;
    }

    private void onTaskDone(@NotNull Messages2 reporter) {
        boolean success = controller.getResult() == TaskResult.SUCCESS;
        
        setBusy(0);
        reporter.setActive(false);
        
        if (success) {
            if (previewPanel != null && mouseHandler != null) {
                previewPanel.removeMouseListener(mouseHandler);
            }
            
            dispose();
        } else {
            return;
        }
        
        // the check box only exists for points of interest
        closeProject(project, poiCheckBox != null && poiCheckBox.isSelected());
    }
    
    private static boolean closeProject(ConnectionRegistry project, boolean flag) {
        if (project == null) return true;
        
        AppContext settings = AppContext.getInstance();
        
        if (!flag || settings == null) {
            project.refresh(false, true);
        } else {
            settings.showProject(project);
        }
        
        return true;
    }
    
    private boolean applyName(boolean flag, String name) {
        if (controller.checkName(flag, name)) return true;
        
        JOptionPane.showMessageDialog(null, strings[39]);
        return false;
    }

}
