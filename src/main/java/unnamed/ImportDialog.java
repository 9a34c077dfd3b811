package unnamed;

import support.NonNull;
import support.Nullable;

import unnamed.DialogMode;
import dialog.PositionDialog;

import geometry.Displacement;
import geometry.Rotation;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.function.Consumer;

import javafx.stage.FileChooser.ExtensionFilter;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

import net.miginfocom.swing.MigLayout;

public class ImportDialog extends FileChooserDialog implements KeyHandler {
   private static final boolean DEBUG = false;
   public final static Projection defaultProjection;
   private static final long serialVersionUID = 1L;
   private static boolean importEnabled;
   @Nullable
public ProgressDialog2 progressDialog = null;
   BatchWorker importWorker = null;
   private static Source cachedState;
   ActionListener escapeListener = event -> dispose();
   @Nullable
   protected static File currentFile;
   @Nullable
   protected static ExtensionFilter currentFilter;
   private static final String[] strings;
   private JButton okButton;
   private JButton cancelButton;
   private JTextField pathField;
   private JLabel infoLabel;
   private JCheckBox optionBox;
   private JCheckBox overwriteBox;
   private JCheckBox keepBox;
   @Nullable
private JCheckBox rememberBox;
   private JComboBox<LengthUnit> unitCombo;
   private JComboBox<Flags> formatCombo;
   private JCheckBox alwaysBox;
   private Settings options;
   private AppContext3 host;
   private JPanel unitPanel = null;
   private JPanel optionsPanel = null;
   private boolean hasValidFiles = false;
   private Displacement origin;
   private Displacement direction;

   public static void show(CommandFrame host, AppContext3 ctx, Settings options) {
      ImportDialog dlg = new ImportDialog(host, ctx, options);
      dlg.showDialog(true, true);
   }

   public ImportDialog(Window owner, AppContext3 ctx, Settings options) {
      super(owner, ctx);
      this.setDefaultCloseOperation(2);
      this.setResizable(true);
      this.setIconImage(Toolkit.getDefaultToolkit().getImage(ResourceLocator.findBaseResource(strings[50])));
      this.setTitle(Strings2.get(strings[73]));
      this.options = options;
      this.host = ctx;
      this.origin = new Displacement(0.0D, 0.0D, 0.0D);
      this.direction = new Displacement(0.0D, 0.0D, 0.0D);
      KeyStroke stroke = KeyStroke.getKeyStroke(27, 0);
      this.rootPane.registerKeyboardAction(this.escapeListener, stroke, 2);
      this.getContentPane().setLayout(new MigLayout(strings[72], strings[44], strings[46]));
      this.buildLayout();
      this.host.addKeyHandler(this);
   }

   public void buildLayout() {
      this.buildPathPanel();
      this.buildUnitPanel();
      this.buildOptionsPanel();
      this.buildButtons();
      this.pack();
   }

   protected Set<FileFormat> detectFormats() {
      Set<FileFormat> formats = new HashSet<>();
      Iterator<?> files = this.getFiles().iterator();

      while (files.hasNext()) {
         File f = (File)files.next();
         for (FileFormat format : FileFormat.values()) {
            if (format.matches(f)) {
               formats.add(format);
            }
         }
      }

      return formats;
   }

   private void buildPathPanel() {
      if (this.infoLabel == null) {
         JPanel panel = new JPanel();
         panel.setBorder(null);
         this.getContentPane().add(panel, strings[40]);
         panel.setLayout(new MigLayout("", strings[57], strings[62]));
         this.infoLabel = new JLabel();
         panel.add(this.infoLabel, strings[37]);
         this.pathField = new JTextField();
         this.pathField.addKeyListener(new PathKeyListener(this));
         panel.add(this.pathField, strings[70]);
         this.pathField.setEditable(false);
         JButton browseButton = new JButton();
         browseButton.addActionListener((e) -> {
            this.open(this, false);
         });
         browseButton.setIcon(IconLoader.load(strings[59], strings[27], 16));
         browseButton.setMaximumSize(new Dimension(30, 30));
         browseButton.setFocusPainted(false);
         panel.add(browseButton, strings[26]);
         panel.revalidate();
      }
   }

