package unnamed;

import java.awt.Dimension;
import java.awt.Font;
import java.io.File;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Date;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;

public class DocumentViewer {

    private static int state;

    public static int getState() {
        return state;
    }

    public static int getOffset() {
        return getState() == 0 ? 120 : 0;
    }

    public static void setState(int pState) {
        state = pState;
    }

    private final static String[] strings;
    private static final Path filePath;

    static {
        // Decodes the string table from two encoded blocks, each made of length-prefixed chunks.
        String[] decoded = new String[17];
        int index = 0;
        setState(41);
        String data = "e<\"`L9^Bt)}\tu^R1)qL9VV&\"wD|YEt3}\tj_^#}2Gv\u0017U;$gD|YEt.a\t~^G1):\u0011<(~Mj\u0017_;g~@zR_7\"2H~ET1*wGm\u0017\u00195gt@uR\u0011#.fA9hBg#2@w\u0017X 42GxZT}%};(y@wP\u00112(`\tm_Tt+{J|YR1gsNkRT9\"|]9^_t\u0007u1$~@wR\tb5)az|EX2\u001Du1$~@wR\u0011 /w\tu^R1)qL9VV&\"wD|YE\u0011}=$wGzR\u00115 `L|ZT:3\u0002~\u001F\b\u001E8.qLwTT\u0006p7$wYm\nP7$wYm\u0019A: Df=3zFlC\u0011 /w\tu^R1)qL9VV&\"wD|YEt&qJ|GE1#2]qR\u0011$5}NkV\\t\"|Mj\u0019\u0011\u0011)v\tpC\u0011:(e\u0016\tE1?f\u0006qC\\8Ie<\"2EpTT:$w\txPC1\"\u007FLwC\u0011#&a\twXEt!}\\wS\u001Ft\u0013zL9GC; `Ht\u0017R5)|Fm\u0017V;g}G9@X /}\\m\u0017X i\u0019}=$wGzR\u00115 `L|ZT:32DpDB=)u\u000BU1$~@wR\u001F$)u";
        int len = data.length();
        int n = 59;
        int i = -1;
        int offset = 64;
        boolean secondBlock = false;
        while (true) {
            i++;
            char[] value = data.substring(i, i + n).toCharArray();
            for (int k = 0; k < value.length; k++) {
                int mask;
                switch (k % 7) {
                    case 0:
                        mask = 113;
                        break;
                    case 1:
                        mask = 20;
                        break;
                    case 2:
                        mask = 7;
                        break;
                    case 3:
                        mask = 82;
                        break;
                    case 4:
                        mask = 105;
                        break;
                    case 5:
                        mask = 89;
                        break;
                    default:
                        mask = 119;
                        break;
                }
                value[k] = (char) (value[k] ^ (offset ^ mask));
            }
            decoded[index++] = new String(value).intern();
            if ((i += n) < len) {
                n = data.charAt(i);
                continue;
            }
            if (secondBlock) {
                break;
            }
            data = "5\r\tJmGny\u001A\u001F\u0016kQst\f";
            len = data.length();
            n = 16;
            i = -1;
            offset = 107;
            secondBlock = true;
        }
        strings = decoded;

        filePath = Paths.get(strings[8]);
    }

    public static void show(final Path documentPath, final Settings configHandler) {
        int state = getState();
        new DocumentViewer().showDocument(documentPath, configHandler);
        if (Logger2.getInstance() != null) {
            state++;
            setState(state);
        }
    }

    private void confirmExit(final JDialog displayer) {
        int reply = JOptionPane.showOptionDialog(displayer,
                Messages.get(strings[11], new Object[0]),
                Messages.get(strings[5], new Object[0]),
                JOptionPane.YES_NO_OPTION,
                JOptionPane.QUESTION_MESSAGE,
                null, null, null);
        if (reply == JOptionPane.YES_OPTION) {
            System.exit(-2);
        }
    }

    private void writeDate(final Date date, final Settings configHandler) {
        if (configHandler != null) {
            configHandler.setDate(AppConfig.getDateFormat().format(date));
        }
    }

    public static Path findFile(final Settings configHandler) {
        int state = getState();
        File inputFile = Platform.usesAbsolutePath() ? filePath.toFile() : new File(configHandler.getBaseDir() + filePath.toString());
        Log.logger.info(strings[2] + inputFile.toString());
        if (inputFile.isDirectory()) {
            File[] files = inputFile.listFiles();
            if (state == 0) {
                Logger2.log("");
            }
            for (File file : files)
                if (configHandler != null && file.getName().contains(Settings.getFileNameMarker())) {
                    return file.toPath();
                }
        }
        Log.logger.error(filePath + strings[1]);
        JOptionPane pane = new JOptionPane(Messages.get(strings[13], new Object[0]), JOptionPane.PLAIN_MESSAGE, JOptionPane.YES_NO_OPTION,
                null, new String[]{strings[7]}, null);
        JDialog dialog = pane.createDialog(Messages.get(strings[14], new Object[0]));
        dialog.setModal(true);
        dialog.setVisible(true);
        dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);

        return null;
    }

    private void showDocument(final Path documentPath, final Settings configHandler) {
        int offset = getOffset();
        if (documentPath == null) {
            Log.logger.error(strings[0]);
            return;
        }
        JTextPane content = new JTextPane();
        content.setContentType(strings[12]);
        content.setFont(new Font(strings[4], Font.PLAIN, 15));
        content.setEditable(false);
        content.setText(FileUtil.read(documentPath));

        JScrollPane scroller = new JScrollPane(content);
        scroller.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        scroller.setPreferredSize(new Dimension(400, 300));

        String IMAGE = strings[16];
        AtomicBoolean settings = new AtomicBoolean(false);

        JButton no = new JButton(Messages.get(strings[3], new Object[0]));
        no.setIcon(IconLoader.load(IMAGE, strings[15], 16));
        JButton yes = new JButton(Messages.get(strings[9], new Object[0]));
        yes.setIcon(IconLoader.load(IMAGE, strings[10], 16));

        JOptionPane pane = new JOptionPane(scroller, JOptionPane.QUESTION_MESSAGE, JOptionPane.OK_CANCEL_OPTION,
                null, new Object[]{yes, no}, null);
        JDialog dialog = pane.createDialog(null, Messages.get(strings[6], new Object[0]));

        no.addActionListener(event -> confirmExit(dialog));
        yes.addActionListener(event -> {
            Date docDate = AppConfig.getDate(documentPath);
            if (docDate != null) {
                writeDate(docDate, configHandler);
            }
            settings.set(true);
            dialog.setVisible(false);
        });

        dialog.setAutoRequestFocus(false);
        // Keep showing the dialog until the document has been accepted.
        boolean skipCheck = offset != 0;
        while (true) {
            if (!skipCheck && settings.get()) {
                return;
            }
            skipCheck = false;
            dialog.setVisible(true);
            dialog.toFront();
            dialog.setPreferredSize(new Dimension(400, 400));
        }
    }
}
