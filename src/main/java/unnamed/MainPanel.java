package unnamed;

import javax.swing.JPanel;

import net.miginfocom.swing.MigLayout;

public class MainPanel extends JPanel
{
  private static final long serialVersionUID = 1L;
  private AppContext3 context;
  private InfoPanel topPanel;
  private RgbTogglePanel middlePanel;
  private OuterPanel bottomPanel;
  private static final String[] strings;

  static
  {
    String[] decoded = new String[7];
    int count = decodeTable("{lyVHx\u0014)%rH\u0007?L\u000E{lyVHx\u0014(%rH\u0007?L\rqgf_\u001C;\u0014(%sS\u0004$\u000E{lyVHx\u0014+%rH\u0007?L", '\u000E', 85, decoded, 0);
    decodeTable("9.;\u0014\n:Vhg0\nE}\u0006\u0001,%\u0017]W\f\u0001\u0016\f%qm\u00045<\n#w", '\r', 23, decoded, count);
    strings = decoded;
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
          mask = 77;
          break;
        case 1:
          mask = 92;
          break;
        case 2:
          mask = 64;
          break;
        case 3:
          mask = 111;
          break;
        case 4:
          mask = 61;
          break;
        case 5:
          mask = 29;
          break;
        default:
          mask = 97;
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

  public InfoPanel getTopPanel()
  {
    return this.topPanel;
  }

  public RgbTogglePanel getMiddlePanel()
  {
    return this.middlePanel;
  }

  public OuterPanel getBottomPanel()
  {
    return this.bottomPanel;
  }

  public void setContext(AppContext3 context)
  {
    this.context = context;

    getTopPanel().setOwner(this.context);
    getMiddlePanel().setOwner(this.context);
    getBottomPanel().setModel(this.context);
  }

  public MainPanel(AppContext3 context) {
    this.context = context;

    setLayout(new MigLayout(strings[2], strings[5], strings[6]));

    this.topPanel = new InfoPanel(this.context);
    add(this.topPanel, strings[1]);

    this.middlePanel = new RgbTogglePanel(this.context);
    add(this.middlePanel, strings[0]);
    RgbTogglePanel.getGuardState();

    this.bottomPanel = new OuterPanel(this.context);
    this.bottomPanel.setBorder(null);
    add(this.bottomPanel, strings[4]);

    MenuOwner menuOwner = MenuOwner.instance();

    menuOwner.attach(this);
    menuOwner.setContext(this.context);
    add(menuOwner.getView(), strings[3]);

    if (Logger2.current() != null) {

      RgbTogglePanel.setGuardState(new int[4]);
    }
  }
}