   private void buildUnitPanel() {
      if (this.unitPanel == null) {
         this.unitPanel = new JPanel();
         this.getContentPane().add(this.unitPanel, strings[11]);
         this.unitPanel.setLayout(new MigLayout("", strings[75], strings[17]));
         JLabel docUnitLabel = new JLabel(Strings2.get(strings[61]));
         this.unitPanel.add(docUnitLabel, strings[28]);
         this.unitCombo = new JComboBox<>();
         this.unitCombo.setModel(new DefaultComboBoxModel<>(LengthUnit.values()));
         this.unitCombo.setSelectedItem(LengthUnit.METRE);
         this.unitPanel.add(this.unitCombo, strings[32]);
         JLabel formatLabel = new JLabel(Messages.text(strings[12], new Object[0]));
         this.unitPanel.add(formatLabel, strings[33]);
         formatLabel.setToolTipText(Messages.text(strings[76], new Object[0]));
         this.updateFormatCombo((Boolean)null);
         JComboBox<Flags> comboPanel = this.formatCombo;
         this.unitPanel.add(comboPanel, strings[49]);
      }
   }

   private void updateFormatCombo(Boolean activate) {
      Flags[] format = new Flags[]{defaultProjection};
      if (!Boolean.TRUE.equals(activate)) {
         format = new Flags[0];
      }

      if (this.formatCombo == null) {
         this.formatCombo = activate == null ? new JComboBox<>() : createFormatCombo(format);
      } else {
         fillFormatCombo(this.formatCombo, format);
      }

      this.formatCombo.setSelectedItem(format.length == 0 ? AppContext4.getInstance().getDefaultFlags() : format[0]);
   }

   protected boolean isOnlyType(FileFormat format) {
      Set<FileFormat> allFormats = this.detectFormats();
      return allFormats.size() == 1 && allFormats.contains(format);
   }

   /** Whether all of the files are of the format with the extension. */
   protected boolean isOnlyType(FileExtensionImpl extension) {
      return Category.GROUP.detect(extension) instanceof FileFormat format && this.isOnlyType(format);
   }

   private void editSettings() {
      JFrame frame = AppContext.getInstance().getFrame();
      ConnectionRegistry adapter = AppContext4.getConnectionRegistry();
      PositionDialog edit = new PositionDialog(frame, null, adapter, DialogMode.IMPORT);
      edit.setPosition(this.origin);
      edit.setStartPosition(this.direction);
      edit.setSourceType((Flags)this.formatCombo.getSelectedItem());
      edit.setFromUnit((LengthUnit)this.unitCombo.getSelectedItem());
      edit.setVisible(true);
      if (edit.getResult() != 2) {
         this.origin = new Displacement(edit.getPosition());
         this.direction = new Displacement(edit.getStartPosition());
         this.formatCombo.setSelectedItem(edit.getSourceType());
         this.unitCombo.setSelectedItem(edit.getFromUnit());
      }
   }

   public Displacement getOrigin() {
      return this.origin;
   }

   public Displacement getDirection() {
      return this.direction;
   }

   public static JComboBox<Flags> createEmptyFormatCombo() {
      return createFormatCombo(new Flags[0]);
   }

   public static JComboBox<Flags> createFormatCombo(Flags[] formats) {
      JComboBox<Flags> box = new JComboBox<>();
      fillFormatCombo(box, formats);
      return box;
   }

   public static Flags[] mergeFormats(Flags[] formats) {
      Flags[] configFormats = AppContext4.getAvailableFlags(true);
      if (formats == null) {
         return configFormats;
      } else {
         return Checks.concat(formats, configFormats);
      }
   }

   public static void fillFormatCombo(JComboBox<Flags> box, Flags[] formats) {
      HighlightComboRenderer renderer = new HighlightComboRenderer();
      box.setRenderer(renderer);
      formats = mergeFormats(formats);
      box.setModel(new DefaultComboBoxModel<>(formats));
   }

   private void buildOptionsPanel() {
      if (this.optionsPanel == null) {
         this.optionsPanel = new JPanel();
      } else {
         this.optionsPanel.removeAll();
      }

      this.getContentPane().add(this.optionsPanel, strings[9]);
      this.optionsPanel.setLayout(new MigLayout(strings[19], strings[23], ""));
      this.optionBox = new JCheckBox(Strings2.get(strings[7]));
      this.optionsPanel.add(this.optionBox);
      this.alwaysBox = new JCheckBox(Strings2.get(strings[42]));
      this.alwaysBox.setSelected(true);
      this.alwaysBox.setEnabled(false);
      this.optionsPanel.add(this.alwaysBox);
      this.overwriteBox = new JCheckBox(Strings2.get(strings[52]));
      this.optionsPanel.add(this.overwriteBox);
      this.overwriteBox.setSelected(true);
      this.overwriteBox.setEnabled(importEnabled);
      this.keepBox = new JCheckBox(Strings2.get(strings[69]));
      this.keepBox.setSelected(true);
      this.optionsPanel.add(this.keepBox);
      if (this.isOnlyType(ExportUtil2.pointStyleZ)) {
         this.rememberBox = new JCheckBox(Strings2.get(strings[65]));
         this.rememberBox.addActionListener((evt) -> {
            Session2.rememberImportChoice = this.rememberBox.isSelected();
         });
         this.rememberBox.setToolTipText(Strings2.get(strings[51]));
         this.optionsPanel.add(this.rememberBox);
      }

   }

