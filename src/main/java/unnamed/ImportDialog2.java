package unnamed;

import java.awt.Dialog;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.nio.file.Path;
import java.util.concurrent.CompletableFuture;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;

import net.miginfocom.swing.MigLayout;

public class ImportDialog2 extends JDialog implements FileChangeListener {
   private static final long serialVersionUID = 2627537664082565699L;
   public AppContext3 owner = null;
   private Settings settings;
   public ImportManager importer;
   boolean updating = false;

   private JPanel filePanel;
   private JPanel optionsPanel;
   private JPanel detailsPanel;
   private JTextField filePathField;
   private JLabel fileIconLabel;
   private JCheckBox filterCheckBox;
   private JCheckBox includeRootCheckBox;
   private JCheckBox renameCheckBox;
   private JLabel statusLabel;
   private JTextField nameField;
   private JRadioButton overwriteRadio;
   private JRadioButton newNameRadio;
   private JButton importButton;
   private Path file = null;
   private boolean ready = false;
   private JToggleButton detailsToggle;
   private static final String[] STRINGS;

   // Decodes the packed string table used by this dialog.
   static {
      String[] decoded = new String[81];
      int count = 0;
      String packed = ">1GT+;=oxLJd|159BV+9-m$S\u000791_Ybgn\u0005:&DOs\u0015>1GT+?=mxJTbls%tYQlci\u0004:&DO\b>1GT+;=m\u0002\u0006\t\u0012\u00149[Wy\u007F=)<N\u0018{yx.1_K\u0013>1GT+;=lxLJd|eq#YY{\u0002\u0006\t\u0002\u0006\t\r\u0006\tp_ydjq2BTgV\u000E>1GT+;=lxLJd|e\f>1GT+;=lt\u001E\u0018:\u0010\u000F1EYfn=2:\u000BQf{r/ \u0007/1MJnxu\u000649[Wy\u007F\u001091_Ybgn\u0002'NTnhi80\u000F\u00149[Wy\u007F=.;^Jhn'}\u000E>1GT+:=mxLJd|e\u0004\u0006\tpe\u0004;=G]\t\u0012\"NJ|yt)1\u000E>1GT+8=mxLJd|e\b>1GT+:=m\b>1GT+9=m\b4:X]\u007Fx=m\u000E>1GT+;=mxLJd|e\u0006;;G\\ny\b>1GT+;=l\u000B\u00063YW|'{48Ge\b\u0006\tp_ydj\u0000*\u00149[Wy\u007F=22\u000BLcn=.1G]h\u007Fx9tOWh~p8:_K+yx,!NK\u007Fny\u0010}:NO+or>!F]e\u007Fnqt\u000F/1XW~y~8'\u0004Qhds.\u001E\t<N\u0018bfm2&_\u0018xdh/7N\u0018bx=0=XKbezgt";
      int packedLength = ">1GT+;=oxLJd|159BV+9-m$S\u000791_Ybgn\u0005:&DOs\u0015>1GT+?=mxJTbls%tYQlci\u0004:&DO\b>1GT+;=m\u0002\u0006\t\u0012\u00149[Wy\u007F=)<N\u0018{yx.1_K\u0013>1GT+;=lxLJd|eq#YY{\u0002\u0006\t\u0002\u0006\t\r\u0006\tp_ydjq2BTgV\u000E>1GT+;=lxLJd|e\f>1GT+;=lt\u001E\u0018:\u0010\u000F1EYfn=2:\u000BQf{r/ \u0007/1MJnxu\u000649[Wy\u007F\u001091_Ybgn\u0002'NTnhi80\u000F\u00149[Wy\u007F=.;^Jhn'}\u000E>1GT+:=mxLJd|e\u0004\u0006\tpe\u0004;=G]\t\u0012\"NJ|yt)1\u000E>1GT+8=mxLJd|e\b>1GT+:=m\b>1GT+9=m\b4:X]\u007Fx=m\u000E>1GT+;=mxLJd|e\u0006;;G\\ny\b>1GT+;=l\u000B\u00063YW|'{48Ge\b\u0006\tp_ydj\u0000*\u00149[Wy\u007F=22\u000BLcn=.1G]h\u007Fx9tOWh~p8:_K+yx,!NK\u007Fny\u0010}:NO+or>!F]e\u007Fnqt\u000F/1XW~y~8'\u0004Qhds.\u001E\t<N\u0018bfm2&_\u0018xdh/7N\u0018bx=0=XKbezgt".length();
      char chunkLength = '\u0018';
      int offset = -1;
      int key = 46;
      boolean lastPart = false;
      while (true) {
         offset++;
         char[] chars = packed.substring(offset, offset + chunkLength).toCharArray();
         int index = 0;
         do {
            int mask;
            switch (index % 7) {
               case 0:
                  mask = 115;
                  break;
               case 1:
                  mask = 122;
                  break;
               case 2:
                  mask = 5;
                  break;
               case 3:
                  mask = 22;
                  break;
               case 4:
                  mask = 37;
                  break;
               case 5:
                  mask = 37;
                  break;
               default:
                  mask = 51;
                  break;
            }
            chars[index] = (char) (chars[index] ^ (key ^ mask));
            index++;
         } while (index < chars.length);
         decoded[count++] = new String(chars).intern();
         if ((offset += chunkLength) < packedLength) {
            chunkLength = packed.charAt(offset);
            continue;
         }
         if (lastPart) {
            break;
         }
         packed = "]y\u0006Y.%?ix\u000F\u0017>9|}g\u000FY?:|hzJ\u001D+>9\u000E\u007Fp\u0006\u0015jz|,9\r\u000B%=$\u000Fnp\u0019\u0016?8?yfE\u0010)%2o\u0004GH1$\u0014<q\u000F\u0015/>9x5\u000E\u0016)?1y{\u001E\nfj\tRp\u001DY$+1y/\u0017U{\t\u0015?.9<a\u0002\u001Cj83saJ\u001F%&8yg\u000E\u007Fp\u0006\u0015j{|,9\r\u000B%=$\u0015<q\u0005\u001A?'9raJ\r%j)lq\u000B\r/f|\u0007Zz\u0018\u0014+>f\u0006X|\u000B\u0015%-\u000BGr\u0018\u0016=f:uy\u0006$\u0002GH\b\u007Fp\u0006\u0015jz|,\u000E\u007Fp\u0006\u0015j{|-9\r\u000B%=$\bu{\u0019\u001C>9|,\u0016Ux\u001A\u00168>|h}\u000FY+>(}v\u0002\u0014/$(o\u0013<q\u000F\u0015/>9x5\u000E\u0016)?1y{\u001EUj\u000E\u007Fp\u0006\u0015jz|,9\r\u000B%=$\r\u007Fp\u0006\u0015jz|,9\r\u000B%=\u0019Wp\u000F\tj>4y5\f\u0016&.9n5\u0019\r8??h`\u0018\u001C\u0018Pz\u0005\u0012#$;<s\u0005\u000Bj.3\u007F`\u0007\u001C$>/2;D\u0002GH\u000BGr\u0018\u0016=f:uy\u0006$\b\u007Fp\u0006\u0015jz|,\u0011GH1$\u0011-.sbF\u001F#&0AN7\u0016<q\u0005\u001A?'9ra\u0019Y>%|ie\u000E\u0018>/p<\b\u007Fp\u0006\u0015jz|,\b\u007Fp\u0006\u0015jz|,\u000F<{\u000F\u000Ej.3\u007F`\u0007\u001C$>p<\u000FGH1\u001E8%+0s\u0003\u0015&\u0017\u0007A\b\u007Fp\u0006\u0015jz|,\u0006Ux\u001A\u00168>\u000E\u007Fp\u0006\u0015jz|,9\r\u000B%=$'S{\u0006\u0000j>4y5\u000E\u0016)?1y{\u001E\nj>4}aJ\t+9/<a\u0002\u001Cj,5pa\u000F\u000B\u000FGH1$\u0011-.sbF\u001F#&0A\b\u007Fp\u0006\u0015jx|,\u000E\u007Fp\u0006\u0015jz|/9\r\u000B%=$\u0006X|\u000B\u0015%-\bu{\u0019\u001C>9|,\u000E\u007Fp\u0006\u0015j{|,9\r\u000B%=$\rGH1\u001E8%+0s\u0003\u0015&\u0017\u0017Ux\u001A\u00168>|o}\u000B\u000B/.|xz\t\f'/2hf\u000EGH1$\u0011\u0017\u0007{g\u0005\u000E\u0017\u0011\u0001\u0002GH";
         packedLength = "]y\u0006Y.%?ix\u000F\u0017>9|}g\u000FY?:|hzJ\u001D+>9\u000E\u007Fp\u0006\u0015jz|,9\r\u000B%=$\u000Fnp\u0019\u0016?8?yfE\u0010)%2o\u0004GH1$\u0014<q\u000F\u0015/>9x5\u000E\u0016)?1y{\u001E\nfj\tRp\u001DY$+1y/\u0017U{\t\u0015?.9<a\u0002\u001Cj83saJ\u001F%&8yg\u000E\u007Fp\u0006\u0015j{|,9\r\u000B%=$\u0015<q\u0005\u001A?'9raJ\r%j)lq\u000B\r/f|\u0007Zz\u0018\u0014+>f\u0006X|\u000B\u0015%-\u000BGr\u0018\u0016=f:uy\u0006$\u0002GH\b\u007Fp\u0006\u0015jz|,\u000E\u007Fp\u0006\u0015j{|-9\r\u000B%=$\bu{\u0019\u001C>9|,\u0016Ux\u001A\u00168>|h}\u000FY+>(}v\u0002\u0014/$(o\u0013<q\u000F\u0015/>9x5\u000E\u0016)?1y{\u001EUj\u000E\u007Fp\u0006\u0015jz|,9\r\u000B%=$\r\u007Fp\u0006\u0015jz|,9\r\u000B%=\u0019Wp\u000F\tj>4y5\f\u0016&.9n5\u0019\r8??h`\u0018\u001C\u0018Pz\u0005\u0012#$;<s\u0005\u000Bj.3\u007F`\u0007\u001C$>/2;D\u0002GH\u000BGr\u0018\u0016=f:uy\u0006$\b\u007Fp\u0006\u0015jz|,\u0011GH1$\u0011-.sbF\u001F#&0AN7\u0016<q\u0005\u001A?'9ra\u0019Y>%|ie\u000E\u0018>/p<\b\u007Fp\u0006\u0015jz|,\b\u007Fp\u0006\u0015jz|,\u000F<{\u000F\u000Ej.3\u007F`\u0007\u001C$>p<\u000FGH1\u001E8%+0s\u0003\u0015&\u0017\u0007A\b\u007Fp\u0006\u0015jz|,\u0006Ux\u001A\u00168>\u000E\u007Fp\u0006\u0015jz|,9\r\u000B%=$'S{\u0006\u0000j>4y5\u000E\u0016)?1y{\u001E\nj>4}aJ\t+9/<a\u0002\u001Cj,5pa\u000F\u000B\u000FGH1$\u0011-.sbF\u001F#&0A\b\u007Fp\u0006\u0015jx|,\u000E\u007Fp\u0006\u0015jz|/9\r\u000B%=$\u0006X|\u000B\u0015%-\bu{\u0019\u001C>9|,\u000E\u007Fp\u0006\u0015j{|,9\r\u000B%=$\rGH1\u001E8%+0s\u0003\u0015&\u0017\u0017Ux\u001A\u00168>|o}\u000B\u000B/.|xz\t\f'/2hf\u000EGH1$\u0011\u0017\u0007{g\u0005\u000E\u0017\u0011\u0001\u0002GH".length();
         chunkLength = '\u001c';
         offset = -1;
         key = 111;
         lastPart = true;
      }
      STRINGS = decoded;
   }

