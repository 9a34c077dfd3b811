package unnamed;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Rectangle;
import java.awt.Window;
import java.io.File;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JToggleButton;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;

import net.miginfocom.swing.MigLayout;

import org.apache.commons.io.FilenameUtils;

public class RecorderDialog extends JDialog {

    private static final String EMPTY = "";

    private static final String[] STRINGS;

    static {
        String[] strings = new String[49];
        int count = 0;
        // two packed blocks of length-prefixed entries, each encoded with its own key
        String packed = "-V\"\u0011";
        int packedLength = packed.length();
        int entryLength = 4;
        int pos = -1;
        int key = 55;
        boolean secondBlock = false;
        while (true) {
            pos++;
            strings[count++] = decode(packed.substring(pos, pos + entryLength), key);
            pos += entryLength;
            if (pos < packedLength) {
                entryLength = packed.charAt(pos);
                continue;
            }
            if (secondBlock) {
                break;
            }
            secondBlock = true;
            packed = "fq\u00101cNF\u0011w\u0011 *ghw-Wk\u000B~v\r5\u007FT\u0001Wj\u0015 \u000FRf\u0015)*\u0010\u0001\u0003/Y\"xOVI%bw\u00165*TIT#\u000B iOSUj\u0017\"*AOU#\u000E7cTD\u0011w\u0011 *FH]f\u0004Bw\u00165\fBw\u00165UPSTp\n n\u000EAb\f6o\u007FRTo\u001C&~EE\u0004\u001FD0\u0003\u0006jd\u000B*}}\u0006jd\u000B*}}\u0002j^\u0018bw\u00187~\u0000ST`\u00167nIOV#\r-o\u0000WXf\u000E\tCf\u001A*xDH_d\u0005Ro\u00166o\u0005ro\u00166o\fj^\"\u0018Q}zVq\u00162W\bj^\"\"xOVl8ek\u001CeMig\u0011e\u0010)o\u0000\t^qY1bE\u0001Wl\u0015!oR\b\u0011w\u0011 *RDRl\u000B!cNF\u0011j\ne}RHEw\u001C+*TN\u0004\u001Fd\u0010#\u0016dm\u0012+eWO\u0011q\u001C&eRETqY6~AUT\u000FRf\u0015)*\u0010\u0001\u0001/Y\"xOVI\tcf\u001A*xDH_d\u0002j^\u000FRf\u0015)*\u0010\u0001\u0000/Y\"xOVI\bjd\u000B*}}zl\u0006bl\f7iE\u0002j^\u0005Ab\f6o<ek\u001CeeUUAv\relIMT#\u0011$y\u0000O^#\u001C=~EOBj\u0016+0\u0000FXu\u001CecT\u0001Ek\u001CeoXUTm\n,eN\u0001\u001Fd\u0010#\u0005X`\u0016+y\n\u001Eq\u001C&eREXm\u001E\rCf\u001A*xDH_dW\"cF\bRf\u0015)*\u0011\u0001\u0001\u000FRf\u0015)*\u0010\u0001\u0000/Y\"xOVI\u0005X`\u0016+y\u000B~v\r5\u007FT\u0001Wj\u0015 \u0006jd\u000B*}}\u000FCf\u001A*xD~Bf\u0015 iTDU\bRf\u0015)*\u0010\u0001\u0001\u0006Cf\u001A*xD\u0003Vj\u001F\u0013ab\f6o\u0000UYfY7oCNCg\u0010+m\tcf\u001A*xDH_d\u000ERf\u0015)*\u0010\u0001\u0001/Y\"xOV\u0005gj\u001C20\u000FRf\u0015)*\u0011\u0001\u0001/Y\"xOVI\bjd\u000B*}}zl\u0010Rf\u0015)*\u0010\u0001\u0002/Y&oNUTq";
            packedLength = packed.length();
            entryLength = 18;
            pos = -1;
            key = 5;
        }
        STRINGS = strings;
    }

    protected static final String DEFAULT_FILE_NAME = text(13);
    protected static final String FILE_EXTENSION = text(41);
    protected static final String FILE_SUFFIX = text(19);

