package unnamed;

import geometry.Options;
import support.NonNull;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.concurrent.Executors;

import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * The DiagramPanel class holds a diagram canvas with a toolbar of four buttons above it.
 */
public class DiagramPanel extends JPanel implements ActionListener {

    private static final long serialVersionUID = 1L;

    private ColumnConfig document;
    private JPanel rootPanel;

    protected final OwnerModel canvas;

    private int buttonSize = 32;

    private int minZoom = 200;
    private int maxZoom = 400;
    private int zoom = 200;
    private int zoomStep = 100;
    private int zoomDirection = 100;

    private static int flowState;
    private static final String[] STRINGS;

    static {
        String[] table = new String[40];
        int count = 0;
        String packed = ":~ph3\u0005upeti3\u0001k6Axj6\u000B,ran(\nlpg\u007Fh$\n\u007Ft/%\ry9epba\u0014y0r}/\"\u000Bm2s1a.\u00108<r1m4\rt*\u0013:~ph3\u0005upet\u007F \rv*Axj6\fvy~/$\b}3r\u007F{h\u0018:~ph3\u0005upet\u007F \rv*9c`-\bw(rc\u0011:~ph3\u0005updpy$Jq=x\u007F\u0010:~ph3\u0005upm~`,2q;`\u000F\u0004x~ba\rv~v\u007Fka\u000Bm*\u0015:~ph3\u0005updpy$Jj1{}`7\u0001j\u0006\u0012rw{{D\u0006\u001Dr\u007F{$\u00160\fran(\nl~cyja\u0000q?pcn,Do6rcja\u0010p;7gf$\u0013?-7en3\u0003}*7}f$\u0017\b-vgjo\u0014v9\u0006=v\u007Fy \u0017\u001C\u0013vcda\u0010p;7u`\"\u0011u;ye/ \u00178=\u007Fpa&\u0001|\u0014,rw}$\u0017p\u0001e~c-\u000Bn;e?\u007F/\u0003\u0006\u001A~pc.\u0003\u0014:~ph3\u0005upeti3\u0001k69xl.\n\u0004\u001Bvb{\u000B,rw}$\u0017ppg\u007Fh\u0018:~ph3\u0005upeti3\u0001k69c`-\bw(rc\u0010:~ph3\u0005upm~`,2q;`\u0011$x~b\u001E\u0016w2{~y$\u00166.yv\u0010:~ph3\u0005updpy$2q;`";
        int packedLength = ":~ph3\u0005upeti3\u0001k6Axj6\u000B,ran(\nlpg\u007Fh$\n\u007Ft/%\ry9epba\u0014y0r}/\"\u000Bm2s1a.\u00108<r1m4\rt*\u0013:~ph3\u0005upet\u007F \rv*Axj6\fvy~/$\b}3r\u007F{h\u0018:~ph3\u0005upet\u007F \rv*9c`-\bw(rc\u0011:~ph3\u0005updpy$Jq=x\u007F\u0010:~ph3\u0005upm~`,2q;`\u000F\u0004x~ba\rv~v\u007Fka\u000Bm*\u0015:~ph3\u0005updpy$Jj1{}`7\u0001j\u0006\u0012rw{{D\u0006\u001Dr\u007F{$\u00160\fran(\nl~cyja\u0000q?pcn,Do6rcja\u0010p;7gf$\u0013?-7en3\u0003}*7}f$\u0017\b-vgjo\u0014v9\u0006=v\u007Fy \u0017\u001C\u0013vcda\u0010p;7u`\"\u0011u;ye/ \u00178=\u007Fpa&\u0001|\u0014,rw}$\u0017p\u0001e~c-\u000Bn;e?\u007F/\u0003\u0006\u001A~pc.\u0003\u0014:~ph3\u0005upeti3\u0001k69xl.\n\u0004\u001Bvb{\u000B,rw}$\u0017ppg\u007Fh\u0018:~ph3\u0005upeti3\u0001k69c`-\bw(rc\u0010:~ph3\u0005upm~`,2q;`\u0011$x~b\u001E\u0016w2{~y$\u00166.yv\u0010:~ph3\u0005updpy$2q;`".length();
        char segmentLength = '\u0013';
        setFlowState(0);
        int position = -1;
        int key = 79;
        boolean secondPart = false;
        // Two packed blocks of length-prefixed segments; each character is XORed with the block key and a seven-step mask
        while (true) {
            position++;
            char[] chars = packed.substring(position, position + segmentLength).toCharArray();
            int index = 0;
            do {
                int mask;
                switch (index % 7) {
                    case 0:
                        mask = 17;
                        break;
                    case 1:
                        mask = 88;
                        break;
                    case 2:
                        mask = 94;
                        break;
                    case 3:
                        mask = 64;
                        break;
                    case 4:
                        mask = 14;
                        break;
                    case 5:
                        mask = 43;
                        break;
                    default:
                        mask = 87;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (key ^ mask));
                index++;
            } while (index < chars.length);
            table[count++] = new String(chars).intern();
            if ((position += segmentLength) < packedLength) {
                segmentLength = packed.charAt(position);
            } else if (secondPart) {
                break;
            } else {
                secondPart = true;
                packed = "t{|-&\n\u007F1p}yj\u00138|rj1\u0007wrgvk1\u0003i4Czh4\u00118|rj1\u0007wro|b.Hs?z}\u00138|rj1\u0007wrgv}\"\u000Ft(Czh4\u0014.pcl*\bn\u0003g|a/\tl9g=}-\u0001\u0013\u000Epu\u007F&\u0015r|a{hc\u0002s=ral.\u00148|rj1\u0007wrgv}\"\u000Ft(;zn,\b\t/p\u007Fh \u0012s3{\u0007\u000E|te7\\:\b&z|`m\u0016t;\u00158|rj1\u0007wro|b.Hh3y\u007Fb5\u0003h\u0005\u0012zay+\u0004\u000Bp`y\u00108|rj1\u0007wrfr{&0s9b\u0011/teh\u001C\u0014u0y|{&\u00144,{t";
                packedLength = "t{|-&\n\u007F1p}yj\u00138|rj1\u0007wrgvk1\u0003i4Czh4\u00118|rj1\u0007wro|b.Hs?z}\u00138|rj1\u0007wrgv}\"\u000Ft(Czh4\u0014.pcl*\bn\u0003g|a/\tl9g=}-\u0001\u0013\u000Epu\u007F&\u0015r|a{hc\u0002s=ral.\u00148|rj1\u0007wrgv}\"\u000Ft(;zn,\b\t/p\u007Fh \u0012s3{\u0007\u000E|te7\\:\b&z|`m\u0016t;\u00158|rj1\u0007wro|b.Hh3y\u007Fb5\u0003h\u0005\u0012zay+\u0004\u000Bp`y\u00108|rj1\u0007wrfr{&0s9b\u0011/teh\u001C\u0014u0y|{&\u00144,{t".length();
                segmentLength = '\f';
                position = -1;
                key = 77;
            }
        }
        STRINGS = table;
    }

