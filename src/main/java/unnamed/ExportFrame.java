package unnamed;

import com.jtattoo.plaf.aluminium.AluminiumLookAndFeel;

import java.awt.EventQueue;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Properties;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.UIManager;
import javax.swing.border.EtchedBorder;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;
import javax.swing.text.Style;

import net.miginfocom.swing.MigLayout;

import org.apache.commons.io.FilenameUtils;
import org.jdesktop.swingx.JXTable;

public class ExportFrame
extends JFrame {
    private static final long serialVersionUID = -1385175209613859822L;
    public Style plainStyle;
    public Style titleStyle;
    public Style accentStyle;
    private LogoPanel mainPanel;
    private JPanel checkBoxPanel;
    private JXTable table;
    private JPanel controlsPanel;
    private JButton exportButton;
    private JScrollPane tableScroll;
    private ExportFrame frame;
    private JCheckBox[] columnBoxes;
    public int dialogState = 2;
    public String resultText = "";
    private final int CLOSE_OPERATION = 2;
    java.awt.event.ActionListener escapeListener;
    private static final String[] strings;

    public ExportFrame() {
        this.escapeListener = event -> this.close();
        this.setDefaultCloseOperation(2);
        this.frame = this;
        KeyStroke escapeKey = KeyStroke.getKeyStroke(27, 0);
        this.getRootPane().registerKeyboardAction(this.escapeListener, escapeKey, 2);
        this.setIconImage(Toolkit.getDefaultToolkit().getImage(ExportFrame.class.getResource(ExportFrame.strings[45])));
        this.addWindowListener(new WindowCloseHandler2(this));
        this.setTitle(ExportFrame.strings[46]);
        this.setSize(888, 795);
        this.getContentPane().setLayout(new MigLayout("", ExportFrame.strings[32], ExportFrame.strings[7]));
        this.mainPanel = new LogoPanel();
        this.getContentPane().add(this.mainPanel, ExportFrame.strings[39]);
        this.checkBoxPanel = new JPanel();
        this.checkBoxPanel.setBorder(new EtchedBorder(1, null, null));
        this.getContentPane().add(this.checkBoxPanel, ExportFrame.strings[44]);
        this.checkBoxPanel.setLayout(new FlowLayout(1, 5, 5));
        this.tableScroll = new JScrollPane();
        this.getContentPane().add(this.tableScroll, ExportFrame.strings[29]);
        this.table = new JXTable();
        this.tableScroll.setViewportView(this.table);
        this.controlsPanel = new JPanel();
        this.controlsPanel.setBorder(null);
        this.getContentPane().add(this.controlsPanel, ExportFrame.strings[33]);
        this.controlsPanel.setLayout(new MigLayout(ExportFrame.strings[20], ExportFrame.strings[14], ExportFrame.strings[5]));
        JPanel buttonPanel = new JPanel();
        this.controlsPanel.add(buttonPanel, ExportFrame.strings[2]);
        buttonPanel.setLayout(new MigLayout(ExportFrame.strings[23], ExportFrame.strings[25], ExportFrame.strings[16]));
        JButton closeButton = new JButton(ExportFrame.strings[42]);
        closeButton.setActionCommand(ExportFrame.strings[1]);
        closeButton.setIcon(IconLoader.load(ExportFrame.strings[6], ExportFrame.strings[35], 16));
        closeButton.addActionListener(event -> this.close());
        buttonPanel.add(closeButton, ExportFrame.strings[18]);
        this.exportButton = new JButton(ExportFrame.strings[58]);
        this.exportButton.setFont(new Font(ExportFrame.strings[8], 1, 11));
        this.exportButton.setActionCommand(ExportFrame.strings[37]);
        this.exportButton.setIcon(IconLoader.load(ExportFrame.strings[27], ExportFrame.strings[9], 16));
        this.exportButton.addActionListener(event -> this.onExport());
        this.getRootPane().setDefaultButton(this.exportButton);
        buttonPanel.add(this.exportButton, ExportFrame.strings[59]);
    }

    final void buildColumnModel() {
        DefaultTableModel model = new DefaultTableModel(0, 0);
        this.columnBoxes = new JCheckBox[ActivationType.values().length + 2];
        int column = 0;
        model.addColumn(strings[56]);
        ++column;
        model.addColumn(ExportFrame.strings[17]);
        ActivationType[] defaultTypes = new ActivationType[]{ActivationType.DISCOVERPLUS, ActivationType.STANDARD, ActivationType.EXPERT, ActivationType.EDFAVANCEE};
        for (ActivationType type : ActivationType.values()) {
            ++column;
            boolean selected = false;
            for (int i = 0; i < defaultTypes.length; ++i) {
                if (!type.equals(defaultTypes[i])) continue;
                selected = true;
            }
            this.columnBoxes[column] = new JCheckBox(type.getLabel());
            this.columnBoxes[column].setSelected(selected);
            this.columnBoxes[column].addActionListener(new ColumnToggleListener(this, column));
            this.checkBoxPanel.add(this.columnBoxes[column]);
            model.addColumn(type.getLabel());
        }
        String[] row = new String[ActivationType.values().length + 2];
        for (CheckStep step : CheckStep.values()) {
            int cell = 0;
            row[cell] = step.getName();
            row[++cell] = step.getDescription();
            for (ActivationType type : ActivationType.values()) {
                LicenseChecks.check(type);
                if (type.equals(ActivationType.EXPERT) && step == CheckStep.ExportFormat_STEP) {
                    System.out.println(true);
                }
                ++cell;
                row[cell] = step.isEnabled() ? ExportFrame.strings[34] : "";
            }
            model.addRow(row);
        }
        this.table.setModel(model);
        TableColumn firstColumn = this.table.getColumnModel().getColumn(0);
        firstColumn.setMinWidth(100);
        firstColumn.setMaxWidth(200);
        firstColumn.setPreferredWidth(150);
        TableColumn secondColumn = this.table.getColumnModel().getColumn(1);
        secondColumn.setMinWidth(150);
        secondColumn.setMaxWidth(250);
        secondColumn.setPreferredWidth(200);
        for (int index = 2; index < ActivationType.values().length + 2; ++index) {
            this.setColumnWidths(index, 70, 100);
        }
        this.exportButton.setEnabled(true);
        this.frame.validate();
        this.frame.toFront();
    }

    private void setColumnWidths(int column, int minWidth, int maxWidth) {
        JCheckBox checkBox = this.columnBoxes[column];
        if (checkBox == null) {
            System.err.println(String.valueOf(new StringBuilder(strings[50]).append(column)));
            return;
        }
        if (column > this.table.getColumnModel().getColumnCount()) {
            System.err.println(String.valueOf(new StringBuilder(strings[43]).append(column)));
            return;
        }
        TableColumn tableColumn = this.table.getColumnModel().getColumn(column);
        // unchecked columns are hidden by collapsing them to zero width
        if (!this.columnBoxes[column].isSelected()) {
            minWidth = 0;
            maxWidth = 0;
        }
        tableColumn.setMinWidth(minWidth);
        tableColumn.setMaxWidth(maxWidth);
        tableColumn.setPreferredWidth(minWidth);
        this.frame.validate();
    }

    private void updateColumn(int column, boolean visible) {
        this.table.getColumnModel().getColumn(column);
        this.columnBoxes[column].isSelected();
        this.frame.validate();
    }

    private void onExport() {
        this.exportTable();
    }

    final void close() {
        this.dialogState = 2;
        this.setVisible(false);
    }

    public static void writeReport(String outputFilePath, ArrayList<String> selectedIDs) throws FileNotFoundException, IllegalArgumentException {
        File file = new File(outputFilePath);
        PrintWriter printWriter = null;
        try {
            printWriter = new PrintWriter(file);
            ActivationType[] types = new ActivationType[ActivationType.values().length];
            if (!selectedIDs.isEmpty()) {
                int found = 0;
                int processed = 0;
                for (String id : selectedIDs) {
                    for (ActivationType type : ActivationType.values()) {
                        if (!id.equals(type.getLabel())) continue;
                        types[found] = type;
                        ++found;
                        break;
                    }
                    // every requested id has to match an activation type
                    if (++processed != found) {
                        throw new IllegalArgumentException(id + strings[51]);
                    }
                }
                types = java.util.Arrays.copyOf(types, found);
            } else {
                types = ActivationType.values();
            }
            StringBuilder header = new StringBuilder(strings[48]);
            String separator = ";";
            for (ActivationType type : types) {
                if (type == null) break;
                header.append(separator + type.getLabel());
            }
            header.append(separator);
            printWriter.println(header.toString());
            for (CheckStep step : CheckStep.values()) {
                StringBuilder line = new StringBuilder("");
                line.append(step.getName() + separator + step.getDescription());
                for (ActivationType type : types) {
                    if (type == null) break;
                    LicenseChecks.check(type);
                    String cell = step.isEnabled() ? strings[30] : "";
                    line.append(separator + cell);
                }
                line.append(separator);
                printWriter.println(line.toString());
            }
        }
        finally {
            if (printWriter != null) {
                printWriter.close();
            }
        }
    }

    public static void main(String[] args) {
        if (args.length > 0 && args[0].equals(strings[53])) {
            if (args.length < 2) {
                throw new IllegalArgumentException(ExportFrame.strings[55]);
            }
            String outputPath = args[1];
            ArrayList<String> ids = new ArrayList<String>();
            for (int i = 0; i + 2 < args.length; ++i) {
                if (ids.contains(args[i + 2].toUpperCase())) continue;
                ids.add(args[i + 2].toUpperCase());
            }
            try {
                ExportFrame.writeReport(outputPath, ids);
                System.out.println(String.valueOf(new StringBuilder(ExportFrame.strings[26]).append(outputPath)));
            }
            catch (FileNotFoundException fileNotFoundException) {
                System.err.println(String.valueOf(new StringBuilder(ExportFrame.strings[12]).append(outputPath)));
                return;
            }
            catch (IllegalArgumentException illegalArgumentException) {
                System.err.println(illegalArgumentException.getMessage());
                return;
            }
            return;
        }
        Properties properties = new Properties();
        properties.put(strings[38], "");
        properties.put(strings[57], strings[24]);
        properties.put(strings[54], strings[31]);
        properties.put(strings[40], strings[31]);
        properties.put(strings[22], strings[13]);
        properties.put(strings[28], strings[0]);
        properties.put(strings[21], strings[41]);
        try {
            AluminiumLookAndFeel.setTheme(properties);
            UIManager.setLookAndFeel(strings[15]);
        }
        catch (Exception exception) {
            Log.logger.debug(Log.format(exception));
        }
        EventQueue.invokeLater(new FrameLauncher());
    }

    private File chooseFile(Path defaultDir, String target, String extension) {
        File file = defaultDir.resolve(String.valueOf(new StringBuilder(String.valueOf(target)).append(extension))).toFile();
        AppFileChooser appFileChooser = new AppFileChooser(defaultDir.toFile());
        appFileChooser.setDialogTitle(Messages2.get(strings[11]));
        appFileChooser.setMultiSelectionEnabled(false);
        appFileChooser.setAcceptAllFileFilterUsed(false);
        appFileChooser.setFileSelectionMode(0);
        appFileChooser.setDialogType(1);
        appFileChooser.setSelectedFile(file);
        File selected = null;
        if (appFileChooser.showOpenDialog(this) != 0) return selected;
        selected = appFileChooser.getSelectedFile();
        if (FilenameUtils.getExtension(selected.getName()).equalsIgnoreCase(extension)) return selected;
        selected = new File(String.valueOf(new StringBuilder().append(selected).append('.').append(extension)));
        return selected;
    }

    private boolean exportTable() {
        Path path = Paths.get(System.getProperty(ExportFrame.strings[3]));
        String defaultName = ExportFrame.strings[4];
        String extension = ExportFrame.strings[52];
        File file = this.chooseFile(path, defaultName, extension);
        if (file == null) {
            return false;
        }
        boolean deleted = true;
        if (file.exists()) {
            int answer = JOptionPane.showConfirmDialog(this, ExportFrame.strings[10], ExportFrame.strings[47], 2);
            if (answer == 2) {
                return false;
            }
            try {
                deleted = file.delete();
            }
            catch (Exception exception) {
                deleted = false;
            }
        }
        if (!deleted) {
            String message = new StringBuilder(ExportFrame.strings[36]).append(defaultName).append(ExportFrame.strings[19]).toString();
            String title = ExportFrame.strings[49];
            JOptionPane.showMessageDialog(this, message, title, 0);
            return false;
        }
        try {
            FileWriter fileWriter = new FileWriter(file, false);
            PrintWriter printWriter = new PrintWriter(fileWriter);
            String separator = ";";
            this.table.getRowCount();
            int columnCount = this.table.getColumnCount();
            Object[] columnValues = new Object[this.table.getColumnCount()];
            Object[] rowValues = new Object[this.table.getRowCount()];
            StringBuilder header = new StringBuilder();
            for (int column = 0; column < columnCount; ++column) {
                String columnName = this.table.getColumnName(column);
                header.append(String.valueOf(new StringBuilder(String.valueOf(columnName)).append(separator)));
            }
            printWriter.println(header);
            for (int row = 0; row < this.table.getRowCount(); ++row) {
                StringBuilder line = new StringBuilder();
                for (int column = 0; column < columnCount; ++column) {
                    String value = (String)this.table.getValueAt(row, column);
                    line.append(String.valueOf(new StringBuilder(String.valueOf(value)).append(separator)));
                }
                printWriter.println(line);
            }
            printWriter.close();
            fileWriter.close();
            return true;
        }
        catch (IOException iOException) {
            Log.logger.debug(Log.format(iOException));
            return false;
        }
    }

    // decodes the string table from its two encoded parts
    static {
        String[] decoded = new String[60];
        int count = 0;
        String encoded = "Z:#\u0005V0*V;\u000EV9)I~o\u0012\u0005p\"W1(J\t@/ Wp7]X9\u000FS9$Q+-W\u00181$Q,6J\u001B\u0002n\u0001\u0007T?1L11A\fn\u0001\u001Ex\u00058@Z+\u0018~\u0003\u0006q5$I18\nP$5J,+\u001CE2\"\u001Ca4 \u000586^P| ]7,FFrew;/^T? \u00057+\r\u0019p$5J,+\u0012A4 \u00058:SA)7@~2SA.,]\fv=+\u0002*\u007FEG51@~\tq5$I18\u0012\u0004m\u0006n;7J)\u0002/V3(\u000B4+SA(*Jp/^T:kD2*_\\2,P3qsY)(L06GX\u0010*J5\u001E\\Q\u001A @2\u0002n\u0001\u000Bq96F,6BA5*K\bV9)I~n\u0012\u0005\u0016\u0015?*P2;\u0012[31\u0005<:\u0012G95I?<WQ\b\\26@*,\u0012\u0005\u000FB5+A1(f\\()@\u00180\\A\f@/ W\n:JA\u001A*K*\b\\26@*,\u0012\u0005\u0003Z:#\nn;7J)\u0002ih\u0007\u0018\bb.,Q*:\\\u0015\u0007T?1L11A\u0011W=&N9-]@2!u?+FP.+\rV9)I~o\u0012\u0007p\"W1(\u0001m\tq5$I18\u0012\u0004n\u0006n;7J)\u0002\u000EV9)I~o\u0012\u0006p\"W1(J\u0001m\tV0*V;qB[;\ta4 \u000586^P|\u0006P$5J,+\nY3\"J\r+@\\2\"\u000EV9)I~o\u0012\u0005p\"W1(J\u000EF%6Q;2fP$1c11F\u000Eq5$I18\u0012w\u0013\ta~n\u0000\u0005v0*V;\n{3eF13GX2e\u000EV9)I~o\u0012\u0004p\"W1(J\u001A\u001A. V1*@V96\n72SR96\n7<][r5K9\u000Es9$Q+-W\u00151$Q,6J";
        int encodedLength = "Z:#\u0005V0*V;\u000EV9)I~o\u0012\u0005p\"W1(J\t@/ Wp7]X9\u000FS9$Q+-W\u00181$Q,6J\u001B\u0002n\u0001\u0007T?1L11A\fn\u0001\u001Ex\u00058@Z+\u0018~\u0003\u0006q5$I18\nP$5J,+\u001CE2\"\u001Ca4 \u000586^P| ]7,FFrew;/^T? \u00057+\r\u0019p$5J,+\u0012A4 \u00058:SA)7@~2SA.,]\fv=+\u0002*\u007FEG51@~\tq5$I18\u0012\u0004m\u0006n;7J)\u0002/V3(\u000B4+SA(*Jp/^T:kD2*_\\2,P3qsY)(L06GX\u0010*J5\u001E\\Q\u001A @2\u0002n\u0001\u000Bq96F,6BA5*K\bV9)I~n\u0012\u0005\u0016\u0015?*P2;\u0012[31\u0005<:\u0012G95I?<WQ\b\\26@*,\u0012\u0005\u000FB5+A1(f\\()@\u00180\\A\f@/ W\n:JA\u001A*K*\b\\26@*,\u0012\u0005\u0003Z:#\nn;7J)\u0002ih\u0007\u0018\bb.,Q*:\\\u0015\u0007T?1L11A\u0011W=&N9-]@2!u?+FP.+\rV9)I~o\u0012\u0007p\"W1(\u0001m\tq5$I18\u0012\u0004n\u0006n;7J)\u0002\u000EV9)I~o\u0012\u0006p\"W1(J\u0001m\tV0*V;qB[;\ta4 \u000586^P|\u0006P$5J,+\nY3\"J\r+@\\2\"\u000EV9)I~o\u0012\u0005p\"W1(J\u000EF%6Q;2fP$1c11F\u000Eq5$I18\u0012w\u0013\ta~n\u0000\u0005v0*V;\n{3eF13GX2e\u000EV9)I~o\u0012\u0004p\"W1(J\u001A\u001A. V1*@V96\n72SR96\n7<][r5K9\u000Es9$Q+-W\u00151$Q,6J".length();
        char chunkLength = '\u0003';
        int position = -1;
        int key = 112;
        boolean lastPart = false;
        while (true) {
            ++position;
            String chunk = encoded.substring(position, position + chunkLength);
            char[] chars = chunk.toCharArray();
            int index = 0;
            do {
                int mask;
                switch (index % 7) {
                    case 0: {
                        mask = 69;
                        break;
                    }
                    case 1: {
                        mask = 44;
                        break;
                    }
                    case 2: {
                        mask = 53;
                        break;
                    }
                    case 3: {
                        mask = 85;
                        break;
                    }
                    case 4: {
                        mask = 46;
                        break;
                    }
                    case 5: {
                        mask = 47;
                        break;
                    }
                    default: {
                        mask = 66;
                    }
                }
                chars[index] = (char)(chars[index] ^ (key ^ mask));
                ++index;
            } while (index < chars.length);
            decoded[count++] = new String(chars).intern();
            if ((position += chunkLength) < encodedLength) {
                chunkLength = encoded.charAt(position);
                continue;
            }
            if (lastPart) {
                break;
            }
            encoded = "-s\u007F\u0003uv\u001D@\u00139sn\u001Bag\u001DDRj\u001Cwg\u0011\u000Fbf\u0000z\u0006:n\u007F\u0000fa\u00181y/\f|p\u001B\u00146m\u0000l5\u001E\u0010d/\f{y\r\u0012x/\u000E_\u007F|OzzX\u001Arf\u001B}z\u0016\u0003\u001Cey\u0007Rsw\u001F{g\f\u000F\u001Cya\u001Bfz\u0014+sw\u001BRz\u0016\u000B,*en\bq/X:n\u007F\u0000fa>\rwb\n48\u001D\u0007f`\u001D`5>6ZJOOP<6BF Z;VQK\u00079sn\u001Bag\u001D\n\u000Bsw\u001BG}\u0019\u001Byx\t:n\u007F\u0000faVQ8\b\u001Csc\u00034'XO";
            encodedLength = "-s\u007F\u0003uv\u001D@\u00139sn\u001Bag\u001DDRj\u001Cwg\u0011\u000Fbf\u0000z\u0006:n\u007F\u0000fa\u00181y/\f|p\u001B\u00146m\u0000l5\u001E\u0010d/\f{y\r\u0012x/\u000E_\u007F|OzzX\u001Arf\u001B}z\u0016\u0003\u001Cey\u0007Rsw\u001F{g\f\u000F\u001Cya\u001Bfz\u0014+sw\u001BRz\u0016\u000B,*en\bq/X:n\u007F\u0000fa>\rwb\n48\u001D\u0007f`\u001D`5>6ZJOOP<6BF Z;VQK\u00079sn\u001Bag\u001D\n\u000Bsw\u001BG}\u0019\u001Byx\t:n\u007F\u0000faVQ8\b\u001Csc\u00034'XO".length();
            chunkLength = '\b';
            position = -1;
            key = 58;
            lastPart = true;
        }
        strings = decoded;
    }

    /**
     * The check box of an edition of an {@link ExportFrame}: shows its column of the feature matrix when
     * checked, hides it when not.
     */
    static class ColumnToggleListener implements ActionListener {

        private final ExportFrame frame;

        private final int column;

        /**
         * @param frame the window
         * @param column the column of the edition
         */
        ColumnToggleListener(ExportFrame frame, int column) {
            this.frame = frame;
            this.column = column;
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            frame.setColumnWidths(column, 70, 100);
        }
    }
}