   public ImportDialog2(AppContext3 owner, Settings settings) {
      super(owner.getFrame(), Dialog.ModalityType.DOCUMENT_MODAL);
      setTitle(Strings2.getString(STRINGS[78]));
      this.owner = owner;
      importer = ImportManager.getInstance();

      addWindowListener(new WindowCloseListener(this));
      addComponentListener(new ComponentResizeListener(this));
      try {
         addWindowFocusListener(new WindowFocusHandler(this));
         addWindowListener(new WindowStateHandler(this));

         this.settings = settings;

         KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
         Action escapeAction = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
               close();
            }
         };
         getRootPane().registerKeyboardAction(escapeAction, escapeKeyStroke, JComponent.WHEN_IN_FOCUSED_WINDOW);

         setSize(883, 486);
         JPanel panel = new JPanel();

         ButtonGroup base = new ButtonGroup();

         getContentPane().setLayout(new MigLayout(STRINGS[51], STRINGS[47], STRINGS[30]));
         panel.setBorder(new EmptyBorder(5, 5, 5, 5));
         getContentPane().add(panel, STRINGS[55]);
         panel.setLayout(new MigLayout(STRINGS[75], STRINGS[30], STRINGS[71]));

         filePanel = new JPanel();
         panel.add(filePanel, STRINGS[37]);
         filePanel.setLayout(new MigLayout("", STRINGS[66], STRINGS[6]));