    /**
     * Constructor
     * @param context
     * @param systemComponent
     * @param modelElement
     */
    public DiagramPanel(AppContext context, Entry systemComponent, ColumnConfig modelElement) {
        int state = getFlowState();

        // Build the canvas
        canvas = new OwnerModel(context, LayoutMode.AUTOMATIC, "");

        try {
            context.register((ContextComponent) new OwnerModel(context, LayoutMode.AUTOMATIC, ""));
            DiagramPanel.this.canvas.getView().init();
            DiagramPanel.this.canvas.showEntry(systemComponent, null, null);
            String modelElementLeftTitle1;

            if (modelElement != null) {
                modelElementLeftTitle1 = modelElement.getLeftTitle();
            } else {
                modelElementLeftTitle1 = STRINGS[25];
            }
            String modelElementLeftTitle = modelElementLeftTitle1;

            String rightTitle;

            if (modelElement != null) {
                rightTitle = modelElement.getRightTitle();
            } else {
                rightTitle = STRINGS[4];
            }
            String modelElementRightTitle = rightTitle;

            DiagramPanel.this.canvas.setLeftTitle(STRINGS[10] + modelElementLeftTitle);
            DiagramPanel.this.canvas.setRightTitle(STRINGS[33] + modelElementRightTitle);

            DiagramPanel.this.canvas.setPinned(true);

            context.register(canvas);

            DiagramPanel.this.document = modelElement;

            DiagramPanel.this.rootPanel = this;

            Font buttonFont = new Font(STRINGS[17], Font.PLAIN, 3);

            // *****
            // Panel where to put the buttons
            // *****
            setLayout(new BorderLayout());
            JPanel buttonGroup = new JPanel();
            buttonGroup.setLayout(new BorderLayout(0, 0));

            // Left button panel
            JPanel buttonPanel1 = new JPanel();
            FlowLayout layout1 = new FlowLayout(0, 5, 2);
            buttonPanel1.setLayout(layout1);
            buttonGroup.add(buttonPanel1, STRINGS[37]);

            // Right button panel
            JPanel buttonPanel2 = new JPanel();
            FlowLayout layout2 = new FlowLayout(2, 5, 2);
            buttonPanel2.setLayout(layout2);
            buttonGroup.add(buttonPanel2, STRINGS[19]);

            // *****
            // Left buttons
            // *****
            JButton button = ButtonFactory.createButton(Messages.defaultIcon, ButtonFactory.joinItems(context.getLookup().find((Object) STRINGS[27], STRINGS[34]), context.getLookup().find((Object) STRINGS[35], STRINGS[23])), "", STRINGS[22], null, new Messages(STRINGS[8]), buttonSize);
            button.addMouseListener(new ToolMouseListener1(DiagramPanel.this));
            button.addActionListener(DiagramPanel.this);
            buttonPanel1.add(button);

            JButton button1 = ButtonFactory.createButton(Messages.defaultIcon, ButtonFactory.joinItems(context.getLookup().find((Object) STRINGS[6], STRINGS[13]), context.getLookup().find((Object) STRINGS[9], STRINGS[39])), "", STRINGS[38], null, new Messages(STRINGS[15]), buttonSize);
            button1.addMouseListener(new ToolMouseListener2(DiagramPanel.this));
            button1.addActionListener(DiagramPanel.this);
            buttonPanel1.add(button1);

            // *****
            // Right buttons
            // *****
            JButton button2 = ButtonFactory.createButton(Messages.defaultIcon, ButtonFactory.joinItems(context.getLookup().find((Object) STRINGS[18], STRINGS[20]), context.getLookup().find((Object) STRINGS[21], STRINGS[16])), "", STRINGS[26], null, new Messages(STRINGS[30]), buttonSize);
            button2.addMouseListener(new ToolMouseListener3(DiagramPanel.this));
            button2.addActionListener(DiagramPanel.this);
            buttonPanel2.add(button2);

            JButton button4 = ButtonFactory.createButton(Messages.defaultIcon, ButtonFactory.joinItems(context.getLookup().find((Object) STRINGS[31], STRINGS[1]), context.getLookup().find((Object) STRINGS[5], STRINGS[29])), "", STRINGS[28], null, new Messages(STRINGS[12]), buttonSize);
            button4.addMouseListener(new ToolMouseListener4(DiagramPanel.this));
            button4.addActionListener(DiagramPanel.this);
            buttonPanel2.add(button4);

            add(buttonGroup, STRINGS[36]);
            add(canvas, STRINGS[11]);
        } catch (Exception e) {
            Log.logger.error(STRINGS[2]);
            Log.logger.debug(Log.stackTraceOf(e));
        }

        if (Logger2.getActive() != null) {
            state++;
            setFlowState(state);
        }
    }

