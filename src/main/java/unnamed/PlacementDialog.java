package unnamed;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

import geometry.Event;
import geometry.Options;
import geometry.Rotation;
import net.miginfocom.swing.MigLayout;

public class PlacementDialog extends BasePanel {
    private JPanel auxPanel;
    Editor target;
    PropertyMap history = null;
    private Entity placement = null;
    private HashMap<String, Choice2> choicesByName = new HashMap<String, Choice2>();

    private Event offset = null;

    private CheckBoxGroup spinnerA = null;
    private CheckBoxGroup spinnerB = null;
    private CheckBoxGroup spinnerC = null;
    private CheckBoxGroup spinnerD = null;
    private CheckBoxGroup spinnerE = null;
    private CheckBoxGroup spinnerF = null;
    private ControlGroup attachControls;
    private ComparisonPanel startFields;
    private ComparisonPanel endFields;

    private ArrayList<Entity> list;

    public HashMap<String, Choice2> getChoices() {
        return choicesByName;
    }

    public PlacementDialog(MainWindow3 p, Entity placement) {
        super(strings[15], p, null);

        this.target = null;
        this.placement = placement;

        if (placement == null)
            return;
        
        detailsPanel.setBorder( new TitledBorder( new EtchedBorder( EtchedBorder.LOWERED, 
                    Color.DARK_GRAY, null), strings[2], TitledBorder.TOP,
                TitledBorder.CENTER, null, null));

        entryPanel.setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED, Color.DARK_GRAY, null), strings[37],
                TitledBorder.TOP, TitledBorder.CENTER, null, null));
        listPanel.setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED, Color.DARK_GRAY, null), strings[5],
                TitledBorder.TOP, TitledBorder.CENTER, null, null));

        target = placement.getEditor();

        if (target == null)
            return;

        list = session.getEntities();
        history = target.getPropertyMap();

        init();
        Event originalOffset = placement.getStartEvent();
        placement.resetStart();

        ConnectionRegistry converter = AppContext4.getServices().getConnections();

        if (originalOffset != null) {
            Log.logger.error(strings[40]);

            Rotation newOrient = Converter.toRotation(converter, true);

            offset = new Event(newOrient);
            offset.mul(originalOffset);
        }

        startFields.xField.setText(originalOffset != null ? "" + Converter2.formatValue(offset.m03) : "");
        startFields.yField.setText(originalOffset != null ? "" + Converter2.formatValue(offset.m13) : "");
        startFields.zField.setText(originalOffset != null ? "" + Converter2.formatValue(offset.m23) : "");

        Options properties = placement.getPosition();
        Options newProps = converter.convertPosition(properties, true);

        endFields.xField.setText("" + Converter2.formatValue(offset.m03 + newProps.x));
        endFields.yField.setText("" + Converter2.formatValue(offset.m13 + newProps.y));
        endFields.zField.setText("" + Converter2.formatValue(offset.m23 + newProps.z));

        endFields.xDeltaLabel.setText(strings[12] + (newProps.x >= 0.0 ? strings[44] : "") +
                                      Converter2.formatValue(newProps.x) + "");
        endFields.yDeltaLabel.setText(strings[29] + (newProps.y >= 0.0 ? strings[6] : "") +
                                      Converter2.formatValue(newProps.y) + "");
        endFields.zDeltaLabel.setText(strings[25] + (newProps.z >= 0.0 ? strings[6] : "") +
                                      Converter2.formatValue(newProps.z) + "");

        ParamSpec a = placement.getSpecs().a;
        ParamSpec b = placement.getSpecs().b;
        ParamSpec c = placement.getSpecs().c;
        ParamSpec d = placement.getSpecs().d;
        ParamSpec e = placement.getSpecs().e;
        ParamSpec f = placement.getSpecs().f;

        Converter2.loadSpec(a, spinnerA);
        Converter2.loadSpec(b, spinnerB);
        Converter2.loadSpec(c, spinnerC);
        Converter2.loadSpec(d, spinnerD);
        Converter2.loadSpec(e, spinnerE);
        Converter2.loadSpec(f, spinnerF);

        if (placement.getChoice() != null) {
            attachControls.checkBox.setSelected(true);
            attachControls.target = placement.getChoice();
            attachControls.comboBox.setSelectedItem(placement.getChoice().getName());
            attachControls.checkBox.setEnabled(true);
            attachControls.comboBox.setEnabled(true);
            attachControls.button.setEnabled(true);
        }
    }

    @Override
    protected void initDetailFields() {
        JLabel headingLabel = new JLabel(strings[28]);
        detailsPanel.add(headingLabel, strings[4]);

        JLabel nameLabel = new JLabel(target.getDisplayName());

        detailsPanel.add(nameLabel, strings[7]);

        JButton retrieveButton = new JButton(strings[36]);

        retrieveButton.addActionListener(e -> {
            Rotation rotation = new Rotation();

            rotation.setIdentity();

            target.apply(rotation, history, true, true, true, true);

            if (target instanceof ColumnHandler) {
                session.getSceneController().select((SceneObject)target);

                if (session.getSceneController().getSelection() == null)
                    return;

                session.getSceneController().assign((ColumnHandler)target, session.getSceneController().getSelection(), null);
            } else if (target instanceof ClassItem) {
                if (session.getSceneController().getSelection() != null)
                    session.getSceneController().assignItem((ClassItem)target, session.getSceneController().getSelection());
            }
        });

        detailsPanel.add(retrieveButton, strings[17]);

        Event evt = target.getEvent();
        ConnectionRegistry converter = AppContext4.getServices().getConnections();

        AtomicInteger order = new AtomicInteger(1);

        if (evt != null) {
            Log.logger.error(strings[3]);

            Rotation newOrient = Converter.toRotation(converter, true);

            offset = new Event(newOrient);
            offset.mul(evt);
        }

        startFields = Converter2.createComparisonPanel(detailsPanel, strings[1], "", offset, order, false);
        startFields.bindListeners();
        startFields.setVisibleAll(true);
        startFields.setEnabledAll(true);

        JButton posButton = new JButton(strings[47]);
        
        posButton.addActionListener(e -> {
            Options wfromLocal = converter.convertOffset(Float.parseFloat(startFields.xField.getText()),
                                                         Float.parseFloat(startFields.yField.getText()),
                                                         Float.parseFloat(startFields.zField.getText()), true);

            Event eLocal = new Event();

            eLocal.setIdentity();
            eLocal.m03 = (float)wfromLocal.x;
            eLocal.m13 = (float)wfromLocal.y;
            eLocal.m23 = (float)wfromLocal.z;

            target.moveBy(new Options());

            PropertyMap map = new PropertyMap();

            if (target instanceof ColumnHandler) {
                session.getSceneController().select((SceneObject)target);

                if (session.getSceneController().getSelection() == null)
                    return;

                session.getSceneController().assign((ColumnHandler)target, session.getSceneController().getSelection(), null);
            } else if (target instanceof ClassItem) {
                map.put(strings[32], target);

                if (session.getSceneController().getSelection() != null)
                    session.getSceneController().assignItem((ClassItem)target, session.getSceneController().getSelection());
            }
        });

        detailsPanel.add(posButton, strings[24]);

        if (evt != null) {
            Log.logger.error(strings[3]);

            Rotation newOrient = Converter.toRotation(converter, true);

            offset = new Event(newOrient);
            offset.mul(evt);
        }

        endFields = Converter2.createComparisonPanel(detailsPanel, strings[13], strings[16], offset, order, true);
        endFields.bindListeners();
        endFields.setVisibleAll(true);
        endFields.setEnabledAll(true);

        startFields.setParent(endFields);
    }

    @Override
    protected void initEntryControls() {
        JLabel activationLabel = new JLabel(strings[38]);
        entryPanel.add(activationLabel, strings[14]);

        JLabel trueLabel = new JLabel(strings[23]);
        entryPanel.add(trueLabel, strings[45]);

        JLabel falseLabel = new JLabel(strings[26]);
        entryPanel.add(falseLabel, strings[21]);

        spinnerA = Converter2.createCheckBoxGroup(entryPanel, strings[42], 1, "", "", "", false, true);
        spinnerB = Converter2.createCheckBoxGroup(entryPanel, strings[34], 2, "", "", "", false, true);
        spinnerC = Converter2.createCheckBoxGroup(entryPanel, strings[20], 3, "", "", "", false, true);
        spinnerD = Converter2.createCheckBoxGroup(entryPanel, strings[46], 4, "", "", "", false, true);
        spinnerE = Converter2.createCheckBoxGroup(entryPanel, strings[31], 5, "", "", "", false, true);
        spinnerF = Converter2.createCheckBoxGroup(entryPanel, strings[22], 6, "", "", "", false, true);
    }

    @Override
    protected void initTable() {
        attachControls = createAttachControls();
    }

    @Override
    protected void initButtons() {
        JButton okButton = new JButton(strings[10]);

        okButton.addActionListener(e -> {
            placement.setName(target.getDisplayName());
            placement.setEditor(target);

            float fx = Float.parseFloat(startFields.xField.getText());
            float fy = Float.parseFloat(startFields.yField.getText());
            float fz = Float.parseFloat(startFields.zField.getText());

            float dx = Float.parseFloat(endFields.xField.getText());
            float dy = Float.parseFloat(endFields.yField.getText());
            float dz = Float.parseFloat(endFields.zField.getText());

            ConnectionRegistry converter = AppContext4.getServices().getConnections();

            Log.logger.error(strings[30]);

            Options t = converter.convertOffset(fx, fy, fz, true);
            Event tlVector = new Event();

            tlVector.setIdentity();
            tlVector.m03 = fx;
            tlVector.m13 = fy;
            tlVector.m23 = fz;
            placement.setStartEvent(tlVector);

            t = new Options(dx - fx, dy - fy, dz - fz);
            placement.setOffset(t);

            if (attachControls.checkBox.isSelected())
                placement.setChoice(attachControls.target);

            ParamSpec a = placement.getSpecs().a;
            ParamSpec b = placement.getSpecs().b;
            ParamSpec c = placement.getSpecs().c;
            ParamSpec d = placement.getSpecs().d;
            ParamSpec ee = placement.getSpecs().e;
            ParamSpec f = placement.getSpecs().f;

            Converter2.saveSpec(spinnerA, a);
            Converter2.saveSpec(spinnerB, b);
            Converter2.saveSpec(spinnerC, c);
            Converter2.saveSpec(spinnerD, d);
            Converter2.saveSpec(spinnerE, ee);
            Converter2.saveSpec(spinnerF, f);

            if (session.findOwner(target) == null)
                list.add(placement);

            PlacementDialog.this.setVisible(false);
        });

        buttonPanel.setLayout(new MigLayout("", strings[11],
                                            strings[35]));
        buttonPanel.add(okButton, strings[9]);

        JButton cancelButton = new JButton(strings[41]);

        cancelButton.addActionListener(e -> {
            int option = JOptionPane.showConfirmDialog(PlacementDialog.this, strings[27],
                                                       strings[43], JOptionPane.YES_NO_OPTION);

            if (option != JOptionPane.YES_OPTION)
                return;

            PlacementDialog.this.setVisible(false);
        });

        buttonPanel.add(cancelButton, strings[33]);
    }

    private ControlGroup createAttachControls() {
        ControlGroup controls = new ControlGroup();

        ArrayList<Choice2> registry = null;

        if (session != null)
            registry = session.getChoiceList();

        String[] names = null;

        if (registry != null) {
            names = new String[registry.size()];

            for (int i = 0; i < registry.size(); i++) {
                Choice2 choice = registry.get(i);

                names[i] = choice.getName();
                choicesByName.put(choice.getName(), choice);
            }
        }

        if (names != null && names.length > 0)
            controls.comboBox = new JComboBox<String>(names);
        else
            controls.comboBox = new JComboBox<String>();

        controls.comboBox.setEnabled(false);

        controls.comboBox.addActionListener( e-> {
            String name = (String)controls.comboBox.getSelectedItem();
            controls.target = choicesByName.get(name);
        });

        controls.button = new JButton(strings[39]);
        controls.button.setEnabled(false);

        controls.checkBox = new JCheckBox(strings[8], false);

        controls.checkBox.addActionListener( e -> {
            JCheckBox cb = (JCheckBox)e.getSource();

            controls.comboBox.setEnabled(cb.isSelected());
            controls.button.setEnabled(cb.isSelected());

            String name = (String)controls.comboBox.getSelectedItem();
            controls.target = choicesByName.get(name);
        });

        listPanel.add(controls.checkBox, strings[0]);
        listPanel.add(controls.comboBox, strings[19]);

        controls.button.addActionListener(e -> {
            String name = (String)controls.comboBox.getSelectedItem();
            Choice2 choice = choicesByName.get(name);

            if (choice == null)
                return;

            ChoiceDialog2 dialog = new ChoiceDialog2(session, choice);

            dialog.setVisible(true);
        });

        listPanel.add(controls.button, strings[18]);

        return controls;
    }

    private static final String[] strings;

    // Decodes the string table from two encoded blocks, each made of length-prefixed chunks
    static  {
        String[] array = new String[48];
        int i = 0;

        String s = "aH\u001E\u001D+ik2\u0001\u0015\u0003d.3\u0005QY\u0013\u0003\u007F\u0006MO\u0018\u0014h-:VE\u0017Qd;!gN\u0006Qc88\"LR\u0001g8(g@\u0017\u001F\u007FckvE\u0017Qx-*pYR\u0017b<'f^R\u0013n>\"l\r\u0014\u0003d4kkY\baH\u001E\u001D+ik2\u0005OB\u0004\u0014x\u0001)\faH\u001E\u001D+hk2\rAQ:\u000BRA\u0013\b+4$tH\u0001K\baH\u001E\u001D+ik2\u0002Mf\u0004Yp),\u0003fUR\u0003GC\u0016\baH\u001E\u001D+hk2\u0010GC\u0006\u0018\u007F krA\u0013\u0012n4.lY\u0007MK\u0014\u0002n-k\baH\u001E\u001D+mk2\baH\u001E\u001D+kk2\u000EaH\u001E\u001D+hk2\u0001\u0015\u0003d.3\u000FPB\u0006\u0010\u007F0$l\rZ\u0015n>e+\baH\u001E\u001D+lk2\n[L\u0005Q#=.e\u0003[\u000FOD\u001C]+4*z\u0001R\u0005b: q\u000EaH\u001E\u001D+mk3\u0001\u0015\u0003d.3\u0003fWR\u0005QE\u001D\u0006e%FD\u0001\u0012j+/\"Y\u001A\u0014+:#cC\u0015\u0014xy?m\r\u0006\u0019ny;nL\u0011\u0014f<%v\u0012\u0007MO\u0018\u0014h-q\u0003fTR;RA\u0013\u0012n4.lYR\u0012d7-k_\u001F\u0014ockqY\u0013\u0003\u007Fy*lIR\u001Em?8gYR\u0005j2.l\r\u0014\u0003d4kvE\u0017Qm0.nI\u0001\u000BPB\u001E\u001D+q/gJ\\X\u0006mO\u0018\u0014h-\baH\u001E\u001D+hk2\u0005X\rZ\u001C\"\u0002Yp\u0005PH\u0001\u0014\u007F";
        int length = s.length();
        int x = 14;
        int key = 85;
        boolean secondBlock = false;
        int index = -1;
        char[] ar;

        while (true) {
            index++;

            String word = s.substring(index, index + x);

            ar = word.toCharArray();

            int j = 0;

            do {
                int mask;

                switch (j % 7) {
                    case 0:
                        mask = 87;
                        break;
                    case 1:
                        mask = 120;
                        break;
                    case 2:
                        mask = 39;
                        break;
                    case 3:
                        mask = 36;
                        break;
                    case 4:
                        mask = 94;
                        break;
                    case 5:
                        mask = 12;
                        break;
                    default:
                        mask = 30;
                        break;
                }

                ar[j] = (char)(ar[j] ^ (key ^ mask));
                j++;
            } while (j < ar.length);

            array[i++] = new String(ar).intern();

            if ((index += x) < length) {
                x = s.charAt(index);

                continue;
            }

            if (secondBlock)
                break;

            s = "&8td\u0012HK\u0013+u\u0004#*ca\r3=oq_@P\u0000<u+Q\u00030\"1c%\u001ACK\u001F-\u007F%\u0017LLV8&v\u000BLM\u0002c&q\u0017H\u001F\u00100ci\u001B^\u001F\u0014<al\u0011\rY\u00046k%\u0016Y\u000658hf\u001AA\u0005/y.hV\u001058hf\u001AA\u001F\u00065gf\u001A@Z\u0018-\u0001]\f\u0015<ji_\u001F\u001FFy5%N\f&0rf\u0017\r\u0017\u0012<a+V\u0005&5gf\u001A";
            length = s.length();
            x = 10;
            key = 33;
            index = -1;
            secondBlock = true;
        }

        strings = array;
    }
}
