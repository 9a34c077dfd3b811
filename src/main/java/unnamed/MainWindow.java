package unnamed;

import com.jtattoo.plaf.aluminium.AluminiumLookAndFeel;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Properties;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;
import javax.swing.filechooser.FileNameExtensionFilter;

import net.miginfocom.swing.MigLayout;

public class MainWindow extends JFrame {

    private static final String[] STRINGS;


    static {
        String[] strings = new String[60];
        int count = 0;
        // Encoded string blocks; every entry after the first one of a block is prefixed by its length
        String[] blocks = {"\u000641.\u0013*x=. .\u0007&d7|7f\u000E<m<\u000B\u00009$a\u0013;(458k\u0017\u001C3t}\u000E:z19th\u000E#l7.tm\t {72\u0010r1'.I,g>01m\u0015&f5|\n&9,z2'i63#\u0003=:2\u0003\u0000):\b198bA\u007F(b\n>33a2;z;23\t\u001655b\u000E((cn\t\u0010.;y\u0012*&|r\u0015\u001C3t|\u0004?g (th\b#mr?<a\u0012*f#\u00114;a\u0012*(&41.\u0007 d69&.\u000E)(&41.\b\"i59t}\u0004;{\f'/1|5*p&\u001A;`\u0015&\u00114;a\u0012&f5| f\u0004oz7,;|\u0015on;01.\u0016.{r?5`\u0002*d>90\u00031/\" \u00114;a\u0012&f5| f\u0004o{=)&m\u0004on=00k\u0013om<81j\u0005\u00110;}\u0004\u000B>9'}A;`32t?\u000Br59o\u0006*(!9 }\rr1'\"A8z;(=`\u0006o\u0013\u0004=8g\u0005.|;3:.\u0007&f;/<k\u0005\u0012\u0004=8g\u0005.|;3:.\u0012;i (1j\u0018\u00114;a\u0012&f5| f\u0004oz7,;|\u0015on;01\t\u0011\u000F\u0002.\u0007&d7/\u0006\t\u0001\u000FS:\u0012\u0006\u00143!`\u0005o\u0011\u001B15i\u0004o{7('.\u0007 d69&/139 \u000B;i&(;aO?d3:zo\r:e;2={\faI>)9g\u000F&}?\u0010;a\n\u000Ef6\u001A1k\r\u000F%5:j\u000E8\\;(8k' f&\u0015$=8g\u0005.|;3:#\u0013*x=.  \u0002<~\u000E198bA~(bp3|\u000E8p\u0010r1'\"A9i>50o\u0015&f5|\t\u001655b\u000E((cm\rr59o\u0006*(!9 }Mo\br1'.\u0004.k:\u0016}*5b\b+i&5;`L=m\"3&zO,{$\t\u001655b\u000E((cn\u000E!%'z\u0004\"\\7$ H\u000E!|\u000E198bA~(cp3|\u000E8p\u000E198bA}(`p3|\u000E8p\f?9:{5*p&\u001A;`\u0015\r\u00009$a\u0013;(458k[o\t\u0010.;y\u0012*&|r\u000F13:z\u0013 d\u00069,z' f&\tr1''A)g |\u0014\u001B15i\u0004o{7(tx\u0000#a6= g\u000E!\b\u00163:kA&fr\u0016}*5b\b+i&5;`L=m\"3&zO,{$\n\t\u0001\u000Fi\u0013 \u007F\u000F\u0007\t\b198bA}(b\u0004|?'x\u0006\u00110;}\u0004+\b198bA\u007F(c\u001E\u000641.\u0016&f63#.\u0002 }>8t`\u000E;(09ta\u0011*f78", "Hmb8Ksq\u007FmhwJs!dwyw^\u007F=n+#y\bh`a;\u0018$q:\u000FXjx%[sqmja3]dk+\u0015h`a;\u0018'q9)l;Qq?s%\u007F>_~%\u000EOll;WqqIJA\u0013\u0018'c"};
        int[] firstLengths = {'\u0016', '\u0019'};
        int[] keys = {43, 114};
        int[] mask = {121, 119, 127, 37, 74, 100, 35};
        setDebugMode(true);
        for (int block = 0; block < blocks.length; block++) {
            String data = blocks[block];
            int length = firstLengths[block];
            int pos = 0;
            while (true) {
                char[] chars = data.substring(pos, pos + length).toCharArray();
                for (int j = 0; j < chars.length; j++) {
                    chars[j] = (char) (chars[j] ^ (keys[block] ^ mask[j % 7]));
                }
                strings[count++] = new String(chars).intern();
                pos += length;
                if (pos >= data.length()) {
                    break;
                }
                length = data.charAt(pos);
                pos++;
            }
        }
        STRINGS = strings;
    }

