package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

import net.miginfocom.swing.MigLayout;

public class SettingsDialog extends JDialog {

    private static final long serialVersionUID = 1L;
    ActionListener escapeListener=new ActionListener(){
        public void actionPerformed(ActionEvent e) {
            closeDialog();
        }
    };
    private final JPanel mainPanel = new JPanel();
    private Limits options = new Limits();
    private JCheckBox firstCheck;
    private JCheckBox secondCheck;
    private JCheckBox thirdCheck;
    private JPanel optionsPanel;
    private JPanel sizePanel;
    private JSpinner heightSpinner;
    private JCheckBox bottomCheck;
    private JCheckBox shadowCheck;
    private JCheckBox glowCheck;
    private JCheckBox borderCheck;
    private JCheckBox noiseCheck;
    private JSpinner radiusSpinner;
    private JCheckBox lockCheck;
    private JSpinner widthSpinner;
    private JCheckBox topCheck;
    private JCheckBox enableCheck;
    private JCheckBox smoothCheck;
    private JCheckBox outlineCheck;
    private JCheckBox ghostCheck;
    private JCheckBox invertCheck;
    private JCheckBox offsetCheck;
    private JTextField labelField;
    private JLabel hintLabel;
    private JCheckBox smoothDetailCheck;
    private JCheckBox edgeCheck;
    private JPanel anglePanel;
    private JRadioButton leftRadio;
    private JRadioButton straightRadio;
    private JLabel angleLabel;
    private JRadioButton rightRadio;
    private JRadioButton flipRadio;
    private final ButtonGroup angleGroup = new ButtonGroup();
    private JCheckBox levelCheck;
    private JSpinner levelSpinner;
    private JCheckBox lockedCheck;
    private JSpinner maxSpinner;
    private JLabel maxLabel;
    private JSpinner alphaSpinner;
    private JCheckBox previewCheck;
    private JLabel sizeLabel;
    private JSpinner sizeSpinner;
    private JCheckBox exportCheck;
    private JCheckBox exportLockCheck;
    private JSpinner hintSpinner;
    private static final String[] STRINGS;

