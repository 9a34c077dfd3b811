package unnamed;

import support.NeverNull;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.HeadlessException;
import java.awt.Toolkit;
import java.awt.event.ActionListener;
import java.io.File;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.Vector;

import javafx.stage.FileChooser;

import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.plaf.basic.BasicComboBoxRenderer;

import net.miginfocom.swing.MigLayout;

public class ProjectLocationDialog extends JDialog implements FileChangeListener {
    private static final String iconBase;
    private static final String fontName;
    private static final long serialVersionUID = 1L;
    private final Settings settings;
    private final BuildContext projects;
    private AppInstall project = null;
    private String projectName = "";
    private String infoText = "";
    private String selectedPath;
    public boolean confirmed = false;
    private UUID dialogId = null;
    private boolean initialized = false;
    private final JPanel contentPanel = new JPanel();
    private JButton okButton;
    private JButton cancelButton;
    private JComboBox<Builder> locationCombo;
    private JTextField nameField;
    private JTextField defaultPathField;
    private JTextField customPathField;
    private JRadioButton defaultRadio;
    private JRadioButton customRadio;
    private JLabel infoLabel;
    private JLabel statusLabel;
    private JLabel nameStatusLabel;
    private JLabel defaultPathStatus;
    private JLabel customPathStatus;
    private JLabel helpLabel;
    private JLabel versionLabel;
    private JLabel nameLabel;
    private JButton browseButton;
    private LocaleComboBox languageSelector;
    private String localeLanguage = "";
    public String language = "";
    ActionListener cancelListener = e -> {
        setVisible(false);
    };
    private final ButtonGroup radioGroup = new ButtonGroup();
    private JPanel defaultPanel;
    private JPanel customPanel;
    private JPanel headerPanel;
    private JLabel headerLabel;
    private JButton chooseButton;
    private JButton openExistingButton;
    private boolean editable;
    private boolean extendedMode;
    private static final String[] strings;

    public AppInstall getProject() {
        return project;
    }

    public String getProjectName() {
        return projectName;
    }

    public UUID getId() {
        return dialogId;
    }

    public ProjectLocationDialog(Settings settings, BuildContext projects, AppInstall project) {
        super(null, Dialog.ModalityType.TOOLKIT_MODAL);
        this.dialogId = null;
        this.settings = settings;
        this.projects = projects;
        this.extendedMode = AppContext.get(AppContext::isExtendedMode, false);
        if (project != null) {
            this.project = project;
            editable = false;
        } else {
            editable = true;
        }
        KeyStroke stroke = KeyStroke.getKeyStroke(27, 0);
        rootPane.registerKeyboardAction(cancelListener, stroke, 2);
        setResizable(false);
        Toolkit toolkit = Toolkit.getDefaultToolkit();
        String icon = extendedMode ? strings[99] : strings[55];
        setIconImage(toolkit.getImage(ResourceLocator.findBaseResource(icon)));
        if (editable) {
            List values = projects.sortedValues();
            Converter converter = AppContext2.getInstance().getConverter();
            if (converter != null) {
                infoText = String.valueOf(converter.getName()) + strings[40] + converter.getVersion();
            } else if (Checks.isEmpty(values)) {
                infoText = Strings2.get(strings[20]);
            } else {
                Builder current = (Builder) values.get(0);
                infoText = String.valueOf(current.getLabel()) + strings[40] + current.getDescription();
            }
        } else {
            infoText = String.valueOf(this.project.getName()) + strings[40] + this.project.getVersion();
        }
        dialogId = UUID.randomUUID();
        setModalityType(Dialog.ModalityType.APPLICATION_MODAL);
        String title = extendedMode ? Strings2.get(strings[34]) : Strings2.get(strings[65]);
        setTitle(title);
        setBounds(100, 100, 747, 439);
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        setLocation((screenSize.width - getWidth()) / 2, (screenSize.height - getHeight()) / 2);
        getContentPane().setLayout(new BorderLayout());
        contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
        getContentPane().add(contentPanel, strings[27]);
        contentPanel.setLayout(new MigLayout("", strings[36], strings[112]));
        buildHeaderPanel();
        buildLocationPanel();
        buildOptionsPanel();
        buildButtonPanel();
        setDefaultCloseOperation(2);
        initialized = true;
        updateFieldStates();
        applyLocale();
        languageSelector.selectItem(localeLanguage);
        setVisible(true);
    }

    public ProjectLocationDialog(Settings settings, BuildContext projects) {
        this(settings, projects, null);
    }

    private void buildHeaderPanel() {
        JPanel headerPanel = new JPanel();
        contentPanel.add(headerPanel, strings[14]);
        headerPanel.setLayout(new MigLayout(Strings2.get(strings[56]), strings[82], strings[87]));
        JLabel iconLabel = new JLabel("");
        iconLabel.setHorizontalAlignment(0);
        iconLabel.setIcon(ResourceLocator.getIconImage(true));
        headerPanel.add(iconLabel, strings[85]);
        headerLabel = new JLabel("");
        headerLabel.setFont(new Font(fontName, 2, 9));
        headerLabel.setHorizontalAlignment(2);
        headerPanel.add(headerLabel, strings[86]);
        versionLabel = new JLabel("");
        versionLabel.setText(strings[58] + BuildInfo.getSummary() + " " + BuildInfo.getBuildDate() + " ");
        versionLabel.setToolTipText(Strings2.get(strings[7]) + settings.getInstallInfo());
        versionLabel.setFont(new Font(fontName, 2, 9));
        versionLabel.setHorizontalAlignment(4);
        headerPanel.add(versionLabel, strings[53]);
    }

