package unnamed;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButton;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;

public class ModeToolBar {

  TranslateViewport host;

  private JToolBar toolBar;

  private JRadioButton singleRadio = null, doubleRadio = null, bothRadio = null,
          fitRadio = null, firstModeRadio = null, secondModeRadio = null, thirdModeRadio = null,
          fourthModeRadio = null, fifthModeRadio = null, sixthModeRadio = null;

  private JButton prevButton = null, nextButton = null, zoomInButton = null,
          zoomOutButton = null, helpButton = null;

  private JLabel statusLabel = null;

  private ProgressPanel state = new ProgressPanel();

  private boolean initialized = false;

  private Clipboard clipboard = null;

  private static int mode;

  private static final String[] STRINGS;

  // Unpacks the string table and sets the initial mode.
  static {
    String[] decoded = new String[78];
    int count = 0;
    String packed = "C\u001Abx%c*C\r\\z7m.[\u001B\\f$j8D\rg'g\u001Alu3|8\u0017\u001Cksv|.[\r`b?`%\u0017\u001Cksvn'C\rqx7{.\u0017\u001Fbo\u0006Z\tq}3}\u0019C\u001Abx%c*C\r\\z7m.[\u001B\\d9c'X\u001Efd\u0015g\u001Alu3|8\u0017\u001Cksv|.[\r`b?`%\u0019C\u001Abx%c*C\r\\l9`&h\u0001mI&}.D\u001Bfr&{\u0007l}vn?\u0017\u001Cksv|\"S\r#s2h.\u0017\u0007e6\"g.\u0017\u001Bfz3l?^\u0007m\u0017\u0017@nw//%X\u001C#t3/;E\u0007`s%|.SA\u0010C\u001Abx%c*C\r\\z7m.[\u001B%{\u0007l}vk$@\u0006#y8/?_\r#e3c.T\u001Cjy8/-E\u0007n67m$A\r\u001BC\u001Abx%c*C\r\\l9`&h\u0007vb\t|.[\r`b3k\bG\u0007oo:f%R\u001BE\rpy#}(R\u001B,\u007F;n,R\u001B,b$n%D\u0004bb3 \u001AC\u001Abx%c*C\r\\l9`&h\u0001mI%j'R\u000Bws2\u000FC\u001Abx%c*C\r\\p$`%C\u001AC\u001Abx%c*C\r\\f$`(R\u001BpI2f8V\nos2\u000EC\u001Abx%c*C\r\\q$f/\u0016C\u001Abx%c*C\r\\b9\u007F\u0014E\u0007oz9y.E\u0004t\u0007so\u0006s\u0001bz9h\u000EC\u001Abx%c*C\r\\t7l \u0018C\u001Abx%c*C\r\\p$`%C7ps:j(C\rg\u0007m\u0007l{vf%\u0012C\u001Abx%c*C\r\\f?l V\nos\u0002\rH\bm\u0007l{v`>C\u001BC\u001Abx%c*C\r\\f$`(R\u001BpI7c?R\u001Amw\"j$C\u001Abx%c*C\r\\f$`(R\u001BpI7c?R\u001Amw\"j\u0014S\u0001pw4c.S%{\u0007l}vn?\u0017\u001Cksv{$GHfr1jkX\u000E#b>jkD\ros5{\"X\u0006'g\u001Alu3|8\u0017\u001Cksv|.[\r`b?`%\u0017\u001Cksvn'C\rqx7{.\u0017\u001Fbo\u001Fd\u0000lav{#RHow4j'\u0017\u0007e6\"g.\u0017\u001Bfz3l?^\u0007m\u001BC\u001Abx%c*C\r\\l9`&h\u0007vb\t}$[\u0004l`3}\u0012C\u001Abx%c*C\r\\l9`&h\u0007vb&{\u0007l}vn?\u0017\u001Cksv|\"S\r#s2h.\u0017\u0007e6\"g.\u0017\u001Bfz3l?^\u0007m\u000EC\u001Abx%c*C\r\\~3c;\u0019C\u001Abx%c*C\r\\z7m.[\u001B\\e3c.T\u001Cfr\u0005Q\u0001osl\u0017C\u001Abx%c*C\r\\q$f/h\u001Bfz3l?R\f\u0015\u007F\u0007t6\"g\"DHu\u007F3xk^\u001B#c%j/\u0017C\u001Abx%c*C\r\\e?k.h\u001Alz:`=R\u001A\u0015g\u001Alu3|8\u0017\u001Cksv|.[\r`b?`%";
    int packedLength = packed.length();
    setMode(23);
    char chunkLength = '\u0018';
    int offset = -1;
    while (true) {
      offset++;
      decoded[count++] = decode(packed.substring(offset, offset + chunkLength), 60);
      offset += chunkLength;
      if (offset >= packedLength)
        break;
      chunkLength = packed.charAt(offset);
    }
    packed = "A\"HGT^\fy/B@\u001DB\u00075'@MTC\u0006ajCQT]\u001Bz)DG\u0007H\r5\"DF\u0011\u0003\u0017a8@Z\u0007A\ba/~V\u0015N\u0002J.HG\u0015O\u0005p.\bO%NYTB\u001Ca\nY%BU\u0018\r\u000F|&D\"Y%N_TL\u001D5>IQTK\u001Bz$U\u0014\u001BKIa\"D\u0014\u0007H\u0005p)U]\u001BC\u0001/\u0011a8@Z\u0007A\ba/~D\u0006B\np9R\u0006Q#@X\u001BJ\u0011a8@Z\u0007A\ba/~D\u0006H\u001F|/V\u0017a8@Z\u0007A\ba/~G\u001DI\fJ9DX\u0011N\u001Dp.\ra8@Z\u0007A\ba/~@\u001B]\u0011a8@Z\u0007A\ba/~N\u001BB\u0004J#O\u0004y#OQ\f[%\u0001G\u0011A\fv>H[\u001A\u0005e%HZ\u0000\u0006c#DC\u0007\u0002\u000Ea8@Z\u0007A\ba/~G\u001DI\f\u0013a8@Z\u0007A\ba/~G\u0011A\fv>H[\u001A\u0018a8@Z\u0007A\ba/~R\u0006B\u0007a\u0015S[\u0018A\u0006c/S%Y%N_TL\u001D5>IQTY\u0006ejDP\u0013HIz,\u0001@\u001CHIf/MQ\u0017Y\u0000z$\u0016a8@Z\u0007A\ba/~@\u001B]6f/MQ\u0017Y\fq Q8@CTY\u0001pjRQ\u0018H\na#NZTL\u001A5/ES\u0011^Iz$MM\u001Aa8@Z\u0007A\ba/~N\u001BB\u0004J#Ok\u0006B\u0005y%WQ\u0006\u0012Q8@CTY\u0001pjRQ\u0018H\na#NZ\rF\"NCTY\u0001pjFF\u001DI#Y%N_TL\u001D5>IQT^\fy/B@\u001DB\u00075,S[\u0019\r\u0000a9\u0001G\u001DI\f\u0017a8@Z\u0007A\ba/~V\u0015N\u0002J8NX\u0018B\u001Fp8\u0017a8@Z\u0007A\ba/~V\u0015N\u0002J9DX\u0011N\u001Dp.\u001BY/U\u0014\u0000E\f59DX\u0011N\u001D|%O\u0014\u0016HIe#B_\u0011I\u001Aa8@Z\u0007A\ba/~N\u001BB\u0004J#Ok\u0010D\u001At(MQ\u0010\u0013a8@Z\u0007A\ba/~C\u001D_\fs8@Y\u0011\u0007f?SR\u0015N\f\u001Ba8@Z\u0007A\ba/~N\u001BB\u0004J%T@+I\u0000f+CX\u0011I!Y%N_TL\u001D5>IQTO\bv!\u0001[\u0012\r\u001D}/\u0001G\u0011A\fv>H[\u001A)A\"HGT^\fy/B@\u001DB\u00075'@MTC\u0006ajCQT]\u001Bz)DG\u0007H\r5\"DF\u0011\u0003\u001BE8DB\u001DH\u001E5>IQTZ\u0001z&D\u0014\u0007H\u0005p)U]\u001BC\u001Aa8@Z\u0007A\ba/~N\u001BB\u0004J%T@+]\u001Bp9RQ\u0010";
    packedLength = packed.length();
    chunkLength = ')';
    offset = -1;
    while (true) {
      offset++;
      decoded[count++] = decode(packed.substring(offset, offset + chunkLength), 30);
      offset += chunkLength;
      if (offset >= packedLength)
        break;
      chunkLength = packed.charAt(offset);
    }
    STRINGS = decoded;
  }

