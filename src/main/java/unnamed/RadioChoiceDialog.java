package unnamed;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Enumeration;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JScrollPane;

public class RadioChoiceDialog extends JDialog
    implements ActionListener, PropertyChangeListener, KeyHandler
{
    private static final String titleLabel;

    private static final String okLabel ;
    JOptionPane optionPane ;
    private boolean confirmed ;
    private Object[] options = new Object[]{okLabel,strings[7]} ;

    private ButtonGroup buttonGroup = new ButtonGroup();
    private JRadioButtonMenuItem[] radioItems = null;

    private static final String[] strings;

    public JOptionPane getOptionPane()
    {
        return optionPane;
    }

    public boolean isConfirmed() { return this.confirmed; }

    public int getSelectedIndex() {
        Enumeration<AbstractButton> buttons = buttonGroup.getElements();

        int idx = 0;
        for(boolean more= ProgressDialog2.isRelease() || buttons.hasMoreElements(); more; more=buttons.hasMoreElements())
        {
            AbstractButton b = buttons.nextElement();
            if(b.isSelected()) return idx;
            idx++;
        }
        return -1;
    }

    public RadioChoiceDialog(Window modalTarget, Component locationTarget, String title, String ordinal, String[] items, int selectedIndex)
    {
        super(modalTarget, ModalityType.APPLICATION_MODAL);
        boolean isDebug = ProgressDialog2.isDebug();
        confirmed = false;
        setModalExclusionType(ModalExclusionType.APPLICATION_EXCLUDE);
        setResizable(false);
        setTitle(title);
        Dimension lastSize = null;

        if(locationTarget!=null)
        {
            lastSize = locationTarget.getSize();
        }
        else
            lastSize = new Dimension(0,0);

        if(lastSize!=null) {
            setLocationRelativeTo(locationTarget);
        }
        setBounds(lastSize.width/2,lastSize.height/2,300,300);

        JPanel jp = new JPanel(new GridLayout(0,1));
        jp.setBorder(BorderFactory.createTitledBorder(ordinal));

        for(int i=0;(!isDebug && i==0) || i<items.length;i++)
        {
            JRadioButton jrbMenuItem = new JRadioButton(items[i]);
            jp.add(jrbMenuItem);
            buttonGroup.add(jrbMenuItem);
            if(i==selectedIndex)jrbMenuItem.setSelected(true);
        }

        BufferedImage image = new BufferedImage(1,1,BufferedImage.TYPE_INT_ARGB);

        optionPane = new JOptionPane(new JScrollPane(jp), JOptionPane.WARNING_MESSAGE, JOptionPane.DEFAULT_OPTION, new ImageIcon(image), options, options[0]);

        setContentPane(optionPane);
        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);

        this.addWindowListener(new WindowCloseListener(this));
        this.addComponentListener(new ComponentVisibilityListener(this));
        optionPane.addPropertyChangeListener(this);
        if(modalTarget!=null) setLocationRelativeTo(modalTarget);
    }

    @Override
    public void actionPerformed(ActionEvent ae)
    {

    }

    @Override
    public void propertyChange(PropertyChangeEvent e)
    {
        String prop = e.getPropertyName();

        if (isVisible() && (e.getSource() == optionPane)
                    && (strings[4].equals(prop) ||
                    strings[2].equals(prop)))
            {
                Object value = optionPane.getValue();

                if (value instanceof String && strings[12].equals(((String) value)))
                {
                    confirmed = true;
                }

                if(AppContext.getDialogManager()!=null) AppContext.getDialogManager().removeDialog(this);
                setVisible(false);

            }
    }

    @Override
    public boolean consumeKey(KeyEvent ke) { return isVisible(); }

    @Override
    public void setVisible(boolean visible)
    {
        if(visible)
        {
            if(AppContext.getDialogManager()!=null) AppContext.getDialogManager().addDialog(this);
        }
        else if(AppContext.getDialogManager()!=null) AppContext.getDialogManager().removeDialog(this);
        super.setVisible(visible);
    }

    public static void main(String[] arg)
    {
        String title = strings[1];
        String ordinal = strings[0];
        String[] itemsA = new String[]{strings[10], strings[9],  strings[5], strings[6]};

        RadioChoiceDialog rcd = new RadioChoiceDialog((Window)null, (Component)null, title, ordinal, itemsA, 0);

        rcd.setVisible(true);
        if(!rcd.isConfirmed()) return;

        int index = rcd.getSelectedIndex();
        System.out.println(new StringBuilder(strings[8]).append(index).toString());
    }

    // Decodes the string table: length-prefixed segments, each character xor-ed with a key and a position mask
    static
    {
        String[] decoded = new String[13];
        int count = 0;
        String data = "A[;x\u0001L=}P\u000EQV8r\u0011]tsPwt\u0016]9\n{P'h\u0016n5~K2\u0006QV8r\u0011]\u0005d_;h\u0007\nFV>o\u0006\u0018=f[:\u000BTQ\"o\u0016Pt{J2p\u0006Q_9~\u0007T\u0010A[;x\u0001L1v\u001E>s\u0006],(\u001E\u000BA[4r\f\\t{J2p\nTW%n\u0016\u0018=f[:\u0002]u";
        int dataLength = data.length();
        char segmentLength = '\t';
        int[] mask = {61, 17, 120, 50, 77, 23, 123};
        int key = 47;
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
            data = "\u007FW";
            dataLength = data.length();
            segmentLength = '\u0002';
            pos = -1;
            key = 13;
            secondPart = true;
        }
        strings = decoded;
        titleLabel = strings[3];
        okLabel = strings[11];
    }
}