    private void buildLocationPanel() {
        headerPanel = new JPanel();
        contentPanel.add(headerPanel, strings[46]);
        headerPanel.setLayout(new MigLayout("", strings[24], strings[51]));
        helpLabel = new JLabel("");
        headerPanel.add(helpLabel, strings[97]);
        helpLabel.addMouseListener(new F1KeyDispatchListener(this));
        helpLabel.setIcon(IconLoader.load(strings[44], strings[73], 16));
        infoLabel = new JLabel(strings[79] + infoText);
        headerPanel.add(infoLabel, strings[100]);
        infoLabel.setAlignmentX(4.0f);
        infoLabel.setHorizontalTextPosition(10);
        infoLabel.setFont(new Font(strings[111], 1, 12));
        statusLabel = new JLabel("");
        headerPanel.add(statusLabel, strings[98]);
        statusLabel.setIcon(IconLoader.load(iconBase, strings[49], 12));
        buildLocationCombo();
        chooseButton = new JButton("", IconLoader.load(iconBase, strings[8], 16));
        chooseButton.addActionListener(e -> chooseProjectFile());
        headerPanel.add(chooseButton, strings[21]);
        chooseButton.setEnabled(editable);
        if (!extendedMode) {
            return;
        }
        openExistingButton = new JButton("", IconLoader.load(iconBase, strings[114], 16));
        openExistingButton.addActionListener(e -> {
            if (!importProject()) {
                showError();
            }
        });
        openExistingButton.setEnabled(editable);
        if (!CheckStep.MSCREATOR.isActive()) {
            return;
        }
        headerPanel.add(openExistingButton, strings[94]);
    }

    private void showError() {
        String message = Strings2.get(strings[84]);
        Log.logger.error(message);
        JOptionPane.showMessageDialog(this, message, strings[92], 0);
    }

    private void buildOptionsPanel() {
        JPanel optionsPanel = new JPanel();
        optionsPanel.setBorder(new EtchedBorder(1, null, null));
        contentPanel.add(optionsPanel, strings[3]);
        optionsPanel.setLayout(new MigLayout("", strings[29], strings[47]));
        buildNamePanel(optionsPanel);
        buildLanguagePanel(optionsPanel);
        defaultPanel = new JPanel();
        optionsPanel.add(defaultPanel, strings[115]);
        defaultPanel.setLayout(new MigLayout(strings[31], strings[33], strings[32]));
        defaultRadio = new JRadioButton(Strings2.get(strings[78]));
        defaultPanel.add(defaultRadio, strings[80]);
        radioGroup.add(defaultRadio);
        defaultRadio.addActionListener(e -> {
            defaultPathField.setEnabled(defaultRadio.isSelected());
            updateRadioState(true);
        });
        defaultRadio.setFont(new Font(fontName, 2, 11));
        defaultRadio.setVerticalAlignment(1);
        defaultRadio.setText(Strings2.get(strings[4]));
        defaultPathStatus = new JLabel("");
        defaultPanel.add(defaultPathStatus, strings[42]);
        defaultPathStatus.setIcon(IconLoader.load(iconBase, strings[12], 12));
        defaultPathField = new JTextField("");
        styleField(defaultPathField, strings[118]);
        defaultPanel.add(defaultPathField, strings[70]);
        customPanel = new JPanel();
        optionsPanel.add(customPanel, strings[107]);
        customPanel.setLayout(new MigLayout(strings[117], strings[19], strings[6]));
        customRadio = new JRadioButton(Strings2.get(strings[26]));
        customPanel.add(customRadio, strings[25]);
        customRadio.addActionListener(e -> {
            customPathField.setEnabled(customRadio.isSelected());
            updateRadioState(true);
        });
        customRadio.setSelected(true);
        radioGroup.add(customRadio);
        customRadio.setFont(new Font(fontName, 2, 11));
        customRadio.setVerticalAlignment(1);
        customPathStatus = new JLabel("");
        customPathStatus.setIcon(IconLoader.load(iconBase, strings[12], 12));
        customPanel.add(customPathStatus, strings[42]);
        customPathField = new JTextField("");
        styleField(customPathField, strings[45]);
        customPanel.add(customPathField, strings[43]);
        browseButton = new JButton("");
        browseButton.setIcon(IconLoader.load(iconBase, strings[10], 16));
        customPanel.add(browseButton, strings[105]);
        browseButton.setToolTipText(Strings2.get(strings[37]));
        browseButton.addActionListener(e -> browseForFolder());
        nameStatusLabel = new JLabel("");
        nameStatusLabel.setIcon(IconLoader.load(iconBase, strings[12], 12));
        optionsPanel.add(nameStatusLabel, strings[15]);
    }

