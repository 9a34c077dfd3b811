package unnamed;

import java.awt.BorderLayout;
import java.awt.Desktop;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLEncoder;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

import net.miginfocom.swing.MigLayout;

public class ReportDialog extends JDialog {


    private static final long serialVersionUID = 1L;
    protected final JPanel contentPanel = new JPanel();
    /** Report details */
    public String details = "";
    /** Option buttons */
    protected final ButtonGroup radioGroup = new ButtonGroup();
    private JDialog dialog;

    /**
     * Create the dialog.
     * @param owner the parent dialog
     * @param full selects which texts and options are shown
     * @param message the message included in the report
     * @param details text appended to the report
     * @param checks source of the report data
     */
    public ReportDialog(JDialog owner, boolean full, String message, String details, Checks2 checks) {
        super(owner);
        this.setResizable(false);
        this.setType(Type.UTILITY);
        this.setTitle(Strings.get(strings[44]));
        dialog = this;
        this.setModalityType(ModalityType.APPLICATION_MODAL);
        this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        this.details = details;
        initLayout(full,message,checks);
        this.pack();
        this.setLocationRelativeTo(owner);
    }

    /**
     * Layout components
     * @param full selects which texts and options are shown
     * @param message the message included in the report
     * @param checks source of the report data
     */
    protected void initLayout(boolean full, String message, Checks2 checks) {
        setBounds(100, 100, 672, 425);
        getContentPane().setLayout(new BorderLayout());
        
        contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
        getContentPane().add(contentPanel, strings[49]);
        contentPanel.setLayout(new MigLayout("", strings[50], strings[17]));
        String txt = "";
        txt=Strings.get(strings[42]);
        if(!(full)) {
            txt=Strings.get(strings[2]);
        }
        JLabel lblNewLabel = new JLabel(txt);
        contentPanel.add(lblNewLabel, strings[18]);
        
        initContent(full,message,checks);
        initButtons();
    }

    /**
     * Lays the buttons out
     */
    protected void initButtons() {
        JPanel buttonPane = new JPanel();
        getContentPane().add(buttonPane, strings[27]);
        
        JButton okButton = new JButton(Strings.get(strings[60]));
        okButton.setActionCommand(strings[56]);
        okButton.addActionListener((ActionEvent e) -> dialog.dispose());
        
        buttonPane.setLayout(new MigLayout("", strings[31], strings[26]));
        okButton.setIcon(IconLoader.load(strings[1],strings[53],16));
        buttonPane.add(okButton, strings[29]);
        getRootPane().setDefaultButton(okButton);
    }

    /**
     * Lays the informational details out
     * @param full selects which texts and options are shown
     * @param message the message included in the report
     * @param checks source of the report data
     */
    private void initContent(boolean full, String message, Checks2 checks) {
        JLabel lblNewLabel_2 = new JLabel(Strings.get(strings[39]));
        contentPanel.add(lblNewLabel_2, strings[22]);
        
        initOptions(full,checks);
        
        initSendOption(full,message,checks);
        
    }

    /**
     * Adds the clipboard option and the button that opens the paste site.
     * @param full selects which texts and options are shown
     * @param checks source of the report data
     */
    protected void initOptions(boolean full, Checks2 checks) {
        JRadioButton rdbtnNewRadioButton_2_1 = new JRadioButton(Strings.get(strings[46]));
        rdbtnNewRadioButton_2_1.setSelected(true);
        radioGroup.add(rdbtnNewRadioButton_2_1);
        contentPanel.add(rdbtnNewRadioButton_2_1, strings[24]);
        URL url = checks.getPasteUrl(full);
        String buttonText = strings[0];
        buttonText += Strings.get(strings[32]);
        buttonText += strings[10];
        buttonText += url.getHost();
        buttonText += strings[3];
        final JButton btnPastePlace = new JButton(buttonText);
        btnPastePlace.setVerticalAlignment(SwingConstants.TOP);
        btnPastePlace.addActionListener((ActionEvent e) -> copyAndBrowse(url,checks.getClipboardText(full)));
        contentPanel.add(btnPastePlace, strings[8]);
        
        JLabel lblNewLabel_3 = new JLabel(Strings.get(strings[6]));
        contentPanel.add(lblNewLabel_3, strings[11]);
        
        JLabel lblNewLabel_5 = new JLabel(Strings.get(strings[47]));
        contentPanel.add(lblNewLabel_5, strings[38]);
        
        String txt = "";
        txt=Strings.get(strings[57]);
        if(!(full)) {
            txt=Strings.get(strings[15]);
        }
        JLabel lblNewLabel_5_1 = new JLabel(txt);
        contentPanel.add(lblNewLabel_5_1, strings[55]);
        
        JLabel lblNewLabel_6 = new JLabel(Strings.get(strings[37]));
        contentPanel.add(lblNewLabel_6, strings[36]);
        
        String hint = Strings.get(strings[51]);
        if(!(full)) {
            hint = Strings.get(strings[54]);
        }
        JLabel lblNewLabel_6_1 = new JLabel(hint);
        contentPanel.add(lblNewLabel_6_1, strings[4]);
    }