   private void buildButtons() {
      if (this.cancelButton == null) {
         JPanel panel = new JPanel();
         panel.setBorder(null);
         this.getContentPane().add(panel, strings[77]);
         panel.setLayout(new MigLayout("", strings[3], strings[25]));
         this.cancelButton = new JButton(Strings2.get(strings[4]));
         this.cancelButton.setIcon(IconLoader.load(strings[20], strings[8], 12));
         panel.add(this.cancelButton, strings[36]);
         this.cancelButton.addActionListener((e) -> {
            this.dispose();
         });
         this.cancelButton.setActionCommand(strings[35]);
         this.okButton = new JButton(Strings2.get(strings[63]));
         this.okButton.setIcon(IconLoader.load(strings[67], strings[43], 16));
         panel.add(this.okButton, strings[60]);
         this.okButton.addActionListener((e) -> {
            this.startImport();
         });
         this.okButton.setActionCommand(strings[55]);
         this.getRootPane().setDefaultButton(this.okButton);
      }
   }

   final void updateConfirmButton() {
      String title = this.pathField.getText().trim();
      String[] files = this.pathField.getText().trim().split(";");
      if (files != null && files.length > 0) {
         title = files[0];
      }

      File file = new File(title);
      this.okButton.setEnabled(file.exists());
   }

   public void showDialog(boolean start, boolean forget) {
      if (forget) {
         this.pathField.setText("");
      }

      if (start) {
         this.open(this.getParent(), true);
      }

   }

   private void open(Component root, boolean first) {
      Converter div = AppContext2.getInstance().getConverter();
      JFrame app = this.host.getMainView().getFrame();
      app.setCursor(Cursor.getDefaultCursor());
      if (root == null) {
         root = app;
      }

      currentFile = resolveInitialFile(currentFile, this.options, div);
      if (!this.chooseFiles()) {
         this.dispose();
      } else {
         this.buildLayout();
         this.updateOptions();
         this.setLocationRelativeTo(root);
         this.setVisible(true);
      }
   }

   public void updateOptions() {
      this.overwriteBox.setEnabled(false);
      this.keepBox.setEnabled(false);
      this.optionBox.setEnabled(false);
      StringBuilder sb = new StringBuilder();
      boolean enableUnits = true;
      boolean enableOpts = true;
      boolean enableKeep = true;
      boolean enableOvr = true;
      boolean enableAlways = true;
      Iterator<?> files = this.getFiles().iterator();
      while (files.hasNext()) {
         File file = (File)files.next();
         FileExtensionImpl ext = new FileExtensionImpl(file);
         if (Category.GROUP.detect(ext) instanceof FileFormat formatType) {
            enableOpts = formatType.supportsOptions();
            if (enableAlways) {
               enableAlways = formatType.supportsProjection(file);
            }

            enableUnits = formatType.supportsUnits();
            enableOvr = formatType.supportsOverwrite();
         }

         sb.append(file.getPath());
         sb.append(strings[24]);
      }

      this.optionBox.setEnabled(enableOpts);
      this.overwriteBox.setVisible(enableOvr);
      this.overwriteBox.setEnabled(enableOvr);
      this.keepBox.setEnabled(enableKeep);
      this.pathField.setText(sb.toString());
      this.updateFormatCombo(enableAlways);
      int size = this.getFiles().size();
      this.infoLabel.setText(Strings2.get(size == 1 ? strings[18] : strings[22]));
      this.okButton.setText(String.format(Strings2.get(size == 1 ? strings[66] : strings[15]), size));
      this.hasValidFiles = this.hasImportableFiles();
      if (this.hasValidFiles) {
         this.keepBox.setSelected(false);
         this.keepBox.setEnabled(false);
      } else {
         this.keepBox.setSelected(true);
         this.keepBox.setEnabled(true);
      }

      ComponentUtil.setEnabledRecursively(this.unitPanel, enableUnits);
      if (this.rememberBox != null) {
         this.rememberBox.setSelected(Session2.rememberImportChoice);
      }

      this.okButton.requestFocus();
      this.okButton.setEnabled(true);
   }

