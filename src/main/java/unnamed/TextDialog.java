package unnamed;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;

import net.miginfocom.swing.MigLayout;

/**
 * Dialog that holds text.
 */
public class TextDialog extends JDialog {

  private static final long serialVersionUID = 1L;

  /** 
   * Lines of text to display.
   */
  private JTextArea textArea;
  private JScrollPane scrollPane;

  private ActionListener closeListener = this::onEscape;
  private static final String title;

  /**
   * Initialize the dialog.
   * 
   * @param parent Parent window of the dialog.
   * @param text   Text to display inside the dialog.
   */
  public TextDialog(final Window parent, final String dialogTitle, final String subtitle, final String text) {
    // Set up the dialog
    super(parent, Dialog.ModalityType.APPLICATION_MODAL);
    this.setModalExclusionType(Dialog.ModalExclusionType.APPLICATION_EXCLUDE);
    String dialogTitle2 = (Checks.isEmpty(dialogTitle))? strings[9] : dialogTitle;
    this.setTitle(dialogTitle2);

    // Register listener to handle <ESC> key press
    final KeyStroke escapeStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
    this.getRootPane().registerKeyboardAction(this.closeListener, escapeStroke, JComponent.WHEN_IN_FOCUSED_WINDOW);

    // Set dialog icon
    final Toolkit kit = Toolkit.getDefaultToolkit();
    final Image icon = kit.getImage(SettingsDialog2.class.getResource(strings[18]));
    this.setIconImage(icon);

    // Set dialog layout
    getContentPane().setLayout(new MigLayout(strings[5], strings[1], strings[6]));

    // Main dialog panel header
    final JPanel header = new JPanel();
    getContentPane().add(header, strings[26]);
    header.setLayout(new MigLayout("", strings[7], strings[22]));

    // Add headline
    final JLabel headline = new JLabel(strings[3]);
    headline.setFont(new Font(strings[4], Font.BOLD, 12));
    final String subtitle2 = subtitle;
    headline.setText(strings[13] + subtitle2);
    header.add(headline, strings[20]);

    // Main body
    this.scrollPane = new JScrollPane();
    this.getContentPane().add(scrollPane, strings[10]);

    // Text field
    this.textArea = new JTextArea();
    this.textArea.setLineWrap(true);
    this.textArea.setEditable(false);
    this.textArea.setText(text);
    this.scrollPane.setViewportView(textArea);

    // Initialize buttons
    addButtons(text);

    // Set size and position
    scrollToTop();
    final Dimension minSize = new Dimension(800, 600);
    this.setMinimumSize(minSize);
    final Dimension prefSize = new Dimension(100, 800);
    this.setPreferredSize(prefSize);

    // Position the dialog relative to its parent
    this.setLocationRelativeTo(parent);
  }

  /*
   * Add buttons to the footer panel.
   */
  private void addButtons(final String text) {
    final JPanel footer = new JPanel();
    getContentPane().add(footer, strings[16]);
    footer.setLayout(new MigLayout(strings[19], strings[27], strings[15]));

    final String[] configValues = Config3.getValues();

    final JButton copy = new JButton(Messages.get(strings[14], new Object[0]));
    footer.add(copy, strings[21]);
    copy.setToolTipText(strings[17]);
    copy.addActionListener(event -> {
      try {
        StringSelection selection = new StringSelection(text);
        Toolkit.getDefaultToolkit().getSystemClipboard().setContents(selection, null);
      } catch (Exception e) {
        Log.logger.error(strings[23]);
      }
    });

    final JButton view = new JButton(Messages.get(strings[8], new Object[0]));
    footer.add(view, strings[12]);

    final JButton open = new JButton(Messages.get(strings[0], new Object[0]));
    footer.add(open, strings[2]);

    final File[] logFiles = Log.listFiles(Log.directory, 1);

    if (logFiles.length == 0) {
      view.setEnabled(false);
      open.setEnabled(false);
    }

    // Listeners are skipped only when there are no files and no config values
    if (logFiles.length != 0 || configValues != null) {
      view.addActionListener(event -> FileCleaner.open(logFiles[0]));

      open.addActionListener(event -> FileCleaner.open(logFiles[0].getParentFile()));
    }

    final JButton close = new JButton(Messages.get(strings[24], new Object[0]));
    footer.add(close, strings[25]);
    close.addActionListener(this::onCloseClicked);
  }

  /**
   * @see JTextArea#setCaretPosition(int)
   */
  public void scrollToTop() {
    textArea.setCaretPosition(0);
  }

  /*
   * Closes this dialog without performing any action.
   */
  private void hideDialog() {
    this.setVisible(false);
  }

  /**
   * Shows the dialog with the arguments as its text, one a line.
   *
   * @param args Lines of text to show.
   */
  public static void main(final String[] args) {
    final TextDialog dialog = new TextDialog(null, title, title, String.join("\n", args));
    dialog.setVisible(true);
    dialog.dispose();
  }