    @NonNull
    public OwnerModel getCanvas() {
        return DiagramPanel.this.canvas;
    }

    /**
     * Draw
     * @param options
     * @param consumer
     * @param posX
     * @param posY
     */
    public void drawScaled(Options options, Converter consumer, float posX, float posY) {
        if (DiagramPanel.this.canvas == null) {
            return;
        }
        float scale = DiagramPanel.this.canvas.getViewport().factor();
        DiagramPanel.this.canvas.drawScaled(options, consumer, posX * scale, posY * scale);
    }

    public Entry getSelection() {
        return DiagramPanel.this.canvas.getSelection();
    }

    public void setSelection(Entry selection) {
        DiagramPanel.this.canvas.setSelection(selection);
    }

    /**
     * This is to be explored regarding its correctness.
     * @param selection
     */
    public void applyNode(Entry selection) {
        int state = getFlowState();
        if (DiagramPanel.this.canvas != null) {
            Object result = document.getHost().query(EventType.APPLY_NODE_IN_SITE_LEVEL_COMPONENT, selection);
            PropertyMap deFKmap = new PropertyMap();
            deFKmap.put(STRINGS[14], DiagramPanel.this.canvas);
            deFKmap.put(STRINGS[32], selection);
            if (result == Boolean.valueOf(false)) {
                Executors.newSingleThreadExecutor().submit(() -> document.getHost().dispatch(EventType.APPLY_NODE_IN_SITE_LEVEL_COMPONENT, deFKmap));
                if (state == 0) {
                    return;
                }
            }
            document.getHost().dispatch(EventType.APPLY_NODE_IN_SITE_LEVEL_COMPONENT, deFKmap);
        }
    }