    // Decodes the string table used for labels, tooltips and layout constraints.
    static
    {
        String[] table = new String[138];
        int count = 0;
        String data = "\u001Fe+\u0001!k K60I0#.Ob-N;pa\\w*\u00017fa\\~!B>f%\u0010vx0D;p(KodH8b&Ze\b\\s(Mu5a\u000F\u0007\u000397Q4m\u007F8hd-U0paK~!\u0001<n Xs7\u00014paK~!Xub3Z:dV<w)Pc0\u0001!k$\u001Fy4U<l/L6&D9l6\u0016]y XuxaH\u007F U=9a\r.tQ-8aB\b\\s(Mu6a\u000F\fw\u007F#Iur4^z-U,\b\\s(Mu3a\u000F\u0006\u0003~0L9=\u000E\\s(Mu2a\u000F:#S:t9\u0006|w*B0o\u0003\u0003fz\u0002p]\u001Dqy0\u00014u Vz%C9faVxdU=j2\u001F`!S&j.Q\u0004\u00039-\u001F\u0004\u000E.t\u0091\b\\s(Mu1a\t\f\\s(Mu3a\u000F6w\u0001d\u0006v{%F0p\u0012dK\u001FF'l6bM\u0019z\bX\u001CdK\u001F|\u0004\u000394\u001F\rl~%S%f/\u001Fs F0p\b\\s(Mu3a\u000F\u0006\u0003t+E,=\fms T6faQy-R0\b\\s(Mu3a\u000E\nk\u007F(Dup(Es~\b\\s(Mu2a\u0006\u0007od!W<f6\b\\s(Mu3a\b\r\\s(Mu3a\u000E&d\u0012u2\f}y0U:naV{%F0\u001F{d%V&# \u001Fp6@8fa^d+T;gaZw'Iuj,^q!\u000E\\s(Mu1a\u0006:#S:t9\u0001\u001F\b\\s(Mu3a\t\u0003\u0003tz\u0006\u0003e4@;=\b\\s(Mu2a\f$k~!\u0001'b%Vc7\u0001:eaK~!\u00010e'Zu0Ry#(Q64H-f-L\tky4\u0001<n Xs\u0003\u0003fz\b\\s(Mu2a\t\u0006dq6N\"^\b\\s(Mu1a\u000F\b\\s(Mu1a\f\r\\s(Mu3a\u000E:#S:t\u0004lu%O\u0015lz+V0qaPxdM4q&Z67B4m2\u000E\\s(Mu2a\u0007:#S:t9\u0006|w*B0o\u0007\u00039,D4g\u007F\u0012l{+N!k2\u001Fb,Duj,^q!R\u0005ss2D9\b\\s(Mu2a\u000F\u000E\\s(Mu1a\u0007:#S:t9\u0007\u0003e0X9f\u007F\u0012O6?\u00018b3X\u007F*\u001Bu11G-d\\,hd-U0paK~!\u0001<n Xs7\u0001<maK~!\u0001#j$Hs6\u0006&#'Pd)@!#5Py\ndK\u001F|\u000Ed3Pa\u0019\b\\s(Mu2a\u000B k~!\u0001&j;Z6+Guw)Z60H9f2\u00136-Ous(Gs(R!\u001Ft!G:q$\u001Fb,Due4SzdH8b&Zed@'faRw D{$~r RubaLy\"Uud-Pad@'l4QrdC'j&Wbd@'f L\b\\s(Mu1a\u000B\rsw6F0p5\u001Fe-[09\u0006}y6E0q\u000E\\s(Mu1a\u000E:#S:t9";
        int dataLength = "\u001Fe+\u0001!k K60I0#.Ob-N;pa\\w*\u00017fa\\~!B>f%\u0010vx0D;p(KodH8b&Ze\b\\s(Mu5a\u000F\u0007\u000397Q4m\u007F8hd-U0paK~!\u0001<n Xs7\u00014paK~!Xub3Z:dV<w)Pc0\u0001!k$\u001Fy4U<l/L6&D9l6\u0016]y XuxaH\u007F U=9a\r.tQ-8aB\b\\s(Mu6a\u000F\fw\u007F#Iur4^z-U,\b\\s(Mu3a\u000F\u0006\u0003~0L9=\u000E\\s(Mu2a\u000F:#S:t9\u0006|w*B0o\u0003\u0003fz\u0002p]\u001Dqy0\u00014u Vz%C9faVxdU=j2\u001F`!S&j.Q\u0004\u00039-\u001F\u0004\u000E.t\u0091\b\\s(Mu1a\t\f\\s(Mu3a\u000F6w\u0001d\u0006v{%F0p\u0012dK\u001FF'l6bM\u0019z\bX\u001CdK\u001F|\u0004\u000394\u001F\rl~%S%f/\u001Fs F0p\b\\s(Mu3a\u000F\u0006\u0003t+E,=\fms T6faQy-R0\b\\s(Mu3a\u000E\nk\u007F(Dup(Es~\b\\s(Mu2a\u0006\u0007od!W<f6\b\\s(Mu3a\b\r\\s(Mu3a\u000E&d\u0012u2\f}y0U:naV{%F0\u001F{d%V&# \u001Fp6@8fa^d+T;gaZw'Iuj,^q!\u000E\\s(Mu1a\u0006:#S:t9\u0001\u001F\b\\s(Mu3a\t\u0003\u0003tz\u0006\u0003e4@;=\b\\s(Mu2a\f$k~!\u0001'b%Vc7\u0001:eaK~!\u00010e'Zu0Ry#(Q64H-f-L\tky4\u0001<n Xs\u0003\u0003fz\b\\s(Mu2a\t\u0006dq6N\"^\b\\s(Mu1a\u000F\b\\s(Mu1a\f\r\\s(Mu3a\u000E:#S:t\u0004lu%O\u0015lz+V0qaPxdM4q&Z67B4m2\u000E\\s(Mu2a\u0007:#S:t9\u0006|w*B0o\u0007\u00039,D4g\u007F\u0012l{+N!k2\u001Fb,Duj,^q!R\u0005ss2D9\b\\s(Mu2a\u000F\u000E\\s(Mu1a\u0007:#S:t9\u0007\u0003e0X9f\u007F\u0012O6?\u00018b3X\u007F*\u001Bu11G-d\\,hd-U0paK~!\u0001<n Xs7\u0001<maK~!\u0001#j$Hs6\u0006&#'Pd)@!#5Py\ndK\u001F|\u000Ed3Pa\u0019\b\\s(Mu2a\u000B k~!\u0001&j;Z6+Guw)Z60H9f2\u00136-Ous(Gs(R!\u001Ft!G:q$\u001Fb,Due4SzdH8b&Zed@'faRw D{$~r RubaLy\"Uud-Pad@'l4QrdC'j&Wbd@'f L\b\\s(Mu1a\u000B\rsw6F0p5\u001Fe-[09\u0006}y6E0q\u000E\\s(Mu1a\u000E:#S:t9".length();
        int chunkLength = '#';
        int position = -1;
        int key = 93;
        boolean lastPart = false;
        while (true) {
            position++;
            char[] chars = data.substring(position, position + chunkLength).toCharArray();
            int index = 0;
            do {
                int mask;
                switch (index % 7) {
                case 0:
                    mask = 98;
                    break;
                case 1:
                    mask = 75;
                    break;
                case 2:
                    mask = 25;
                    break;
                case 3:
                    mask = 124;
                    break;
                case 4:
                    mask = 8;
                    break;
                case 5:
                    mask = 94;
                    break;
                default:
                    mask = 28;
                    break;
                }
                chars[index] = (char) (chars[index] ^ (key ^ mask));
                index++;
            } while (index < chars.length);
            table[count++] = new String(chars).intern();
            if ((position += chunkLength) < dataLength) {
                chunkLength = data.charAt(position);
                continue;
            }
            if (lastPart) {
                break;
            }
            data = "\u0015\u001BQ'D\u0014\b?\u0010K.\u0016Q\u0002m\u000E?\u0010K.\u0016R\u0002lY@0Y\u0017Z\u0006`\u001DB#R^\r\u001F\u001AK-C\u0012\u00025\u0018F%S\u0013\u0006\u0010\u001AD)S\u0004\u0004qL\u0017\u00F2\b?\u0010K.\u0016P\u0002e\b?\u0010K.\u0016P\u0002h\r\n\u001CB5S\u0012\u00029\rW-D\u0014\u0013\b\u001CS.S\u0004`3\u0007C'DN@3\u0007C'D\b?\u0010K.\u0016T\u0002l\b?\u0010K.\u0016S\u0002l\u0003eE\u0097\u0018?\u0010K.\u0016Q\u0002nYF._\u0007L$US0W\tN5\u001B@\u0002\u0007(\b5\u001BT'B\u0013\u0002l\b?\u0010K.\u0016P\u0002o\u0002l\u00C5\u0007\u0013\u0000S._\u000EG\u0016\u0007(|\u001Fm=y\u0001.z\u0019k;\u007F\u0007(|\u001Fm=y\u0001,\b\u001DBbY\u0010V5\u001AI1\u0016\tL|\u0017K7S@C,\u0005K;\u0016\u0014M|\u0010Q'D\u0019\u00025\u0018F%S@Q9\u0001\f\f\u0019F+X@K1\u0014@'E\b?\u0010K.\u0016P\u0002d\f\b\u001DBbF\u0012G*\u001CB5\u0016\u0007\f\u0007B4_\u0005U\u0006\u0007(|\u001Fm=\b?\u0010K.\u0016Q\u0002i\u000E?\u0010K.\u0016R\u0002kY@0Y\u0017Z\b?\u0010K.\u0016P\u0002i\u0006\u000F\u0018H-B\b\u0012?\u0010K.\u0016P\u0002nU\u0014b\u0007LE.\u001AP:\u000E`ZE-R\u0019\u001C`ZO6[\f\u001C\b?\u0010K.\u0016P\u0002m\u0013\b\u001CS.S\u0004`3\u0007C'DN@3\u0007C'D\u0006\u000F\u001DF&Y\u0017\u0004`ZE|!\u0018\u0007F5E@V4\u0010\u0007-C\u0014N5\u001BB1\u0016\u000FD|\u0001O'\u0016\u000F@6\u0010D6E\"+\u001CS*\u0016\u0001\u00022\u0014J'\u0016\u0014J=\u0001\u0007'X\u0004Q|\u001CIbi\u0010P9\u0003N'AN\u000E?\u0010K.\u0016Q\u0002kY@0Y\u0017Z\u001E\t\u0006BbB\bG|\u0014U0Y\u0017Q|\u001AUbB\u0019R9UFb@\u0001N)\u0010(\u000B\u0007N6S\u0013\u0002=UT/W\fN|\u001CJ#Q\u0005\u00023\u0013\u0007'W\u0003J|\u0006D#X@D5\u0007T6\u001A \u000F\u001DF0F\u0005L/US*S@G8\u0012B1\u0016\tL|\u0001O'\u0016\tO=\u0012B1\u001B\u000B\u0007N6S\u0013\u0002(\u001DBb_\rC;\u0010Tb_\u000E\u0002?\u001AK-C\u0012\u0004\u001B\u0019H5\u0016\b\u0007F,E\u0010C.\u0010I6\u0016\u0002C?\u001E@0Y\u0015L8\b\u0007\u0012U-A=y\u0001\u0005\u000F\u001AR6^\u0003`\u001C\u0019\u00125\u0006\u00075D\tV(\u0010IbT\u0005Q5\u0011Bb\f\u0018\u0010W6^@K1\u0014@'E\u000E?\u0010K.\u0016R\u0002nY@0Y\u0017Z\b`ZT6O\fGb\u0006\u001F\u0010I6S\u0012\r?\u0010K.\u0016P\u0002lY@0Y\u0017\b?\u0010K.\u0016R\u0002m\u0005\u0010\u0014E'Z\u0006\u0007(|\u001Fm=\u0004`ZW|\u001C\u001D\u0005W._\u0005Q|\u0001O'\u0016\u0002P5\u0012O6X\u0005Q/UK'@\u0005N\u0005\u0012\u001AS'\f\u0011(\u001DBbP\u0015N0UN/W\u0007G/Y\u0007\u0005\b\u0000U,\f#\b\u001DBb^\u0005K;\u001DSbY\u0006\u0002(\u001DBb_\rC;\u0010Tn\u0016\tL|\u0005N:S\fQ\b?\u0010K.\u0016R\u0002i\f\u0017\u0010B2\u0016\u0004G(\u0014N.E\u0006\u000F\u0004R#D\u0005\u0002\u0013>\n\u0015\u0018F%S@Q5\u000FB";
            dataLength = "\u0015\u001BQ'D\u0014\b?\u0010K.\u0016Q\u0002m\u000E?\u0010K.\u0016R\u0002lY@0Y\u0017Z\u0006`\u001DB#R^\r\u001F\u001AK-C\u0012\u00025\u0018F%S\u0013\u0006\u0010\u001AD)S\u0004\u0004qL\u0017\u00F2\b?\u0010K.\u0016P\u0002e\b?\u0010K.\u0016P\u0002h\r\n\u001CB5S\u0012\u00029\rW-D\u0014\u0013\b\u001CS.S\u0004`3\u0007C'DN@3\u0007C'D\b?\u0010K.\u0016T\u0002l\b?\u0010K.\u0016S\u0002l\u0003eE\u0097\u0018?\u0010K.\u0016Q\u0002nYF._\u0007L$US0W\tN5\u001B@\u0002\u0007(\b5\u001BT'B\u0013\u0002l\b?\u0010K.\u0016P\u0002o\u0002l\u00C5\u0007\u0013\u0000S._\u000EG\u0016\u0007(|\u001Fm=y\u0001.z\u0019k;\u007F\u0007(|\u001Fm=y\u0001,\b\u001DBbY\u0010V5\u001AI1\u0016\tL|\u0017K7S@C,\u0005K;\u0016\u0014M|\u0010Q'D\u0019\u00025\u0018F%S@Q9\u0001\f\f\u0019F+X@K1\u0014@'E\b?\u0010K.\u0016P\u0002d\f\b\u001DBbF\u0012G*\u001CB5\u0016\u0007\f\u0007B4_\u0005U\u0006\u0007(|\u001Fm=\b?\u0010K.\u0016Q\u0002i\u000E?\u0010K.\u0016R\u0002kY@0Y\u0017Z\b?\u0010K.\u0016P\u0002i\u0006\u000F\u0018H-B\b\u0012?\u0010K.\u0016P\u0002nU\u0014b\u0007LE.\u001AP:\u000E`ZE-R\u0019\u001C`ZO6[\f\u001C\b?\u0010K.\u0016P\u0002m\u0013\b\u001CS.S\u0004`3\u0007C'DN@3\u0007C'D\u0006\u000F\u001DF&Y\u0017\u0004`ZE|!\u0018\u0007F5E@V4\u0010\u0007-C\u0014N5\u001BB1\u0016\u000FD|\u0001O'\u0016\u000F@6\u0010D6E\"+\u001CS*\u0016\u0001\u00022\u0014J'\u0016\u0014J=\u0001\u0007'X\u0004Q|\u001CIbi\u0010P9\u0003N'AN\u000E?\u0010K.\u0016Q\u0002kY@0Y\u0017Z\u001E\t\u0006BbB\bG|\u0014U0Y\u0017Q|\u001AUbB\u0019R9UFb@\u0001N)\u0010(\u000B\u0007N6S\u0013\u0002=UT/W\fN|\u001CJ#Q\u0005\u00023\u0013\u0007'W\u0003J|\u0006D#X@D5\u0007T6\u001A \u000F\u001DF0F\u0005L/US*S@G8\u0012B1\u0016\tL|\u0001O'\u0016\tO=\u0012B1\u001B\u000B\u0007N6S\u0013\u0002(\u001DBb_\rC;\u0010Tb_\u000E\u0002?\u001AK-C\u0012\u0004\u001B\u0019H5\u0016\b\u0007F,E\u0010C.\u0010I6\u0016\u0002C?\u001E@0Y\u0015L8\b\u0007\u0012U-A=y\u0001\u0005\u000F\u001AR6^\u0003`\u001C\u0019\u00125\u0006\u00075D\tV(\u0010IbT\u0005Q5\u0011Bb\f\u0018\u0010W6^@K1\u0014@'E\u000E?\u0010K.\u0016R\u0002nY@0Y\u0017Z\b`ZT6O\fGb\u0006\u001F\u0010I6S\u0012\r?\u0010K.\u0016P\u0002lY@0Y\u0017\b?\u0010K.\u0016R\u0002m\u0005\u0010\u0014E'Z\u0006\u0007(|\u001Fm=\u0004`ZW|\u001C\u001D\u0005W._\u0005Q|\u0001O'\u0016\u0002P5\u0012O6X\u0005Q/UK'@\u0005N\u0005\u0012\u001AS'\f\u0011(\u001DBbP\u0015N0UN/W\u0007G/Y\u0007\u0005\b\u0000U,\f#\b\u001DBb^\u0005K;\u001DSbY\u0006\u0002(\u001DBb_\rC;\u0010Tn\u0016\tL|\u0005N:S\fQ\b?\u0010K.\u0016R\u0002i\f\u0017\u0010B2\u0016\u0004G(\u0014N.E\u0006\u000F\u0004R#D\u0005\u0002\u0013>\n\u0015\u0018F%S@Q5\u000FB".length();
            chunkLength = 6;
            position = -1;
            key = 62;
            lastPart = true;
        }
        STRINGS = table;
    }