    private final JPanel mainPanel = new JPanel();

    private PathSelectionPanel outputPathField;

    private JComboBox<String> sourceComboBox;

    private Recorder recorder;

    private final ButtonGroup modeGroup = new ButtonGroup();

    private AbstractButton stopButton = new JButton();

    private AbstractButton pauseButton = new JToggleButton();

    private AbstractButton recordButton = new JToggleButton();

    private RecorderState state = RecorderState.READY;

    private Map<String, ColumnConfig> itemsByName = new HashMap<>();

    private ProgressPanel progressBar = new ProgressPanel();

    public RecorderDialog(Window alwaysOnTop) {
        super(alwaysOnTop);
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        setSize(new Dimension(650, 530));
        if (alwaysOnTop != null) {
            this.setLocationRelativeTo(alwaysOnTop);
        }
        getContentPane().setLayout(new MigLayout("", text(10), text(47)));

        mainPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
        getContentPane().add(mainPanel, text(44));
        mainPanel.setLayout(new MigLayout("", text(37), text(16)));
        this.addWindowFocusListener(new FocusHandler(this));

        // Source
        JPanel sourcePanel = new JPanel();
        sourcePanel.setBorder(new TitledBorder(null, text(26), TitledBorder.LEADING, TitledBorder.TOP, null, null));
        mainPanel.add(sourcePanel, text(21));
        sourcePanel.setLayout(new MigLayout("", text(17), text(27)));
        sourcePanel.add(new JLabel(text(45)), text(39));

        for (ColumnConfig col : AppContext3.getInstance().getColumnConfigs().toArray(new ColumnConfig[] {})) {
            this.itemsByName.put(col.getName(), col);
        }
        DefaultComboBoxModel<String> comboBoxModel = new DefaultComboBoxModel<String>(this.itemsByName.keySet().toArray(new String[0]));
        sourceComboBox = new JComboBox<>(comboBoxModel);
        sourceComboBox.addActionListener(e -> {
            selectItem(this.itemsByName.get(sourceComboBox.getSelectedItem()));
        });
        sourcePanel.add(sourceComboBox, text(46));

        AppContext2 currentStatus = AppContext2.getInstance().getStatus();
        String outputPath = AppConfig.getInstance().getOutputDirectory(currentStatus).resolve(text(32)).toString();
        outputPathField = new PathSelectionPanel(this, null, null, text(36), outputPath, text(18), false, false, true);
        outputPathField.setTitle(text(2));
        outputPathField.setPathText(outputPath);
        mainPanel.add(outputPathField, text(34));

        JPanel senderPanel = new JPanel();
        senderPanel.setLayout(new MigLayout("", text(9), text(11)));
        progressBar.setLabelText(text(1));
        progressBar.setControlsVisible(false);
        progressBar.setProgress(0);
        senderPanel.add(progressBar, text(21));
        mainPanel.add(senderPanel, text(3));

        JPanel controllerPanel = new JPanel();
        FlowLayout flowLayout = (FlowLayout) controllerPanel.getLayout();
        flowLayout.setVgap(0);
        flowLayout.setHgap(0);
        mainPanel.add(controllerPanel, text(48));

        JPanel buttonPanel = new JPanel();
        buttonPanel.setBorder(new TitledBorder(null, text(22), TitledBorder.LEADING, TitledBorder.TOP, null, null));
        controllerPanel.add(buttonPanel);

        modeGroup.add(recordButton);
        recordButton.setBounds(new Rectangle(2, 2, 2, 2));
        buttonPanel.add(recordButton);
        recordButton.setPreferredSize(new Dimension(100, 100));
        recordButton.setToolTipText(text(12));
        recordButton.setIcon(IconLoader.getIcon(text(35), text(40), 100));
        recordButton.setSelectedIcon(IconLoader.getIcon(text(30), text(38), 100));
        recordButton.addActionListener(e -> startRecording());

        modeGroup.add(pauseButton);
        pauseButton.setBounds(new Rectangle(2, 2, 2, 2));
        buttonPanel.add(pauseButton);
        pauseButton.setPreferredSize(new Dimension(100, 100));
        pauseButton.setToolTipText(text(42));
        pauseButton.setIcon(IconLoader.getIcon(text(30), text(28), 100));
        pauseButton.setSelectedIcon(IconLoader.getIcon(text(30), text(7), 100));
        pauseButton.addActionListener(e -> pause());

        modeGroup.add(stopButton);
        stopButton.setBounds(new Rectangle(2, 2, 2, 2));
        buttonPanel.add(stopButton);
        stopButton.setPreferredSize(new Dimension(100, 100));
        stopButton.setToolTipText(text(4));
        stopButton.setIcon(IconLoader.getIcon(text(30), text(5), 100));
        stopButton.setPressedIcon(IconLoader.getIcon(text(30), text(6), 100));
        stopButton.addActionListener(e -> stopRecording());

        JPanel buttonsBar = new JPanel();
        getContentPane().add(buttonsBar, text(24));
        buttonsBar.setLayout(new MigLayout("", text(25), text(23)));

        JButton btnNewButton = new JButton(text(15));
        btnNewButton.setActionCommand(text(14));
        btnNewButton.addActionListener(e -> dismiss());
        buttonsBar.add(btnNewButton, text(33));

        setState(null);
        setVisible(true);
    }