    private void browseForFolder() {
        String currentPath = customPathField.getText();
        File initialDir = new File(currentPath);
        AppFileChooser chooser = new AppFileChooser(initialDir);
        chooser.setDialogTitle(Strings2.get(strings[52]));
        chooser.setFileSelectionMode(1);
        chooser.setAcceptAllFileFilterUsed(false);
        int result = chooser.showOpenDialog(this);
        File selected = null;
        if (result == 0) {
            selected = chooser.getSelectedFile();
        }
        if (selected == null) {
            return;
        }
        selectedPath = selected.getAbsolutePath();
        updatePathFields();
        updateRadioState(true);
    }

    private void buildNamePanel(JPanel optionsPanel) {
        nameField = new JTextField("");
        nameField.setHorizontalAlignment(0);
        nameField.setToolTipText(Strings2.get(strings[75]));
        nameField.addKeyListener(new KeyReleaseStopListener(this));
        nameLabel = new JLabel(Strings2.get(strings[113]));
        nameLabel.setFont(new Font(fontName, 1, 12));
        optionsPanel.add(nameLabel, strings[64]);
        if (!projects.getFixedName().equals("")) {
            nameField.setText(projects.getFixedName());
            nameField.setEditable(false);
        } else {
            nameField.setText(settings.getDefaultName());
            nameField.setEditable(true);
        }
        nameField.setFont(new Font(fontName, 1, 14));
        nameField.setColumns(10);
        optionsPanel.add(nameField, strings[102]);
    }

    private void buildLanguagePanel(JPanel optionsPanel) {
        languageSelector = new LocaleComboBox();
        languageSelector.setVisible(true);
        languageSelector.addActionListener(e -> {
            if (initialized) {
                language = languageSelector.getSelectedCode();
                Locale locale = new Locale(language);
                Strings2.setLocale(locale);
                Preferences.setLocale(locale);
                setLocale(locale);
                applyLocale();
            }
        });
        optionsPanel.add(languageSelector, strings[57]);
    }

    private void styleField(JTextField field, String tooltip) {
        field.setEditable(false);
        field.setBorder(null);
        field.setBackground(null);
        field.setOpaque(false);
        field.setFont(new Font(fontName, 0, 11));
        field.setColumns(10);
        field.setToolTipText(Strings2.get(tooltip));
    }

    private void buildButtonPanel() {
        JPanel buttonPanel = new JPanel();
        buttonPanel.setLayout(new FlowLayout(1));
        getContentPane().add(buttonPanel, strings[81]);
        cancelButton = new JButton(Strings2.get(strings[74]), IconLoader.load(iconBase, strings[62], 12));
        cancelButton.addActionListener(e -> {
            projectName = "";
            project = null;
            confirmed = false;
            setVisible(false);
            dispose();
        });
        cancelButton.setFont(new Font(fontName, 0, 14));
        cancelButton.setActionCommand(strings[69]);
        buttonPanel.add(cancelButton);
        String buttonText = extendedMode ? Strings2.get(strings[48]) : Strings2.get(strings[101]);
        okButton = new JButton(buttonText, IconLoader.load(iconBase, strings[12], 12));
        okButton.addActionListener(e -> submit());
        okButton.setFont(new Font(fontName, 1, 14));
        okButton.setEnabled(false);
        okButton.setActionCommand(strings[63]);
        buttonPanel.add(okButton);
        getRootPane().setDefaultButton(okButton);
    }

    private void buildLocationCombo() {
        locationCombo = new JComboBox();
        locationCombo.setEditable(editable);
        locationCombo.setEnabled(editable);
        headerPanel.add(locationCombo, strings[116]);
        populateLocations();
    }

    private void populateLocations() {
        Vector<Builder> entries = new Vector<Builder>();
        if (editable) {
            locationCombo.setRenderer(new BasicComboBoxRenderer());
            locationCombo.setEditor(new ComboItemEditor());
            locationCombo.addActionListener(event -> updateButtons());
            new ActionBinder(headerPanel, (PathHandler) this::openPath);
            new ActionBinder(locationCombo, (PathHandler) this::openPath);
            List projectList = projects.sortedValues();
            if (projectList != null) {
                for (Object entry : projectList) {
                    entries.add((Builder) entry);
                }
            }
        } else {
            Builder entry = projects.findOrCreate(settings, project);
            if (entry != null) {
                entries.add(entry);
            }
        }
        DefaultComboBoxModel model = new DefaultComboBoxModel(entries);
        locationCombo.setModel(model);
        if (!entries.isEmpty()) {
            locationCombo.setSelectedIndex(0);
        }
    }

    private void openPath(String path) {
        if (Checks.isBlank(path)) {
            return;
        }
        Path nioPath = Paths.get(path);
        selectPath(nioPath);
    }

    private void selectPath(Path location) {
        project = AppInstall.load(location, false);
        boolean wasEmpty = projects.find(settings.getProfiles(), project) == null;
        Builder entry = projects.findOrCreate(settings, project);
        entry.setPath(project.getKey());
        if (!wasEmpty) {
            selectedPath = entry.getVersion();
            defaultRadio.setSelected(entry.isEnabled());
            customRadio.setSelected(!entry.isEnabled());
        }
        initialized = false;
        try {
            locationCombo.removeItem(entry);
            locationCombo.insertItemAt(entry, 0);
        } finally {
            initialized = true;
        }
        locationCombo.setSelectedIndex(0);
    }

