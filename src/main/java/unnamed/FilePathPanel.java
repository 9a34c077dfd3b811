package unnamed;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;
import javax.swing.event.EventListenerList;

import net.miginfocom.swing.MigLayout;

public class FilePathPanel extends JPanel {

    private static final long serialVersionUID = 1L;

    private boolean existingOnly = false;
    private boolean initialized = false;
    private boolean updating = false;
    private JTextField pathField;
    private JButton browseButton;
    private String value = "";
    private String suffix = "";
    private String title = "";
    private String tooltip = "";
    private AppContext3 model;
    private JPanel borderPanel;
    private JLabel hintLabel;
    private JLabel validationLabel;
    private Settings host;
    private JPopupMenu popupMenu;
    private JMenuItem pasteItem;
    private JMenuItem clearItem;
    private JMenuItem copyItem;
    private String text;

    public String getValue() {
        return this.value;
    }

    public void setValue(String newValue) {
        this.value = newValue;
        this.pathField.setText(this.value);
        this.refresh();
    }

    private final EventListenerList listeners = new EventListenerList();

    public void addFileChangeListener(FileChangeListener listener) {
        this.listeners.add(FileChangeListener.class, listener);
    }

    public void removeFileChangeListener(FileChangeListener listener) {
        this.listeners.remove(FileChangeListener.class, listener);
    }

    public FileChangeListener[] getFileChangeListeners() {
        return this.listeners.getListeners(FileChangeListener.class);
    }

    public FilePathPanel(JDialog dialog, AppContext3 model, Settings host, String title, String suffix, String tooltip, boolean existingOnly) {
        try {
            this.borderPanel = new JPanel();
            this.host = host;

            this.model = model;
            this.suffix = suffix;
            this.title = title;
            this.tooltip = tooltip;
            this.existingOnly = existingOnly;

            this.setLayout(new MigLayout(strings[9], strings[29], strings[20]));
            this.setPreferredSize(new Dimension(425, 57));

            if (!this.title.equals("")) {
                this.borderPanel.setBorder(new TitledBorder(null, this.title, TitledBorder.LEADING, TitledBorder.TOP, null, null));
            }

            this.popupMenu = new JPopupMenu();
            FilePathPanel.addPopupMenu(this.borderPanel, this.popupMenu);
            this.copyItem = new JMenuItem(strings[23]);
            this.popupMenu.add(this.copyItem);
            this.pasteItem = new JMenuItem(strings[16]);
            this.popupMenu.add(this.pasteItem);
            this.clearItem = new JMenuItem(strings[15]);
            this.popupMenu.add(this.clearItem);

            this.borderPanel.setLayout(new MigLayout("", strings[28], strings[24]));
            this.add(this.borderPanel, strings[14]);

            this.hintLabel = new JLabel(strings[6]);
            this.borderPanel.add(this.hintLabel, strings[30]);

            this.validationLabel = new JLabel(strings[0]);
            this.borderPanel.add(this.validationLabel, strings[25]);

            this.pathField = new JTextField();
            this.borderPanel.add(this.pathField, strings[3]);
            this.pathField.setColumns(10);
            this.pathField.addKeyListener(new KeyReleaseCheckSecondListener(this));
            this.pathField.setToolTipText(this.tooltip);
            this.pathField.setFont(new Font(strings[4], Font.PLAIN, 11));
            this.pathField.setColumns(10);

            this.browseButton = new JButton();
            this.browseButton.setIcon(IconLoader.getIcon(strings[8], strings[11], 16));
            this.browseButton.setMaximumSize(new Dimension(30, 30));
            this.browseButton.setFocusPainted(false);
            this.borderPanel.add(this.browseButton, strings[13]);

            this.browseButton.addActionListener((ActionEvent e) -> {
                model.prepareFileChooser();
                String path = FilePathPanel.this.pathField.getText();
                File myFile = new File(path);

                AppFileChooser fileDialog = new AppFileChooser();
                fileDialog.setFileSelectionMode(JFileChooser.FILES_ONLY);
                fileDialog.setCurrentDirectory(myFile.getAbsoluteFile());
                fileDialog.setSelectedFile(myFile.getAbsoluteFile());
                fileDialog.setDialogTitle(Strings2.translate(strings[18]));
                fileDialog.setApproveButtonText(Strings2.translate(strings[10]));

                File sCurrentFile = null;

                int result = fileDialog.showOpenDialog(dialog);
                dialog.requestFocus();
                switch (result) {
                    case JFileChooser.APPROVE_OPTION:
                        if (fileDialog.getSelectedFile() == null) {
                            break;
                        }
                        sCurrentFile = fileDialog.getSelectedFile().exists() ? fileDialog.getSelectedFile() : new File(fileDialog.getSelectedFile().getParent());
                        FilePathPanel.this.pathField.setText(sCurrentFile.getAbsolutePath());
                }

                fileDialog.removeAll();
                FilePathPanel.this.refresh();
            });

            this.initialized = true;
            ComponentUtil.attachPopupMenu(this.borderPanel, this.popupMenu);
            this.refresh();

        } catch (Exception ex) {
            Log.logger.error(ex);
        }
    }