         fileIconLabel = new JLabel("");
         fileIconLabel.setIcon(IconLoader.load(STRINGS[34], STRINGS[21], 12));
         filePanel.add(fileIconLabel, STRINGS[49]);

         filePathField = new JTextField();
         filePathField.setEnabled(false);
         filePathField.setEditable(false);
         filePanel.add(filePathField, STRINGS[43]);

         JButton selectFileButton = new JButton("");
         selectFileButton.addActionListener(e -> {
            this.owner.getController().getActions().forType(1).run();
         });
         selectFileButton.setIcon(IconLoader.load(STRINGS[38], STRINGS[28], 12));
         filePanel.add(selectFileButton, STRINGS[72]);

         optionsPanel = new JPanel();
         panel.add(optionsPanel, STRINGS[12]);
         optionsPanel.setLayout(new MigLayout(STRINGS[75], STRINGS[79], STRINGS[39]));

         renameCheckBox = new JCheckBox(Strings2.getString(STRINGS[14]));
         optionsPanel.add(renameCheckBox, STRINGS[63]);
         renameCheckBox.addActionListener(e -> {
            nameField.setEnabled(renameCheckBox.isSelected());
            overwriteRadio.setEnabled(renameCheckBox.isSelected());
            newNameRadio.setEnabled(renameCheckBox.isSelected());
            applyImport();
         });

