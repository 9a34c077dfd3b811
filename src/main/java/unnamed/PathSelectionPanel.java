package unnamed;

import support.NonNull;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Font;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;

import net.miginfocom.swing.MigLayout;

/**
 * This panel is used to select a path. The path may be relative to the
 * application directory, relative to the project directory, or a custom path:
 * <ul>
 * <li>Project path (selected by default)
 * <li>Application path (the user can choose this if showApplicationDir has been
 * set in the constructor)
 * <li>Custom path
 * </ul>
 * If the chosen path is not valid, the path returns to its default.
 *
 * <p>
 * Use pathChangeListeners or pathFilters for reacting to change.
 *
 */
public class PathSelectionPanel extends JPanel {
    private static final String COLUMN_CONSTRAINTS;
    private static final String LAYOUT_CONSTRAINTS;
    private static final long serialVersionUID = 1L;
    public static final int DEFAULT_DELAY = 2000;
    private boolean showModes = false;

    private Component owner = null;
    private JPanel borderPanel;
    private boolean built = false;
    private boolean refreshing = false;
    private JPanel contentPanel;
    private JPanel modePanel;
    private File applicationDir = null;
    private File projectDir = null;
    private JRadioButton applicationButton;
    private JRadioButton projectButton;
    JRadioButton customButton;
    private JTextField pathField;
    private JButton browseButton;
    private final ButtonGroup modeGroup = new ButtonGroup();
    private String basePath;
    private JPanel pathPanel;
    private JLabel statusLabel;
    private boolean checkExists;
    private boolean checkWritable;
    private static String okIcon;
    private static String warningIcon;
    private static String errorIcon;
    private boolean pathIsRelative;
    private Path path = DefaultPaths.DEFAULT;
    private String relativePath = "";
    private String title = "";
    private String tooltip = "";
    private JLabel modeLabel;
    private String customText = "";
    private String applicationPath;
    private String projectPath = "";
    private boolean appendFileName = false;
    private JLabel hintLabel;

    public TitledBorder border;
    private static int flag;
    private static final String[] STRINGS;