    public static Boolean validatePath(JTextField pathField, JLabel validationLabel, String text, String mode, boolean existingOnly) {
        int nMask_A = PathSelectionPanel.getFlag();

        Boolean bFlag_B_convert = null;
        int nFlag_B = nMask_A;

        try {
            String path = text;
            resolve: {
                if (path.equals("")) {
                    path = pathField.getText();
                    if (!path.endsWith(File.separator)) {
                        break resolve;
                    }
                    path = path.substring(0, path.lastIndexOf(File.separator));
                    if (nFlag_B == 0) {
                        break resolve;
                    }
                }
                // a missing path ending with the suffix is checked through its parent folder
                File file = new File(path);
                if (!file.exists() && path.endsWith(mode)) {
                    path = path.substring(0, path.lastIndexOf(File.separator));
                }
            }

            String sIcon = "";
            String sHint = "";
            File fStatus = new File(path);
            validationLabel.setText("");

            if (existingOnly) {
                if (new File(pathField.getText()).exists()) {
                    sIcon = strings[27];
                    sHint = Strings2.translate(strings[26]);
                    pathField.setForeground(Color.BLACK);
                    bFlag_B_convert = true;
                } else {
                    sIcon = strings[7];
                    sHint = Strings2.translate(strings[19]);
                    pathField.setForeground(Color.RED);
                    bFlag_B_convert = false;
                }
            } else if (fStatus.canWrite()) {
                if (new File(pathField.getText()).exists()) {
                    sIcon = strings[12];
                    sHint = Strings2.translate(strings[5]);
                    pathField.setForeground(Color.BLACK);
                    bFlag_B_convert = true;
                } else {
                    sIcon = strings[1];
                    sHint = Strings2.translate(strings[2]);
                    pathField.setForeground(Colors.warning);
                    bFlag_B_convert = false;
                }
            } else {
                sIcon = strings[22];
                sHint = Strings2.translate(strings[17]);
                pathField.setForeground(Color.RED);
            }

            validationLabel.setIcon(IconLoader.getIcon("", sIcon, 16));
            validationLabel.setToolTipText(sHint);
        } catch (Exception e) {
            Log.logger.error(Log.format(e));
        }
        return bFlag_B_convert;
    }