         nameField = new JTextField();
         nameField.setHorizontalAlignment(SwingConstants.LEFT);
         nameField.setEnabled(false);
         nameField.getDocument().addDocumentListener(new DocumentChangeListener(this));

         overwriteRadio = new JRadioButton(Strings2.getString(STRINGS[22]));
         overwriteRadio.setSelected(true);
         overwriteRadio.addActionListener(e -> {
            applyImport();
         });
         base.add(overwriteRadio);
         optionsPanel.add(overwriteRadio, STRINGS[24]);

         newNameRadio = new JRadioButton(Strings2.getString(STRINGS[41]));
         newNameRadio.addActionListener(e -> {
            applyImport();
         });
         base.add(newNameRadio);
         optionsPanel.add(newNameRadio, STRINGS[25]);
         optionsPanel.add(nameField, STRINGS[23]);
         nameField.setColumns(10);

         includeRootCheckBox = new JCheckBox(Strings2.getString(STRINGS[42]));
         optionsPanel.add(includeRootCheckBox, STRINGS[3]);
         includeRootCheckBox.addActionListener(e -> {
            applyImport();
         });
         includeRootCheckBox.setSelected(true);
         includeRootCheckBox.setVisible(true);
         includeRootCheckBox.setHorizontalAlignment(SwingConstants.RIGHT);
         includeRootCheckBox.setFont(new Font(STRINGS[74], Font.PLAIN, 11));

