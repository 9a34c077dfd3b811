package unnamed;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.BevelBorder;
import javax.swing.border.EtchedBorder;

import net.miginfocom.swing.MigLayout;

public class ComboPanel extends JPanel
{
  private JPanel headerPanel;

  private JScrollPane scrollPane;

  private JPanel listPanel;

  private JPanel controlPanel;

  private JButton addButton;

  private JComboBox comboBox;
  private static Logger2[] handles;
  private static final String[] texts;

  public ComboPanel()
  {
    setBorder(new BevelBorder(0, null, null, null, null));

    setLayout(new MigLayout("", texts[2], texts[4]));

    this.headerPanel = new JPanel();
    this.headerPanel.setBorder(new EtchedBorder(1, null, null));
    add(this.headerPanel, texts[8]);

    this.scrollPane = new JScrollPane();
    this.scrollPane.setHorizontalScrollBarPolicy(31);

    this.scrollPane.setVerticalScrollBarPolicy(22);
    add(this.scrollPane, texts[1]);

    this.listPanel = new JPanel();
    this.scrollPane.setViewportView(this.listPanel);
    this.listPanel.setLayout(new BoxLayout(this.listPanel, 1));

    this.controlPanel = new JPanel();
    add(this.controlPanel, texts[0]);
    this.controlPanel.setLayout(new MigLayout("", texts[10], texts[7]));

    this.comboBox = new JComboBox();
    this.controlPanel.add(this.comboBox, texts[9]);

    this.addButton = new JButton(Messages.get(texts[6], new Object[0]));
    this.controlPanel.add(this.addButton, texts[3]);

    JLabel localJLabel = new JLabel(texts[5]);
    this.headerPanel.add(localJLabel);
  }

  public Component resizeTo(Dimension paramDimension)
  {
    setPreferredSize(paramDimension);
    setMaximumSize(paramDimension);

    this.scrollPane.setMaximumSize(new Dimension((int)paramDimension
      .getWidth(), 2147483647));
    this.listPanel.setMaximumSize(new Dimension(this.scrollPane.getViewport()
      .getWidth(), 2147483647));

    this.listPanel.getPreferredSize();

    getPreferredSize();
    revalidate();
    repaint();
    return this;
  }

  public JButton getAddButton() {
    return this.addButton;
  }

  public JComboBox<String> getComboBox() {
    return this.comboBox;
  }

  public JPanel getListPanel() {
    return this.listPanel;
  }

  public JScrollPane getScrollPane() {
    return this.scrollPane;
  }

  public static void setHandles(Logger2[] paramBubbleArray) {
    handles = paramBubbleArray;
  }

  public static Logger2[] getHandles() {
    return handles;
  }

  // the string table is kept xor-masked in two blocks of length-prefixed chunks
  static
  {
    String[] decoded = new String[11];
    Logger2[] initialHandles = new Logger2[3];
    int count = 0;
    String data = "C\n\r#\fY\u0018\u0012C\u0006=C\u001E@\rC\n\r#\fY\u0018\u0011C\u0006=C\u001E\u0006{\b\u0013 [4\bC\n\r#\fX\u0018\u0010\n{2:(^\u0006O}4<\u0005i\u001B\u0004\"_";
    int dataLength = "C\n\r#\fY\u0018\u0012C\u0006=C\u001E@\rC\n\r#\fY\u0018\u0011C\u0006=C\u001E\u0006{\b\u0013 [4\bC\n\r#\fX\u0018\u0010\n{2:(^\u0006O}4<\u0005i\u001B\u0004\"_".length();
    setHandles(initialHandles);
    char chunkLength = '\u000E';
    int pos = -1;
    int key = 2;
    boolean lastBlock = false;

    while (true) {
      pos++;
      char[] chars = data.substring(pos, pos + chunkLength).toCharArray();
      int n = 0;
      do {
        int mask;
        switch (n % 7) {
        case 0:
          mask = 34;
          break;
        case 1:
          mask = 109;
          break;
        case 2:
          mask = 99;
          break;
        case 3:
          mask = 77;
          break;
        case 4:
          mask = 46;
          break;
        case 5:
          mask = 107;
          break;
        default:
          mask = 58;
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

      data = "\u0000jd\u0002\u001AS\u000E\"klBm8yq\"g\\\"\u007F!\u000E\"klBm8yq\"g\\\"\u007F!\b\u001AirA:U\u0002\u001C";
      dataLength = "\u0000jd\u0002\u001AS\u000E\"klBm8yq\"g\\\"\u007F!\u000E\"klBm8yq\"g\\\"\u007F!\b\u001AirA:U\u0002\u001C".length();
      chunkLength = '\u0003';
      pos = -1;
      key = 99;
      lastBlock = true;
    }
    texts = decoded;
  }
}
