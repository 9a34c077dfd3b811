package unnamed;

import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Image;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.net.URL;
import java.nio.file.Path;
import java.util.Locale;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.EtchedBorder;

import net.miginfocom.swing.MigLayout;

/**
 Primary startup loading window for the unnamed application.
 */
public class StartupWindow extends JFrame implements ProgressDisplay, KeyHandler {
  private ProgressPanel progressHolder;
  private JLabel statusLabel;
  private Settings settings;
  private static final long serialVersionUID = 1L;
  static Point dragPoint;
  static boolean loaded;
  static ResourceLocator resourceLocator;
  private static final String[] STRINGS;

  // Decodes the encrypted string table.
  static {
    String[] decoded = new String[50];
    int count = 0;
    String data = "M=6JLJ \u001Et=T\u0003\r\bM=6JLK \u001C\bM=6JLK \u001E\fj=)E\u001E\u0013pZ15HV\u000B},;T\u0018\u0013nIvt\b\u0006u\u0005\u0001{7'\u000FM=6JLJ \u001EtzA\u001E\u0015wV\u000FM=6JLJ \u001EtzA\u001E\u0015wV\u0012u*3A\u0004\u000E]u?(I\u001BVfG46{\u0002u\u0005\rg6)R\r\u0016lO,3I\u0002@\u000Bu?(I\u001BVfG46{\u0014z=\"R*\u0013eB<tD\r\u0019kI*5S\u0002\u001E\u0004u\u0005\u0001{\u000Bu?(I\u001BVfG46{\u0006u\u0005\u0001{7'\u000FM=6JLJ \u001FtzA\u001E\u0015wV\bM=6JLJ \u001E\u0005\u000Ex&\u0006L\ru?(I\u001BVcK6.C\u001E'\u000FM=6JLJ \u001FtzA\u001E\u0015wV\u0006u\u0005\u0001{7'\t]9<CL\u0017oJ=\u000Bu?(I\u001BVfG46{\u0006j1;J\u0003\u001D\bM=6JLJ \u001C\bM=6JLJ \u001E\u0004u\u0005\u0001{\u000FM=6JLJ \u001FtzA\u001E\u0015wV\u0007h76B\t\b:\u000FM=6JLJ \u001FtzA\u001E\u0015wV\u000FM=6JLJ \u001EtzA\u001E\u0015wV\u0002\u0014x\bM=6JLK \u001F\bM=6JLH \u001E\u0005\u000Exw\u0006L\u0006j1;J\u0003\u001D\u0006j1;J\u0003\u001D\u000FM=6JLJ \u001CtzA\u001E\u0015wV\bM=6JLJ \u001F\bM=6JLK \u001E\u000Fu\u0005\u0001A\u001E\u0015ws\u0003(O\u000B\u0012ts";
    int dataLength = "M=6JLJ \u001Et=T\u0003\r\bM=6JLK \u001C\bM=6JLK \u001E\fj=)E\u001E\u0013pZ15HV\u000B},;T\u0018\u0013nIvt\b\u0006u\u0005\u0001{7'\u000FM=6JLJ \u001EtzA\u001E\u0015wV\u000FM=6JLJ \u001EtzA\u001E\u0015wV\u0012u*3A\u0004\u000E]u?(I\u001BVfG46{\u0002u\u0005\rg6)R\r\u0016lO,3I\u0002@\u000Bu?(I\u001BVfG46{\u0014z=\"R*\u0013eB<tD\r\u0019kI*5S\u0002\u001E\u0004u\u0005\u0001{\u000Bu?(I\u001BVfG46{\u0006u\u0005\u0001{7'\u000FM=6JLJ \u001FtzA\u001E\u0015wV\bM=6JLJ \u001E\u0005\u000Ex&\u0006L\ru?(I\u001BVcK6.C\u001E'\u000FM=6JLJ \u001FtzA\u001E\u0015wV\u0006u\u0005\u0001{7'\t]9<CL\u0017oJ=\u000Bu?(I\u001BVfG46{\u0006j1;J\u0003\u001D\bM=6JLJ \u001C\bM=6JLJ \u001E\u0004u\u0005\u0001{\u000FM=6JLJ \u001FtzA\u001E\u0015wV\u0007h76B\t\b:\u000FM=6JLJ \u001FtzA\u001E\u0015wV\u000FM=6JLJ \u001EtzA\u001E\u0015wV\u0002\u0014x\bM=6JLK \u001F\bM=6JLH \u001E\u0005\u000Exw\u0006L\u0006j1;J\u0003\u001D\u0006j1;J\u0003\u001D\u000FM=6JLJ \u001CtzA\u001E\u0015wV\bM=6JLJ \u001F\bM=6JLK \u001E\u000Fu\u0005\u0001A\u001E\u0015ws\u0003(O\u000B\u0012ts".length();
    int chunkLength = 13;
    int key = 48;
    boolean lastBlock = false;
    int pos = -1;
    while (true) {
      pos++;
      decoded[count++] = decodeChunk(data.substring(pos, pos + chunkLength), key);
      pos += chunkLength;
      if (pos < dataLength) {
        chunkLength = data.charAt(pos);
      } else if (lastBlock) {
        break;
      } else {
        data = ">i$\u0011\\W*\u0011jh\u0019FM1\u001E&s\u0019A\u00049\u0019pa\u0016\u0012P1Pup\u0019@Pp\u00075bm\f[K03$naXAP?\u0002rq\b\u0012S7\u001Ebk\u000F\u0012G?\u001E!pXPA~\u0003nk\u000F\\\u001F~\u0004naXBV1\u0017te\u0015\u0012A0\u0014u\b\u0019hw\u001DFW~E\u00064oe\u0014]C\u000F\u0013ch\u0014\u0012\u0014~B*$\u001F@K)\b\u000B is\u001D@A:Pd}X\u0005P&xX\u0012";
        dataLength = ">i$\u0011\\W*\u0011jh\u0019FM1\u001E&s\u0019A\u00049\u0019pa\u0016\u0012P1Pup\u0019@Pp\u00075bm\f[K03$naXAP?\u0002rq\b\u0012S7\u001Ebk\u000F\u0012G?\u001E!pXPA~\u0003nk\u000F\\\u001F~\u0004naXBV1\u0017te\u0015\u0012A0\u0014u\b\u0019hw\u001DFW~E\u00064oe\u0014]C\u000F\u0013ch\u0014\u0012\u0014~B*$\u001F@K)\b\u000B is\u001D@A:Pd}X\u0005P&xX\u0012".length();
        chunkLength = 35;
        key = 110;
        lastBlock = true;
        pos = -1;
      }
    }
    STRINGS = decoded;
    resourceLocator = new ResourceLocator();
  }