         filterCheckBox = new JCheckBox(Strings2.getString(STRINGS[70]));
         optionsPanel.add(filterCheckBox, STRINGS[13]);
         filterCheckBox.addActionListener(e -> {
            applyImport();
         });
         filterCheckBox.setSelected(true);

         JPanel browserPanel = new JPanel();
         browserPanel.setBounds(0, 115, 584, 326);
         panel.add(browserPanel, STRINGS[0]);
         browserPanel.setLayout(new MigLayout(STRINGS[75], STRINGS[30], STRINGS[61]));

         JPanel searchPanel = new JPanel();
         searchPanel.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
         browserPanel.add(searchPanel, STRINGS[27]);
         searchPanel.setLayout(new MigLayout(STRINGS[75], STRINGS[31], STRINGS[30]));

         JButton refreshButton = new JButton("");
         refreshButton.setIcon(IconLoader.load(STRINGS[38], STRINGS[15], 16));
         refreshButton.addActionListener(e -> {
            setAutoSelect(false);
         });
         searchPanel.add(refreshButton, STRINGS[4]);

         statusLabel = new JLabel(Strings2.getString(STRINGS[57]));
         searchPanel.add(statusLabel, STRINGS[2]);

         detailsPanel = new JPanel();
         detailsPanel.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
         browserPanel.add(detailsPanel, STRINGS[8]);
         detailsPanel.setLayout(new MigLayout(STRINGS[75], STRINGS[11], STRINGS[20]));

         JPanel presetPanel = new JPanel();
         detailsPanel.add(presetPanel, STRINGS[64]);
         presetPanel.setLayout(new MigLayout(STRINGS[75], STRINGS[9], STRINGS[10]));

         JCheckBox chckbxVideoEnabled = new JCheckBox(Strings2.getString(STRINGS[7]));
         chckbxVideoEnabled.setEnabled(false);
         presetPanel.add(chckbxVideoEnabled, STRINGS[67]);

         JPanel outputPanel = new JPanel();
         detailsPanel.add(outputPanel, STRINGS[76]);
         outputPanel.setLayout(new MigLayout(STRINGS[26], STRINGS[77], STRINGS[58]));

         JLabel chckbxAudioEnabled = new JLabel(Strings2.getString(STRINGS[45]));
         chckbxAudioEnabled.setEnabled(false);
         outputPanel.add(chckbxAudioEnabled, STRINGS[60]);

         JComboBox comboBox = new JComboBox();
         comboBox.setEnabled(false);
         comboBox.setModel(new DefaultComboBoxModel(ComboItem.values()));
         outputPanel.add(comboBox, STRINGS[19]);

         JCheckBox chckbxAudioEnabled_1 = new JCheckBox(Strings2.getString(STRINGS[52]));
         chckbxAudioEnabled_1.setEnabled(false);
         detailsPanel.add(chckbxAudioEnabled_1, STRINGS[29]);

         JPanel outputPanel_1 = new JPanel();
         detailsPanel.add(outputPanel_1, STRINGS[50]);
         outputPanel_1.setLayout(new MigLayout(STRINGS[75], STRINGS[59], STRINGS[80]));

         JPanel destinationPanel = new JPanel();
         outputPanel_1.add(destinationPanel, STRINGS[54]);
         destinationPanel.setLayout(new MigLayout(STRINGS[75], STRINGS[48], STRINGS[48]));

         JCheckBox chckbxAudioEnabled_1_1 = new JCheckBox(Strings2.getString(STRINGS[56]));
         chckbxAudioEnabled_1_1.setEnabled(false);
         destinationPanel.add(chckbxAudioEnabled_1_1, STRINGS[5]);

         JScrollPane scrollPane = new JScrollPane();
         browserPanel.add(scrollPane, STRINGS[4]);

         JTable table = importer.table;
         scrollPane.setViewportView(table);