    public static void main(String[] args0) {
          boolean testing = isDebugMode();
        try {
            String sourceMain = "";
            String targetMain = "";
            if (args0.length > 0) {
                sourceMain = args0[0];
                if (args0.length > 1) targetMain = args0[1];
            }
            setupLookAndFeel();
            MainWindow window = new MainWindow(sourceMain,targetMain);
            window.setLocationRelativeTo(null);
            window.setVisible(true);
        } catch (Exception l) {
            Log.logger.error(STRINGS[54]);
            l.printStackTrace();
        }

          if (Diagnostics.current() == null) return;
        setDebugMode(!testing);
    }

    private static boolean debugMode;

    public static void setDebugMode(boolean mode) { debugMode=mode; }

    public static boolean isDebugMode() {
       return debugMode;
    }


    public static boolean isRelease() {
        return !isDebugMode();
    }

    JTextField sourceImagesDir;
    JTextField targetReportFile;
    JButton run;

    private static void setupLookAndFeel() {
        Properties properties = new Properties();
        properties.put(STRINGS[8], "");
        properties.put(STRINGS[41], STRINGS[37]);
        properties.put(STRINGS[44], STRINGS[9]);
        properties.put(STRINGS[38], STRINGS[9]);
        properties.put(STRINGS[4], STRINGS[5]);
        properties.put(STRINGS[13], STRINGS[33]);
        properties.put(STRINGS[29], STRINGS[59]);
        try {
            AluminiumLookAndFeel.setTheme(properties);
            UIManager.setLookAndFeel(STRINGS[28]);
        } catch (Exception e) {
            Log.logger.debug(Log.describe(e));
        }
    }

    public MainWindow(String sourcePath, String targetPath) {
        setTitle(STRINGS[46]);
        setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        setBounds(100, 100, 724, 184);


          boolean testing = isDebugMode();

        JPanel contentPane = new JPanel();
        contentPane.setBorder(new EmptyBorder(5, 5, 5, 5));
        setContentPane(contentPane);


        sourceImagesDir = new JTextField();

        sourceImagesDir.setColumns(10);

        JButton chooseSourceDir = new JButton(STRINGS[43]);
        JLabel sourceImgsDirLabel = new JLabel(STRINGS[27]);

        JLabel targetReportFileLabel = new JLabel(STRINGS[1]);

        targetReportFile = new JTextField();
        targetReportFile.setColumns(10);

        JButton chooseReportFile = new JButton(STRINGS[10]);


        run = new JButton(STRINGS[6]);
        run.setEnabled(false);

        JButton close = new JButton(STRINGS[17]);

        dirChooser = new FileChooser();
        dirChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY );
        dirChooser.setDialogTitle(STRINGS[12]);