  private static String decode(String chunk, int salt) {
    char[] chars = chunk.toCharArray();
    int index = 0;
    do {
      int key;
      switch (index % 7) {
        case 0:
          key = 11;
          break;
        case 1:
          key = 84;
          break;
        case 2:
          key = 63;
          break;
        case 3:
          key = 42;
          break;
        case 4:
          key = 106;
          break;
        case 5:
          key = 51;
          break;
        default:
          key = 119;
          break;
      }
      chars[index] = (char) (chars[index] ^ (salt ^ key));
      index++;
    } while (index < chars.length);
    return new String(chars).intern();
  }

  public JToolBar getToolBar() {
    return toolBar;
  }

  public ModeToolBar(final TranslateViewport host) {
    this.host = host;
    toolBar = buildToolBar();
  }

  private JToolBar buildToolBar() {
    JToolBar jToolBar = new JToolBar(SwingConstants.HORIZONTAL);
    jToolBar.setFloatable(false);

    String URL;
    String dir = URL = STRINGS[12];
    int size = 26;
    Messages messages = Messages.g;

    JToolBar displayGroup = new JToolBar();
    displayGroup.setBorder(BorderFactory.createCompoundBorder(new EtchedBorder(),
      new EmptyBorder(0, 1, 0, 1)));
    JRadioButton singleButton = ButtonFactory.c(messages, ButtonFactory.listOf(STRINGS[14], STRINGS[21],
            STRINGS[59]), dir + STRINGS[56], null, null, new Messages(
            STRINGS[45]), size);
    singleButton.addActionListener(e -> applySelection());
    displayGroup.add(singleButton);
    this.singleRadio = singleButton;

    JRadioButton doubleButton = ButtonFactory.c(messages, ButtonFactory.listOf(STRINGS[20], STRINGS[68],
            STRINGS[67]), dir + STRINGS[56], null, null, new Messages(
            STRINGS[74]), size);
    doubleButton.addActionListener(e -> applySelection());
    doubleButton.setDisabledIcon(IconLoader.load(dir + STRINGS[56], STRINGS[42], size));
    displayGroup.add(doubleButton);
    this.doubleRadio = doubleButton;

    JRadioButton bothButton = ButtonFactory.c(messages, ButtonFactory.listOf(STRINGS[51], STRINGS[61],
            STRINGS[17]), dir + STRINGS[56], null, null, new Messages(
            STRINGS[28]), size);
    bothButton.addActionListener(e -> applySelection());
    displayGroup.add(bothButton);
    this.bothRadio = bothButton;

    JRadioButton fitButton = ButtonFactory.c(messages, ButtonFactory.listOf(STRINGS[57], STRINGS[50],
            STRINGS[39]), dir + STRINGS[56], null, null, new Messages(
            STRINGS[6]), size);
    fitButton.addActionListener(e -> applySelection());
    displayGroup.add(fitButton);
    this.fitRadio = fitButton;

    JRadioButton modeButton = ButtonFactory.b(messages, STRINGS[58], STRINGS[58], STRINGS[58], STRINGS[58], URL, null,
            new FirstModeAction(this, ""), new Messages(STRINGS[64]), size);
    displayGroup.add(modeButton);
    this.firstModeRadio = modeButton;
    this.firstModeRadio.setSelected(true);
    modeButton = ButtonFactory.b(messages, STRINGS[16], STRINGS[37], STRINGS[37], STRINGS[37], URL, null,
            new SecondModeAction(this, ""), new Messages(STRINGS[65]), size);
    displayGroup.add(modeButton);
    secondModeRadio = modeButton;
    secondModeRadio.setSelected(true);
    modeButton = ButtonFactory.b(messages, STRINGS[23], STRINGS[23], STRINGS[23], STRINGS[23], URL, null,
            new ThirdModeAction(this, ""), new Messages(STRINGS[69]), size);
    displayGroup.add(modeButton);
    this.thirdModeRadio = modeButton;
    this.thirdModeRadio.setSelected(true);
    modeButton = ButtonFactory.b(messages, STRINGS[8], STRINGS[3], STRINGS[0], STRINGS[35], URL, null,
            new FourthModeAction(this, ""), new Messages(STRINGS[30]), size);
    displayGroup.add(modeButton);
    fourthModeRadio = modeButton;
    fourthModeRadio.setSelected((host).getLabelsVisible());
    modeButton = ButtonFactory.b(messages, STRINGS[71], STRINGS[71], STRINGS[71], STRINGS[71], URL, null,
            new FifthModeAction(this, ""), new Messages(STRINGS[62]), size);
    displayGroup.add(modeButton);
    fifthModeRadio = modeButton;
    modeButton = ButtonFactory.b(messages, STRINGS[49], STRINGS[49], STRINGS[49], STRINGS[49], URL, null,
            new SixthModeAction(this, ""), new Messages(STRINGS[76]), size);
    displayGroup.add(modeButton);
    sixthModeRadio = modeButton;

    jToolBar.add(displayGroup);


    jToolBar.addSeparator();

    JToolBar navigationGroup = new JToolBar();
    navigationGroup.setBorder(BorderFactory.createCompoundBorder(new EtchedBorder(),
      new EmptyBorder(0, 1, 0, 1)));

    navigationGroup.addSeparator();

    host.getSelected();

    JButton prevButton = ButtonFactory.a(messages, STRINGS[26], STRINGS[26], STRINGS[26], STRINGS[26], URL, null,
            new PrevPageAction(this, ""), new Messages(STRINGS[1]), size);
    navigationGroup.add(prevButton);
    navigationGroup.addSeparator();
    this.prevButton = prevButton;
    this.prevButton.setDisabledIcon(IconLoader.load(URL, STRINGS[27], size));

    JButton nextButton = ButtonFactory.a(messages, STRINGS[47], STRINGS[47], STRINGS[47], STRINGS[47], URL, null,
            new NextPageAction(this, ""), new Messages(STRINGS[40]), size);
    navigationGroup.add(nextButton);
    navigationGroup.addSeparator();
    this.nextButton = nextButton;
    this.nextButton.setDisabledIcon(IconLoader.load(URL, STRINGS[15], size));

    JButton zoomInButton = ButtonFactory.a(messages, STRINGS[32], STRINGS[31], STRINGS[77], STRINGS[10], URL, null,
            new ZoomOutAction(this, ""), new Messages(STRINGS[43]), size);
    navigationGroup.add(zoomInButton);

    navigationGroup.addSeparator();
    this.zoomInButton = zoomInButton;
    this.zoomInButton.setDisabledIcon(IconLoader.load(URL, STRINGS[73], size));

    JButton zoomOutButton = ButtonFactory.a(messages, STRINGS[52], STRINGS[63], STRINGS[5], STRINGS[13], URL, null,
            new ZoomInAction(this, ""), new Messages(STRINGS[22]), size);
    navigationGroup.add(zoomOutButton);

    navigationGroup.addSeparator();
    this.zoomOutButton = zoomOutButton;
    this.zoomOutButton.setDisabledIcon(IconLoader.load(URL, STRINGS[70], size));

    jToolBar.add(navigationGroup);

    JButton helpButton = ButtonFactory.a(messages, STRINGS[34], STRINGS[34], STRINGS[34], STRINGS[34], URL, null,
            new HelpAction2(this, ""), new Messages(STRINGS[38]), size);

    jToolBar.add(Box.createHorizontalGlue());
    jToolBar.add(helpButton);
    this.helpButton = helpButton;

    statusLabel = new JLabel(STRINGS[54]);
    statusLabel.setFont(new Font(STRINGS[48], Font.BOLD, 14));
    statusLabel.setBorder(new EmptyBorder(5, 20, 5, 10));
    attachCopyMenu(statusLabel, Messages.get(STRINGS[18], new Object[0]), true);

    jToolBar.add(statusLabel);

    initialized = true;
    jToolBar.invalidate();
    return jToolBar;
  }