         importer.hideColumn(ColumnType2.idColumn.index());
         importer.hideColumn(ColumnType2.chargeColumn.index());
         importer.hideColumn(ColumnType2.projectNameColumn.index());
         importer.hideColumn(ColumnType2.projectIdColumn.index());
         importer.hideColumn(ColumnType2.initialStateColumn.index());
         importer.hideColumn(ColumnType2.originUserColumn.index());
         importer.hideColumn(ColumnType2.originDateColumn.index());
         importer.hideColumn(ColumnType2.importedIdColumn.index());
         importer.hideColumn(ColumnType2.filteredColumn.index());
         importer.hideColumn(ColumnType2.refreshColumn.index());
         importer.hideColumn(ColumnType2.ignoredColumn.index());

         table.getColumnModel().getColumn(ColumnType2.selectionColumn.index()).setMaxWidth(25);
         table.getColumnModel().getColumn(ColumnType2.stateColumn.index()).setMaxWidth(120);
         table.getColumnModel().getColumn(ColumnType2.fileNameColumn.index()).setPreferredWidth(130);
         table.getColumnModel().getColumn(ColumnType2.nameColumn.index()).setPreferredWidth(130);
         table.getColumnModel().getColumn(ColumnType2.originColumn.index()).setPreferredWidth(100);
         table.getColumnModel().getColumn(ColumnType2.dateColumn.index()).setPreferredWidth(120);
         table.setAutoCreateRowSorter(true);

         JPanel confirmationPanel = new JPanel();
         browserPanel.add(confirmationPanel, STRINGS[73]);
         confirmationPanel.setLayout(new MigLayout(STRINGS[75], STRINGS[48], STRINGS[30]));

         importButton = new JButton(Strings2.getString(STRINGS[68]));
         importButton.addActionListener(e -> {
            requestConfirmation().thenAccept(result -> {
               importer.writeReport();
               setAutoSelect(true);
            });
         });
         importButton.setFont(new Font(STRINGS[46], Font.BOLD, 11));
         importButton.setIcon(IconLoader.load(STRINGS[38], STRINGS[16], 16));
         importButton.setFocusPainted(false);
         confirmationPanel.add(importButton, STRINGS[69]);

         detailsToggle = new JToggleButton("");
         detailsToggle.setIcon(IconLoader.load(STRINGS[38], STRINGS[1], 16));
         detailsToggle.setSelectedIcon(IconLoader.load(STRINGS[38], STRINGS[17], 16));
         detailsToggle.setFocusPainted(false);
         detailsToggle.addActionListener(e -> {
            toggleDetails();
         });
         confirmationPanel.add(detailsToggle, STRINGS[4]);

         nameField.setEnabled(renameCheckBox.isSelected());
         overwriteRadio.setEnabled(renameCheckBox.isSelected());
         newNameRadio.setEnabled(renameCheckBox.isSelected());

         ready = true;
         setLocationRelativeTo(owner.getFrame());