        reportFileChooser = new FileChooser();
        reportFileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY );
        reportFileChooser.setDialogTitle(STRINGS[55]);
        String reportFileExtension = STRINGS[15];
        reportFileChooser.setFileFilter(new FileNameExtensionFilter(STRINGS[24],reportFileExtension));
        reportFileChooser.setSelectedFile(new File(STRINGS[30]));

        contentPane.setLayout(new MigLayout("", STRINGS[49], STRINGS[25]));
        contentPane.add(sourceImgsDirLabel, STRINGS[7]);
        contentPane.add(targetReportFileLabel, STRINGS[53]);


        contentPane.add(sourceImagesDir, STRINGS[31]);


        contentPane.add(targetReportFile, STRINGS[39]);
        contentPane.add(chooseSourceDir, STRINGS[50]);
        contentPane.add(chooseReportFile, STRINGS[56]);

        contentPane.add(run, STRINGS[58]);
        contentPane.add(close, STRINGS[40]);




        chooseSourceDir.addActionListener(e -> chooseSourceDir());

        chooseReportFile.addActionListener(e -> chooseTargetFile());

        run.addActionListener(ae -> {
            Log.logger.info(STRINGS[22]);

            if (new File(sourceImagesDir.getText()).exists()) {
                generateReport(new File(sourceImagesDir.getText()), new File(targetReportFile.getText()));
            }
            Log.logger.info(STRINGS[21]);

            OpenResultDialog resultDialog = new OpenResultDialog(new File(targetReportFile.getText()),this);
            resultDialog.setLocationRelativeTo(this);
            resultDialog.setVisible(true);

        });

        close.addActionListener(e -> {
            Log.logger.info(STRINGS[52]);
            setVisible(false);
            System.exit(2);
        });

        if (!sourcePath.equals(""))
            setSource(sourcePath);

        if (!targetPath.equals(""))
            setTarget(targetPath,true);

        sourceImagesDir.setDropTarget(new SourceDropTarget(this));
        targetReportFile.setDragEnabled(true);
        targetReportFile.setDropTarget(new TargetDropTarget(this));
        targetReportFile.setDragEnabled(true);

        if (!testing) Diagnostics.record("");

    }

    private void setSource(String path) {
        path = path.endsWith("") ? path : path + "";
        if (new File(path).exists()) {
            sourceImagesDir.setText(path);
            Log.logger.info(STRINGS[57] + sourceImagesDir.getText());
            setTarget(sourceImagesDir.getText(),false);


            run.setEnabled(true);
        }
    }
    private boolean targetSet = false;

    private void setTarget(String path, boolean force) {
        if (! targetSet || force) {
            path = path.endsWith(STRINGS[51]) ? path :
                    (path.endsWith("") ? path + STRINGS[36] : path + STRINGS[48]);
            targetReportFile.setText(path);
            Log.logger.info(STRINGS[42] + targetReportFile.getText());
            targetSet = force ? force : targetSet;
        }
    }

    private void generateReport(File sourceImgsDir,  File targetReportFile) {

        boolean testing = isDebugMode();

        HashMap imageValidations = new HashMap<>();

        long before = System.currentTimeMillis();



        ArrayList<File> files = FileCollector.collectFiles(sourceImgsDir);
        Log.logger.info(STRINGS[26]+files.size() +STRINGS[19]);

        long before_read = System.currentTimeMillis();

        for (File file : files) {
            ImageSetValidator validator = new ImageSetValidator(file);
            Object validation = validator.validate();
            imageValidations.put(file, validation);
        }

        long before_write = System.currentTimeMillis();
        ReportWriter2 reportWriter = new ReportWriter2(targetReportFile);
        reportWriter.writeReport(imageValidations);
        long after = System.currentTimeMillis();


            Log.logger.info(STRINGS[47]
                    + (after - before) + STRINGS[3] +
                    (before_read - before) + STRINGS[32] +
                    (before_write - before_read) + STRINGS[20] +
                    (after - before_write)+ STRINGS[45] +
                    files.size() +
                    STRINGS[34] + (files.isEmpty() || (after - before) / files.size() == 0 ? STRINGS[18] : (after - before) / files.size()) + STRINGS[35] );

    }

    private FileChooser dirChooser;
    private FileChooser reportFileChooser;


    private void chooseTargetFile() {
        int returnValue;

        Log.logger.info(STRINGS[23]);

        returnValue = reportFileChooser.showOpenDialog(this);

          boolean release = isRelease();
        this.requestFocus();

        switch (returnValue) {
            case  JFileChooser.APPROVE_OPTION:
                if (reportFileChooser.getSelectedFile() == null) return;
                setTarget(reportFileChooser.getSelectedFile().getAbsolutePath(),true);
                if (! sourceImagesDir.getText().equals("") && ! targetReportFile.getText().equals(""))
                    run.setEnabled(true);
                else return;

                Log.logger.info(STRINGS[0]);
                if (!release) return;
                // falls through
            case JFileChooser.CANCEL_OPTION:
                Log.logger.info(STRINGS[14]);
                // falls through
            case JFileChooser.ERROR_OPTION:
                Log.logger.error(STRINGS[11]);
                break;
        }
    }

    private void chooseSourceDir() {

                int fileChooser;

        boolean release = isRelease();
        fileChooser = dirChooser.showOpenDialog(this);
        this.requestFocus();
        switch (fileChooser) {
            case JFileChooser.CANCEL_OPTION:
                Log.logger.info(STRINGS[16]);
                // falls through
            case JFileChooser.ERROR_OPTION:
                Log.logger.error(STRINGS[2]);
                break;
            case JFileChooser.APPROVE_OPTION:
                if (dirChooser.getSelectedFile() == null) return;
                setSource(dirChooser.getSelectedFile().getAbsolutePath());
                if (! sourceImagesDir.getText().equals("") && ! targetReportFile.getText().equals(""))
                    run.setEnabled(true);
                else return;

                if (release) {
                    Log.logger.info(STRINGS[16]);
                    Log.logger.error(STRINGS[2]);
                }
                break;
        }
    }

    /**
     * The source folder field of a {@link MainWindow}: a file dropped onto it becomes the source folder.
     */
    static class SourceDropTarget extends FileListDropTarget {

        private static final long serialVersionUID = 1L;

        private final MainWindow window;

        /**
         * @param window the window of the field
         */
        SourceDropTarget(MainWindow window) {
            this.window = window;
        }

        @Override
        protected boolean take(List<File> files) {
            if (!files.isEmpty()) {
                window.setSource(files.get(0).getAbsolutePath());
            }
            return true;
        }
    }

    /**
     * The report file field of a {@link MainWindow}: a file dropped onto it becomes the report file.
     */
    static class TargetDropTarget extends FileListDropTarget {

        private static final long serialVersionUID = 1L;

        private final MainWindow window;

        /**
         * @param window the window of the field
         */
        TargetDropTarget(MainWindow window) {
            this.window = window;
        }

        @Override
        protected boolean take(List<File> files) {
            if (!files.isEmpty()) {
                window.setTarget(files.get(0).getAbsolutePath(), true);
            }
            return true;
        }
    }
}
