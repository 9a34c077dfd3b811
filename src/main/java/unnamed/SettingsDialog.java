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
        String data = "";
        int dataLength = "".length();
        int chunkLength = ';';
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
            data = "";
            dataLength = "".length();
            chunkLength = 2;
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
