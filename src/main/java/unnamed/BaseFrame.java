package unnamed;

import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

import net.miginfocom.swing.MigLayout;

public class BaseFrame extends JFrame implements KeyHandler, MouseListener
{
    protected JPanel contentPanel=null;
    protected AppContext menu=null;
    protected JPanel topPanel=new JPanel();
    protected JPanel middlePanel=new JPanel();
    protected JPanel bottomPanel=new JPanel();
    public static final byte FLAG_TOP=1, FLAG_MIDDLE=2, FLAG_BOTTOM=4;
    protected byte flags=0;
    protected JButton firstButton, secondButton;
    private static boolean ready;
    private static final String[] STRINGS;
    public static void main(String[] args)
    {
        EventQueue.invokeLater(new BaseFrameStarter());
    }

    public AppContext getMenu()
    {
        return menu;
    }

    public JPanel getTopPanel()
    {
        return topPanel;
    }

    public JPanel getMiddlePanel()
    {
        return middlePanel;
    }

    public JPanel getBottomPanel()
    {
        return bottomPanel;
    }

    protected boolean hasFlag(byte flag)
    {
        if((flags & flag)!=0)
            return true;
        return false;
    }

    public BaseFrame(String title, byte f)
    {
        setTitle(title);
        setBounds(100, 100, 450, 300);
        setPreferredSize
                (
                        new Dimension
                                (
                                        700,
                                        700
                                )
                );
        flags=f;
        registerFocusListener();
    }

    public void initComponents()
    {
        contentPanel=new JPanel();
        contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
        setContentPane(contentPanel);
        contentPanel.setLayout(new MigLayout("",STRINGS[4],STRINGS[5]));
        if(hasFlag(FLAG_TOP))
            initTopPanel();
        if(hasFlag(FLAG_MIDDLE))
            initMiddlePanel();
        if(hasFlag(FLAG_BOTTOM))
            initBottomPanel();
    }

    protected void initTopPanel()
    {
        topPanel.setLayout(new MigLayout("",STRINGS[4],STRINGS[2]));
        contentPanel.add(topPanel,STRINGS[8]);
        onTopPanelReady();
    }

    protected void onTopPanelReady()
    {
    }

    protected void initMiddlePanel()
    {
        middlePanel.setLayout(new MigLayout("",STRINGS[12],STRINGS[7]));
        contentPanel.add(middlePanel,STRINGS[6]);
        onMiddlePanelReady();
    }

    protected void onMiddlePanelReady()
    {
    }

    protected void initBottomPanel()
    {
        bottomPanel.setLayout(new MigLayout("",STRINGS[18],STRINGS[9]));
        contentPanel.add(bottomPanel, STRINGS[17]);
        initButtons();
        addToggleButton();
    }

    protected void initButtons()
    {
        addFirstButton();
        addSecondButton();
    }

    private void addFirstButton()
    {
        firstButton=new JButton(STRINGS[0]);
        firstButton.addActionListener(event->
        {
            onFirstButtonClicked();
            setVisible(false);

        });
        bottomPanel.add(firstButton, STRINGS[14]);
    }

    protected void onFirstButtonClicked()
    {
    }

    protected void addSecondButton()
    {
        secondButton =new JButton(STRINGS[22]);
        secondButton.addActionListener(event->
        {
            onSecondButtonClicked();
            setVisible(false);
        });
        bottomPanel.add(secondButton, STRINGS[16]);
    }

    protected void onSecondButtonClicked()
    {
    }

    private void addToggleButton()
    {
        Messages messages=new Messages(null, buildTitle());
        JButton toggleButton=ButtonFactory.create
                (
                        null,
                        STRINGS[1],
                        STRINGS[1],
                        STRINGS[1],
                        STRINGS[1],
                        STRINGS[20],
                        null,
                        new ClickListener(this, "Base window"),
                        messages,
                        32
                );
        toggleButton.setSelected(false);
        bottomPanel.add(toggleButton, STRINGS[11]);
    }

    public String buildTitle()
    {
        String path=STRINGS[13];
        String title = STRINGS[19];
        title+= STRINGS[15];
        if(path != null)
            title += STRINGS[10] + path + STRINGS[3];
        title += STRINGS[21];
        return title;
    }

    private void registerFocusListener()
    {
        addWindowFocusListener(new FocusHandler(this));
    }

    @Override
    public boolean onKeyPressed(KeyEvent event)
    {
        switch(event.getKeyCode())
        {
            case KeyEvent.VK_CONTROL:
                break;
        }
        return true;
    }