    private boolean importProject() {
        Path startPath = getSelectedPath();
        File file = FileDialogs.chooseFile(DialogMode.OPEN_ONE, startPath.toFile(), new Messages(strings[11]));
        if (file == null) {
            return false;
        }
        if (ConnectionRegistry.read(file.toPath(), AppInstall.class, AppInstall.BASE_DIR) == null) {
            return false;
        }
        selectFile(FileLocator.findManifest(file, false));
        return true;
    }

    private void selectFile(File file) {
        if (file == null) {
            return;
        }
        project = AppInstall.load(file.toPath(), true);
        Path nioPath = file.toPath();
        Path parentPath = nioPath.getParent();
        locationCombo.getEditor().setItem(parentPath.toString());
        selectPath(parentPath);
        project.loadRepo();
        updatePathFields();
    }

    private boolean chooseProjectFile() {
        Path startPath = getSelectedPath();
        ArrayList<FileChooser.ExtensionFilter> filters = new ArrayList<FileChooser.ExtensionFilter>();
        filters.add(new FileChooser.ExtensionFilter(Strings2.get(strings[103]), strings[54]));
        FileSelection selection = FileDialogs.showDialog(DialogMode.OPEN_ONE, startPath.toFile(), "", filters, null, new Messages(strings[28]));
        if (!selection.isApproved()) {
            return false;
        }
        File result = selection.getFile();
        if (result.isDirectory()) {
            result = FileLocator.findManifest(result, false);
        }
        selectFile(result);
        return true;
    }

    private boolean isValidDirectory(Path location) {
        if (!Checks.isEmpty(location)) {
            File file = location.toFile();
            if (file.isDirectory()) {
                File manifest = FileLocator.findManifest(file, false);
                return manifest != null && manifest.exists();
            }
            return false;
        }
        return false;
    }

    private boolean acceptDirectory() {
        Path location = getSelectedPath();
        if (isValidDirectory(location)) {
            selectPath(location);
            project.loadRepo();
            updatePathFields();
            return true;
        }
        return false;
    }

    @NeverNull
    private Path getSelectedPath() {
        Builder entry = getSelectedLocation();
        Path path = Paths.get(locationCombo.getEditor().getItem().toString(), new String[0]);
        if (Checks.isEmpty(path)) {
            if (entry != null) {
                return entry.getPath();
            }
            return DefaultPaths.NONE;
        }
        return path;
    }

    private Builder getSelectedLocation() {
        Builder entry = null;
        Object selected = locationCombo.getSelectedItem();
        if (selected instanceof Builder) {
            entry = (Builder) selected;
        }
        return entry;
    }

    private void updateInfo(boolean isValid) {
        String statusText;
        Color color;
        if (isValid) {
            statusText = Strings2.get(strings[83]);
            color = Color.BLACK;
            statusLabel.setIcon(IconLoader.load(iconBase, strings[12], 12));
            infoText = project.getName() + strings[41] + project.getVersion();
            helpLabel.setVisible(true);
            helpLabel.setToolTipText(ComponentInfoToolTip.buildReport(project));
        } else {
            statusText = Strings2.get(strings[9]);
            color = Color.RED;
            statusLabel.setIcon(IconLoader.load(iconBase, strings[22], 12));
            infoText = Strings2.get(strings[2]);
            helpLabel.setVisible(false);
        }
        statusLabel.setToolTipText(statusText);
        infoLabel.setForeground(color);
        infoLabel.setText(infoText);
        infoLabel.setToolTipText(statusText);
        locationCombo.setForeground(color);
        locationCombo.setToolTipText(statusText);
    }

    private void updateFieldStates() {
        if (!initialized) {
            return;
        }
        nameField.setEditable(!settings.isNameLocked());
        boolean isDefault = settings.isDefaultLocation(project);
        defaultRadio.setSelected(isDefault);
        if (isDefault) {
            customPanel.setVisible(!settings.isLocationLocked());
        } else {
            defaultPanel.setVisible(!settings.isLocationLocked());
        }
    }

    private void updateButtons() {
        if (!initialized) {
            return;
        }
        defaultPathField.setEnabled(defaultRadio.isSelected());
        customPathField.setEnabled(customRadio.isSelected());
        browseButton.setEnabled(customRadio.isSelected());
        boolean locationValid = acceptDirectory();
        updateInfo(locationValid);
        updatePathFields();
        boolean nameValid = validateName();
        boolean stateValid = updateRadioState(locationValid && nameValid);
        okButton.setEnabled(locationValid && nameValid && stateValid);
    }

    final void refreshState() {
        boolean isValid = validateName();
        isValid = isValid && isValidDirectory(getSelectedPath());
        updateRadioState(isValid);
    }