    /**
     * Enable/Disable drawing.
     * @param editable
     */
    public void setEditable(boolean editable) {
        DiagramPanel.this.canvas.setEditable(editable);
    }

    /**
     * Enable/Disable grid.
     * @param showGrid
     */
    public void setShowGrid(boolean showGrid) {
        DiagramPanel.this.canvas.setShowGrid(showGrid);
    }

    public void setDocument(ColumnConfig document) {
        DiagramPanel.this.canvas.setDocument(document);
    }

    public ColumnConfig getDocument() {
        return DiagramPanel.this.canvas.getDocument();
    }

    /**
     * @return double
     */
    public double getZoom() {
        return DiagramPanel.this.canvas.getZoom();
    }

    /**
     * Show hand cursor.
     */
    final void showWaitCursor() {
        document.getView().setCursor(new Cursor(12));
    }

    /**
     * Select the selection tool.
     */
    final void selectDefaultTool() {
        document.select(Gateway.selectionTool);
    }


    /**
     * Button handle.
     */
    @Override
    public void actionPerformed(ActionEvent event) {
        int flag = getFlowFlag();
        ColumnConfig document = canvas.getDocument();
        String command = event.getActionCommand();

        toSave: {
            toZoom: {
                if (command.equals(STRINGS[7])) {
                    break toZoom;
                } else if (command.equals(STRINGS[24])) {
                    break toSave;
                } else if (command.equals(STRINGS[0])) {
                    canvas.refresh();
                    if (flag != 0) {
                        return;
                    }

                    Logger2.report("");
                } else if (!command.equals(STRINGS[3])) {
                    return;
                }

                // Repaint only when the guard's target lies within the canvas
                if (document == null) {
                    return;
                }

                Guard guard = document.getView().getGuard();
                if (guard == null || guard.getTarget() == null || !canvas.isWithin(guard.getTarget().getX(), guard.getTarget().getY(), canvas.getZoom())) {
                    return;
                }

                revalidate();
                canvas.repaintAll();
                if (flag != 0) {
                    return;
                }
            }

            // Zoom back and forth between the minimum and maximum
            if (document == null) {
                return;
            }

            direction: {
                if (zoom >= maxZoom) {
                    zoomDirection = -zoomStep;
                    if (flag != 0) {
                        break direction;
                    }
                }

                if (zoom <= minZoom) {
                    zoomDirection = zoomStep;
                }
            }

            zoom += zoomDirection;

            document.scaleTo(zoom, zoom);

            revalidate();
            if (flag != 0) {
                return;
            }
        }

        Log.logger.debug(command);

        if (document != null) {
            document.setDirty(true);
        }

        revalidate();
    }

    public static void setFlowState(int state) {
        DiagramPanel.flowState = state;
    }

    public static int getFlowState() {
        return flowState;
    }

    public static int getFlowFlag() {
        if (getFlowState() == 0) {
            return 59;
        }
        return 0;
    }

}