    /**
     * Copies the text to the clipboard and opens the URL in the browser.
     * @param url the page to open
     * @param details the text to copy
     */
    protected void copyAndBrowse(URL url, String details) {
        StringSelection stringSelection = new StringSelection(details);
        Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
        clipboard.setContents(stringSelection, null);
        try {
            URI uri = url.toURI();
                Desktop desk = null;
                if(Desktop.isDesktopSupported()) {
                    desk = Desktop.getDesktop();
                }
                if(desk!=null && desk.isSupported(Desktop.Action.BROWSE)) {
                    desk.browse(uri);
                    dialog.setVisible(false);
                }
        } catch (Exception e1) {
            Log.logger.error(strings[35]+e1.getMessage());
        }
    }

    /**
     * Shows the option to send information
     * @param full selects which texts and options are shown
     * @param message the message included in the report
     * @param checks source of the report data
     */
    protected void initSendOption(boolean full, String message, Checks2 checks) {
        JRadioButton rdbtnNewRadioButton_2_1_1 = new JRadioButton(Strings.get(strings[34]));
        radioGroup.add(rdbtnNewRadioButton_2_1_1);
        contentPanel.add(rdbtnNewRadioButton_2_1_1, strings[28]);
        
        JLabel lblNewLabel_4_1 = new JLabel(Strings.get(strings[9]));
        contentPanel.add(lblNewLabel_4_1, strings[41]);
        
        String btnText = Strings.get(strings[19]);
        if(!(full)) {
            btnText = Strings.get(strings[20]);
        }
        final JButton btnNewButton = new JButton(btnText);
        btnNewButton.addActionListener((ActionEvent e)-> sendReport(full,message,checks));
        contentPanel.add(btnNewButton, strings[58]);
        
        JLabel lblNewLabel_5_1_1 = new JLabel(Strings.get(strings[25]));
        contentPanel.add(lblNewLabel_5_1_1, strings[40]);
    }

    /**
     * Builds the report and opens it through {@link #openUri}.
     * @param full selects which texts and options are shown
     * @param message the message included in the report
     * @param checks source of the report data
     */
    protected void sendReport(boolean full,String message, Checks2 checks) {
        int[] glob = Checks2.getGlobals();
        try {
            String addr = strings[21];
            String subject = "";
            if(full ) {
                subject = String.format(Strings.get(strings[59]), checks.getName());
                if(glob!=null) {
                    subject = String.format(Strings.get(strings[23]), checks.getName());
                }
            }else {
                subject = String.format(Strings.get(strings[23]), checks.getName());
            }
            String body = buildReport(full,message,checks);
            openUri(addr, subject, body);
        } catch (IOException e) {
            Log.logger.error(strings[48]+e.getMessage());
        } catch (URISyntaxException e1) {
            Log.logger.error(strings[7]+e1.getMessage());
        }
    }

