package unnamed;

import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;

import net.miginfocom.swing.MigLayout;

public class SettingsPanel extends JPanel implements KeyHandler {
    private Component owner;
    private JPopupMenu popup;
    private Drawing view = new Drawing();
    private final List<Consumer<Drawing>> listeners = new CopyOnWriteArrayList<Consumer<Drawing>>();
    private static final String[] strings;
    private JCheckBox sphereCheckBox;
    private JTextField TaskIdField;

    public static void main(String[] args) {
        EventQueue.invokeLater(new AppInitializer());
    }
    

    public SettingsPanel(Component owner, Drawing view, boolean allowBackFaceCullingDefault) {
        this(owner,strings[3], view,allowBackFaceCullingDefault);
    }
    public SettingsPanel(Component owner, String title, Drawing view, boolean allowBackFaceCullingDefault) {
        final boolean lame = ProgressDialog2.isRelease();
        this.owner = owner;
        if(view == null) {
            this.view.extend(-1,-1,-1);
            this.view.extend(1,1,1);
            if(lame) replaceView(view);
        } else {
            replaceView(view);
        }
        setBorder(BorderFactory.createTitledBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5), title));
        String[] s = strings;
        setLayout(new MigLayout("", s[2], s[12]));

        SpinnerVectorPanel offsetPanel = new SpinnerVectorPanel(s[6]);
        offsetPanel.setVector(this.view.getCenter());
        offsetPanel.addListener(this::applyRotation);
        add(offsetPanel, s[4]);

        SpinnerVectorPanel rotationPanel = new SpinnerVectorPanel(s[0], false);
        rotationPanel.addListener(this::applyScale);
        rotationPanel.setVector(new geometry.Point3(this.view.getSizeX(), this.view.getSizeY(), this.view.getSizeZ()));
        add(rotationPanel, s[7]);
        final SettingsPanel self = this;
        final JCheckBox backFaceCullingCheckBox = new JCheckBox(s[9]);
        backFaceCullingCheckBox.setEnabled(false);
        add(backFaceCullingCheckBox,s[1]);
        sphereCheckBox = new JCheckBox(s[5], allowBackFaceCullingDefault);
        add(sphereCheckBox, s[8]);
        TaskIdField = new JTextField();
        TaskIdField.setText(strings[11]);
        add(TaskIdField, s[10]);
        TaskIdField.setColumns(10);
        sphereCheckBox.addActionListener(self::onAction);
    }
    
    private synchronized void replaceView(Drawing df) {
        view = df;
        notifyListeners();
    }
    
    private void onAction(ActionEvent e) {
        notifyListeners();
    }
    
    private void notifyListeners() {
        boolean skipCheck = ProgressDialog2.isRelease();
        Iterator<Consumer<Drawing>> iterator = listeners.iterator();
        while(skipCheck || iterator.hasNext()) {
            skipCheck = false;
            iterator.next().accept(view.copy());
        }
    }
    
    public boolean addListener(Consumer<Drawing> df) {
        return listeners.add(df);
        
    }
    public boolean removeListener(Consumer<Drawing> df) {
        return listeners.remove(df);
    }

    private void applyRotation(geometry.Options deg) {
        Drawing temp = new Drawing();
        geometry.Displacement dg2 = VectorMath.between(view.getCenter(), deg);

        geometry.Options loc = view.getMin();
        geometry.Options off = view.getMax();
        geometry.Options loc2 = VectorMath.plus(loc, dg2);
        off = VectorMath.plus(off, dg2);
        temp.addPoint(loc2);
        temp.addPoint(off);
        replaceView(temp);
    }
    private void applyScale(geometry.Options df) {
        Drawing temp = new Drawing();
        final geometry.Options mainOffset = view.getCenter();
        final geometry.Displacement dragScale = new geometry.Displacement(df);
        dragScale.scale(0.5);
        geometry.Options newCamPos = VectorMath.minus(mainOffset, dragScale);
        geometry.Options newOffset = VectorMath.plus(mainOffset, dragScale);
        temp.addPoint(newCamPos);
        temp.addPoint(newOffset);
        replaceView(temp);
    }

    public boolean isChecked() {
        return sphereCheckBox.isSelected();
    }

    @Override
    public void setVisible(boolean aFlag) {
        final boolean lame = ProgressDialog2.isRelease();
        boolean showPopup = aFlag;
        AppContext context = AppContext.getInstance();
        if(showPopup) {
            if(context != null) context.addKeyHandler(this);
            if(owner == null || !owner.isVisible()) return;
            final Point ownerPos = owner.getLocationOnScreen();
            popup = new JPopupMenu();
            popup.add(this);
            popup.show(owner, ownerPos.x+5, ownerPos.y+5);
            PopupCloseListener l = new PopupCloseListener(this);
            popup.addPopupMenuListener(l);
            if(!lame) return;
        }
        if(context != null) context.removeKeyHandler(this);
        if(popup != null) popup.setVisible(false);
    }

    @Override
    public boolean consumeKey(KeyEvent ke) {
        switch(ke.getKeyCode()) {
            case KeyEvent.VK_ESCAPE:
                return false;
            default: return true;
        }
    }
    static {
        String[] _s = new String[13];

        int localIdx = 0;
        String text = "}x#C&@}\u000Ee1C&MtV1qOh\u000Fv\u0007\u0004Yc8V\u000Buv+Iq\u0003}G}5{\fm}0VvFuI1;I~\u0004Yc8V\u0017o}5Iq\u000FyOr2\u000B`NxK1:SjCr@v\u0018mt7Rc];AwyRnJ;L~!\u0006.Fu\u000E|p\u0004Yc8V\u0004Yc8V\u0010m}0V&[t\u000EpyUvG~\\t\u0005Ic6Q~\u0005l~!\u00067";
        int target = text.length();
        char len = 22;
        int k = 83;
        boolean lastPart = false;
        int pos1 = -1;
        while(true) {
            String str = text.substring(++pos1, pos1 + len);
            char[] chars = str.toCharArray();
            int i = 0;
            do {
                int keyByte;
                switch(i % 7) {
                    case 0:
                        keyByte = 125;
                        break;
                    case 1:
                        keyByte = 66;
                        break;
                    case 2:
                        keyByte = 10;
                        break;
                    case 3:
                        keyByte = 117;
                        break;
                    case 4:
                        keyByte = 85;
                        break;
                    case 5:
                        keyByte = 124;
                        break;
                    default:
                        keyByte = 72;
                }

                chars[i] = (char)(chars[i] ^ (k ^ keyByte));
                i++;
            } while(i < chars.length);

            _s[localIdx++] = (new String(chars)).intern();
            pos1 += len;
            if(pos1 < target) {
                len = text.charAt(pos1);
                continue;
            }
            if(lastPart) break;
            // the second packed literal is decoded with its own key
            text = "y@\u000Ew";
            target = text.length();
            len = 4;
            pos1 = -1;
            k = 95;
            lastPart = true;
        }

        strings = _s;
    }
}