    public Limits getOptions(){
        return options;
    }


    public SettingsDialog(Window owner) {

        super(owner, Dialog.ModalityType.APPLICATION_MODAL);



    //Put the escape key action in the window...
        addComponentListener(new VisibilityAdapter(this));
        KeyStroke escape = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
        this.getRootPane().
        registerKeyboardAction(escapeListener, escape,
    	JComponent.WHEN_IN_FOCUSED_WINDOW);
        Logger2[] loggers = ArchiveSource.getLoggers();


        setBounds(100, 100, 642, 779);
        getContentPane().setLayout(new BorderLayout());

        mainPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
        getContentPane().add(mainPanel, STRINGS[122]);
        mainPanel.setLayout(new MigLayout(STRINGS[85], STRINGS[44], STRINGS[115]));

        optionsPanel = new JPanel();
        optionsPanel.setBorder(
                new TitledBorder(
                        UIManager.getBorder(STRINGS[103]),
                        STRINGS[19], TitledBorder.LEADING,
                        TitledBorder.TOP, null, new Color(0, 0, 0)));
        mainPanel.add(optionsPanel, STRINGS[123]);
        optionsPanel.setLayout(new MigLayout("", STRINGS[126], STRINGS[89]));

        enableCheck = new JCheckBox(STRINGS[91]);
            enableCheck.setToolTipText(STRINGS[4]);
            enableCheck.addActionListener(new ActionListener(){
                public void actionPerformed(ActionEvent e) {

                    Logger2[] loggers = ArchiveSource.getLoggers();
                    options.enabled = enableCheck.isSelected();
                    firstCheck.setEnabled(!options.enabled);
                    secondCheck.setEnabled(!options.enabled);
                    thirdCheck.setEnabled(!options.enabled);
                    shadowCheck.setEnabled(!options.enabled);
                    glowCheck.setEnabled(!options.enabled);
                    borderCheck.setEnabled(!options.enabled);
                    noiseCheck.setEnabled(!options.enabled);
                    smoothCheck.setEnabled(!options.enabled);
                    invertCheck.setEnabled(!options.enabled);
                    offsetCheck.setEnabled(!options.enabled);

                    if (options.enabled){
                        options.first = false;
                        options.second = false;
                        options.offset = false;
                        options.third = false;
                        options.shadow = false;
                        options.glow = false;
                        options.outline = false;
                        options.border = false;
                        options.smooth = false;
                        options.invert = false;
                        if (loggers != null) {
                            return;
                        }
                    }


                    options.first = firstCheck.isSelected();
                    options.second = secondCheck.isSelected();
                    options.offset = offsetCheck.isSelected();
                    options.third = thirdCheck.isSelected();
                    options.invert = invertCheck.isSelected();

                    options.shadow = shadowCheck.isSelected();
                    options.glow = glowCheck.isSelected();
                    options.outline = outlineCheck.isSelected();
                    options.border = borderCheck.isSelected();
                    options.smooth = smoothCheck.isSelected();
                    options.ghost = ghostCheck.isSelected();
                    options.edge = edgeCheck.isSelected();

                    options.previewEnabled = previewCheck.isSelected();
                    options.exportEnabled = exportCheck.isSelected();
                }
            });



            optionsPanel.add(enableCheck,  STRINGS[18]);

            edgeCheck = new JCheckBox(STRINGS[22]);
            edgeCheck.setToolTipText(STRINGS[111]);
            optionsPanel.add(edgeCheck,  STRINGS[86]);


            shadowCheck = new JCheckBox(STRINGS[104]);
            optionsPanel.add(shadowCheck,  STRINGS[39]);

            firstCheck = new JCheckBox(STRINGS[73]);
            firstCheck.setForeground(new Color(25, 25, 112));
            firstCheck.setToolTipText(STRINGS[112]);
            optionsPanel.add(firstCheck,  STRINGS[102]);

            secondCheck = new JCheckBox(STRINGS[1]);
            optionsPanel.add(secondCheck,  STRINGS[70]);
            secondCheck.setSelected(true);



            previewCheck = new JCheckBox(STRINGS[94]);

            previewCheck.setToolTipText(
            composeTooltip(STRINGS[93]+ STRINGS[118]+STRINGS[130]+STRINGS[107]));

            previewCheck.setSelected(false);
            optionsPanel.add(previewCheck, STRINGS[76]);


            exportCheck = new JCheckBox(STRINGS[78]);
            exportCheck.setToolTipText(STRINGS[59]);
            exportCheck.setSelected(false);
            optionsPanel.add(exportCheck, STRINGS[28]);


            anglePanel = new JPanel();
            anglePanel.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
            optionsPanel.add(anglePanel, STRINGS[100]);
            anglePanel.setLayout(new MigLayout("", STRINGS[20], STRINGS[84]));

            offsetCheck = new JCheckBox(STRINGS[125]);
            anglePanel.add(offsetCheck, STRINGS[23]);
            offsetCheck.setSelected(true);


                        labelField = new JTextField();
                        anglePanel.add(labelField,STRINGS[10]);
                        labelField.setHorizontalAlignment(SwingConstants.CENTER);
                        labelField.setText(STRINGS[48]);
                        labelField.setColumns(10);

            angleLabel = new JLabel(STRINGS[131]);
            anglePanel.add(angleLabel, STRINGS[45]);

            leftRadio = new JRadioButton(STRINGS[75]);
            angleGroup.add(leftRadio);
            anglePanel.add(leftRadio,STRINGS[81]);


            straightRadio = new JRadioButton(STRINGS[87]);
            angleGroup.add(straightRadio);
            anglePanel.add(straightRadio,STRINGS[80]);
            straightRadio.setSelected(true);

            rightRadio = new JRadioButton(STRINGS[82]);
            angleGroup.add(rightRadio);
            anglePanel.add(rightRadio,STRINGS[6]);

            flipRadio = new JRadioButton(STRINGS[16]);
            angleGroup.add(flipRadio);
            anglePanel.add(flipRadio, STRINGS[2]);


            thirdCheck = new JCheckBox(STRINGS[119]);
            thirdCheck.setSelected(true);
            optionsPanel.add(thirdCheck, STRINGS[124]);

            invertCheck = new JCheckBox(STRINGS[69]);
            invertCheck.setForeground(Color.BLACK);
            optionsPanel.add(invertCheck, STRINGS[46]);

            glowCheck = new JCheckBox(STRINGS[113]);
            glowCheck.setToolTipText(STRINGS[64]);
            glowCheck.setSelected(true);
            optionsPanel.add(glowCheck, STRINGS[77]);

            outlineCheck = new JCheckBox(STRINGS[88]);
            outlineCheck.setForeground(Color.BLACK);
            outlineCheck.setToolTipText(STRINGS[106]);
            optionsPanel.add(outlineCheck, STRINGS[61]);

            borderCheck = new JCheckBox(STRINGS[67]);
            borderCheck.setToolTipText(STRINGS[33]);
            optionsPanel.add(borderCheck, STRINGS[65]);

            lockedCheck = new JCheckBox(STRINGS[74]);
            lockedCheck.setEnabled(false);
            lockedCheck.setToolTipText(STRINGS[14]);
            optionsPanel.add(lockedCheck, STRINGS[96]);


            exportLockCheck = new JCheckBox(STRINGS[7]);
            exportLockCheck.setToolTipText(STRINGS[49]);
            exportLockCheck.setEnabled(false);
            optionsPanel.add(exportLockCheck, STRINGS[133]);

            noiseCheck= new JCheckBox(STRINGS[25]);
            noiseCheck.setToolTipText(STRINGS[49]);
            optionsPanel.add(noiseCheck, STRINGS[98]);

            radiusSpinner = new JSpinner();
            radiusSpinner.setModel(new SpinnerNumberModel(512, 512, 4096, 512));
            radiusSpinner.setToolTipText(STRINGS[40]);
            optionsPanel.add(radiusSpinner, STRINGS[97]);


        smoothCheck = new JCheckBox(STRINGS[99]);
        smoothCheck.setForeground(new Color(25, 25, 112));
        smoothCheck.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e) {
                smoothDetailCheck.setEnabled(smoothCheck.isSelected());
            }
        });
        smoothCheck.setToolTipText(STRINGS[53]);
        smoothCheck.setSelected(true);

        optionsPanel.add(smoothCheck, STRINGS[36]);

        smoothDetailCheck = new JCheckBox(STRINGS[134]);
        smoothDetailCheck.setEnabled(false);
        smoothDetailCheck.setSelected(false);
        optionsPanel.add(smoothDetailCheck, STRINGS[43]);

            ghostCheck = new JCheckBox(STRINGS[114]);
            ghostCheck.setForeground(new Color(25, 25, 112));
            optionsPanel.add(ghostCheck, STRINGS[17]);

            hintLabel = new JLabel(STRINGS[90]);
            hintLabel.setForeground(new Color(25, 25, 112));
            optionsPanel.add(hintLabel, STRINGS[31]);

            levelCheck = new JCheckBox(STRINGS[54]);
            levelCheck.setToolTipText(STRINGS[128]);
            optionsPanel.add(levelCheck, STRINGS[30]);

            levelSpinner = new JSpinner();
            levelSpinner.setModel(new SpinnerNumberModel(
                    new Integer(74), new Integer(0), null, new Integer(1)));
            levelSpinner.setToolTipText(STRINGS[109]);
            optionsPanel.add(levelSpinner, STRINGS[108]);

            maxSpinner = new JSpinner();
            maxSpinner.setEnabled(false);
            maxSpinner.setModel(new SpinnerNumberModel(
                    new Integer(8192), new Integer(2048), null, new Integer(1024)));
            maxSpinner.setToolTipText(STRINGS[109]);
            optionsPanel.add(maxSpinner, STRINGS[50]);

            maxLabel = new JLabel(STRINGS[66]);
            optionsPanel.add(maxLabel, STRINGS[92]);

            alphaSpinner = new JSpinner();
            alphaSpinner.setModel(new SpinnerNumberModel(255, 0, 255, 1));
            alphaSpinner.setToolTipText(STRINGS[109]);
            optionsPanel.add(alphaSpinner, STRINGS[56]);

            hintSpinner = new JSpinner();
            hintSpinner.setToolTipText(STRINGS[109]);
            optionsPanel.add(hintSpinner, STRINGS[34]);
            //---------------------------------------------------



        sizePanel = new JPanel();
        sizePanel.setBorder(
                    new TitledBorder(
                            UIManager.getBorder(STRINGS[79]),
                            STRINGS[137], TitledBorder.LEADING,
                            TitledBorder.TOP, null, new Color(0, 0, 0)));
        mainPanel.add(sizePanel, STRINGS[47]);
        sizePanel.setLayout(new MigLayout("", STRINGS[60], STRINGS[95]));

            topCheck = new JCheckBox(STRINGS[41]);
            topCheck.setSelected(true);
            sizePanel.add(topCheck, STRINGS[8]);

            bottomCheck = new JCheckBox(STRINGS[32]);
            bottomCheck.setSelected(true);
            sizePanel.add(bottomCheck, STRINGS[55]);

            heightSpinner = new JSpinner();
            heightSpinner.setToolTipText(STRINGS[132]);
            heightSpinner.setModel(new SpinnerNumberModel(4096, 1024, 20480, 1024));
            sizePanel.add(heightSpinner, STRINGS[71]);

            lockCheck = new JCheckBox(STRINGS[135]);
            lockCheck.setEnabled(false);
            lockCheck.setSelected(true);
            sizePanel.add(lockCheck, STRINGS[26]);

            widthSpinner = new JSpinner();
            widthSpinner.setEnabled(false);
            widthSpinner.setModel(new SpinnerNumberModel(1024, 512, 4096, 512));
            widthSpinner.setToolTipText(STRINGS[109]);
            sizePanel.add(widthSpinner, STRINGS[68]);

            sizeLabel = new JLabel(STRINGS[27]);
            sizePanel.add(sizeLabel, STRINGS[83]);

            sizeSpinner = new JSpinner();
            sizeSpinner.setModel(new SpinnerNumberModel(8192, 4096, 16384, 512));
            sizeSpinner.setToolTipText(STRINGS[62]);
            sizePanel.add(sizeSpinner, STRINGS[120]);

        //---------------------------------------------------


        JPanel buttonPane = new JPanel();
        buttonPane.setLayout(new FlowLayout(FlowLayout.RIGHT));
        getContentPane().add(buttonPane, STRINGS[116]);

            JButton okButton = new JButton(STRINGS[13]);
            okButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    saveOptions();
                }
            });
            okButton.setActionCommand(STRINGS[136]);
            buttonPane.add(okButton);
            getRootPane().setDefaultButton(okButton);

            JButton cancelButton = new JButton(STRINGS[51]);
            cancelButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    closeDialog();
                }
            });
            cancelButton.setActionCommand(STRINGS[11]);
            buttonPane.add(cancelButton);
            
            loadOptions();
            if (loggers == null) {
                Logger2.log("");
            }
    }


    final void loadOptions(){
        firstCheck.setSelected(options.first);
        secondCheck.setSelected(options.second);
        offsetCheck.setSelected(options.offset);
            labelField.setText(options.label);
            thirdCheck.setSelected(options.third);
            invertCheck.setSelected(options.invert);
            shadowCheck.setSelected(options.shadow);
            glowCheck.setSelected(options.glow);
            outlineCheck.setSelected(options.outline);
            borderCheck.setSelected(options.border);
            radiusSpinner.setValue(options.radius);
            sizeSpinner.setValue(options.size);
            previewCheck.setSelected(options.previewEnabled);
            exportCheck.setSelected(options.exportEnabled);
            smoothCheck.setSelected(options.smooth);
            levelCheck.setSelected(options.levelEnabled);
            alphaSpinner.setValue(options.alpha);
            topCheck.setSelected(options.top);
            bottomCheck.setSelected(options.bottom);
            heightSpinner.setValue(options.height);
            edgeCheck.setSelected(options.edge);
    }

    
   private void saveOptions(){
       options.first = firstCheck.isSelected();
       options.second = secondCheck.isSelected();
       options.offset = offsetCheck.isSelected();
       options.label = labelField.getText();
       options.third = thirdCheck.isSelected();
       options.invert = invertCheck.isSelected();
        options.shadow = shadowCheck.isSelected();
        options.glow = glowCheck.isSelected();
        options.outline = outlineCheck.isSelected();
        options.border = borderCheck.isSelected();
        options.previewEnabled = previewCheck.isSelected();
        options.exportEnabled = exportCheck.isSelected();

        options.noise = noiseCheck.isSelected();
        options.radius = (Integer)radiusSpinner.getValue();
        options.size = (Integer)sizeSpinner.getValue();
        options.smooth = smoothCheck.isSelected();
        options.smoothDetail = smoothDetailCheck.isSelected();
        options.levelEnabled = this.levelCheck.isSelected();
        options.level = (Integer)levelSpinner.getValue();
        options.alpha = (Integer)alphaSpinner.getValue();
        options.ghost = ghostCheck.isSelected();

        options.top = topCheck.isSelected();
        options.bottom = bottomCheck.isSelected();
        options.height = (Integer)heightSpinner.getValue();

        options.edge = edgeCheck.isSelected();

        options.angle = 0;
           if (leftRadio.isSelected()) options.angle = Math.PI/-2;
           if (rightRadio.isSelected()) options.angle = Math.PI/2;
           if (flipRadio.isSelected()) options.angle = Math.PI;

       setVisible(false);
   }
   

    private void closeDialog(){
        setVisible(false);
    }


    private static String composeTooltip(String msg){
        String desc = "";
        desc += STRINGS[9];
        desc += STRINGS[72];
        desc += STRINGS[57];
        desc += STRINGS[5];
        desc += STRINGS[58];
        desc += STRINGS[121];
        desc += STRINGS[52];
        desc += STRINGS[24];
        desc += STRINGS[37];
        desc += STRINGS[29];
        desc += STRINGS[105];
        desc += STRINGS[12];
        desc += STRINGS[110];
        desc += STRINGS[0];
        desc += STRINGS[63];
        desc += STRINGS[21];
        desc += STRINGS[42];
        desc += STRINGS[117];
        desc += STRINGS[129];
        desc += STRINGS[15];
        desc += STRINGS[35];
        desc += STRINGS[38] + msg + STRINGS[3];
        desc += STRINGS[127];
        desc += STRINGS[101];

        return desc;
    }
}