    /**
     * Builds the report
     * @param full selects which texts and options are shown
     * @param message the message included in the report
     * @param checks source of the report data
     * @return the created report
     */
    protected String buildReport(boolean full, String message, Checks2 checks) {
        int[] glob = Checks2.getGlobals();
        StringBuilder s = new StringBuilder();
        if(full) {
            s.append(String.format(Strings.get(strings[30]), checks.getName()));
            if(glob!=null) {
                s.append(String.format(Strings.get(strings[14]), checks.getName()));
            }
        }else {
            s.append(String.format(Strings.get(strings[14]), checks.getName()));
        }
        s.append(strings[5]);
        s.append(strings[16]);
        s.append(BuildInfo.getSummary());
        s.append(" ");
        s.append(BuildInfo.getBuildDate());
        s.append(strings[13]);
        s.append(checks.getSystemInfo());
        s.append(strings[13]);
        s.append(checks.getCrashDetails());
        s.append(strings[13]);
        s.append(strings[33]);
        s.append(message);
        s.append(strings[13]);
        s.append(strings[43]);
        s.append(details);
        s.append(strings[13]);
        return s.toString();
    }
    

        /**
       * Formats the target, subject and body into a URI and opens it with the desktop.
       * @param addr the target
       * @param subject the subject, URL-encoded before formatting
       * @param message the body, URL-encoded before formatting
       * @throws IOException
       * @throws URISyntaxException
       */
      public static void openUri(String addr, String subject, String message)
            throws IOException, URISyntaxException {
            String scheme = strings[45];

          String uri = String.format(scheme, addr, encodeUrlComponent(subject), encodeUrlComponent(message));
        Desktop.getDesktop().browse(new URI(uri));
      }
  
    /**
       * Encodes a string to be used as a part of an url component.
       * @param urlComponent the text to encode
       * @return the encoded text
       */
      private static final String encodeUrlComponent(String urlComponent) {
          try {
              return URLEncoder.encode(urlComponent, strings[12]).replace("+", strings[52]);
          } catch (UnsupportedEncodingException e) {
              throw new RuntimeException(e);
          }
      }

    private static final String[] strings;

