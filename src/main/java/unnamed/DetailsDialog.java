package unnamed;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.ActionListener;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;

public class DetailsDialog extends JDialog {

    public static final Dimension initialSize = new Dimension(350, 100),
            expandedSize = new Dimension(350, 250),
            collapsedSize = new Dimension(350, 100),
            maxSize = new Dimension(800, 600),
            preferredSize = new Dimension(350, 80);

    private static final String[] strings;

    /** The diagnostics that the date pickers leave behind in the diagnostics mode; null unless set. */
    private static Diagnostics[] cache;

    /** The diagnostics left behind, or null when none are. */
    public static Diagnostics[] getCache() {
        return cache;
    }

    /** Leaves diagnostics behind (null for none). */
    public static void setCache(Diagnostics[] diagnostics) {
        cache = diagnostics;
    }

    static {
        // Two encoded blobs, each a run of length-prefixed, XOR-masked chunks
        String[] decoded = new String[13];
        int count = decodeChunks(";CE\u001En\u0005&CB\u001En\f;D_\u001D&Y\n\u001CMY\u0006u\f ET\u000F&Y\n\u001CMY\u0006u\u0005.EB\u0019r\r-^B\u0005t\u001D\u000B\rXQ\u0003jN|\u0002MF\u000B(T\u0000FjY\u0006cs\u0000\u001Cj_\u001FhY*\u0010OU\u001ArT\u0000\u0006\u0016\u0010\u0019sO\u0019\rU\u001E\u0012\u007FGO@b_JuH\f\u0000\fV\u0003jXO\u0007^\u0010\u000EoO\n\u000BX_\u0018\u007F\u0014eaMDJsS\u0001\tAU\u000E(y\n\u001CMY\u0006uy\u0006\t@_\r(P\u000E\u0001B\u0018.cI\u000E\u0001@C.o\\\u0003\u0007K\u001E\u0000gK\u000ER\u001D\u0006R/$<DUJuH\u001D\u001EIIJ`T\u0003\r\fS\u0005sQ\u000BHB_\u001E&_\nHC@\u000FhX\u000BF\n,ID\u000BoQ\u001CF\u0002\u001E\u0005+@_\u0019c\u0006+I^\u001EcO", '\u0005', 124, decoded, 0);
        decodeChunks("\u0019]A\u001B#x*M@\\=F}J\rI\u0015\u0011}\u001C#KM\u000Ej\u0015\t\u000FP\u0018\u0011oC\u0002@PP\u0007.Q\u0002\u0014EQ\u000E}\u000FG", '\u0013', 116, decoded, count);
        strings = decoded;
    }

    private JScrollPane detailsScroll;
    private JTextArea detailsArea;

    ActionListener closeListener = e -> setVisible(false);

    public DetailsDialog(String title, String summary, String details, Window parent) {
        super(parent, Dialog.ModalityType.APPLICATION_MODAL);
        boolean isRelease = ProgressDialog2.isRelease();

        if (parent != null) {
            this.setLocationRelativeTo(parent);
        }

        KeyStroke stroke = KeyStroke.getKeyStroke("ESCAPE");
        JRootPane rootPane = getRootPane();
        rootPane.registerKeyboardAction(closeListener, stroke, JComponent.WHEN_IN_FOCUSED_WINDOW);

        setMinimumSize(initialSize);
        setTitle(title);

        // Summary text

        JTextArea summaryArea = new JTextArea();
        summaryArea.setEditable(false);
        if (summary != null) {
            summaryArea.setText(summary);
            if (isRelease) {
                summaryArea.setText("");
            }
        } else {
            summaryArea.setText("");
        }

        // Buttons: close and toggle details

        JButton closeButton = new JButton(strings[9]);
        JButton detailsButton = new JButton(strings[8]);

        JPanel buttonPanel = new JPanel();
        buttonPanel.add(closeButton);
        buttonPanel.add(detailsButton);

        JPanel messagePanel = new JPanel();
        messagePanel.setLayout(new BorderLayout());
        messagePanel.add(summaryArea, strings[1]);
        messagePanel.add(buttonPanel, strings[0]);

        getContentPane().add(messagePanel, strings[4]);

        // Details scroll

        detailsScroll = new JScrollPane();
        getContentPane().add(detailsScroll, strings[10]);

        detailsArea = new JTextArea();
        detailsArea.setEditable(false);
        if (details != null) {
            detailsArea.setText(details);
            if (isRelease) {
                detailsArea.setText("");
            }
        } else {
            detailsArea.setText("");
        }
        detailsScroll.setViewportView(detailsArea);

        detailsScroll.setVisible(false);

        // Attach default close and details toggle functions

        closeButton.addActionListener(e -> this.setVisible(false));

        detailsButton.addActionListener(
                e -> {
                    boolean isDebug = ProgressDialog2.isDebug();
                    toggle:
                    {
                        if (detailsScroll.isVisible()) {
                            detailsScroll.setVisible(false);
                            detailsButton.setText(strings[2]);
                            setMinimumSize(collapsedSize);
                            if (isDebug) {
                                break toggle;
                            }
                        }
                        detailsScroll.setVisible(true);
                        detailsButton.setText(strings[3]);
                        setMinimumSize(expandedSize);
                        setMaximumSize(maxSize);
                    }

                    setPreferredSize(preferredSize);
                    revalidate();
                    repaint();
                    pack();
                });

        scrollToTop();
    }

    public void scrollToTop() {
        detailsArea.setCaretPosition(0);
    }

    public void saveToFile(String fileName) {
        Path userDirPath = AppConfig.getInstance().getUserDirPath();
        boolean isDebug = ProgressDialog2.isDebug();
        Path logsPath = userDirPath.getParent();
        Date now = new Date();
        String formattedNow =
                new SimpleDateFormat(strings[11]).format(now).replace("", "").replace("", "");

        fileName =
                fileName + "" + formattedNow + ExportUtil2.DEFAULT.getSuffix();

        try (PrintWriter pw = new PrintWriter(new FileWriter(logsPath.resolve(fileName).toFile(), true))) {
            pw.println(detailsArea.getText());
            pw.flush();
        } catch (IOException e) {
            Log.logger.error(strings[12] + e.getMessage());
            Log.logger.error(Log.stackTrace(e));
        }
    }

    public static void main(String[] args) {

        String title = strings[5];
        String summary = strings[7];
        String details = strings[6];

        DetailsDialog dialog = new DetailsDialog(title, summary, details, null);
        dialog.setVisible(true);
    }

    private static int decodeChunks(String blob, int firstLength, int key, String[] out, int index) {
        int chunkLength = firstLength;
        int position = 0;
        while (true) {
            char[] chars = blob.substring(position, position + chunkLength).toCharArray();
            for (int j = 0; j < chars.length; j++) {
                chars[j] = (char) (chars[j] ^ (key ^ mask(j % 7)));
            }
            out[index++] = new String(chars).intern();
            position += chunkLength;
            if (position >= blob.length()) {
                return index;
            }
            // The next chunk's length is stored in the char before it
            chunkLength = blob.charAt(position);
            position++;
        }
    }

    private static int mask(int slot) {
        switch (slot) {
            case 0:
                return 20;
            case 1:
                return 80;
            case 2:
                return 76;
            case 3:
                return 22;
            case 4:
                return 122;
            case 5:
                return 65;
            default:
                return 19;
        }
    }
}