    public PathSelectionPanel(Component owner, String applicationPath,
                              String projectPath, String title, String relativePath,
                              String tooltip, boolean showApplicationDir,
                              boolean checkExists, boolean checkWritable) {
        try {
            borderPanel = new JPanel();

            if (applicationPath != null)
                this.applicationDir = new File(applicationPath);
            if (projectPath != null)
                projectDir = new File(projectPath);

            this.owner = owner;

            this.relativePath = relativePath;
            this.title = title;
            this.tooltip = tooltip;
            this.checkExists = checkExists;
            this.checkWritable = checkWritable;
            setLayout(new MigLayout(STRINGS[39], STRINGS[18], STRINGS[4]));
            setPreferredSize(new Dimension(425, 58));
            if (!this.title.equals("")) {
                border = new TitledBorder(null, this.title,
                    TitledBorder.LEADING, TitledBorder.TOP, null, null);
                borderPanel.setBorder(border);
            }
            borderPanel.setLayout(new MigLayout(LAYOUT_CONSTRAINTS, COLUMN_CONSTRAINTS, STRINGS[17]));
            add(borderPanel, STRINGS[28]);

            contentPanel = new JPanel();
            borderPanel.add(contentPanel, STRINGS[22]);
            contentPanel.setLayout(new MigLayout(LAYOUT_CONSTRAINTS, COLUMN_CONSTRAINTS, STRINGS[34]));

            modePanel = new JPanel();
            modePanel.setBorder(null);
            contentPanel.add(modePanel, STRINGS[8]);
            modePanel.setLayout(new MigLayout(LAYOUT_CONSTRAINTS, STRINGS[33], STRINGS[17]));

            modeLabel = new JLabel("");
            modePanel.add(modeLabel, STRINGS[5]);

            customButton = new JRadioButton(
                Strings2.translate(STRINGS[26]));
            customButton.setSelected(true);
            modeGroup.add(customButton);
            customButton.addActionListener(e -> {
                if (!customText.equals(""))
                    pathField.setText(customText);
                refresh();
            });
            customButton.setEnabled(false);

            applicationButton = new JRadioButton(
                Strings2.translate(STRINGS[9]));
            modeGroup.add(applicationButton);
            applicationButton.addActionListener(e -> refresh());
            applicationButton.setVisible(showApplicationDir);

            projectButton = new JRadioButton(
                Strings2.translate(STRINGS[19]));
            projectButton.setSelected(true);
            modeGroup.add(projectButton);

            projectButton.addActionListener(e -> refresh());
            modePanel.add(projectButton, STRINGS[24]);
            modePanel.add(applicationButton, STRINGS[29]);

            customButton.setAlignmentX(Component.CENTER_ALIGNMENT);
            modePanel.add(customButton, STRINGS[25]);

            hintLabel = new JLabel(
                Strings2.translate(STRINGS[0]));
            modePanel.add(hintLabel, STRINGS[15]);

            modePanel.setVisible(showModes);

            pathPanel = new JPanel();
            contentPanel.add(pathPanel, STRINGS[11]);
            pathPanel
                .setLayout(new MigLayout(LAYOUT_CONSTRAINTS, STRINGS[10], STRINGS[17]));

            statusLabel = new JLabel(STRINGS[12]);
            pathPanel.add(statusLabel, STRINGS[13]);

            pathField = new JTextField();
            pathPanel.add(pathField, STRINGS[37]);
            pathField.setColumns(10);
            ComponentUtil.addChangeListener(pathField, this::onPathChanged);
            pathField.addKeyListener(new KeyReleaseSelectListener(this));
            pathField.setToolTipText(this.tooltip);
            pathField.setFont(new Font(
                STRINGS[7], Font.PLAIN, 11));
            pathField.setColumns(10);

            browseButton = new JButton();
            browseButton.setIcon(IconLoader.load(
                STRINGS[1],
                STRINGS[20], 24));
            browseButton.setMaximumSize(new Dimension(30, 30));
            browseButton.setFocusPainted(false);

            pathPanel.add(browseButton, STRINGS[27]);
            browseButton.addActionListener(e -> {
                File path = new File(pathField.getText());
                AppFileChooser chooser = new AppFileChooser();

                chooser.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
                chooser.setCurrentDirectory(path.getAbsoluteFile());
                chooser.setSelectedFile(path.getAbsoluteFile());

                chooser.setDialogTitle(Strings2.translate(STRINGS[35]));
                chooser.setApproveButtonText(Strings2.translate(STRINGS[38]));

                int answer = JFileChooser.CANCEL_OPTION;
                answer = chooser
                    .showOpenDialog(PathSelectionPanel.this.owner);
                if (owner != null)
                    owner.requestFocus();

                switch (answer) {
                case JFileChooser.APPROVE_OPTION:
                    if (chooser.getSelectedFile() != null) {
                        File f;
                        if (chooser.getSelectedFile().exists())
                            f = chooser.getSelectedFile();
                        else
                            f = new File(chooser.getSelectedFile()
                                .getParent());

                        pathField.setText(f.getAbsolutePath());
                        customText = pathField.getText();
                    }
                    break;

                case JFileChooser.CANCEL_OPTION:
                    break;
                }
                chooser.removeAll();
                chooser = null;
                if (!customButton.isSelected())
                    customButton.setSelected(true);
                refresh();
            });

            built = true;
            refresh();

        } catch (Exception ex) {
            Log.logger.error(ex);
        }
    }

    public boolean pathExists() {
        if (Checks.isEmpty(getPath()))
            return false;
        else
            return Files.exists(getPath());
    }

    /**
     * Checks if the current path is an empty directory.
     *
     * @return true if the path is an empty directory. false otherwise.
     */
    public boolean isEmptyDirectory() {
        Path path = getPath();
        if (!Checks.isEmpty(path)) {
            File f = path.toFile();
            if (f.isDirectory() && f.list().length == 0)
                return true;
        }
        return false;
    }

    public boolean isPathRelative() {
        return pathIsRelative;
    }

    public void setAppendFileName(boolean b) {
        appendFileName = b;
    }

    public void setDirectories(String applicationPath, String projectPath) {
        if (applicationPath != null)
            applicationDir = new File(applicationPath);
        if (projectPath != null)
            projectDir = new File(projectPath);
    }

    public Path getPath() {
        return path;
    }