    static {
        String[] decoded = new String[61];
        int count = 0;
        count = decodeBlock("fwa\u000B.\u0012~*?t\n+K,gsp\u00006\u0012\u00053|z\b1:\u000Ep5\u0002'M!.vc\u00076Ib.wpF.E!?qv\u0003bC$<s|\b'\u0000b)z{\u0002bX*??g\u00033Y')k5\u0004'@--1\u000Ff0wX~\u00032d#:\u000E6A.d\b9zy\nb\u001Cbb\u0001P'\u000EwpF0I3/zf\u0012bE1z|z\u0016+I&zkzF6D'z|y\u000F2N-;mq\\\u001E\u000EwpF'\u0001/;vyF#H&(zf\u0015bE1zqzF\u0017~\u000B`?\b9zy\nb\u001Cbi+\u0003p`\u0014bIo7~|\nb\\05xg\u0007/\f-*z{\u0015b[+.w5\u0012*Ib(zd\u0013'_6t\u0003f}+\b9zy\nb\u001Cbn\u0005\u000FKSKz\u0001P\u001B\u001Ezt\u00056E4;k|\t,\f0?n`\u00031Xb5y5C1&%;qqF6D'zs|\u0005'B!??|\u0015bH';|a\u000F4M6?{5\u0012*I0?1\t\nmz\u00010M/`?\u0002\u0001B\b9zy\nb\u001Cbj\u001B\rm|\u0012'\f62z5\u0007!X+,~a\u000F-Bb?2x\u0007+@\u001D\rm|\u0012'\f62z5\u0002'M!.vc\u00076E-4?pK/M+6\u0018)je\u0016-^6\u001Al`\u00144I;i{;\u0003:M/*sp\b9zy\nb\u001Cbk\u001A\u001Ezt\u00056E4;k|\t,\f0?n`\u00031Xb5y5C1\b9zy\nb\u001Cbh-\tz{\u0002bE6z~fF+Xb3l.F6D'z~{\u00155I0z|z\u000B'_b8f5\u0003oA#3s;\u0002\u0001B\u0005\tp`\u0012*\b9zy\nb\u001Cbc\b9zy\nb\u001Cbj\u0019\u001B|a\u000F4M63p{F0I3/zf\u0012bC$z:fl\f\u0001xg\t5\u000003x}\u0012\u001F\u001A\u0019pe\u001FbX*??g\u00033Y')k5\u0007,Hb5op\bb\t\u0017zf\u0015#K'`?\u0011\tz{\u0002bE6z}lF'\u0001/;vy\u0015\u0019~{A6\f-*z{F6D'zot\u0001'\u0016b\b9zy\nb\u001Cbm", 20, 56, decoded, count);
        count = decodeBlock("$]Z\"Hj\u0007\u0011Q\u001F8\u0000cH\u001C\\\\)\u0006e\rPSV \r&\u0001\u0004\u0015M)\u001Cs\u001A\u001EF\b\u0013PS H6HE\u00163]P#\u001BcH\u0018ZHl\u001CiH\u0003PQ(Ho\u001CJ\t\u0013PS H6HA\u0007\t\u0013PS H6HA\u00058$Z\u001F-\u000Br\u0001\u0006TK)Hr\u0000\u0015\u0015S%\u000Bc\u0006\u0013P\u001F#\u000E`\u0004\u0019[Z`Hu\r\u001EQ\u001F8\u0000cH\u0002PN9\ru\u001CPWZ \u0007qF\t=T\\$\u0001h\rJ\u0015\u000F<\\\\)\u0006e\rPGZ=\u001Dc\u001B\u0004\u001C\u001DTV \u001CiRUF\u0000?\u001Dd\u0002\u0015VKqMuN\u0012Z[5U#\u001B\u001F TL8\r&\u0001\u0004\u0015P\"Hr\u0000\u0015\u0015^/\u001Co\u001E\u0011AV#\u0006&\u0018\u0011RZ \u0000TL8\r&\u0001\u0004\u0015P\"Hr\u0000\u0015\u0015O-\u000FcH\u0004]^8Hi\u0018\u0015[L`\u001F3TQk\u001C&\u0007\u0000PQl\u001Cn\rPP\u0012!\to\u0004PEM#\u000Ft\t\u001D\u000F\u001F\u00063PQ8\rt\u000B+RM#\u001F*\u000E\u0019YS\u00112$]Zl\u0004o\u000B\u0015[\\)H`\u0001\u001CP\u001F%\u001B&\u0004\u001FT[)\f&\u001F\u0019AWlJJ\u0001\u0013PQ/\r&\u000E\u0019YZbF(J^\u0003U\u0007\u000F\u0002\u001F^5$]Zl\u0004o\u000B\u0015[\\)He\t\u001E\u0015K$\rhH\u0012P\u001F-\u000Br\u0001\u0006TK)\f&\u0007\u001E\u0015^\"\u0007r\u0000\u0015G\u001F!\te\u0000\u0019[Zb\b\u0013PS H6HF\u0002?~+\u0011[[l\u001Cn\rPT\\8\u0001p\t\u0004P[l\u0004o\u000B\u0015[\\)He\u0007\u001DPLl\ng\u000B\u001B\u0015K$\rt\r^\t\u0013PS H6HA\u0004\u00181VK%\u001Eg\u001C\u0019ZQl\u001Ac\u0019\u0005PL8Hi\u000EP\u0010L\u00053YP?\r", '%', 18, decoded, count);
        strings = decoded;
    }

    /**
     * Decodes length-prefixed chunks of a block; the first chunk's length is given,
     * each following chunk is preceded by its length as a char.
     */
    private static int decodeBlock(String block, int firstLength, int base, String[] out, int count) {
        int pos = 0;
        int len = firstLength;
        while (true) {
            char[] chars = block.substring(pos, pos + len).toCharArray();
            for (int j = 0; j < chars.length; j++) {
                chars[j] = (char) (chars[j] ^ (base ^ keyFor(j)));
            }
            out[count++] = new String(chars).intern();
            pos += len;
            if (pos >= block.length()) {
                return count;
            }
            len = block.charAt(pos);
            pos++;
        }
    }

    private static int keyFor(int index) {
        switch (index % 7) {
            case 0:
                return 98;
            case 1:
                return 39;
            case 2:
                return 45;
            case 3:
                return 94;
            case 4:
                return 122;
            case 5:
                return 20;
            default:
                return 122;
        }
    }
}
