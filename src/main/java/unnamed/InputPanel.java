package unnamed;

import support.NonNull;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JToggleButton;
import javax.swing.border.BevelBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.LineBorder;

import net.miginfocom.swing.MigLayout;

public class InputPanel extends JPanel
  implements EntryView
{
  private static final long serialVersionUID = 7318150672720215839L;
  private static final String iconPrefix;
  private static final String layoutHint;
  private List<String> items = new ArrayList<>();
  private InputPanel selfPanel;
  private JPanel detailPanel;
  @NonNull
  private WidgetFactory controller;
  private int selectedIndex = -1;
  private static final EntryKind defaultType = EntryKind.SUBSCRIPTIONNOTIFICATION;

  private JLabel titleLabel;

  private JLabel infoLabel;

  private JButton primaryButton;

  private JButton secondaryButton;

  private JButton expandButton;

  private JTextArea textArea;

  private JLabel statusLabel;

  private JButton auxButton;
  private ViewKey viewMode = ViewKey.HOVER;
  /** Whether the panel has the focus: its key handler takes keys only then. */
  boolean focused;
  /** The panel's key handler, in the application's handling while the panel has the focus. */
  final KeyHandler handler = new KeyFilter(this);
  /** Whether the panel's text is being replaced by code: such changes are not passed on. */
  private boolean updating;

  private static final String[] strings;

  static
  {
    String[] decoded = new String[42];
    int count = decodeTable("kb?h(i\r8+sed2Jf\u007Fsva<E|\u0006S`!k\u007F\u0006\nS`!k\u007F\u0006vU\\\u000E\u0011'u6wg._kb +a6Lob \u0004SZ\bY\u000Ekb?h(k\r8+4vg,U\u0004Gw6j\u0006S`!k\u007F\u0006\u0011'u6wg._kb +a6Lob \bkb?h(k\r8\bkb?h(m\r8\bai a|(\r8", '\u0016', 94, decoded, 0);
    decodeTable("U\\\u0001V\u0016Q3\u0006\fUV\u0001VW\u0015`S\u0017\u001DTQ\bU\\\u0001V\u0016W3\u0006\u0002md\bmd6]D\ndk\u0011\u0019K\bIY\u0010aU\\\u001E\u0015_\brQ\\\u001E\b_Z\u0002T\u0018\u0015}Q\u0003x\\\u001A\bU\\\u0001V\u0016T3\u0006\bYI\bT\u0018\u0015}Q\u000EU\\\u0001V\u0016U3\u0006\u0015\nHY\u0012k\b_W\u001E_B\u00163\u0004\feL\u000FIU\u0017zFM\u0004UX\u0002md\u0007rP\u001EW_\u0016`\bU\\\u0001V\u0016V3\u0006\u0006\u007FW\u000BU\fE\fE\\\u0019N_\u000BtE\u0017\u001DTQ\nSA\u001D[X\u0001=FW\n\u000BR\\\u0019[_\t`\u0018I\u0003]\u0012md6]D\ndkb0ak>Nmd6g\u000EU\\\u0001V\u0016T3\u0006\u0015\nHY\u0012k\u000BRP\u001EW_\u0016`\u0018I\u0003]\u0006rP\fVY\u0002\bU\\\u0001V\u0016U3\u0006\u0007\u007FW\u000BU\fE>\bxVMTY\u0011vE\rU\\\u0001V\u0016U3\u0007\u0015\nHY\u0012\bU\\\u0001V\u0016P3\u0006\rU\\\u0001V\u0016U3\u0007\u0015\nHY\u0012", '\b', 96, decoded, count);
    strings = decoded;
    iconPrefix = strings[8];
    layoutHint = strings[23];
  }

  // Decodes a table of XOR-masked, length-prefixed segments into out, starting at count.
  private static int decodeTable(String table, int firstLength, int key, String[] out, int count)
  {
    int length = firstLength;
    int position = -1;
    while (true)
    {
      position++;
      char[] chars = table.substring(position, position + length).toCharArray();
      int index = 0;
      do
      {
        int mask;
        switch (index % 7)
        {
        case 0:
          mask = 86;
          break;
        case 1:
          mask = 89;
          break;
        case 2:
          mask = 13;
          break;
        case 3:
          mask = 90;
          break;
        case 4:
          mask = 86;
          break;
        case 5:
          mask = 5;
          break;
        default:
          mask = 115;
          break;
        }
        chars[index] = (char) (chars[index] ^ (key ^ mask));
        index++;
      } while (index < chars.length);
      out[count++] = new String(chars).intern();
      position += length;
      if (position >= table.length()) {
        return count;
      }
      length = table.charAt(position);
    }
  }

  public InputPanel(@NonNull WidgetFactory controller)
  {
    setBorder(new BevelBorder(0, null, null, null, null));

    this.controller = controller;
    this.selfPanel = this;

    this.items.add(strings[6]);
    this.items.add(strings[26]);

    LineBorder lineBorder = new LineBorder(new Color(0, 0, 0), 2, true);

    EtchedBorder etchedBorder = new EtchedBorder(1, null, null);
    this.selfPanel.setBorder(etchedBorder);

    setLayout(new MigLayout(strings[11], strings[1], strings[4]));

    JPanel headerPanel = new JPanel();
    headerPanel.setBorder(new BevelBorder(0, null, null, null, null));

    add(headerPanel, strings[22]);

    headerPanel.setLayout(new MigLayout(layoutHint, strings[32], strings[15]));

    Logger2[] handles = ComboPanel.getHandles();

    JLabel iconLabel = new JLabel();
    iconLabel.setIcon(IconLoader.loadIcon(iconPrefix, strings[18], 14));
    headerPanel.add(iconLabel, strings[9]);

    this.titleLabel = new JLabel(strings[24]);
    this.titleLabel.setFont(new Font(strings[35], 1, 11));
    headerPanel.add(this.titleLabel, strings[33]);

    this.expandButton = new JButton();

    this.expandButton.addActionListener(event -> controller.listenerFor(this.selfPanel));

    this.expandButton.setIcon(IconLoader.loadIcon(iconPrefix, strings[30], 16));

    this.expandButton.setMaximumSize(new Dimension(40, 40));

    if (controller != null) {
      this.expandButton.addActionListener(this.controller.listenerFor(this.selfPanel));
    }

    headerPanel.add(this.expandButton, strings[14]);

    JLabel dateLabel = new JLabel();

    String dateText = DateUtil.formatDateOnly();

    this.auxButton = new JButton("");

    this.auxButton.addActionListener(event -> {
    });
    this.auxButton.setIcon(IconLoader.loadIcon(strings[3], strings[29], 16));

    this.auxButton.setMaximumSize(new Dimension(40, 40));
    this.auxButton.setMargin(new Insets(0, 0, 0, 0));

    headerPanel.add(this.auxButton, strings[27]);

    dateLabel.setText(dateText);
    headerPanel.setBackground(null);
    headerPanel.add(dateLabel, strings[12]);

    this.statusLabel = new JLabel(strings[19]);
    headerPanel.add(this.statusLabel, strings[40]);

    final JToggleButton toggleButton = new JToggleButton();

    toggleButton.setIcon(IconLoader.loadIcon(iconPrefix, strings[31], 16));

    toggleButton.setMaximumSize(new Dimension(40, 30));
    toggleButton.addActionListener(event -> {
      Logger2[] toggleHandles = ComboPanel.getHandles();

      this.detailPanel.setVisible(toggleButton.isSelected());

      if (toggleButton.isSelected()) {
        this.selfPanel.setBorder(lineBorder);

        if (toggleHandles == null) {
          this.selfPanel.setBorder(etchedBorder);
        }
      }
      else
      {
        this.selfPanel.setBorder(etchedBorder);
      }

      if (this.viewMode == ViewKey.HOVER) {
        AppContext3.getInstance().getViewManager().refresh(this.selfPanel);
      }
    });
    headerPanel.add(toggleButton, strings[10]);

    this.detailPanel = new JPanel();
    add(this.detailPanel, strings[39]);
    this.detailPanel.setLayout(new MigLayout(strings[23], strings[7], strings[16]));

    JPanel buttonRow = new JPanel();
    this.detailPanel.add(buttonRow, strings[5]);
    buttonRow.setLayout(new MigLayout(strings[23], strings[2], strings[25]));

    this.infoLabel = new JLabel(strings[37]);

    buttonRow.add(this.infoLabel, strings[36]);

    this.secondaryButton = new JButton();
    this.secondaryButton.setIcon(IconLoader.loadIcon(iconPrefix, strings[34], 16));

    this.primaryButton = new JButton();
    this.primaryButton.setIcon(IconLoader.loadIcon(iconPrefix, strings[21], 16));

    buttonRow.add(this.primaryButton, strings[20]);
    buttonRow.add(this.secondaryButton, strings[0]);

    JScrollPane scrollPane = new JScrollPane();
    scrollPane.setHorizontalScrollBarPolicy(31);
    this.detailPanel.add(scrollPane, strings[41]);

    this.textArea = new JTextArea();
    this.textArea.setRows(1);
    this.textArea.setColumns(1);
    this.textArea.setWrapStyleWord(true);
    this.textArea.setLineWrap(true);
    this.textArea.setText(strings[38]);

    this.textArea.setEditable(true);

    scrollPane.setViewportView(this.textArea);

    this.textArea.getDocument().addDocumentListener(new DocumentChangeListener(this));

    this.detailPanel.setVisible(this.expandButton.isSelected());

    if (handles != null)
      return;
    Logger2.log("");
  }

  @Override
  public void setTitle(String title)
  {
    if (title.length() > 50)
    {
      title = title.substring(0, 24);
    }
    this.titleLabel.setText(title.toUpperCase());
    notifyChanged();
  }

  @Override
  public String getTitle() {
    return this.titleLabel.getText();
  }

  public void setInfoText(String text) {
    this.infoLabel.setText(new StringBuilder(strings[28]).append(text).toString());
  }

  public void setStatusText(String text) {
    this.statusLabel.setText(text);
  }

  public void setNoteText(String text)
  {
    this.textArea.setText(text);
  }

  public void addPrimaryActionListener(ActionListener listener)
  {
    this.primaryButton.addActionListener(listener);
  }

  public void setPrimaryTooltip(String text)
  {
    this.primaryButton.setToolTipText(text);
  }

  public Component getPrimaryComponent()
  {
    return this.primaryButton;
  }

  public void addSecondaryActionListener(ActionListener listener)
  {
    this.secondaryButton.addActionListener(listener);
  }

  public void setSecondaryTooltip(String text)
  {
    this.secondaryButton.setToolTipText(text);
  }

  public Component getSecondaryComponent()
  {
    return this.secondaryButton;
  }

  public void addAuxActionListener(ActionListener listener)
  {
    this.auxButton.addActionListener(listener);
  }

  public void setAuxTooltip(String text)
  {
    this.auxButton.setToolTipText(text);
  }

  public Component getAuxComponent() {
    return this.auxButton;
  }

  @Override
  public void setSelectedIndex(int index)
  {
    this.selectedIndex = index;
  }

  @Override
  public int getSelectedIndex() {
    return this.selectedIndex;
  }

  @Override
  public Object getType()
  {
    return defaultType;
  }

  @Override
  public Component applyViewMode(ViewKey mode) {
    Logger2[] handles = ComboPanel.getHandles();

    this.viewMode = mode;
    switch (this.viewMode)
    {
    case LIST:
      break;
    case HOVER:
      getExpandButton().setText("");
      getExpandButton().setIcon(null);

      if (handles == null)
      {
        break;
      }
    default:
      setAlignmentX(0);
      getPreferredSize();

      this.selfPanel.setOpaque(false);
      return this.selfPanel;
    }

    getExpandButton().setText("");
    getExpandButton().setIcon(IconLoader.loadIcon(strings[17], strings[13], 16));

    setAlignmentX(0);
    getPreferredSize();

    this.selfPanel.setOpaque(false);

    return this.selfPanel;
  }

  @Override
  public void notifyChanged()
  {
    if (updating)
      return;
    this.controller.flush();
  }

  /**
   * Marks the panel as updating while code replaces its text: the changes are not passed on.
   *
   * @param updating true while the text is replaced
   */
  public void setUpdating(boolean updating)
  {
    this.updating = updating;
  }

  @Override
  public AbstractButton getExpandButton()
  {
    return this.expandButton;
  }

  @Override
  public List<String> getItems()
  {
    return this.items;
  }

  @Override
  public void addItem(String item)
  {
    this.items.add(item);
  }

  @Override
  public void addItems(String[] values) {
    Logger2[] handles = ComboPanel.getHandles();

    int index = 0;
    if (handles == null)
    {
      this.items.add(values[index]);
      index++;
    }
    for (; index < values.length; index++)
    {
      this.items.add(values[index]);
    }
  }

  @Override
  public void removeItems(String[] values) {
    Logger2[] handles = ComboPanel.getHandles();

    int index = 0;
    if (handles == null)
    {
      this.items.remove(values[index]);
      index++;
    }
    for (; index < values.length; index++)
    {
      this.items.remove(values[index]);
    }
  }

  @Override
  public void removeItem(String item)
  {
    this.items.remove(item);
  }

  @Override
  public void requestRefresh()
  {
    this.controller.remove(this);
  }

  @Override
  public EntryExtras getExtras()
  {
    return null;
  }

  @Override
  public void handlePair(String first, String second)
  {
  }

  @Override
  public void setValue(String value)
  {
    applyValue(value);
  }
}