    public void mouseClicked(MouseEvent e) {
    }

    public void mouseEntered(MouseEvent e)
    {
    }

    public void mouseExited(MouseEvent e) {
    }

    public void mousePressed(MouseEvent event)
    {
    }

    public void mouseReleased(MouseEvent event)
    {
    }

    public static void setReady(boolean ready)
    {
        BaseFrame.ready=ready;
    }

    public static boolean isReady()
    {
        return ready;
    }

    public static boolean isNotReady()
    {
        return !isReady();
    }

    // decodes the string table from two length-prefixed blobs
    static
    {
        String[] strings = new String[23];
        int count = 0;
        String blob = "/\u00197'KpG\u0003\u001C\u001F7\u00027+\u0001B\u000B7\u0011+.U.L\u0005\u001A5\u001C\u000F7+\u0002&Pm]@\u00100-N_q1\u000E\u000F\u00135-\u00022\n]Zy&Pm]\u000B7\u0011+.U.L\u0005\u001A5\u001C\u000F\u000F\u00135-\u00022\n\\Zy&Pm]\u0014\u00027+\u0004P\u0014+\u007F\b\u000F\u00135-\u00020\n\\\u000B7\u0011+.U.L\u0005\u001A5\u001C)'\u0013<1Q\"^\u0004\u001F*aUkD\b\u0019.aC`E\u001A\u0013y5Jg\n\u0003\u00021$P\"]\u0005\u0018=.Uq\b\u000F\u00135-\u00022\n\\\u0011-\u001A. [q\n\u0003\u0018y5Mr\u0016C\u0014g\b\u000F\u00135-\u00023\n\\\u000F\u000F\u00135-\u00022\n^Zy&Pm]\u0014\n7+\u0002\u001CRwY\u0004-\u0004\tP\u001E-,N<\u0016\u000EH\u0005\u0005\u00156/Q";
        int blobLength = "/\u00197'KpG\u0003\u001C\u001F7\u00027+\u0001B\u000B7\u0011+.U.L\u0005\u001A5\u001C\u000F7+\u0002&Pm]@\u00100-N_q1\u000E\u000F\u00135-\u00022\n]Zy&Pm]\u000B7\u0011+.U.L\u0005\u001A5\u001C\u000F\u000F\u00135-\u00022\n\\Zy&Pm]\u0014\u00027+\u0004P\u0014+\u007F\b\u000F\u00135-\u00020\n\\\u000B7\u0011+.U.L\u0005\u001A5\u001C)'\u0013<1Q\"^\u0004\u001F*aUkD\b\u0019.aC`E\u001A\u0013y5Jg\n\u0003\u00021$P\"]\u0005\u0018=.Uq\b\u000F\u00135-\u00022\n\\\u0011-\u001A. [q\n\u0003\u0018y5Mr\u0016C\u0014g\b\u000F\u00135-\u00023\n\\\u000F\u000F\u00135-\u00022\n^Zy&Pm]\u0014\n7+\u0002\u001CRwY\u0004-\u0004\tP\u001E-,N<\u0016\u000EH\u0005\u0005\u00156/Q".length();
        setReady(true);
        int segmentLength = 7;
        int position = -1;
        int key = 28;
        boolean secondBlob = false;
        while(true)
        {
            position++;
            String segment = blob.substring(position, position + segmentLength);
            char[] chars = segment.toCharArray();
            int index = 0;
            do
            {
                int mask;
                switch(index % 7)
                {
                    case 0:
                        mask = 112;
                        break;
                    case 1:
                        mask = 106;
                        break;
                    case 2:
                        mask = 69;
                        break;
                    case 3:
                        mask = 93;
                        break;
                    case 4:
                        mask = 62;
                        break;
                    case 5:
                        mask = 30;
                        break;
                    default:
                        mask = 54;
                }
                chars[index] = (char)(chars[index] ^ (key ^ mask));
                index++;
            }
            while(index < chars.length);
            strings[count++] = new String(chars).intern();
            position += segmentLength;
            if(position < blobLength)
            {
                segmentLength = blob.charAt(position);
            }
            else if(!secondBlob)
            {
                secondBlob = true;
                blob = "fo\u0007\u0003yX\"\u0006\u0019!\u0001\u0014qX";
                blobLength = "fo\u0007\u0003yX\"\u0006\u0019!\u0001\u0014qX".length();
                segmentLength = 7;
                position = -1;
                key = 42;
            }
            else
            {
                break;
            }
        }
        STRINGS = strings;
    }

}