    private static String text(int index) {
        return STRINGS[index];
    }

    private static String decode(String encoded, int key) {
        char[] chars = encoded.toCharArray();
        int i = 0;
        do {
            int mask;
            switch (i % 7) {
                case 0:
                    mask = 52;
                    break;
                case 1:
                    mask = 6;
                    break;
                case 2:
                    mask = 124;
                    break;
                case 3:
                    mask = 64;
                    break;
                case 4:
                    mask = 15;
                    break;
                case 5:
                    mask = 37;
                    break;
                default:
                    mask = 36;
                    break;
            }
            chars[i] = (char) (chars[i] ^ (key ^ mask));
            i++;
        } while (i < chars.length);
        return new String(chars).intern();
    }

    private void selectItem(ColumnConfig column) {
        if (this.recorder != null && !this.recorder.getItem().equals(column)) {
            this.recorder.setItem(column);
        }
    }

    /**
     * Handles UI consequences of a current recording state change.
     * 
     * @param newState the new state to apply, if null the current state is repeated.
     */
    private void setState(RecorderState newState) {
        if (newState != null) {
            this.state = newState;
        }
        this.pauseButton.setVisible(false); // pause button is not shown
        switch (this.state) {
            case REINITIALIZING: // reset, then become ready again
                this.progressBar.setProgress(0);
                this.progressBar.setControlsVisible(false);
                this.recordButton.setEnabled(false);
                this.pauseButton.setEnabled(false);
                this.stopButton.setEnabled(false);
                this.recordButton.setSelected(false);
                this.pauseButton.setSelected(false);
                this.stopButton.setSelected(false);
                this.setState(RecorderState.READY);
                break;
            case READY: // ready for new recording
                this.sourceComboBox.setEnabled(true);
                this.outputPathField.setEnabled(true);
                this.recordButton.setEnabled(true);
                this.pauseButton.setEnabled(false);
                this.stopButton.setEnabled(false);
                this.recordButton.setSelected(false);
                this.pauseButton.setSelected(false);
                this.stopButton.setSelected(false);
                break;
            case PAUSED: // recording paused
                this.recordButton.setEnabled(true); // resume
                this.pauseButton.setEnabled(false);
                this.stopButton.setEnabled(true);
                this.recordButton.setSelected(false);
                this.pauseButton.setSelected(true);
                this.stopButton.setSelected(false);
                break;
            case RECORDING: // recording
                this.recordButton.setEnabled(true);
                this.recordButton.setDisabledIcon(this.recordButton.getSelectedIcon()); // use the selected icon when disabled
                this.pauseButton.setEnabled(true); // pause
                this.stopButton.setEnabled(true);
                this.recordButton.setSelected(true);
                this.pauseButton.setSelected(false);
                this.stopButton.setSelected(false);
                this.outputPathField.setEnabled(false);
                break;
            case FINALIZING: // finishing the recording
                this.progressBar.setVisible(true);
                this.progressBar.setLabelVisible(true);
                this.setControlsEnabled(false);
                // restore the normal disabled icon
                this.recordButton.setDisabledIcon(this.recordButton.getIcon());
                this.recordButton.setSelected(false);
                this.pauseButton.setSelected(false);
                this.stopButton.setSelected(false);
                break;
            default:
                Log.logger.error(text(20)); // unknown state
                break;
        }
        this.revalidate();
        this.repaint();
    }