   private boolean hasImportableFiles() {
      String[] files = this.pathField.getText().trim().split(";");
      int count = 0;

      for (int index = 0; index < files.length; ++index) {
         String item = files[index].trim();
         if (ExportUtil2.isSupported(new FileExtensionImpl(item))) {
            try {
               if (DebugFlags.check(item)) {
                  ++count;
               }
            } catch (IOException e) {
               Log.logger.error(strings[1] + item + strings[71] + e.getMessage());
            }
         }
      }

      return count > 0;
   }

   public void onImportFinished(PropertyMap report) {
      this.progressDialog.setVisible(false);
      Log.logger.info(strings[74]);
   }

   private void startImport() {
      this.host.lock(this);
      Thread.yield();
      this.okButton.setEnabled(false);
      this.cancelButton.setEnabled(false);
      SwingUtilities.invokeLater(() -> {
         this.okButton.setText(strings[53]);
      });
      Thread.yield();
      String[] files = this.pathField.getText().trim().split(";");
      Converter div = AppContext4.getConverter();
      DataRow system = div.getDataRow();
      ClassItem root = system.getItem(ElementKind.ImportedFiles);
      ClassItem fallback = system.getRoot();
      List<Project3> results = new ArrayList<>();
      this.progressDialog = new ProgressDialog2(this.host.getFrame(), Dialog.ModalityType.APPLICATION_MODAL, strings[58], true, true, strings[64]);
      this.progressDialog.setLocationRelativeTo(this.host.getFrame());
      int progress = files.length;
      int imported = 0;
      this.importWorker = new BatchWorker(null, this, this.progressDialog.getProgressBar(), this.progressDialog.getDetailLabel());
      List<Project3> importTasks = this.importWorker.getItems();
      boolean useOther = !this.keepBox.isEnabled() || !this.keepBox.isSelected();
      ClassItem parent = useOther ? fallback : root;
      SceneGroup defaultGroup = parent.getGroup();

      for (int index = 0; index < files.length; ++index) {
         String item = files[index].trim();
         ++imported;
         Project3 task = this.createImportTask(div, results, useOther, defaultGroup, item);
         importTasks.add(task);
         Log.logger.info(strings[39], item);
      }

      if (results.isEmpty() && importTasks.isEmpty()) {
         Log.logger.error(strings[54]);
      } else if (!this.importWorker.getItems().isEmpty()) {
         Log.logger.info(strings[47], this.importWorker.getItems().size());
         this.progressDialog.setMessage(strings[13] + this.importWorker.getItems().size() + strings[10]);
         this.progressDialog.getProgressBar().setValue((int)((float)imported * 100.0F / (float)progress));
         this.importWorker.execute();
         this.progressDialog.setVisible(true);
      }

      this.showSummary(results);
      this.okButton.setEnabled(true);
      this.cancelButton.setEnabled(true);
      this.dispose();
   }

   public Project3 createImportTask(Converter div, List<Project3> results, boolean useOther, SceneGroup defaultGroup, String item) {
      File fileItem = new File(item);
      Project3 project = new Project3(this.host, new File(item));
      project.setUseFallbackParent(useOther);
      project.setAskUser(false);
      project.setMergeOptions(false, false, false);
      project.setReplaceExisting(false);
      project.setCreateGroups(true);
      project.setKeepHierarchy(true);
      project.setUseImportedFilesGroup(!useOther);
      project.setLogProgress(true);
      project.setTargetGroup(defaultGroup);
      project.setShowWarnings(false);
      project.setProgressBar(this.progressDialog == null ? null : this.progressDialog.getProgressBar());
      project.setRunInBackground(false);
      project.setOverwrite(this.overwriteBox.isSelected());
      FormatType ft = (FormatType)project.getFormatType();
      Log.logger.info(strings[14], item);
      if (ft instanceof FileFormat) {
         this.configureTask(results, fileItem.getName(), project, (FileFormat)ft);
      }

      double unit = this.selectedUnitScale();
      Rotation std = GeometryLoader.loadGeometry(ft, project.getFile().toPath(), (Flags)this.formatCombo.getSelectedItem(), unit, div);
      if (!ExportUtil2.keepsOrientation(ft) && !this.optionBox.isSelected()) {
         std = RotationUtils.combine(new Rotation[]{std, Rotations.DEFAULT});
      }

      project.setRotation(std);
      return project;
   }