  private static String decodeChunk(String chunk, int key) {
    char[] chars = chunk.toCharArray();
    int i = 0;
    do {
      chars[i] = (char) (chars[i] ^ (key ^ mask(i)));
      i++;
    } while (i < chars.length);
    return new String(chars).intern();
  }

  private static int mask(int position) {
    switch (position % 7) {
      case 0:
        return 30;
      case 1:
        return 104;
      case 2:
        return 106;
      case 3:
        return 22;
      case 4:
        return 92;
      case 5:
        return 74;
      default:
        return 48;
    }
  }

  @Override
  public void setStatusText(String status) {
    statusLabel.setText(status + " ");
  }

  @Override
  public void setProgress(double progress) {
    int max = progressHolder.getProgressBar().getMaximum();
    int min = progressHolder.getProgressBar().getMinimum();
    int v = (int) (min + (max - min) * progress);
    progressHolder.getProgressBar().setValue(v);
  }

  @Override
  public void hideWindow() {
    setVisible(false);
  }

  public StartupWindow(Settings settings, String type, AppInstall ip) {
    try {
      Toolkit tk = Toolkit.getDefaultToolkit();
      URL icon = ResourceLocator.getDefaultUrl();
      Image img = tk.getImage(icon);
      setIconImage(img);

      this.settings = settings;
      final Container cont = this.getContentPane();
      this.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
      this.setTitle(type);
      this.setUndecorated(true);
      StartupWindow.dragPoint = null;
      this.addMouseListener(new DragStartListener(this));
      this.addMouseMotionListener(new WindowDragListener(this));

      this.getContentPane().setLayout(new MigLayout("", STRINGS[23], STRINGS[15]));

      // Add the primary info panel
      final JPanel infoPanel = new JPanel();
      infoPanel.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
      infoPanel.setBackground(UIManager.getColor(STRINGS[12]));
      cont.add(infoPanel, STRINGS[0]);
      infoPanel.setLayout(new MigLayout("", STRINGS[11], STRINGS[13]));

      final JPanel headingPanel = new JPanel();
      try {
        infoPanel.add(headingPanel, STRINGS[7]);
        headingPanel.setLayout(new MigLayout("", STRINGS[19], STRINGS[5]));
        if (ip == null) {
          Log.LOGGER.error(STRINGS[42]);
          System.exit(1);
        }
      } catch (final IllegalArgumentException ex) {
        throw passThrough(ex);
      }

      // Add the install name
      final JLabel title = new JLabel(ip.getDisplayName());
      headingPanel.add(title, STRINGS[31]);
      title.setHorizontalAlignment(SwingConstants.CENTER);
      title.setFont(new Font(STRINGS[46], Font.BOLD, 14));

      // Add the install edition and version.
      final JLabel version = new JLabel(ip.getVersion() + STRINGS[35] + ip.getEdition());
      headingPanel.add(version, STRINGS[16]);
      version.setHorizontalAlignment(SwingConstants.CENTER);
      version.setFont(new Font(STRINGS[36], Font.BOLD, 14));
      final JLabel buildNumber = new JLabel(Strings.getString(STRINGS[43])
          + STRINGS[32] + ip.getEdition());
      headingPanel.add(buildNumber, STRINGS[47]);
      buildNumber.setHorizontalAlignment(SwingConstants.CENTER);
      buildNumber.setFont(new Font(STRINGS[36], Font.BOLD, 14));

      // Add the panel to hold the product details
      final JPanel detailPanel = new JPanel();
      infoPanel.add(detailPanel, STRINGS[20]);
      detailPanel.setLayout(new MigLayout("", STRINGS[8], STRINGS[21]));

      final JLabel label = new JLabel(Strings.getString(STRINGS[29]));
      detailPanel.add(label, STRINGS[26]);
      label.setFont(new Font(STRINGS[24], Font.PLAIN, 10));

      final JLabel serverName = new JLabel(settings.getRootPath().toString());
      detailPanel.add(serverName, STRINGS[2]);
      serverName.setFont(new Font(STRINGS[37], Font.PLAIN, 10));

      final JLabel host = new JLabel(Strings.getString(STRINGS[3]));
      detailPanel.add(host, STRINGS[39]);
      host.setFont(new Font(STRINGS[37], Font.PLAIN, 10));

      final JLabel url = new JLabel(ip.getDescription());
      detailPanel.add(url, STRINGS[33]);
      url.setToolTipText(url.getText());
      url.setFont(new Font(STRINGS[37], Font.PLAIN, 10));
      url.setMaximumSize(new Dimension(430, 20));
      ComponentUtil.applyTooltip(this, url, ip.getSummaryText());

      final JLabel label_1 = new JLabel(Strings.getString(STRINGS[10]));
      detailPanel.add(label_1, STRINGS[25]);
      label_1.setFont(new Font(STRINGS[37], Font.PLAIN, 10));
      final Path installPath = settings.resolveInstallPath(ip, false);
      final JLabel path = new JLabel(installPath.toString());
      detailPanel.add(path, STRINGS[1]);
      path.setToolTipText(path.getText());
      path.setFont(new Font(STRINGS[37], Font.PLAIN, 10));
      path.setMaximumSize(new Dimension(430, 20));
      ComponentUtil.applyTooltip(this, path, installPath);

      // Add the panel holding the icon, language and version info.
      final JPanel companyPanel = new JPanel();
      companyPanel.setBorder(null);
      getContentPane().add(companyPanel, STRINGS[30]);
      companyPanel.setLayout(new MigLayout("", STRINGS[41], STRINGS[9]));

      // Add the icon
      final JLabel icon1 = new JLabel("");
      icon1.setIcon(ResourceLocator.getIconImage(false));
      companyPanel.add(icon1, STRINGS[17]);

      // Add the display language
      final Locale currentLocale = Strings.getLocale();
      final String name = currentLocale.getDisplayLanguage(currentLocale);
      final JLabel language = new JLabel();
      language.setText(name);
      language.setHorizontalAlignment(SwingConstants.LEFT);
      language.setFont(new Font(STRINGS[36], Font.ITALIC, 9));
      companyPanel.add(language, STRINGS[40]);

      // Add the version text
      final JLabel poweredby = new JLabel();
      String text =
          Messages.getMessage(STRINGS[48], new Object[0]) + settings.getSession().getInfo().getName()
          + STRINGS[18] + BuildInfo.getSummary()
          + STRINGS[18] + BuildInfo.getBuildDate();
      if (CheckStep.SafeMode.isEnabled()) {
        text +=  STRINGS[49] + Messages.getMessage(STRINGS[22], new Object[0])
          + "";
      }
      poweredby.setText(text);
      poweredby.setHorizontalAlignment(SwingConstants.RIGHT);
      poweredby.setFont(new Font(STRINGS[36], Font.ITALIC, 9));
      companyPanel.add(poweredby, STRINGS[34]);

      // Add the status text area
      final JPanel progressPanel = new JPanel();
      getContentPane().add(progressPanel,STRINGS[38]);
      progressPanel.setLayout(new MigLayout(STRINGS[45], STRINGS[14], STRINGS[27]));
      statusLabel = new JLabel(STRINGS[4]);
      statusLabel.setFont(new Font(STRINGS[37], Font.ITALIC, 10));
      progressPanel.add(statusLabel, STRINGS[6]);
      progressHolder = new ProgressPanel();
      progressHolder.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
      progressHolder.getProgressBar().setBounds(10, 260, 348, 18);

      // Add the progress bar
      progressPanel.add(progressHolder.getProgressBar(), STRINGS[28]);

      this.setSize(508, 375);
      this.pack();
      this.setLocationRelativeTo(null);
      if (CheckStep.TOUCH_SCREEN.isEnabled()) {
        setAlwaysOnTop(true);
        this.toFront();
      }
    } catch (IllegalArgumentException | SecurityException ex) {
      Log.LOGGER.error(ex.getMessage());
      Log.LOGGER.info(STRINGS[44]);
      System.exit(0);
    }
  }

  @Override
  public boolean handleKeyEvent(KeyEvent key) {
    return true;
  }


  private static  IllegalArgumentException passThrough(final IllegalArgumentException ex) {
    return ex;
  }
}