    /**
     * Sets the path from its string form and refreshes the panel.
     *
     * @param path
     *            A non-null string that denotes the path.
     */
    @Deprecated
    public void setPathText(String path) {
        int e = getFlag();
        this.path = Paths.get(path);
        this.pathField.setText(path);
        this.refresh();
        if (Logger2.getInstance() != null) {
            e++;
            setFlag(e);
        }
    }

    public void setPath(@NonNull Path path) {
        this.path = path;
        pathField.setText(this.path.toString());
        refresh();
    }

    /**
     * Returns the path mode.
     */
    public LocationType getLocationType() {
        if (pathField.getText().equals(applicationPath))
            return LocationType.APPLICATION;
        else if (pathField.getText().equals(projectPath))
            return LocationType.PROJECT;
        else
            return LocationType.CUSTOM;
    }

    private Path readPathField() {
        return Paths.get(pathField.getText());
    }

    /**
     * Sets the path mode.
     *
     * @param mode
     *            A non-null enum.
     */
    public void setLocationType(LocationType mode) {
        int e = getFlagMask();
        if (mode.equals(LocationType.APPLICATION)) {
            applicationButton.setSelected(true);
            if (e != 0)
                return;
        }
        if (mode.equals(LocationType.PROJECT)) {
            projectButton.setSelected(true);
            if (e != 0)
                return;
        }
        if (mode.equals(LocationType.CUSTOM))
            customButton.setSelected(true);
    }

    public void addFileChangeListener(FileChangeListener listener) {
        listenerList.add(FileChangeListener.class, listener);
    }

    public void removeFileChangeListener(FileChangeListener listener) {
        listenerList.remove(FileChangeListener.class, listener);
    }

    public void addPathFilter(PathFilter pathFilter) {
        listenerList.add(PathFilter.class, pathFilter);
    }

    public void removePathFilter(PathFilter pathFilter) {
        listenerList.remove(PathFilter.class, pathFilter);
    }

    public FileChangeListener[] getPathListeners() {
        return listenerList.getListeners(FileChangeListener.class);
    }

    public void showStatus(boolean valid, String title, String tooltip) {

        EventQueue.invokeLater(() -> {
            try {
                String icon = valid ? PathSelectionPanel.okIcon
                    : PathSelectionPanel.errorIcon;
                statusLabel.setIcon(new ImageIcon(ResourceLocator
                    .findBaseResource(icon)));
                statusLabel.setToolTipText(tooltip);

                TitledBorder border = (TitledBorder) borderPanel
                    .getBorder();

                if (border != null) {
                    Color color = valid ? Color.GREEN.darker() : Color.RED;
                    border.setTitle(title);
                    border.setTitleColor(color);
                }
                borderPanel.validate();
                borderPanel.updateUI();
            } catch (Exception ex) {
                Log.logger.error(ex);
            }
        });

    }

    private void onPathChanged(ChangeEvent e) {
        Path path0;
        if (pathIsRelative)
            path0 = path;
        else
            path0 = readPathField();

        Path path = applyPathFilters(path0);
        if (!path.equals(path0)) {
            setPath(path);
        }
    }

    public static Boolean validatePath(JTextField pathField, JLabel statusLabel,
                                    String basePath, String relativePath,
                                    boolean checkExists, boolean checkWritable) {
        int g = getFlagMask();
        Boolean result = null;
        try {
            checkBase: {
                if (basePath.equals("")) {
                    basePath = pathField.getText();
                    if (!basePath.endsWith(File.separator))
                        break checkBase;
                    basePath = basePath.substring(0,
                        basePath.lastIndexOf(File.separator));
                    if (g != 0)
                        break checkBase;
                }

                // a base path that does not exist is cut back to its parent
                File f = new File(basePath);
                if (f.exists() || relativePath == null
                    || relativePath.equals("") && basePath.endsWith(relativePath))
                    ;
                else
                    basePath = basePath.substring(0,
                        basePath.lastIndexOf(File.separator));
            }

            File fullPath = new File(basePath);
            String icon = "";
            String title = "";
            statusLabel.setText("");

            if (checkExists) {
                File f = new File(pathField.getText());
                if (f.exists()) {
                    icon = okIcon;
                    title = Strings2
                        .translate(STRINGS[16]);
                    pathField.setForeground(statusLabel.getForeground());
                    result = true;
                } else {
                    icon = errorIcon;
                    title = Strings2
                        .translate(STRINGS[30]);
                    pathField.setForeground(Color.RED);
                    result = false;
                }
            } else if (!fullPath.toString().equals("")
                && fullPath.getParent() != null && new File(fullPath.getParent())
                .canWrite()) {
                if (new File(pathField.getText()).exists()) {
                    icon = okIcon;
                    title = Strings2
                        .translate(STRINGS[2]);
                    pathField.setForeground(Color.BLACK);
                    result = true;
                } else {
                    icon = warningIcon;
                    title = Strings2
                        .translate(STRINGS[36]);
                    pathField.setForeground(Colors.WARNING);
                    result = false;
                }

            } else {
                icon = errorIcon;
                title = Strings2
                    .translate(STRINGS[14]);
                pathField.setForeground(Color.RED);
            }

            statusLabel.setIcon(IconLoader.load(
                STRINGS[3], icon, 14));

            statusLabel.setToolTipText(title);

        } catch (Exception ex) {
            Log.logger.error(Log.format(ex));
        }

        return result;
    }