   private void configureTask(List<Project3> results, String fileName, Project3 project, FileFormat format) {
      switch(format) {
      case MSZ:
         this.applyNameCase(project);
         break;
      case OBJ:
         if (this.overwriteBox.isSelected() && importEnabled) {
            project.setForced(Boolean.TRUE);
         }
         break;
      case RVM:
         this.showDetailsDialog(fileName, project);
         results.add(project);
         break;
      default:
         break;
      }

   }

   private void applyNameCase(Project3 project) {
      boolean keepCase = false;
      String fileName = project.getFile().getName();
      ProjectItem item = DocumentUtils.findItem(project.getFile().toPath());
      String exportedFile;
      if (item != null) {
         exportedFile = item.getName();
      } else {
         exportedFile = fileName.toLowerCase();
      }

      if (exportedFile.equalsIgnoreCase(fileName)) {
         keepCase = false;
      } else {
         keepCase = true;
      }

      project.setKeepCase(keepCase);
   }

   private void showDetailsDialog(String fileName, Project3 project) {
      Consumer<ClassItem> printer = (root) -> {
         int[] count = new int[]{0};
         root.forEachChild((imp) -> {
            if ((Object) imp instanceof SolidFace && imp instanceof SessionDefaults) {
               count[0]++;
            }

         });
         Log.logger.debug(String.format(strings[30], count[0], fileName, count));
         String message = String.format(strings[2], strings[68], strings[38]);
         TextDialog dialog = new TextDialog(this, strings[29], message, project.getReport().getText());
         dialog.setVisible(true);
         Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
         dialog.setLocation(screenSize.width / 2 - dialog.getSize().width / 2, screenSize.height / 2 - dialog.getSize().height / 2);
      };
   }

   private void showSummary(List<Project3> results) {
      int size = results.size();
      if (size > 0) {
         String body = "";
         int editedTotal = 0;
         int extrasTotal = 0;
         int importedTotal = 0;

         Messages detail;
         for (Iterator<Project3> items = results.iterator(); items.hasNext(); ) {
            Project3 item = items.next();
            editedTotal += item.getEditedCount();
            importedTotal += item.getImportedCount();
            body = body + "\n" + Strings2.get(strings[16]) + item.getFile().getAbsolutePath() + strings[5] + item.getReport().getText() + strings[21] + strings[56];
            List<?> tags = item.getReport().getEntries(EntryExtras.WARNINGS);
            if (!Checks.isEmpty(tags)) {
               extrasTotal += tags.size();
            }
         }

         String title;
         if (size == 1) {
            title = results.get(0).getFile().getName();
            detail = new Messages(strings[48], title);
         } else {
            detail = new Messages(strings[31]);
         }

         title = extrasTotal > 0 ? strings[0] : strings[6];
         Messages message = new Messages(title, size, detail, editedTotal, importedTotal, extrasTotal);
         Messages head = new Messages(strings[41]);
         this.host.showReport(this, head, message, body);
      }
   }

   private double selectedUnitScale() {
      LengthUnit unit = (LengthUnit)this.unitCombo.getSelectedItem();
      return unit.getScale();
   }

   @Override
   public void dispose() {
      this.host.unlock(this);
      this.host.removeKeyHandler(this);
      super.dispose();
   }

   @Override
   public boolean acceptKeyEvent(KeyEvent event) {
      return true;
   }

   protected boolean isAcceptedBy(@NonNull ArchiveType type) {
      Iterator<?> files = this.getFiles().iterator();

      while (files.hasNext()) {
         File file = (File)files.next();
         if (type.accepts(file)) {
            return true;
         }
      }

      return false;
   }

   @Override
   public List<ExtensionFilter> getExtensionFilters() {
      return Category.GROUP.getExtensionFilters(false, false);
   }

   @Override
   public DialogMode getChooserType() {
      return DialogMode.OPEN_MULTIPLE;
   }

   @Override
   public File getInitialFile() {
      return currentFile;
   }

   @Override
   public boolean acceptFile(File file) {
      currentFile = file;
      return true;
   }

   @Override
   public ExtensionFilter getDefaultFilter() {
      return currentFilter;
   }

   @Override
   protected boolean acceptFilter(ExtensionFilter filter) {
      currentFilter = filter;
      return true;
   }

