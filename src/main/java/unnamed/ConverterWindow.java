package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.EventQueue;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.WindowConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.table.DefaultTableModel;

import net.miginfocom.swing.MigLayout;

import org.jdesktop.swingx.JXTable;

public class ConverterWindow {
    private final JPanel mainPanel = new JPanel();
    JFrame frame;
    private JTextField outputField;
    JTextField sourceField;

    private static final String[] strings;
    private JTextField suffixField;
    private JXTable table;
    String fileName = strings[0];
    private JCheckBox checkBox;
    private File outputDir = null;
    File sourceDir = null;
    private JLabel statusLabel;
    private JButton saveButton;
    private JButton runButton;
    private LogDialog logDialog;
    private boolean sourceValid = false,
            outputValid = false;
    private JComboBox sourceFormatBox;
    private JComboBox outputFormatBox;

    public static void main(String[] args) {
        EventQueue.invokeLater(new ViewerStarter());
    }
    public ConverterWindow() {
        buildUi();
    }

    private void buildUi() {
        frame = new JFrame();
        frame.addWindowListener(new WindowCloseListener2(this));
        frame.setIconImage(Toolkit.getDefaultToolkit().getImage(ConverterWindow.class.getResource(strings[66])));
        frame.setBounds(100, 100, 921, 384);
        frame.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        frame.setTitle(strings[17]);
        frame.getContentPane().setLayout(new BorderLayout());
        mainPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
        frame.getContentPane().add(mainPanel, strings[10]);
        mainPanel.setLayout(new MigLayout("", strings[23], strings[54]));
        logDialog = new LogDialog(frame);
        JPanel sourcePanel = new JPanel();
        sourcePanel.setToolTipText(strings[2]);
        mainPanel.add(sourcePanel, strings[64]);
        sourcePanel.setLayout(new MigLayout(strings[73], strings[44], strings[27]));
        sourcePanel.add(new JLabel(strings[13]), strings[32]);
        sourceField = new JTextField();
        sourceField.setColumns(10);
        sourcePanel.add(sourceField, strings[14]);
        sourceField.addKeyListener(new KeyReleaseCheckListener(this));
        new ActionBinder(sourceField, ComponentUtil.createBorder(Color.BLUE, strings[51]), true, files -> {
            setPathFromFiles(sourceField, files);
        });

        JButton btnSource = new JButton(strings[56]);
        btnSource.addActionListener(e -> {
            FileChooser fc = new FileChooser();
            fc.setMultiSelectionEnabled(false);
            fc.setDialogTitle(strings[21]);
            fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
            fc.setAcceptAllFileFilterUsed(false);
            fc.setDialogType(JFileChooser.OPEN_DIALOG);
            fc.setCurrentDirectory(new File(sourceField.getText()));
            boolean running = true;
            File lastDirectory = null;
            while (running && lastDirectory == null) {
                if (fc.showOpenDialog(frame) == JFileChooser.APPROVE_OPTION) {
                    sourceDir = fc.getSelectedFile();
                    sourceField.setText(sourceDir.getAbsolutePath());
                    lastDirectory = sourceDir;
                } else {
                    running = false;
                }
            }
        });
        sourcePanel.add(btnSource, strings[46]);
        sourceFormatBox = new JComboBox();
        sourceFormatBox.setModel(new DefaultComboBoxModel(new AudioFormat[]{AudioFormat.ORIGINAL, AudioFormat.LARGE, AudioFormat.MEDIUM,
                AudioFormat.SMALL, AudioFormat.THUMBNAIL, AudioFormat.ICON}));
        sourceFormatBox.setSelectedItem(AudioFormat.LARGE);
        mainPanel.add(sourceFormatBox, strings[19]);

        JPanel outputPanel = new JPanel();
        outputPanel.setToolTipText(strings[42]);
        mainPanel.add(outputPanel, strings[58]);
        outputPanel.setLayout(new MigLayout(strings[31], strings[65], strings[68]));

        outputPanel.add(new JLabel(strings[71]), strings[8]);
        outputField = new JTextField();
        outputPanel.add(outputField, strings[48]);
        outputField.setColumns(10);
        outputField.addKeyListener(new KeyReleaseCheckListener(this));
        new ActionBinder(outputField, ComponentUtil.createBorder(Color.BLUE, strings[28]), true, files -> {
            setPathFromFiles(outputField, files);
        });

        JButton btnOutput = new JButton(strings[25]);
        btnOutput.addActionListener(e -> {
            FileChooser fc = new FileChooser();
            fc.setMultiSelectionEnabled(false);
            fc.setDialogTitle(strings[55]);
            fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
            fc.setDialogType(JFileChooser.OPEN_DIALOG);
            if (sourceDir != null)
                fc.setCurrentDirectory(new File(sourceDir.getParent()));
            fc.setAcceptAllFileFilterUsed(false);
            boolean running = true;
            File out = null;
            while(running && out == null) {
                if (fc.showOpenDialog(frame) == JFileChooser.APPROVE_OPTION) {
                    outputDir = fc.getSelectedFile();
                    outputField.setText(outputDir.getAbsolutePath());
                    runButton.setEnabled(true);
                    out = outputDir;
                } else
                    running = false;
            }
        });
        outputPanel.add(btnOutput, strings[67]);

        checkBox = new JCheckBox(strings[9]);
        checkBox.setToolTipText(strings[18]);
        outputPanel.add(checkBox, strings[72]);

        suffixField = new JTextField();
        suffixField.setToolTipText(strings[62]);
        outputPanel.add(suffixField, strings[49]);
        suffixField.setColumns(10);

        outputFormatBox = new JComboBox();
        mainPanel.add(outputFormatBox, strings[38]);
        outputFormatBox.setModel(new DefaultComboBoxModel(new AudioFormat[] {AudioFormat.ORIGINAL, AudioFormat.LARGE, AudioFormat.MEDIUM, AudioFormat.SMALL, AudioFormat.THUMBNAIL, AudioFormat.ICON}));
        outputFormatBox.setSelectedItem(AudioFormat.LARGE);

        JPanel resultsPanel = new JPanel();
        mainPanel.add(resultsPanel, strings[34]);
        resultsPanel.setLayout(new MigLayout("", strings[20], strings[65]));

        table = new JXTable();
        table.setModel(new ResultTableModel2(this, new Object[][]{
                {null, null, null, null, null},
        }, new String[]{
                strings[5], strings[7], strings[69], strings[45], strings[16]
        }));
        table.getColumnModel().getColumn(0).setPreferredWidth(35);
        table.getColumnModel().getColumn(0).setMaxWidth(35);
        hideColumn(table, 2);
        hideColumn(table, 4);
        resultsPanel.add(new JScrollPane(table), strings[52]);

        runButton = new JButton(strings[12]);
        runButton.setEnabled(false);
        runButton.setFont(new Font(strings[50], Font.BOLD, 11));
        runButton.addActionListener(e -> {
            convertFiles();
        });

        resultsPanel.add(runButton, strings[26]);
        statusLabel = new JLabel("");
        resultsPanel.add(statusLabel, strings[3]);

        JPanel buttonPane = new JPanel();
        buttonPane.setLayout(new FlowLayout(FlowLayout.RIGHT));
        frame.getContentPane().add(buttonPane, strings[47]);

        saveButton = new JButton(strings[57]);
        saveButton.setEnabled(false);
        saveButton.addActionListener((e) ->
        {
            FileChooser fc = new FileChooser();
            fc.setMultiSelectionEnabled(false);
            fc.setDialogTitle(strings[11]);
            fc.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
            fc.setAcceptAllFileFilterUsed(false);
            fc.setDialogType(JFileChooser.SAVE_DIALOG);
            fc.setCurrentDirectory(new File(sourceDir.getParent()));
            fc.setSelectedFile(new File(sourceDir.getParent() + "/" + fileName));
            boolean running = true;
            File logfile = null;
            while (running && logfile == null) {
                if (fc.showOpenDialog(frame) == JFileChooser.APPROVE_OPTION) {
                    try {
                        logfile = fc.getSelectedFile();
                        FileWriter f = new FileWriter(logfile, false);
                        PrintWriter out = new PrintWriter(f);
                        for (int i = 0; i < table.getRowCount(); i++) {
                            Boolean selected = (Boolean) table.getValueAt(i, 0);
                            if (!selected)
                                continue;
                            String unmatchedSourceString = table.getValueAt(i, 1).toString();
                            String matchSourceString = table.getValueAt(i, 2).toString();
                            String unmatchedOutputString = table.getValueAt(i, 3).toString();
                            String matchOutputString = table.getValueAt(i, 4).toString();
                            unmatchedSourceString = unmatchedSourceString.replace("", "");
                            matchSourceString = matchSourceString.replace("", "");
                            unmatchedOutputString = unmatchedOutputString.replace("", "");
                            matchOutputString = matchOutputString.replace("", "");
                            out.println(strings[63] + unmatchedSourceString);
                            out.println(strings[53] + matchSourceString);
                            out.println(strings[22] + unmatchedOutputString);
                            out.println(strings[61] + matchOutputString);
                            out.println("");
                        }
                        out.close();
                        f.close();
                    } catch (IOException ex) {
                        Log.logger.debug(Log.getStackTrace(ex));
                    }
                } else
                    running = false;
            }
        });
        saveButton.setActionCommand(strings[41]);
        buttonPane.add(saveButton);
        frame.getRootPane().setDefaultButton(saveButton);

        JButton btnClose = new JButton(strings[40]);
        btnClose.addActionListener(arg0 -> frame.dispose());
        btnClose.setActionCommand(strings[59]);
        buttonPane.add(btnClose);
    }