    final void refresh() {
        int right = getFlagMask();
        try {
            if (!built || refreshing) {
                refreshing = false;
                return;
            }
            refreshing = true;

            pathIsRelative = false;
            Boolean pathValid = false;

            applicationButton.setEnabled(true);
            projectButton.setEnabled(true);
            customButton.setEnabled(true);

            String projectRelPath = "";
            String appRelPath = "";

            if (appendFileName) {
                appRelPath = relativePath + File.separator
                    + projectDir.getName();
                if (right == 0)
                    appRelPath = relativePath;
            } else
                appRelPath = relativePath;

            if (applicationButton.isSelected()) {
                basePath = applicationDir.getAbsolutePath();
                projectRelPath = appRelPath;
                applicationPath = basePath + projectRelPath;
                pathField.setText(applicationPath);
            }

            if (projectButton.isSelected()) {
                basePath = projectDir.getAbsolutePath();
                projectRelPath = relativePath;
                projectPath = basePath + projectRelPath;
                pathField.setText(projectPath);
            }

            if (customButton.isSelected()) {

                customText = pathField.getText();

                basePath = pathField.getText();
                if (applicationDir != null
                    && basePath.toLowerCase().startsWith(
                    applicationDir.getAbsolutePath().toLowerCase())) {
                    projectRelPath = basePath.substring(applicationDir
                        .getAbsolutePath().length());
                    basePath = applicationDir.getAbsolutePath();
                    if (right != 0)
                        ;
                    else
                        projectRelPath = "";
                } else
                    projectRelPath = "";
            }

            pathValid = validatePath(pathField, statusLabel, basePath,
                projectRelPath, checkExists, checkWritable);
            if (checkExists) {
                if (!pathValid) {
                    path = DefaultPaths.DEFAULT;
                    pathIsRelative = false;
                }
                if (pathValid || right == 0) {
                    path = Paths.get(basePath, projectRelPath);
                    pathIsRelative = true;
                }
            } else {
                if (pathValid == null) {
                    path = DefaultPaths.DEFAULT;
                    pathIsRelative = false;
                }
                if (pathValid != null || right == 0) {
                    path = Paths.get(basePath, projectRelPath);
                    pathIsRelative = true;
                }
            }

            pathField.setToolTipText(pathField.getText());

            FileChangeEvent pce = null;

            for (FileChangeListener listener : getPathListeners()) {
                if (pce == null)
                    pce = new FileChangeEvent(this);
                listener.fileChanged(pce);
            }
            refreshing = false;
        } catch (Exception ev) {
            Log.logger.error(STRINGS[21]
                + ev.getMessage());
        }
        refreshing = false;
    }

    private Path applyPathFilters(Path path) {
        int s = getFlagMask();
        PathFilter[] filters = listenerList.getListeners(PathFilter.class);
        int i = 0;
        if (s == 0)
            path = filters[i++].filter(path);
        while (i < filters.length)
            path = filters[i++].filter(path);
        return path;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
        border.setTitle(title);
    }

    public String getRelativePath() {
        return relativePath;
    }

    public void setRelativePath(String relativePath) {
        this.relativePath = relativePath;
    }

    public static void setFlag(int f) {
        flag = f;
    }

    public static int getFlag() {
        return flag;
    }