    final void refresh() {
        int nMask_A = PathSelectionPanel.getFlagMask();

        try {
            if (this.host != null && this.initialized && !this.updating) {
                this.updating = true;

                Boolean bStatus = false;
                this.text = this.pathField.getText();
                bStatus = FilePathPanel.validatePath(this.pathField, this.validationLabel, this.text, "", this.existingOnly);
                if (bStatus == null || !bStatus) {
                    this.value = "";
                    if (nMask_A == 0) {
                        this.value = this.text + this.suffix;
                    }
                } else {
                    this.value = this.text + this.suffix;
                }
                this.pathField.setToolTipText(this.pathField.getText());
                FileChangeEvent event = null;
                FileChangeListener[] fileChangeListeners = this.getFileChangeListeners();
                int count = fileChangeListeners.length;
                for (int i = 0; i < count; ++i) {
                    FileChangeListener listener = fileChangeListeners[i];
                    if (event == null) {
                        event = new FileChangeEvent(this);
                    }
                    listener.fileChanged(event);
                }
                this.updating = false;

            }
        } catch (Exception error) {
            Log.logger.error(strings[21] + error.getMessage());
        }
        this.updating = false;
    }

    private static void addPopupMenu(Component component, JPopupMenu menu) {
        component.addMouseListener(new PopupTriggerListener(menu));

    }

    private static final String[] strings;

    // decodes the strings used by this panel, stored in two blocks with their own keys
    static {
        String[] decoded = new String[31];
        int count = 0;
        String encoded = "H=Ex\u0007o=C~gtH6L4T0huC|9C0m{A8>T0yhFl(T~.n@\"|Exk:Iq0T0ysCt|Su.y]}=Euj\u000F{9]|.+\u000F)p\u0011w|uX`";
        int encodedLength = encoded.length();
        char segmentLength = '\u0004';
        int position = -1;
        int key = 41;
        boolean lastPart = false;
        while (true) {
            position++;
            char[] chars = encoded.substring(position, position + segmentLength).toCharArray();
            int index = 0;
            do {
                int mask;
                switch (index % 7) {
                    case 0:
                        mask = 49;
                        break;
                    case 1:
                        mask = 117;
                        break;
                    case 2:
                        mask = 24;
                        break;
                    case 3:
                        mask = 57;
                        break;
                    case 4:
                        mask = 39;
                        break;
                    case 5:
                        mask = 51;
                        break;
                    default:
                        mask = 6;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (key ^ mask));
                index++;
            } while (index < chars.length);
            decoded[count++] = new String(chars).intern();
            if ((position += segmentLength) < encodedLength) {
                segmentLength = encoded.charAt(position);
                continue;
            }
            if (lastPart) {
                break;
            }
            lastPart = true;
            encoded = "e\fiEXD$u\rm\tQJzDEmQ^PbR_(@C\u0003aH\td\tUF6S\u0000xEV@sE*u\u001CxL\u0017W~DExHCK6N\u0017(J_LyR\u0000(@C\u0003aH\u0011`\tCKs\u0001\u0007}]CLx\u0005D\u0017zFE\u0005H\u0006gGD\bH\u000B{LCP6\u0011\u0006r\u0000dLTW\u0006G\ndMRQ\u0002N\u000E\bB\u0000dE\u0017\u00116\u0010\u000EB\u0000dE\u0017\u00136\u0011I(NELa\u0005b\tmHE\u0005q\u0004{]R\u001Eu\rm\tQLzE\u0000z\tTBx\u0006\u0011(KR\u0003aS\f|]RM6U\n\u000Fb\rgFDF6U\rm\tQJzD\u0017u\rm\tQJzDElFRP6O\n|\tR[\u007FR\u0011\u0006z\u0002zF@~\u0016b\u0004f\u000EC\u0003uI\u0000kB\u0017W~DExHCK,\u0001\u0005D\u0017zFE\u0004b\nxP\u0004z8St\bB\u0000dE\u0017\u00136\u0010\u000Fu\rm\tQJzDEmQ^PbR\u0002N\u000E\nz8SNELa|>U\u0006z\u0002zF@~\fB\u0000dE\u0017\u00136\u0011E;\t\u0006";
            encodedLength = encoded.length();
            segmentLength = '\u0006';
            position = -1;
            key = 16;
        }
        strings = decoded;
    }

}