         loadSourceFile();
      } catch (Exception e) {
         Log.logger.debug(Log.passThrough(e));
      }

   }

   // Hides or shows the upper panels and resizes the dialog accordingly.
   private void toggleDetails() {
      if (detailsToggle.isSelected()) {
         filePanel.setVisible(false);
         optionsPanel.setVisible(false);
         detailsPanel.setVisible(false);
         setSize(getWidth(), getHeight() - (filePanel.getHeight() + optionsPanel.getHeight() + optionsPanel.getHeight()));
      } else {
         filePanel.setVisible(true);
         optionsPanel.setVisible(true);
         detailsPanel.setVisible(true);
         setSize(getWidth(), getHeight() + (filePanel.getHeight() + optionsPanel.getHeight() + optionsPanel.getHeight()));
      }
   }

   @Override
   public void doLayout() {
      importer.table.revalidate();
      super.doLayout();
   }

   public void showDialog(JFrame owner, boolean initialized) {
      if (isVisible()) {
         setVisible(false);
      } else {
         display(owner);
      }
   }

   public void display(JFrame owner) {
      applyImport();
      setLocationRelativeTo(owner);
      setVisible(true);
      toFront();
   }

   String getFilePath() {
      return filePathField.getText();
   }

   boolean isFilterSelected() {
      return filterCheckBox.isSelected();
   }

   boolean isIncludeRootSelected() {
      return includeRootCheckBox.isSelected();
   }

   void applyImport() {
      if (!ready) {
         return;
      }

      if (updating) {
         updating = false;
         importButton.setEnabled(true);
         return;
      }
      updating = true;
      String source = "";
      String newName = "";
      if (includeRootCheckBox.isSelected()) {
         source = settings.getRootName();
      }
      if (renameCheckBox.isSelected() && !nameField.getText().equals("")) {
         newName = nameField.getText();
         if (overwriteRadio.isSelected()) {
            importer.applyFilter(source, newName, false);
         } else {
            importer.applyFilter(source, newName, true);
         }
      } else {
         importer.applyFilter(source, newName, true);
      }

      importer.updateVisibility();
      updateStatus();

      updating = false;
      importButton.setEnabled(true);
   }

   void updateStatus() {
      int[] a = importer.countByStatus(filterCheckBox.isSelected());
      if (a[SyncState.NEW.index()] + a[SyncState.OUTDATED.index()] + a[SyncState.DELETED.index()] == 0) {
         statusLabel.setText(Strings2.getString(STRINGS[36]));
      } else {
         String n = "";
         String r = "";
         String o = "";
         if (a[SyncState.NEW.index()] > 0)
            n = a[SyncState.NEW.index()] > 1 ? a[SyncState.NEW.index()] + Strings2.getString(STRINGS[33])
                  : a[SyncState.NEW.index()] + Strings2.getString(STRINGS[65]);
         if (a[SyncState.OUTDATED.index()] > 0)
            o = a[SyncState.OUTDATED.index()] > 1
                  ? a[SyncState.OUTDATED.index()] + Strings2.getString(STRINGS[62])
                  : a[SyncState.OUTDATED.index()] + Strings2.getString(STRINGS[44]);
         if (a[SyncState.DELETED.index()] > 0)
            r = a[SyncState.DELETED.index()] > 1
                  ? a[SyncState.DELETED.index()] + Strings2.getString(STRINGS[40])
                  : a[SyncState.DELETED.index()] + Strings2.getString(STRINGS[53]);

         String text = n + o + r;
         text = text.substring(0, text.length() - 2);
         statusLabel.setText(text);

      }
   }

   private void setAutoSelect(boolean autoSelect) {
      importer.refreshAll(autoSelect);
   }

   final void loadSourceFile() {
      updating = true;
      if (settings.getSourcePath().toFile().exists()) {
         file = settings.getSourcePath();
         filePathField.setText(file.toString());
         filePathField.setToolTipText(file.toString());
         Log.logger.info(STRINGS[18] + settings.getSourcePath());
      } else {
         Log.logger.warn(STRINGS[35] + settings.getSourcePath());
      }
      updating = false;
   }

   public void close() {
      setVisible(false);
      owner.dialogHidden();
   }

   public void cancel() {
      importer.writeReport();
      setVisible(false);
      owner.dialogHidden();
   }

   public CompletableFuture<Boolean> requestConfirmation() {
      Log.logger.error(STRINGS[32]);
      ImportManager manager = ImportManager.getInstance();
      return manager.downloadAll();
   }

   @Override
   public void setVisible(boolean b) {
      if (b) {
         owner.dialogShown();
      } else {
         owner.dialogHidden();
      }
      super.setVisible(b);
   }

   @Override
   public void onChange(FileChangeEvent e) {
      applyImport();
      importer.refreshTable();
   }

   /**
    * The import window shows the list's state again whenever it gains the focus. (The focus handler of
    * the schedule's windows is the other WindowFocusHandler, of the package.)
    */
   static class WindowFocusHandler extends java.awt.event.WindowAdapter {

      final ImportDialog2 dialog;

      WindowFocusHandler(ImportDialog2 dialog) {
         this.dialog = dialog;
      }

      @Override
      public void windowGainedFocus(java.awt.event.WindowEvent e) {
         dialog.applyImport();
      }
   }
}