  /*
   * Escape key press event.
   */
  private void onEscape(final ActionEvent PARAM) {
    this.hideDialog();
  }

  /*
   * Close button clicked event.
   */
  private void onCloseClicked(final ActionEvent PARAM) {
    this.setVisible(false);
  }
  private static final String[] strings;
  static {
    String[] decoded = new String[28];
    int count = 0;
    String data = "\u000F\u0014hd\u001B~K'DkeWvA2\u0006\u001B\u0003\u007FeLO\b#\u0001af\u001B \u0004p\b\b\u0001lnW{J%\u0006\u0004\rlfTu\b)\n~oOa\u0004u\n\u001B9VmI}S\u001D?P\u000B\u001B\u0003\u007FeL>H%\u0002yW\b\u0016\rh}\u001B~K'\u0006\u0012\u0001}eIf\r#\u0001af\u001B\"\u0004qHjxTe\u0004\u0014\u0001u~\b#\u0001af\u001B#\u0004p\t\u0004\u0001ykR~WzD";
    int dataLength = "\u000F\u0014hd\u001B~K'DkeWvA2\u0006\u001B\u0003\u007FeLO\b#\u0001af\u001B \u0004p\b\b\u0001lnW{J%\u0006\u0004\rlfTu\b)\n~oOa\u0004u\n\u001B9VmI}S\u001D?P\u000B\u001B\u0003\u007FeL>H%\u0002yW\b\u0016\rh}\u001B~K'\u0006\u0012\u0001}eIf\r#\u0001af\u001B\"\u0004qHjxTe\u0004\u0014\u0001u~\b#\u0001af\u001B#\u0004p\t\u0004\u0001ykR~WzD"
        .length();
    char partLength = '\u000f';
    int offset = -1;
    outer: while (true) {
      int key = 55;
      offset++;
      String part = data.substring(offset, offset + partLength);
      int mode = -1;
      while (true) {
        char[] chars = part.toCharArray();
        int index = 0;
        do {
          int salt;
          switch (index % 7) {
          case 0: 
            salt = 119;
            break;

          case 1: 
            salt = 83;
            break;

          case 2: 
            salt = 58;
            break;

          case 3: 
            salt = 61;
            break;

          case 4: 
            salt = 12;
            break;

          case 5: 
            salt = 37;
            break;

          default: 
            salt = 19;
            break;
          }
          chars[index] = (char)(chars[index] ^ (key ^ salt));
          index++;
        } while (index < chars.length);
        String value = new String(chars).intern();
        switch (mode) {
        case 0: 
          decoded[count++] = value;
          if ((offset += partLength) < dataLength) {
            partLength = data.charAt(offset);
            break;
          }
          break outer;

        default: 
          decoded[count++] = value;
          if ((offset += partLength) < dataLength) {
            partLength = data.charAt(offset);
            continue outer;
          }
          data = "OG1?\u0002Wu\u000EoM-*WnH>\u0004&4\u0018)\u0010\u001EOG1?W*\u0000i\b5#\u000F*HxGa2\u001F;HoD(6\u00151\t~L+#L 2\u0016q\neJ-/\u0018*\u0000iCn!\u00027GhG\"-X=\u0007~Mn\"\u0018=\u0003mJ-#Y.\u0006k\beF2#\u0003-H<\u0014oM-*WnH<\u0004 *\u001E9\u0006t\b-#\u0011*\boM-*WnH<\u0006W\u001Bq6\u000F\u0003(OG4*\u0013~\u0006c\\a%\u0018.\u0011,\\)#W*\rt\\a2\u0018~\u001CdMa%\u001B7\u0018nG 4\u0013\u0005OD.5\u0012\boM-*WjH<\u000EoM-*WnH<\u0004&4\u0018)\u0010\u000EWu\u001A\u001B,\u00033kZ.1*\u00055";
          dataLength = "OG1?\u0002Wu\u000EoM-*WnH>\u0004&4\u0018)\u0010\u001EOG1?W*\u0000i\b5#\u000F*HxGa2\u001F;HoD(6\u00151\t~L+#L 2\u0016q\neJ-/\u0018*\u0000iCn!\u00027GhG\"-X=\u0007~Mn\"\u0018=\u0003mJ-#Y.\u0006k\beF2#\u0003-H<\u0014oM-*WnH<\u0004 *\u001E9\u0006t\b-#\u0011*\boM-*WnH<\u0006W\u001Bq6\u000F\u0003(OG4*\u0013~\u0006c\\a%\u0018.\u0011,\\)#W*\rt\\a2\u0018~\u001CdMa%\u001B7\u0018nG 4\u0013\u0005OD.5\u0012\boM-*WjH<\u000EoM-*WnH<\u0004&4\u0018)\u0010\u000EWu\u001A\u001B,\u00033kZ.1*\u00055"
              .length();
          partLength = '\u0004';
          offset = -1;
          break;
        }
        key = 123;
        offset++;
        part = data.substring(offset, offset + partLength);
        mode = 0;
      }
    }
    strings = decoded;
    title = strings[11];
  }
}
