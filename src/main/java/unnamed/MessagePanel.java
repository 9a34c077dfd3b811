package unnamed;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.border.BevelBorder;
import javax.swing.border.EtchedBorder;

import net.miginfocom.swing.MigLayout;

public class MessagePanel extends JPanel
  implements EntryView
{
  private static final long serialVersionUID = -6785104035489165107L;
  private WidgetFactory owner;
  private JLabel titleLabel;
  private JTextArea messageArea;
  private JPanel contentPanel;
  private JButton primaryButton;
  private JButton actionButton;

  private MessagePanel self;
  private int index = -1;

  private List<String> items = new ArrayList<String>();
  private static final EntryKind type = EntryKind.MESSAGEWITHACTION;
  private static final String[] texts;

  public MessagePanel(WidgetFactory paramWidgetFactory)
  {
    this.setBorder(new BevelBorder(0, null, null, null, null));

    this.owner = paramWidgetFactory;
    Logger2[] handles = ComboPanel.getHandles();
    this.self = this;
    this.items.add(texts[3]);
    this.items.add(texts[4]);

    setLayout(new MigLayout("", texts[8], texts[11]));

    this.contentPanel = new JPanel();
    this.contentPanel.setBorder(new EtchedBorder(1, null, null));
    this.contentPanel.setOpaque(false);
    add(this.contentPanel, texts[13]);
    this.contentPanel.setLayout(new MigLayout(texts[9], texts[17], texts[18]));

    this.titleLabel = new JLabel(texts[2]);
    this.titleLabel.setFont(new Font(texts[6], 1, 11));
    this.contentPanel.add(this.titleLabel, texts[15]);

    this.primaryButton = new JButton("");

    add(this.primaryButton, texts[10]);

    this.primaryButton.addActionListener(paramWidgetFactory.listenerFor(this));

    this.messageArea = new JTextArea();
    this.messageArea.setMinimumSize(new Dimension(
      150,
      (int)this.self.getSize().getHeight()));
    this.messageArea.setWrapStyleWord(true);
    this.messageArea.setLineWrap(true);

    this.messageArea.setText(texts[12]);
    this.messageArea.setOpaque(false);
    add(this.messageArea, texts[5]);

    this.actionButton = new JButton("");
    this.actionButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent paramActionEvent) {
      }
    });
    this.actionButton.setIcon(new ImageIcon(MessagePanel.class.getResource(
      texts[0])));

    this.actionButton.setSelectedIcon(new ImageIcon(
      MessagePanel.class.getResource(
      texts[7])));
    add(this.actionButton, texts[1]);

    if (Logger2.current() != null)
    {
      ComboPanel.setHandles(new Logger2[2]);
    }
  }

  @Override
  public void setIndex(int paramInt) {
    this.index = paramInt;
  }

  @Override
  public int getIndex() {
    return this.index < 0 ? -1 : this.index;
  }

  @Override
  public EntryKind getType() {
    return type;
  }

  @Override
  public void setMessage(String paramString) {
    this.messageArea.setText(paramString);
    refresh();
  }

  @Override
  public void setTitle(String paramString) {
    if (paramString.length() > 25) {
      paramString = paramString.substring(0, 24);
    }

    this.titleLabel.setText(paramString.toUpperCase());
    refresh();
  }

  @Override
  public String getTitle() {
    return this.titleLabel.getText();
  }

  public void addActionListener(final ActionListener userListener) {
    ActionListener localActionListener = new ActionListener() {
      public void actionPerformed(ActionEvent paramActionEvent) {
        paramActionEvent.setSource(MessagePanel.this);
        userListener.actionPerformed(paramActionEvent);
      }
    };
    this.actionButton.addActionListener(localActionListener);
  }

  @Override
  public JPanel applyMode(ViewKey paramViewKey)
  {
    Logger2[] handles = ComboPanel.getHandles();
    switch (paramViewKey) {
    case HOVER:
      getButton().setText("");
      getButton().setIcon(null);
      if (handles != null) {
        break;
      }
      // without handles the hover mode also takes the list appearance
    case LIST:
      getButton().setText("");
      getButton().setIcon(
        IconLoader.load(texts[16], texts[14], 16));
      break;
    default:
      break;
    }

    this.self.getPreferredSize();

    return this.self;
  }

  @Override
  public void refresh() {
    this.messageArea.revalidate();
    this.messageArea.repaint();

    this.owner.flush();
    repaint();
  }

  @Override
  public AbstractButton getButton() {
    return this.primaryButton;
  }

  public AbstractButton getActionButton() {
    return this.actionButton;
  }

  public void setActionTooltip(String paramString) {
    this.actionButton.setToolTipText(paramString);
  }

  public void setActionText(String paramString) {
    this.actionButton.setText(paramString);
  }

  public void setActionContent(String paramString, Icon paramIcon) {
    this.actionButton.setText(paramString);
    this.actionButton.setIcon(paramIcon);
  }

  @Override
  public List<String> getItems()
  {
    return this.items;
  }

  @Override
  public void addItem(String paramString)
  {
    this.items.add(paramString);
  }

  @Override
  public void addItems(String[] paramArrayOfString)
  {
    Logger2[] handles = ComboPanel.getHandles();
    int length = paramArrayOfString.length;
    int i = 0;
    if (handles == null)
    {
      // the first entry is taken without a bounds check
      this.items.add(paramArrayOfString[i]);
      i++;
    }
    for (; i < length; i++)
    {
      this.items.add(paramArrayOfString[i]);
    }
  }

  @Override
  public void removeItem(String paramString)
  {
    this.items.remove(paramString);
  }

  @Override
  public void removeItems(String[] paramArrayOfString)
  {
    Logger2[] handles = ComboPanel.getHandles();
    int length = paramArrayOfString.length;
    int i = 0;
    if (handles == null)
    {
      // the first entry is taken without a bounds check
      this.items.remove(paramArrayOfString[i]);
      i++;
    }
    for (; i < length; i++)
    {
      this.items.remove(paramArrayOfString[i]);
    }
  }

  @Override
  public void doLayout() {
    super.doLayout();
    setPreferredSize(getPreferredSize());
  }

  @Override
  public void dismiss()
  {
    this.owner.remove(this);
  }

  @Override
  public EntryExtras getDetails()
  {
    return null;
  }

  @Override
  public void setDetails(String paramString1, String paramString2)
  {
  }

  // the string table is kept xor-masked in two blocks of length-prefixed chunks
  static
  {
    String[] decoded = new String[19];
    int count = 0;
    String data = "#J\u000En0.No]\u0018266]k]\u0018214He^\u0002~>/UcV\u001822>O\u007FY\fx\u0000,UxP4|</UcV4\u007F*/HcV4y:=]yT\u001F3/5[\bo]\u0007q\u007Fi\u001C<\u0007A]\u0018n><Y\u0004CH\u000Es\u0007HQ\u0018p6(O\ro]\u0007q\u007Fj\u001C=\u0014\fo0,\u0006HQ\nq0<G#J\u000En0.No]\u0018266]k]\u0018214He^\u0002~>/UcV\u001822>O\u007FY\fx\u0000,UxP4|</UcV4\u007F*/HcV4n:7YoL\u000Eyq+Rk\nWe0z-4KQc6\beV\u0018x+(\u001C>\bo]\u0007q\u007Fk\u001C<\bWe0z-4KQ";
    int dataLength = "#J\u000En0.No]\u0018266]k]\u0018214He^\u0002~>/UcV\u001822>O\u007FY\fx\u0000,UxP4|</UcV4\u007F*/HcV4y:=]yT\u001F3/5[\bo]\u0007q\u007Fi\u001C<\u0007A]\u0018n><Y\u0004CH\u000Es\u0007HQ\u0018p6(O\ro]\u0007q\u007Fj\u001C=\u0014\fo0,\u0006HQ\nq0<G#J\u000En0.No]\u0018266]k]\u0018214He^\u0002~>/UcV\u001822>O\u007FY\fx\u0000,UxP4|</UcV4\u007F*/HcV4n:7YoL\u000Eyq+Rk\nWe0z-4KQc6\beV\u0018x+(\u001C>\bo]\u0007q\u007Fk\u001C<\bWe0z-4KQ".length();
    char chunkLength = 'F';
    int pos = -1;
    int key = 71;
    boolean lastBlock = false;

    while (true) {
      pos++;
      char[] chars = data.substring(pos, pos + chunkLength).toCharArray();
      int n = 0;
      do {
        int mask;
        switch (n % 7) {
        case 0:
          mask = 75;
          break;
        case 1:
          mask = 127;
          break;
        case 2:
          mask = 44;
          break;
        case 3:
          mask = 90;
          break;
        case 4:
          mask = 24;
          break;
        case 5:
          mask = 28;
          break;
        default:
          mask = 123;
          break;
        }
        chars[n] = (char)(chars[n] ^ (key ^ mask));
        n++;
      } while (n < chars.length);

      decoded[count++] = new String(chars).intern();

      pos += chunkLength;
      if (pos < dataLength) {
        chunkLength = data.charAt(pos);
        continue;
      }
      if (lastBlock) {
        break;
      }

      data = "<)5\u000EDV1\u0013!pCUJb\u0001.z\u0014\u000E\u0011#y\u000F\u0001\u0014bBjr\u0011NR:\b\u001B%z\r\u000FU,\u0015\b\u0011#y\u000F\u0001\u0015bB\u0011]4p\u0010NP0\u0011#fLHH#\u0015#f\u0006)!g\fVx\u0002)\u001B";
      dataLength = "<)5\u000EDV1\u0013!pCUJb\u0001.z\u0014\u000E\u0011#y\u000F\u0001\u0014bBjr\u0011NR:\b\u001B%z\r\u000FU,\u0015\b\u0011#y\u000F\u0001\u0015bB\u0011]4p\u0010NP0\u0011#fLHH#\u0015#f\u0006)!g\fVx\u0002)\u001B".length();
      chunkLength = '\u0012';
      pos = -1;
      key = 57;
      lastBlock = true;
    }
    texts = decoded;
  }
}