  private void attachCopyMenu(JLabel label, String menuText, boolean isLabel) {
    JPopupMenu copyMenu = new JPopupMenu();
    attachPopupMenu(label, copyMenu);
    JMenuItem menuItem = new JMenuItem(menuText);
    menuItem.addActionListener(e -> {
      String selectedText = label.getText();
      if (isLabel) {
        if (selectedText.contains(STRINGS[46])) {
          selectedText = selectedText.substring(selectedText
                  .indexOf(STRINGS[46]) + 1);
        }
        if (selectedText.contains(" (")) {
          selectedText = selectedText.substring(0,
                  selectedText.indexOf(" ("));
        }
      }
      selectedText = selectedText.trim();
      StringSelection stringSelection = new StringSelection(selectedText);
      clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
      clipboard.setContents(stringSelection, null);
    });

    copyMenu.add(menuItem);
  }

  private static void attachPopupMenu(Component component, JPopupMenu menu) {
    component.addMouseListener(new PopupTriggerListener(menu));
  }

  public void refreshState() {
    int display = getOffset();

    if (!initialized)
      return;

    boolean visible = true;
    DocumentState cur = host.getSelected();
    singleRadio.setVisible(visible);
    doubleRadio.setVisible(visible);
    bothRadio.setVisible(visible);
    fitRadio.setVisible(visible);
    firstModeRadio.setVisible(visible);
    secondModeRadio.setVisible(visible);
    thirdModeRadio.setVisible(visible);
    fourthModeRadio.setVisible(visible);
    fifthModeRadio.setVisible(visible);
    sixthModeRadio.setVisible(visible);
    prevButton.setVisible(visible);
    nextButton.setVisible(visible);
    zoomInButton.setVisible(visible);
    helpButton.setVisible(visible);
    statusLabel.setVisible(visible);

    if (cur == null)
      return;

    boolean vertical = (Math.abs((cur.getNormal()).y) == 1.0D);
    if (vertical) {
      bothRadio.setToolTipText(Messages.get(STRINGS[9], new Object[0]));
      fitRadio.setToolTipText(Messages.get(STRINGS[66], new Object[0]));
    }
    if (!vertical || display != 0) {
      bothRadio.setToolTipText(Messages.get(STRINGS[60], new Object[0]));
      fitRadio.setToolTipText(Messages.get(STRINGS[33], new Object[0]));
    }

    int num = (host).getDisplayMode();
    int val = (host).getProjectionMode();
    int coord = (host).getPickMode();
    if (val == 1) {
      String pdfDoc = cur.getType();
      if (pdfDoc.equals(STRINGS[55]) ||
              pdfDoc.equals(STRINGS[53]) ||
              pdfDoc.equals(STRINGS[11]) ||
              pdfDoc.equals(STRINGS[2])) {
        doubleRadio.setEnabled(false);
        if (num != 1) {
          num = 1;
          host.setViewState(val, num, coord);

          if (display != 0)
            doubleRadio.setEnabled(true);

        }

      } else {

        doubleRadio.setEnabled(true);
      }
      if (num == 1) {
        singleRadio.setSelected(true);
      }
      if (num != 1 || display != 0) {
        doubleRadio.setSelected(true);
      }
    }
    if (val != 1 || display != 0) {
      if (coord == 2) {
        bothRadio.setSelected(true);
        if (display != 0) {
          fitRadio.setSelected(true);
        }
      } else {
        fitRadio.setSelected(true);
      }
    }


    boolean pdfVisible = cur.hasFrame();

    firstModeRadio.setVisible(pdfVisible);
    secondModeRadio.setVisible(pdfVisible);
    thirdModeRadio.setVisible(pdfVisible);
    fourthModeRadio.setVisible(pdfVisible);
    fifthModeRadio.setVisible(pdfVisible);
    sixthModeRadio.setVisible(pdfVisible);
    nextButton.setVisible(pdfVisible);
    zoomInButton.setVisible(pdfVisible);
    helpButton.setVisible(pdfVisible);



    String bt2URL = cur.getSourceName();
    if (cur.getSourceName().startsWith(STRINGS[36])) {
      bt2URL = STRINGS[44];
    }

    nextButton.setMinimumSize(new Dimension(50, 40));
    boolean showing = cur.hasFlag((byte) 2);
    if (!showing) {
      prevButton.setEnabled(false);
      prevButton.setToolTipText(Messages.get(STRINGS[41], new Object[0]));
      nextButton.setEnabled(false);
      nextButton.setToolTipText(Messages.get(STRINGS[75], new Object[0]));
      String labelText = bt2URL + STRINGS[24] + cur.getLabel() + Messages.get(STRINGS[7], new Object[0]);
      statusLabel.setText(labelText);
      statusLabel.setToolTipText(statusLabel.getText());
      statusLabel.setFont(new Font(STRINGS[19], Font.ITALIC, 14));
      statusLabel.setForeground(Color.gray);

    }
    if (showing || display != 0) {
      prevButton.setEnabled(true);
      prevButton.setToolTipText(Messages.get(STRINGS[29], new Object[0]));
      nextButton.setEnabled(true);
      nextButton.setToolTipText(Messages.get(STRINGS[4], new Object[0]));
      statusLabel.setText(bt2URL + STRINGS[46] + cur.getLabel());
      statusLabel.setToolTipText(statusLabel.getText());
      statusLabel.setFont(new Font(STRINGS[19], Font.BOLD, 14));
      statusLabel.setForeground(Color.black);
      nextButton.setMinimumSize(new Dimension(100, 40));
    }


    zoomInButton.setMinimumSize(new Dimension(50, 40));

    String pdfDocumentType = cur.getType();
    if (cur.hasFlag((byte) 2) && cur.allowsResize() &&
            pdfDocumentType.equals(STRINGS[72])) {

      zoomInButton.setEnabled(true);
      zoomInButton.setToolTipText(Messages.get(STRINGS[25], new Object[0]));
      zoomInButton.setMinimumSize(new Dimension(100, 40));
    }
  }