    private void startRecording() {
        if (createRecorder()) {
            // if no errors so far, begin the recorder and set its starting state
            this.setState(RecorderState.RECORDING);
        } else {
            this.modeGroup.clearSelection();
        }
    }

    private boolean createRecorder() {
        File selected = null;
        Path outputPath = this.outputPathField.getPath();

        if (outputPath.toFile().isDirectory()) {
            int i = 0;
            String idx = EMPTY;
            do {
                selected = new File(outputPath.toString() + EMPTY + text(31) + idx + EMPTY + text(8).toLowerCase());
                i++;
                idx = Integer.toString(i);
            } while (selected.exists());
            outputPath = Paths.get(selected.toString());
        } else if (outputPath.toFile().exists()) {
            int i = 0;
            String idx = EMPTY;
            do {
                selected = new File(FilenameUtils.getFullPath(outputPath.toString()) + EMPTY + FilenameUtils.getBaseName(outputPath.toString()) + idx + text(0));
                i++;
                idx = Integer.toString(i);
            } while (selected.exists());
            outputPath = Paths.get(selected.toString());
        } else if (!FilenameUtils.getExtension(outputPath.toString()).equalsIgnoreCase(FILE_EXTENSION)) {
            // output file has a wrong or missing extension
            if (EMPTY.equals(FilenameUtils.getExtension(outputPath.toString()))) {
                // output file missing extension
                JOptionPane.showMessageDialog(this, text(29), text(43), JOptionPane.ERROR_MESSAGE);
                return false;
            } else {
                // output file has wrong extension
                outputPath = Paths.get(FilenameUtils.getFullPath(outputPath.toString()) +
                        FilenameUtils.getBaseName(outputPath.toString()) + FILE_SUFFIX);
            }
        }

        Consumer<Float> progressMonitor = new Consumer<Float>() {

            @Override
            public void accept(Float value) {
                float progress = value.floatValue();
                RecorderDialog.this.progressBar.setProgressExact(progress); // update progress bar
                if (progress >= 100f) { // recording finished
                    setState(RecorderState.REINITIALIZING);
                }
            }
        };

        if (this.recorder == null) {
            this.recorder = new Recorder(itemsByName.get(this.sourceComboBox.getSelectedItem().toString()), progressMonitor);
            if (this.recorder.start(outputPath)) {
                return true;
            }
            this.recorder = null;
        }
        return false;
    }

    private void stopRecording() {
        this.modeGroup.clearSelection(); // reset record button state
        if (this.finishRecording()) {
            setState(RecorderState.FINALIZING);
        }
    }

    private boolean finishRecording() {
        if (!this.recorder.stop()) {
            return false;
        }
        this.recorder = null;
        return true;
    }

    private void pause() {
        setState(RecorderState.PAUSED);
        canResume();
    }

    private boolean canResume() {
        return false;
    }

    private void dismiss() {
        this.state = RecorderState.READY;
        if (recorder != null) {
            recorder.stop();
        }
        this.setVisible(false);
    }

    private void setControlsEnabled(boolean enabled) {
        for (Enumeration<AbstractButton> buttons = this.modeGroup.getElements(); buttons.hasMoreElements();) {
            buttons.nextElement().setEnabled(enabled);
        }
        this.sourceComboBox.setEnabled(enabled);
    }
}
