package unnamed;

import support.NonNull;

import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.KeyEvent;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.LineBorder;

import net.miginfocom.swing.MigLayout;

public class ProgressDialog2 extends JDialog implements KeyHandler {
    private JPanel contentPanel;
    static Point lastLocation;

    private JLabel messageLabel;

    private JPanel progressPanel;
    private ProgressPanel progressBar;
    private JPanel messagePanel;
    private JTextArea textArea;
    private JPanel buttonPanel;
    private JLabel detailLabel;
    private JLabel iconLabel;

    public JLabel getMessageLabel()
    {
        return this.messageLabel;
    }

    public void setMessage(String message)
    {
        messageLabel.setText(message);
    }

    public ProgressPanel getProgressBar()
    {
        return this.progressBar;
    }

    public void setProgressBar(ProgressPanel progressBar)
    {
        this.progressBar = progressBar;
    }

    public void setProgress(float progress)
    {
        this.progressBar.setProgressExact(progress*100);
    }

    private Component owner;

    public JLabel getDetailLabel()
    {
        return detailLabel;
    }

    public void setDetailLabel(JLabel detailLabel)
    {
        this.detailLabel = detailLabel;
    }

    public ProgressDialog2(Window origin, ModalityType modalityType, String message, boolean showProgressBar, boolean withCancel, String iconPath)
    {
        super(origin, modalityType);
        this.owner = origin;
        this.initialize(message,showProgressBar,withCancel,iconPath);
    }
    public ProgressDialog2(JFrame owner, ModalityType modalityType, String message, boolean showProgressBar, boolean withCancel, String iconPath)
    {
        super( owner, modalityType);
        this.owner = owner;
        this.initialize(message,showProgressBar,withCancel,iconPath);
    }

    /**
     * A dialog that shows its message (and a progress bar) over the owner and leaves the owner
     * usable.
     *
     * @param owner the window it is shown over, null for none
     * @param message the message
     * @param showProgressBar whether it shows a progress bar
     */
    public ProgressDialog2(Window owner, String message, boolean showProgressBar)
    {
        this(owner, ModalityType.MODELESS, message, showProgressBar, false, null);
    }

    /** Shows the dialog over its owner. */
    public void showDialog()
    {
        setLocationRelativeTo(owner);
        setVisible(true);
    }

    /** Lays out and redraws the dialog. */
    public void refresh()
    {
        revalidate();
        repaint();
    }

    public void runTask(@NonNull ProgressWorker task)
    {
        if(task!=null)
        {
            task.execute();

        }
        SwingUtilities.invokeLater(()->{
            synchronized (this)
            {
                if(!task.isDone())
                    setVisible(true);
            }
        });
    }

    public final void initialize(String message, boolean showProgressBar, boolean withCancel, String iconPath)
    {
        this.setModalExclusionType(ModalExclusionType.APPLICATION_EXCLUDE);
        this.lastLocation=null;
        boolean isDebug = ProgressDialog2.isDebug();
        setUndecorated(true);


        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        setSize(453, 160);
        int dw = this.getWidth();
        contentPanel= new JPanel();
        contentPanel.setBorder(new LineBorder(new Color(0,0,0)));
        setContentPane(contentPanel);
        contentPanel.setLayout(new MigLayout(strings[4], strings[7] + dw + strings[14], strings[5]));

        messagePanel = new JPanel();
        messagePanel.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
        contentPanel.add(messagePanel, strings[13]);
        messagePanel.setLayout(new MigLayout("", strings[11], strings[0]));
        if(iconPath!=null && !iconPath.equals(""))
        {

            ImageIcon exclamationIcon = IconLoader.load("", iconPath, 16);
            iconLabel = new JLabel("");
            iconLabel.setIcon(exclamationIcon);
            messagePanel.add(iconLabel, strings[3]);
        }
        messageLabel = new JLabel(message);
        messageLabel.setHorizontalAlignment(SwingConstants.CENTER);
        messagePanel.add(messageLabel, strings[10]);


        messagePanel.setVisible(true);

        this.progressPanel = new JPanel();
        contentPanel.add(progressPanel, strings[9]);
        progressPanel.setLayout(new MigLayout(strings[8], strings[2], strings[12]));

        progressBar = new ProgressPanel();
        progressPanel.add(progressBar, strings[15]);
        progressPanel.setVisible(showProgressBar);
        buttonPanel = new JPanel();

        ((FlowLayout)buttonPanel.getLayout()).setAlignment(FlowLayout.LEFT);
        contentPanel.add(buttonPanel, strings[6]);

        //put a label on the button panel
        detailLabel = new JLabel("");
        detailLabel.setFont(new Font(strings[1], Font.PLAIN, 9));
        Border b = detailLabel.getBorder();
        Border margin = new EmptyBorder(1,1,1,3);
        detailLabel.setBorder(new CompoundBorder(b, margin));
        buttonPanel.add(detailLabel);

        setLocationRelativeTo(owner);
        if(!isDebug)AppLog.log("");
    }

    /** Lays the dialog out again and repaints it, after what it shows has changed. */
    public void update()
    {
        revalidate();
        repaint();
    }

    public void setDetail(String detail)
    {
        if(detailLabel==null)return;
        detailLabel.setText(detail);

        detailLabel.setToolTipText(detail);
    }

    @Override
    public boolean consumeKey(KeyEvent ke)
    {
        return true;
    }

    private static boolean debugMode;

    public static void setDebug(boolean state) {debugMode =state;}
    public static boolean isDebug() {return debugMode;}
    public static boolean isRelease(){ return !isDebug(); }

    private static final String[] strings;

    // Decodes the string table: length-prefixed segments, each character xor-ed with a key and a position mask
    static
    {
        String[] decoded = new String[16];
        int count = 0;
        String data = "_-!k\u00065\u0006@#2h\u001E\u000F\u0006_-!k\u00065\bg/?hQXA4\bm$ a\u0005\u001BA4\n_-!k\u00065:Y\u0011\u000E\u000Eg/?hQXA6f4v\u001E\u001F\u0019\u0001_\bm$ a\u0005\u001BA4\u000Eg/?hQXA5f4v\u001E\u001F\u0019\rg/?hQYA4f4v\u001E\u001F\b_\u0017\bc\u0003\u0007\u0016Y\u0002_\u0017\rg/?hQXA4f4v\u001E\u001F";
        int dataLength = data.length();
        char segmentLength = '\u0006';
        setDebug(true);
        int[] mask = {15, 65, 88, 15, 122, 99, 106};
        int key = 11;
        boolean secondPart = false;
        int pos = -1;
        while (true)
        {
            pos++;
            char[] chars = data.substring(pos, pos + segmentLength).toCharArray();
            for (int n = 0; n < chars.length; n++)
            {
                chars[n] ^= key ^ mask[n % 7];
            }
            decoded[count++] = new String(chars).intern();
            if ((pos += segmentLength) < dataLength)
            {
                segmentLength = data.charAt(pos);
                continue;
            }
            if (secondPart) break;
            data = "\"d)5UQ@\u000F\u000E1yi>\u0007\u000E\u0017b0b HIO";
            dataLength = data.length();
            segmentLength = '\b';
            pos = -1;
            key = 93;
            secondPart = true;
        }
        strings = decoded;
    }

}