    private void setPathFromFiles(JTextField field, File[] files) {
        if (Checks.isEmpty(files)) {
            return;
        }
        File item = files[0];
        if (files.length > 1) {
            item = item.getParentFile();
        }

        if (item.exists()) {
            field.setText(item.getAbsolutePath());
            updateButtons();
        }
    }

    public void hideColumn(JXTable table, int index) {
        table.getColumnModel().getColumn(index).setPreferredWidth(0);
        table.getColumnModel().getColumn(index).setMinWidth(0);
        table.getColumnModel().getColumn(index).setMaxWidth(0);
    }

    private void convertFiles() {
        try {
        String suffix = "";
        if (checkBox.isSelected())
            suffix = suffixField.getText();

        sourceDir = new File(sourceField.getText());
        outputDir = new File(outputField.getText());

        logDialog.clearText();
        Path startingDir = Paths.get(sourceDir.getAbsolutePath());
        PathMatchCollector pmf = new PathMatchCollector(strings[30]);
        Files.walkFileTree(startingDir, pmf);
        pmf.reset();

        String fileCountString = pmf.matchedPaths.size() + strings[1];
        logDialog.appendText(fileCountString + "\n");

        DefaultTableModel modelResult = (DefaultTableModel)table.getModel();
        modelResult.setRowCount(0);
        int countFiles = 0;
        for(String path : pmf.matchedPaths) {
            Path pathFile = Paths.get(path);
            AudioFile audioFile = null;
            try {
                audioFile = new AudioFile(pathFile, null, true);
            } catch (Exception e) {
                String errorStr = strings[29] + path;
                logDialog.appendText(errorStr + "\n");
                logDialog.appendText(e.getMessage() + "\n");
                continue;
            }
            countFiles++;
            AudioTags sourceTags;
            String countString = strings[70] + audioFile.getName() + strings[39] + countFiles
                    + strings[33] + pmf.matchedPaths.size()+ "";
            logDialog.appendText(countString + "\n");

            sourceTags = audioFile.getTags();
            if (sourceTags == null) {
                Log.logger.error(strings[37] + audioFile.getName());
                continue;
            }

            app.image.BaseImageResource image = sourceTags.getImage((AudioFormat)sourceFormatBox.getSelectedItem(), Imaging.Mode.NONE);
            if(!image.isValid()) {
                String errorStr = strings[60] + audioFile.getName() + strings[36] + image+ "";
                logDialog.appendText(errorStr + "\n");
                continue;
            }
            String filename = audioFile.getName()  + suffix;
            Path outputFile = outputDir.toPath().resolve(filename).resolve(filename + strings[43]);
            if(!outputFile.toFile().exists()) {
                String errorStr = strings[6] + outputFile;
                logDialog.appendText(errorStr + "\n");
                continue;
            }

            AudioFile audioOutputFile = new AudioFile(outputFile, null, true);
            AudioTags outputTags = null;
            outputTags = audioOutputFile.getTags();
            if (outputTags == null) {
                Log.logger.error(strings[35] + audioOutputFile.getName());
                continue;
            }

            app.image.BaseImageResource outputImage = outputTags.getImage((AudioFormat)outputFormatBox.getSelectedItem(), Imaging.Mode.NONE);
            if(!outputImage.isValid()) {
                String errorStr = strings[15] + outputImage;
                logDialog.appendText(errorStr + "\n");
                continue;
            }

            Path relativizeSourceCover = pathFile.toFile().toPath().getParent().relativize(image.getPath());
            Path relativizeOutputCover = outputFile.toFile().toPath().getParent().relativize(outputImage.getPath());

            modelResult.addRow(new Object[]{
                    true,
                    pathFile,
                    relativizeSourceCover.toString(),
                    outputFile,
                    relativizeOutputCover.toString()
            });
            String message = audioFile.getName() + strings[4];
            logDialog.appendText(message + "\n");
        }

        String message = strings[24] + countFiles;
        statusLabel.setText(message);
        logDialog.appendText(message + "\n");
        logDialog.appendText("\n");
        logDialog.setVisible(true);
        saveButton.setEnabled(true);
        return;
        } catch (Exception e) {
            Log.logger.debug(Log.getStackTrace(e));
        }
    }