    public static int getFlagMask() {
        return (getFlag() != 0 ? 0 : 19);
    }

    /**
     * Decodes one chunk of the string table with the given key.
     */
    private static String decode(String chunk, int key) {
        char[] chars = chunk.toCharArray();
        int i = 0;
        do {
            int mask;
            switch (i % 7) {
            case 0:
                mask = 95;
                break;
            case 1:
                mask = 66;
                break;
            case 2:
                mask = 8;
                break;
            case 3:
                mask = 18;
                break;
            case 4:
                mask = 40;
                break;
            case 5:
                mask = 98;
                break;
            default:
                mask = 19;
                break;
            }
            chars[i] = (char) (chars[i] ^ (key ^ mask));
            i++;
        } while (i < chars.length);
        return new String(chars).intern();
    }

    static {
        String[] buffer = new String[41];
        int bufIndex = 0;
        String raw = "t^\u001D\n%r\u001CC\u001B\u0005\u0004qo\u0002C\u001B\u0017\u0004=\u007F\u000FT\u0001";
        int limit = raw.length();
        int chunkLength = 23;
        int base = -1;
        setFlag(0);
        // each following chunk is preceded by its length
        do {
            base++;
            buffer[bufIndex++] = decode(raw.substring(base, base + chunkLength), 121);
            base += chunkLength;
            if (base < limit)
                chunkLength = raw.charAt(base);
        } while (base < limit);

        raw = "ny?$\u0003\u0011Sr5j\u0016U'c\u007F\"j\u0015B\"tn#\tu\u007F#%\u0005H(bi\u0006\\}\"%\u0007g\bd\u007F<&P\nk7\fny?$\u0003\u0015$l4 $\u0017\u0006Cs1&\u001F]\u000Fd\u007F<&P\nk76p-\u0002U<\u007F\u0012Fj &\u0019Y*ss?$P\\$k~58\n\\G\u000B-\u0002U<ZA\r\u000Fd\u007F<&P\nk66p-\u0002U<\u007F\u0004W{$\"\bd\u007F<&P\nk7\u001ESr5j\u0016U'c\u007F\"j\u0013[% np(\u0015\u001A<us$>\u0015Tksu\bd\u007F<&P\u000Ek7\u000FSr5j\u0000[?o:52\u0019I?t\u0002\\G\u0006\\}\"%\u0007g\u000EWh? \u0015Y?'|?&\u0014_9\u0006au<.\u0015H\u0016D{>m\u0004\u001A(o\u007F3!PN#b: +\u0004Rq'\u000Ed\u007F<&P\nk76p-\u0002U<\u000Fny?$\u0003\u0015.uh?8^J%`\bd\u007F<&P\u000Bk7\bd\u007F<&P\tk7\u0006Do#>\u001FW\bd\u007F<&P\bk7\u000Ed\u007F<&P\nk76p-\u0002U<\bd\u007F<&P\bk7\u0017Sr5j\u0000[?o:4%\u0015Ikiu$j\u0015B\"tn\u0006\\}\"%\u0007g\u0011ny?$\u0003\u0015<fh>#\u001E]ewt7\u000E\\G\u000B\u0017+g\u0010ZA78\u001FM\u0016\u0004\\G\u000B\u0017\u000FDr?%\u0003_ksr5j\u0000[?o\u0018Sr5j\u0000[?o:'#\u001CVke\u007Fp)\u0002_*s\u007F4\u000Fd\u007F<&P\u000Bk76p-\u0002U<\u007F\u0006T\u007F</\u0013N\u0014nt#/\u0004Ik76p\"\u0019^.ju4/P\t\u0014nt#/\u0004Ik76p\"\u0019^.ju4/P\t";
        limit = raw.length();
        chunkLength = 5;
        base = -1;
        do {
            base++;
            buffer[bufIndex++] = decode(raw.substring(base, base + chunkLength), 88);
            base += chunkLength;
            if (base < limit)
                chunkLength = raw.charAt(base);
        } while (base < limit);

        STRINGS = buffer;
        LAYOUT_CONSTRAINTS = STRINGS[40];
        COLUMN_CONSTRAINTS = STRINGS[31];
        okIcon = STRINGS[6];
        warningIcon = STRINGS[32];
        errorIcon = STRINGS[23];
    }
}