    private boolean updateRadioState(boolean isValid) {
        boolean canWrite = false;
        if (!initialized) {
            return false;
        }
        defaultPathField.setEnabled(defaultRadio.isSelected());
        customPathField.setEnabled(customRadio.isSelected());
        browseButton.setEnabled(customRadio.isSelected());
        if (isValid) {
            defaultRadio.setEnabled(true);
            customRadio.setEnabled(true);
            boolean isDefault = defaultRadio.isSelected();
            defaultPathStatus.setVisible(isDefault);
            customPathStatus.setVisible(!isDefault);
            updateCustomState(!isDefault);
            if (isDefault) {
                canWrite = updateStatus(true, defaultPathStatus);
            } else {
                canWrite = updateStatus(false, customPathStatus);
            }
            okButton.setEnabled(canWrite);
        } else {
            defaultRadio.setEnabled(false);
            defaultPathField.setEnabled(false);
            defaultPathStatus.setVisible(false);
            customRadio.setEnabled(false);
            customPathField.setEnabled(false);
            browseButton.setEnabled(false);
            customPathStatus.setVisible(false);
            okButton.setEnabled(false);
            return false;
        }
        return canWrite;
    }

    private void updateCustomState(boolean canSwitch) {
        if (canSwitch) {
            defaultPathField.setEnabled(false);
            defaultPathStatus.setVisible(false);
            return;
        }
        customPathField.setEnabled(false);
        browseButton.setEnabled(false);
        customPathStatus.setVisible(false);
    }

    private boolean updateStatus(boolean isDefault, JLabel statusLabel) {
        boolean canWrite = false;
        File targetDir = null;
        if (isDefault) {
            targetDir = getDefaultPath().toFile();
        } else {
            targetDir = getCustomPath().toFile();
        }
        if (targetDir != null) {
            okButton.setText(extendedMode ? Strings2.get(strings[108]) : Strings2.get(strings[18]));
            if (targetDir.exists()) {
                statusLabel.setIcon(IconLoader.load(iconBase, strings[12], 12));
                statusLabel.setToolTipText(Strings2.get(strings[68]));
                okButton.setIcon(IconLoader.load(iconBase, strings[12], 12));
                canWrite = targetDir.canWrite();
            } else {
                statusLabel.setIcon(IconLoader.load(iconBase, strings[39], 12));
                statusLabel.setToolTipText(Strings2.get(strings[50]));
                okButton.setIcon(IconLoader.load(iconBase, strings[39], 12));
                canWrite = true;
            }
        }
        if (!canWrite) {
            statusLabel.setIcon(IconLoader.load(iconBase, strings[23], 12));
            statusLabel.setToolTipText(Strings2.get(strings[13]));
        }
        return canWrite;
    }

    private boolean validateName() {
        String name = nameField.getText();
        if (name.trim().equals("")) {
            nameStatusLabel.setIcon(IconLoader.load(iconBase, strings[23], 12));
            nameStatusLabel.setToolTipText(Strings2.get(strings[0]));
            return false;
        }
        projectName = AppConfig.normalizeName(name);
        settings.setName(projectName);
        nameField.setText(projectName);
        if (project != null && BuildContext.matches(settings.getAccount(), settings.getProfile(), project)) {
            nameStatusLabel.setIcon(IconLoader.load(iconBase, strings[12], 12));
            nameStatusLabel.setToolTipText(Strings2.get(strings[76]) + projectName + Strings2.get(strings[35]));
        } else {
            nameStatusLabel.setIcon(IconLoader.load(iconBase, strings[95], 12));
            nameStatusLabel.setToolTipText(Strings2.get(strings[17]) + projectName + Strings2.get(strings[119]));
        }
        updatePathFields();
        return true;
    }

    private void updatePathFields() {
        customPathField.setText(getCustomPath().toString());
        defaultPathField.setText(getDefaultPath().toString());
    }

    private Path getDefaultPath() {
        Path defaultPath;
        if (project == null) {
            defaultPath = DefaultPaths.NONE;
        } else {
            defaultPath = settings.resolvePath(project, false, project.getKey().toString());
        }
        return defaultPath;
    }

    private Path getCustomPath() {
        String pathText = getPathText();
        return settings.resolvePath(project, false, pathText);
    }

    private String getPathText() {
        String pathText;
        pathText = Checks.isBlank(selectedPath) ? settings.getCustomLocation() : selectedPath;
        return pathText;
    }

    private void applyLocale() {
        localeLanguage = getLocale().getLanguage();
        if (localeLanguage.equals("")) {
            localeLanguage = strings[38];
        }
        language = localeLanguage;
        String title = extendedMode ? Strings2.get(strings[5]) : Strings2.get(strings[72]);
        setTitle(title);
        String headerText = Strings2.get(strings[61]);
        Checks2 parms = settings.getLicense();
        if (parms != null) {
            ActivationType type = parms.getType();
            headerText = String.format(headerText, Messages.format(type.getKey(), new Object[0]) + " ");
        } else {
            headerText = String.format(headerText, Messages.format(strings[71], new Object[0]) + " ");
        }
        headerLabel.setText(headerText);
        versionLabel.setToolTipText(Strings2.get(strings[96]) + settings.getInstallInfo());
        chooseButton.setToolTipText(Strings2.get(strings[59]));
        if (openExistingButton != null) {
            openExistingButton.setToolTipText(Strings2.get(strings[16]));
        }
        nameField.setToolTipText(Strings2.get(strings[1]));
        nameLabel.setText(Strings2.get(strings[60]));
        defaultPathField.setToolTipText(Strings2.get(strings[67]));
        browseButton.setToolTipText(Strings2.get(strings[104]));
        customPathField.setToolTipText(Strings2.get(strings[90]));
        cancelButton.setText(Strings2.get(strings[77]));
        okButton.setText(Strings2.get(strings[91]));
        defaultRadio.setText(Strings2.get(strings[89]));
        customRadio.setText(Strings2.get(strings[88]));
        updateButtons();
    }