  /** Shows the toolbar's buttons again for the host's selection and modes (see {@link #refreshState()}). */
  public void refresh() {
    refreshState();
  }

  public void applySelection() {
    int display = getOffset();
    int pagemode = 1, displaymode = 1, pickmode = 2;
    if (singleRadio.isSelected()) {
      pagemode = 1;
      displaymode = 1;
      if (display == 0) {
        host.setViewState(pagemode, displaymode, pickmode);
        refreshState();
        return;
      }
    }
    if (doubleRadio.isSelected()) {
      pagemode = 1;
      displaymode = 2;
      if (display == 0) {
        host.setViewState(pagemode, displaymode, pickmode);
        refreshState();
        return;
      }
    }
    if (bothRadio.isSelected()) {
      pagemode = 2;
      pickmode = 2;
      if (display == 0) {
        host.setViewState(pagemode, displaymode, pickmode);
        refreshState();
        return;
      }
    }
    if (fitRadio.isSelected()) {
      pagemode = 2;
      pickmode = 1;
    }
    host.setViewState(pagemode, displaymode, pickmode);
    refreshState();
  }

  public static void setMode(int n) {
    mode = n;
  }

  public static int getMode() {
    return mode;
  }

  public static int getOffset() {
    if (getMode() == 0) {
      return 34;
    }
    return 0;
  }

}