    private boolean validatePath(javax.swing.JTextField field)
    {
        boolean exist = new File(field.getText()).exists();
        if (exist)
            field.setForeground(Color.BLACK);
        else
            field.setForeground(Color.RED);
        return exist;
    }

    final boolean updateButtons()
    {
        if (validatePath(sourceField))
            sourceValid = true;
        else
            sourceValid = false;

        if (validatePath(outputField))
            outputValid = true;
        else
            outputValid = false;

        if (sourceValid && outputValid)
            runButton.setEnabled(true);
        else
            runButton.setEnabled(false);
        return false;
    }

    // Decodes the string table: two sections of length-prefixed entries, each XOR-ed with its own key
    static {
        String[] decoded = new String[74];
        int index = 0;
        String input = "\u001FM!X{(J\u0015M!\u0003l?I\u0013P;\u0000j\"M\u000F\\A.^j/K\u0019QoHq/W\u0018!(J*\u000Ex5U\u0018G=\u000Eq<\u0019\bJ*\u000Em5L\u000EA*\u000E};I\bW=Km\b\u001FG#B>j\u0019M\u0013F\u0002-Aj2\u0019\u0015O.I{)\u0019\u001AM:@z\u00023i\u00132MoAk.I\tVoM\u007F*M\tP*\u0014>\u000E/M:\\}?\u0019\u001FC?Zk(\\\b\u001FG#B>j\u0019L\u0007/W)Hw\"\u0003\u0006?G!Z{(\u000F/C9K>.Q\u0019\u0002=Kn5K\b\u0007?M\"^\u007F(\\\u000E/M:\\}?\u0019\u001AM#J{(\u0003\u000E\u001FG#B>k\u0019L\u000E(\\q-A\u00112MoAk.I\tVoGs;^\u0019\u0018o\f3W;^k.\u0019\u0015O.I{\u0010?M!X{(J\u0015M!\u000E}2\\\u001FI.(J*\u000Eq/M\fW;\u000E};I\bW=Km}\u0019\u0012C\"Kmz\\\u0012FoYw.Q\\V'K>)L\u001AD&V\u000E\u001FG#B>k\u0019L\u000E(\\q-A\b'E=Ai\u0007b!\u0018?J Am?\u0019\bJ*\u000Em5L\u000EA*\u000Ex5U\u0018G=\u00103W;^k.\u0019\u001FC?Zk(\\F\u0002\b'E=Ai\u0007b!\u0013?C?Zk(\\\u000F\u0002,As*X\u000EG+\u0014>\t>P Ym?\u0017R\f\u0016\u001FG#B>k\u0019L\u000E.Bw=W\u0005\u0002-Aj.V\u0011\u0002'\u007F\u001B8P ^>.Q\u0019\u0002 [j*L\b\u0002)Ar>\\\u000E\u0002'Kl?\u000B?C!\tjzK\u0019C+\u000E\u0005V\f#A}\b\u0015L<Kj)\u0019L\b\u001FG#B>j\u0019L\u0004\\M)\u000E\u0011\u001FG#B>j\u0019N\u0002}\u000E/v^\u000EM8\u000E2MoM\u007F*M\tP*\u000Ew4\u0019\u000BF\u0002!A>3T\u001DE*\u000E\u000E2MoM\u007F*M\tP*\u000Ew4\u0019\u000E\u001FG#B>k\u0019M\u000E(\\q-A\u0002F\u0002\u0005?N ]{\u0004/C9K$(J*\u000Ex5U\u0018G=\u000Eq<\u0019\bJ*\u000E}5W\nG=Z{>\u0019\u001FC?Zk(\\\u000F\u0004RN M\n'\u007F\u0014Il5N!y\u0012\u000E3W;^k.\u0019\u001FC?Zk(\\\b\u001FG#B>h\u0019L\u0005/M:Zv\u000E\u001FG#B>k\u0019L\u000E(\\q-A\u000E\u001FG#B>n\u0019L\u000E(\\q-A\u00068K.Bq=\u001B8P ^>.Q\u0019\u0002<Ak(Z\u0019\u0002)Ar>\\\u000E\u0002'Kl?\r\u001FG#B>j\u0019L\u000E(\\q-\u000E/M:\\}?\u0019\u0015O.I{`\u0019\n'\u007F\u0014sE=K\u0013U\u0012\u0018?J Am?\u0019\bJ*\u000Eq/M\fW;\u000Ex5U\u0018G=\t>P Ym?\u0017R\f";
        int inputLength = input.length();
        char len = 21;
        int offset = -1;
        int key = 78;
        boolean secondPart = false;
        while (true) {
            offset++;
            char[] dataArr = input.substring(offset, offset + len).toCharArray();
            int i = 0;
            do {
                char nextChar = dataArr[i];
                int keyValue;
                switch (i % 7) {
                    case 0:
                        keyValue = 50;
                        break;
                    case 1:
                        keyValue = 108;
                        break;
                    case 2:
                        keyValue = 1;
                        break;
                    case 3:
                        keyValue = 96;
                        break;
                    case 4:
                        keyValue = 80;
                        break;
                    case 5:
                        keyValue = 20;
                        break;
                    default:
                        keyValue = 119;
                }
                dataArr[i] = (char) (nextChar ^ (key ^ keyValue));
                i++;
            } while (i < dataArr.length);
            decoded[index++] = new String(dataArr).intern();
            offset += len;
            if (offset < inputLength) {
                len = input.charAt(offset);
                continue;
            }
            if (secondPart) {
                break;
            }
            secondPart = true;
            input = "\\0J8M[/\u007F>N)C\u0007d\rl4P1M\u0019j>}[/\u0002^\u0005L=S.\b\fA>\u001C4\u0000H-jqS;M\u000E@$H-\u0018]jf<]:\b\u0013j([9Y}\u001E\\,i8D}\u0002Oj{9Y}\u0002\\>\u007F$H}\u000EH:{$N8\u001E\u000Eja0Q8\u001E\u0010\\>I/\u000ELjl0L)\u0018[/5q\rl4P1M\u0019j?}[/\u0002^\u0006T6N2\u001At\u001A #Y.\u0002\\8l4Or\u0004D+h4Or\u0004J%a\u007FL3\n\bl4P1M\u001Bj?\u0004T\fg\u0000\f\\>I/\u000ELjf<]:\b\nL>Q-\f[#a6\u001C\u000E@$H-\u0018]ji>P9\b[p\bl4P1M\u001Aj?\bf?O8\u0019Zj?";
            inputLength = input.length();
            len = 14;
            offset = -1;
            key = 61;
        }
        strings = decoded;
    }
}