    private void submit() {
        try {
            Path dataPath;
            Path projectFolder;
            if (!language.equals("")) {
                Settings.setLanguage(language);
            }
            settings.save();
            projectName = nameField.getText().trim();
            projects.setCode(projectName);
            if (defaultRadio.isSelected()) {
                dataPath = getDefaultPath();
            } else {
                dataPath = getCustomPath();
            }
            File folder = dataPath.toFile();
            projectFolder = dataPath;
            if (!folder.exists()) {
                folder.mkdirs();
            } else if (folder.list().length > 0 && settings.warnIfNotEmpty()) {
                String message = Strings2.get(strings[66]) + "\n" + dataPath + "\n" + Strings2.get(strings[93]);
                System.out.println(message);
                int action = JOptionPane.showConfirmDialog(this, message, Strings2.get(strings[30]), 2);
                if (action == 2) {
                    projectFolder = DefaultPaths.NONE;
                }
            }
            if (Checks.isEmpty(projectFolder)) {
                return;
            }
            projects.setCode(projectName);
            Builder entry = projects.findOrCreate(settings, project);
            entry.setDirectory(projectFolder);
            entry.setEnabled(defaultRadio.isSelected());
            if (defaultRadio.isSelected()) {
                settings.setDataLocation(strings[106]);
            } else {
                String pathText = getPathText();
                settings.setDataLocation(pathText);
                entry.setVersion(pathText);
            }
            confirmed = true;
            setVisible(false);
            dispose();
        } catch (HeadlessException e) {
            setVisible(false);
            Log.logger.debug(Log.stackTrace(e));
            System.exit(-1);
        }
    }

    @Override
    public void onUpdate(FileChangeEvent fileChangeEvent) {
    }