   @Override
   protected Messages getHelpTopic() {
      return new Messages(strings[45]);
   }

   // Decodes the string table: two packed blocks of length-prefixed chunks, each XOR-ed with its own salt
   static {
      String[] decoded = new String[78];
      int count = 0;
      String data = "\u0000|}Z#\\y\u001E? \n7Zv\u001E?s\u001F!\u000E5\u0000x}Z-Tq[;a\b+\\{\u001C?\u00198#u\u0016!\u0015{\u00148 \u0019-Pv\u0010lt\u0012 \u0015s\u0012 eZ\u0005^?\n_6\n +r\u00152hN&\u0017]\u00068-n\u0019 Y\u0001q4\u0000|}Z#\\y\u001E? \n7Zv\u001E?s\u001F!\u000F5\u0000}}VeN&\u0006ln\u001F2\u0015|\u000F)m\ti\u0015nI1 \u0019-T{\u001C)d 0)e\neA}\u001Elo\b,P{\u000F-t\u0013*[5\u0014* \u000E-P5\u001D%l\u001F\u0006\u0018-n\u0019 Y\u000E\u0018)l\u0016e\u00055I`g\b*Bm\u000B[*i\u0016 \u001DfRb.T\u000E\u0018)l\u0016e\u00055J`g\b*Bm\u000B+>o\u0010 Va\u0012#n@\n2!p\u00157A|\u0015+ \u00172!p\u00157A5\u000F-s\u0011eXt\u001F) \u001C*G5\u00001\u000F2!p\u00157A5^( \u001C,Yp\b\u0006=%l\u001F\u007F\u0015\u0002 \u0011\u000F=%l\u001FeAz[%m\n*GaA\u0006\f>a\ne\u0007\u000F\t)s\u00150Gv\u001E?/\u0013&Z{\b\u0001q\u0010=%l\u001F6\u0015a\u0014li\u00175Zg\u000Fv\u0004 \u0011['\u0001@\u0002 \u0011\b\u0018)l\u0016e\u00075K\u0006\u001D#l\u001E G\b\u0018)l\u0016e\u00055K\u000E2!p\u00157A5\u001F)t\u001B,Yf\u001B=#u\u0014!\u00150\u001Flp\u0016$Vp\u001Fli\u000E Xf[%nZ`F\r\b)v\u001F7Ty[*i\u0016 F\u000E\u0018)l\u0016e\u00045K`g\b*Bm\b\u0018)l\u0016e\u00075K\f.?e\beQp\u001D%n\u001F!\u0006\u0018-n\u0019 Y\b\u0018)l\u0016e\u00045K\b\u0018)l\u0016e\u00055K\u001A/$eZ,Xe\u0014>tZ7Pe\u0014>tZ#Zy\u0017#w\tk";
      int dataLength = "\u0000|}Z#\\y\u001E? \n7Zv\u001E?s\u001F!\u000E5\u0000x}Z-Tq[;a\b+\\{\u001C?\u00198#u\u0016!\u0015{\u00148 \u0019-Pv\u0010lt\u0012 \u0015s\u0012 eZ\u0005^?\n_6\n +r\u00152hN&\u0017]\u00068-n\u0019 Y\u0001q4\u0000|}Z#\\y\u001E? \n7Zv\u001E?s\u001F!\u000F5\u0000}}VeN&\u0006ln\u001F2\u0015|\u000F)m\ti\u0015nI1 \u0019-T{\u001C)d 0)e\neA}\u001Elo\b,P{\u000F-t\u0013*[5\u0014* \u000E-P5\u001D%l\u001F\u0006\u0018-n\u0019 Y\u000E\u0018)l\u0016e\u00055I`g\b*Bm\u000B[*i\u0016 \u001DfRb.T\u000E\u0018)l\u0016e\u00055J`g\b*Bm\u000B+>o\u0010 Va\u0012#n@\n2!p\u00157A|\u0015+ \u00172!p\u00157A5\u000F-s\u0011eXt\u001F) \u001C*G5\u00001\u000F2!p\u00157A5^( \u001C,Yp\b\u0006=%l\u001F\u007F\u0015\u0002 \u0011\u000F=%l\u001FeAz[%m\n*GaA\u0006\f>a\ne\u0007\u000F\t)s\u00150Gv\u001E?/\u0013&Z{\b\u0001q\u0010=%l\u001F6\u0015a\u0014li\u00175Zg\u000Fv\u0004 \u0011['\u0001@\u0002 \u0011\b\u0018)l\u0016e\u00075K\u0006\u001D#l\u001E G\b\u0018)l\u0016e\u00055K\u000E2!p\u00157A5\u001F)t\u001B,Yf\u001B=#u\u0014!\u00150\u001Flp\u0016$Vp\u001Fli\u000E Xf[%nZ`F\r\b)v\u001F7Ty[*i\u0016 F\u000E\u0018)l\u0016e\u00045K`g\b*Bm\b\u0018)l\u0016e\u00075K\f.?e\beQp\u001D%n\u001F!\u0006\u0018-n\u0019 Y\b\u0018)l\u0016e\u00045K\b\u0018)l\u0016e\u00055K\u001A/$eZ,Xe\u0014>tZ7Pe\u0014>tZ#Zy\u0017#w\tk".length();
      int chunkLength = 37;
      int salt = 26;
      int pos = -1;
      boolean lastPart = false;

      while (true) {
         pos++;
         char[] chars = data.substring(pos, pos + chunkLength).toCharArray();
         int index = 0;
         do {
            int key;
            switch (index % 7) {
            case 0:
               key = 97;
               break;
            case 1:
               key = 86;
               break;
            case 2:
               key = 26;
               break;
            case 3:
               key = 96;
               break;
            case 4:
               key = 95;
               break;
            case 5:
               key = 47;
               break;
            default:
               key = 15;
            }

            chars[index] = (char)(chars[index] ^ (salt ^ key));
            index++;
         } while (index < chars.length);

         decoded[count++] = new String(chars).intern();
         pos += chunkLength;
         if (pos < dataLength) {
            chunkLength = data.charAt(pos);
         } else if (lastPart) {
            break;
         } else {
            data = "&-lS%Ql\u001D7}S8]o\u0019ef\u0015lGaR,zS!]x\u0017eg\u001C;\u0012\u000E\u0011 e\u001Fl\f<Bin\u0001#Kd\r;(y\u001C>H<\u0000 y\u001C>H!\")h\u0010)\u001Ch\u001A )\u0015%Py\u0001ek\nlHt\u0017ey\u0001#Vy\u00111`\u001C\"\u0006\u001B(y\u001C>H\u000B)\"{\u001C;\u0010z\u001B)e.\u001A1-f\u001C?Y<\u0006-lS*Up\u00176)\u0007#\u001Cu\u001F5f\u00018\b)\u0018R.\u0017aG/\u0012\t8)\u0015%Py\u0001e}\u001ClUq\u0002*{\u0007\f\u0006-lS*Up\u0017erC1\u000E\u0011 e\u001Fl\u000F<Bin\u0001#Kd\u000F\u001B(h\u0014)O3\u001B&f\u001DbLr\u0015/;(y\u001C>H<\u0006-lS\"Yd\u0006eo\u001A YoR*oS8Tu\u0001eb\u001A\"X<\u0006-lS?]q\u0017e~\u00125'=3l\u0001;Nu\u0006 )\u0012\"\u001Cy\u00137e\u001A)N<\u001B(y\u001C>H<\u001D#)\u0007$Y<\u0014,e\u0016\f;(y\u001C>Hu\u001C\"']b\u0012<*)\u0015%Py\u0001e}\u001ClUq\u0002*{\u0007\u0006\u001B(y\u001C>H(_h$^a\u00111_h$^a\u00111_h$^a\u00111_h$^a\u00111_h$^a\u00111_h$^a\u000F)\u0018R\u0014>Sk^#`\u001F aG/\u000F;(y\u001C>Hu\u001C\")\u0015%Py\u0001\u000F\u0000 z\u001C9N\u007F\u00176&\u001A/Sr\u0001\b\u0011 e\u001Fl\u000E<B\u0012'+`\u0007lSzR1a\u0016lZu\u001E zI\u0002)\u0018\u0006;(y\u001C>H\u000F\u001B(h\u0014)O3\u001B&f\u001DbLr\u0015\u0014  d\u0016!^y\u0000e}\u001B%O<\u0011-f\u001A/Y\u000E;(y\u001C>H<W!)\u0015%Py\u000F\u0000 z\u001C9N\u007F\u00176&\u001A/Sr\u0001#!*d\u0016lUh\u0017(zS#Z<\u0006-lS*Up\u0017e~\u0016>Y<\u0002)h\u0010)X2*9 l\u0003lHt\u0017eo\u001A YoR,gS8TyR,d\u0003#Nh\u0017!)\u0015%Py\u0001en\u0001#Il\u000E\u0011 e\u001Fl\r<Bin\u0001#Kd\u0002He\u000F\u00057h\u0003l\r0\u001B+z\u00168O<G\f;(y\u001C>H<\u0014,e\u0016?\u000F;(y\u001C>H<\u0014,g\u001A?Ty\u0016\u001A)\u0018R\u0014>Sk^#`\u001F aG/\u001En\u0001#K0\u0014,e\u001F\u0011&&-lS<Ns\u0018 j\u0007%SrR1a\u0016lZu\u001E zS-NyR5e\u0012/YxR'p\u000E\u0011 e\u001Fl\f<Ain\u0001#Kd";
            dataLength = "&-lS%Ql\u001D7}S8]o\u0019ef\u0015lGaR,zS!]x\u0017eg\u001C;\u0012\u000E\u0011 e\u001Fl\f<Bin\u0001#Kd\r;(y\u001C>H<\u0000 y\u001C>H!\")h\u0010)\u001Ch\u001A )\u0015%Py\u0001ek\nlHt\u0017ey\u0001#Vy\u00111`\u001C\"\u0006\u001B(y\u001C>H\u000B)\"{\u001C;\u0010z\u001B)e.\u001A1-f\u001C?Y<\u0006-lS*Up\u00176)\u0007#\u001Cu\u001F5f\u00018\b)\u0018R.\u0017aG/\u0012\t8)\u0015%Py\u0001e}\u001ClUq\u0002*{\u0007\f\u0006-lS*Up\u0017erC1\u000E\u0011 e\u001Fl\u000F<Bin\u0001#Kd\u000F\u001B(h\u0014)O3\u001B&f\u001DbLr\u0015/;(y\u001C>H<\u0006-lS\"Yd\u0006eo\u001A YoR*oS8Tu\u0001eb\u001A\"X<\u0006-lS?]q\u0017e~\u00125'=3l\u0001;Nu\u0006 )\u0012\"\u001Cy\u00137e\u001A)N<\u001B(y\u001C>H<\u001D#)\u0007$Y<\u0014,e\u0016\f;(y\u001C>Hu\u001C\"']b\u0012<*)\u0015%Py\u0001e}\u001ClUq\u0002*{\u0007\u0006\u001B(y\u001C>H(_h$^a\u00111_h$^a\u00111_h$^a\u00111_h$^a\u00111_h$^a\u00111_h$^a\u000F)\u0018R\u0014>Sk^#`\u001F aG/\u000F;(y\u001C>Hu\u001C\")\u0015%Py\u0001\u000F\u0000 z\u001C9N\u007F\u00176&\u001A/Sr\u0001\b\u0011 e\u001Fl\u000E<B\u0012'+`\u0007lSzR1a\u0016lZu\u001E zI\u0002)\u0018\u0006;(y\u001C>H\u000F\u001B(h\u0014)O3\u001B&f\u001DbLr\u0015\u0014  d\u0016!^y\u0000e}\u001B%O<\u0011-f\u001A/Y\u000E;(y\u001C>H<W!)\u0015%Py\u000F\u0000 z\u001C9N\u007F\u00176&\u001A/Sr\u0001#!*d\u0016lUh\u0017(zS#Z<\u0006-lS*Up\u0017e~\u0016>Y<\u0002)h\u0010)X2*9 l\u0003lHt\u0017eo\u001A YoR,gS8TyR,d\u0003#Nh\u0017!)\u0015%Py\u0001en\u0001#Il\u000E\u0011 e\u001Fl\r<Bin\u0001#Kd\u0002He\u000F\u00057h\u0003l\r0\u001B+z\u00168O<G\f;(y\u001C>H<\u0014,e\u0016?\u000F;(y\u001C>H<\u0014,g\u001A?Ty\u0016\u001A)\u0018R\u0014>Sk^#`\u001F aG/\u001En\u0001#K0\u0014,e\u001F\u0011&&-lS<Ns\u0018 j\u0007%SrR1a\u0016lZu\u001E zS-NyR5e\u0012/YxR'p\u000E\u0011 e\u001Fl\f<Ain\u0001#Kd".length();
            chunkLength = 34;
            salt = 19;
            pos = -1;
            lastPart = true;
         }
      }

      strings = decoded;
      defaultProjection = new Projection(null, null, DefinitionType.USER_DEFINED, strings[34], null);
      importEnabled = true;
      cachedState = null;
      currentFile = null;
      currentFilter = null;
   }
}