    static {
        String[] decoded = new String[120];
        int i = 0;
        String data = "_A\u007FO)mceYbO)j,y\u0018{Bl,3yWeOjxc{J`L``&&_Pj\ngm.n\u0018`L)x+n\u0018\u007FXfj*g]/Cg,7c]/Z{c)n[{\u0019EW/Z{c)n[{\n`bc\u007FPfY)j,g\\jX\rh]cF)<c9\u0014hXf{#@]jZ)x+n\u0018kK}mcbV/^aic{J`@lo7+^`Fmi1\u0018DHjD)c1+[}Ohx&+Y/Z{c)n[{\u0004PeTw\u000BBV|^h`/n\\5\n\u0004dHjD&_Pj\noc/o]}\nac/oK/Df,3yWeOjxco]|I{e3\u007FW}\u0006mWcNl~!BU\u007FE{xcjV/Oqe0\u007FQaM)|1dRjI},%dTkO{\u0002dS\u001F_Pj\noc/o]}\njm-eW{\nkic|Jf^}i-+L`\u000Eh]cF)<c;\u0014hXf{;\bh]cF)>c;\u001ABU\u007FE{xcjV/Oqe0\u007FQaM)|1dRjI}\u000FJ\u0018aO~,3yWiCeic,\u0002Ds\nPeTM{c4VcR\u0015EW/Z{c)n[{\njd,x]a\npi7\bh]cF)>c:\u0005nJ}E{\tmW}H`h'nV\fPeTM{c4VcRqT\fh]cF)<c;\u0018<\n8\u001F@]jZ)x+n\u0018kK}mcbV/Kgc7c]}\noc/o]}\u0006H]a^l~$HP`Ezic\u007FPj\ny~,a]l^.\u007Fco]|I{e3\u007FW}\noe/n\fPeTM{c4VcRqT\u0010MWcNl~ceW{\nla3\u007FA\bbV|O}\u007Fc;\u0004PeTw\bPeTM{c4V\u0018DHjD)c1+[}Ohx&+Y/Z{c)n[{#,\u0018jR`\u007F7x\u0002/C}\u007Fcx]{^`b$x\u0018xCe`ci]/_zi'\u0006P_}E~Q\u0016HP`Ezic\u007FPj\nmm7j\u0018iEeh&y\u0002nV\u0003j\\k\u0003+\u0015/\u0003+\u0015/\bh]cF)<c:\u000Eh]cF)=c:\u0014hXf{;\u000Fy]|E|~ nK Cjc-x&_Pj\noc/o]}\n~d&y]/^aicoY{K){*gT/Hl,(nH{\u000Eh]cF)<c:\u0014hXf{;\u0006PeTwRQ\u0006HJjK}i\u0007~VdDf{-\u001A_Pj\noc/o]}\n~e/g\u0018mO)o1nY{Om\u0004PeTw\u0016HP`Ezic\u007FPj\nmm7j\u0018iEeh&y\u001Ch]cF)=c:\u0014nF`k-s\u0018}Cnd7'ObCg,s\f!\u0016\u007FXf|&yLfOz\u000FbUnMl\u007Flb[`D'|-l\bbV|O}\u007Fc;\bh]cF)?c;\b]]}Y`c-+$HP`Ezic\u007FPj\ny~,a]l^.\u007Fco]|I{e3\u007FW}\noe/n\r[J`L``&+VnGl6";
        int len = data.length();
        char keyChar = '#';
        int index = -1;
        int keyLen = 41;
        boolean lastBlock = false;
        // two encoded blocks, each a run of length-prefixed strings xor-masked with a per-block key
        while (true) {
            index = index + 1;
            String encoded = data.substring(index, index + keyChar);
            char[] chars = encoded.toCharArray();
            int charIdx = 0;
            do {
                char ch = chars[charIdx];
                ch = (char) (ch ^ keyLen ^ (charIdx % 7 != 0 ? (charIdx % 7 != 1 ? (charIdx % 7 != 2 ? (charIdx % 7 != 3 ? (charIdx % 7 != 4 ? (charIdx % 7 != 5 ? 106 : 37) : 32) : 3) : 38) : 17) : 34));
                chars[charIdx] = ch;
                charIdx++;
            } while (charIdx < chars.length);
            decoded[i++] = new String(chars).intern();
            index = index + keyChar;
            if (index < len) {
                keyChar = data.charAt(index);
                continue;
            }
            if (lastBlock) {
                break;
            }
            data = "{cSvIZPY+LkUU\u0015[\u007F\u001CxT[PY+RxWZP^dN9CP\u0005J+LkUY\u0019Tn\u001C1\u001FL\u001CQhYwYZY\u0006[jRz_S\u0002w@\u0018[nPu\u001A\u000FP\b']uSX\u001E@+Hk[V\u001CQe[\u0010{cSvIZPY+LkUU\u0015[\u007F$lcY9YW\u001FKnR9^^\u0004Y+ZvV[\u0015J+Uj\u001AQ\u001FL+YtJK\t\u0002\u001DlcY9JM\u001FRn_m\u001DLPW|R9^^\u0004Y+ZvV[\u0015J\u0011lcY9\\P\u001C\\nN9_G\u0019K\u007FO\u0006{jRz_S\u000E[nPu\u001A\u000EP\t'[kUH\b\u0002Vd\u0010{cSvIZPY+LkUU\u0015[\u007F\u0004PnPi\u0006{jRz_S&lcY9T^\u001D]+S\u007F\u001AK\u0018]+LkUY\u0019Tn\u001CpT\u001F\u0004Pn\u001CiHP\u001A]hH\rlcY9JM\u001F^bP|\u001A\u0018\u0006{jRz_S#snYi\u001AK\u0018]+XxN^PQe\u001CmRZPHySs_\\\u0004\u0018mSu^Z\u0002\thySs_\\\u0004\u0002+\f[nPu\u001A\u000FP\b+\u000E9\u000B\u0005kdImR\bcVg~HP\u0007e\u001AlcY9\\P\u001C\\nN9RP\u001C\\x\u001Cx\u001AO\u0002WaYzN\"lcY9YW\u001FKnR9\\P\u001C\\nN9RP\u001C\\x\u001CwU\u001F\u0000JdV|YK\f[nPu\u001A\u000FP\b+\r9\b\u0015[nPu\u001A\u000EP\b'[kUH\b\u0014|QpT\u001F@\u0004cVgD\u001FsnYi\u001AK\u0018]+XxN^PQe\u001CxTP\u0004PnN9\\P\u001C\\nN#snYi\u001AK\u0018]+XxN^PQe\u001CmRZPHySs_\\\u0004\u0018mSu^Z\u0002&lcY9\\P\u001C\\nN9MW\u0015Jn\u001CmRZP\\jHx\u001AH\u0019Tg\u001C{_\u001F\u001B]{H\u0002w@\u0006qfLvHK,q\u007FO9\\V\u001C]x\u001Ct[FPZn\u001CvLZ\u0002OyUmNZ\u001E\u0016+ij_\u001F\u0019L+]wCH\u0011A4\b[nPu\u001A\fP\t\u0003YoX\u000BqeOm[S\u001C]o\u00069\b[nPu\u001A\u000FP\b\u0016[nPu\u001A\u000FP\t']uSX\u001E@+_|TK\u0015J\u0015Qf]~_L_Td[veL\u001DYgP7JQ\u0017\u0012[nPu\u001A\u000EP\b+\u000F9\u000B\u0013\u0017JdKa\u0002w@\u000E[nPu\u001A\u000EP\b'[kUH\b\u0013hySs_\\\u0004\u0018oYjYM\u0019H\u007FSkI\u0016{cSvIZPLcY9^^\u0004Y+ZvV[\u0015J\b[nPu\u001A\rP\t\u0007\\nZxOS\u0004\u0011[nPu\u001A\u000FP\n+\b9\u000B\u0013\u0017JdK\u0006{yYxNZ\u000FJnOvOM\u0013]x\u0013pYP\u001EK\u0006|b]uUX\u0006|b]uUX\ncVgDaX\u0002W|a\rhyS\u007FSS\u0015\u0018e]t_\u0005\u0006QfLvHK\u0011[nPu\u001A\u000FP\t+\b9\u000B\u0013\u0017JdK\u000E[nPu\u001A\u000EP\t'[kUH\b\bQeO|NLP\b\u001DlcY9JM\u001FRn_m\u001DLPW|R9^^\u0004Y+ZvV[\u0015J\u0011\u001F+KpVSPZn\u001CzHZ\u0011LnX";
            len = "{cSvIZPY+LkUU\u0015[\u007F\u001CxT[PY+RxWZP^dN9CP\u0005J+LkUY\u0019Tn\u001C1\u001FL\u001CQhYwYZY\u0006[jRz_S\u0002w@\u0018[nPu\u001A\u000FP\b']uSX\u001E@+Hk[V\u001CQe[\u0010{cSvIZPY+LkUU\u0015[\u007F$lcY9YW\u001FKnR9^^\u0004Y+ZvV[\u0015J+Uj\u001AQ\u001FL+YtJK\t\u0002\u001DlcY9JM\u001FRn_m\u001DLPW|R9^^\u0004Y+ZvV[\u0015J\u0011lcY9\\P\u001C\\nN9_G\u0019K\u007FO\u0006{jRz_S\u000E[nPu\u001A\u000EP\t'[kUH\b\u0002Vd\u0010{cSvIZPY+LkUU\u0015[\u007F\u0004PnPi\u0006{jRz_S&lcY9T^\u001D]+S\u007F\u001AK\u0018]+LkUY\u0019Tn\u001CpT\u001F\u0004Pn\u001CiHP\u001A]hH\rlcY9JM\u001F^bP|\u001A\u0018\u0006{jRz_S#snYi\u001AK\u0018]+XxN^PQe\u001CmRZPHySs_\\\u0004\u0018mSu^Z\u0002\thySs_\\\u0004\u0002+\f[nPu\u001A\u000FP\b+\u000E9\u000B\u0005kdImR\bcVg~HP\u0007e\u001AlcY9\\P\u001C\\nN9RP\u001C\\x\u001Cx\u001AO\u0002WaYzN\"lcY9YW\u001FKnR9\\P\u001C\\nN9RP\u001C\\x\u001CwU\u001F\u0000JdV|YK\f[nPu\u001A\u000FP\b+\r9\b\u0015[nPu\u001A\u000EP\b'[kUH\b\u0014|QpT\u001F@\u0004cVgD\u001FsnYi\u001AK\u0018]+XxN^PQe\u001CxTP\u0004PnN9\\P\u001C\\nN#snYi\u001AK\u0018]+XxN^PQe\u001CmRZPHySs_\\\u0004\u0018mSu^Z\u0002&lcY9\\P\u001C\\nN9MW\u0015Jn\u001CmRZP\\jHx\u001AH\u0019Tg\u001C{_\u001F\u001B]{H\u0002w@\u0006qfLvHK,q\u007FO9\\V\u001C]x\u001Ct[FPZn\u001CvLZ\u0002OyUmNZ\u001E\u0016+ij_\u001F\u0019L+]wCH\u0011A4\b[nPu\u001A\fP\t\u0003YoX\u000BqeOm[S\u001C]o\u00069\b[nPu\u001A\u000FP\b\u0016[nPu\u001A\u000FP\t']uSX\u001E@+_|TK\u0015J\u0015Qf]~_L_Td[veL\u001DYgP7JQ\u0017\u0012[nPu\u001A\u000EP\b+\u000F9\u000B\u0013\u0017JdKa\u0002w@\u000E[nPu\u001A\u000EP\b'[kUH\b\u0013hySs_\\\u0004\u0018oYjYM\u0019H\u007FSkI\u0016{cSvIZPLcY9^^\u0004Y+ZvV[\u0015J\b[nPu\u001A\rP\t\u0007\\nZxOS\u0004\u0011[nPu\u001A\u000FP\n+\b9\u000B\u0013\u0017JdK\u0006{yYxNZ\u000FJnOvOM\u0013]x\u0013pYP\u001EK\u0006|b]uUX\u0006|b]uUX\ncVgDaX\u0002W|a\rhyS\u007FSS\u0015\u0018e]t_\u0005\u0006QfLvHK\u0011[nPu\u001A\u000FP\t+\b9\u000B\u0013\u0017JdK\u000E[nPu\u001A\u000EP\t'[kUH\b\bQeO|NLP\b\u001DlcY9JM\u001FRn_m\u001DLPW|R9^^\u0004Y+ZvV[\u0015J\u0011\u001F+KpVSPZn\u001CzHZ\u0011LnX".length();
            keyChar = '8';
            index = -1;
            keyLen = 26;
            lastBlock = true;
        }
        strings = decoded;
        iconBase = strings[109];
        fontName = strings[110];
    }
}
