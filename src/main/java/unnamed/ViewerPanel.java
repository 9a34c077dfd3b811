package unnamed;

import bibliothek.gui.dock.action.DefaultDockActionSource;
import bibliothek.gui.dock.action.LocationHint;
import bibliothek.gui.dock.action.actions.SimpleButtonAction;
import bibliothek.gui.dock.action.actions.SimpleSelectableAction;
import bibliothek.util.Path;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionListener;
import java.nio.file.Paths;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.swing.SwingUtilities;

import org.jogamp.java3d.Transform3D;

@SuppressWarnings("serial")
public class ViewerPanel extends BaseDockable {

    private geometry.Rotation transform = null;
    private geometry.Options   viewpoint = null;
    private double              scale = 20;
    private Boolean             enabled = true;

    Viewer3D                    canvas = null;
    private boolean             updating = false;
    SimpleSelectableAction      toggleAction = null;

    private static final String[] STRINGS;

    // Decodes the packed string table used by this panel.
    static {
        String[] decoded = new String[26];
        int count = 0;
        String packed = "c=N\n;YQt+\u0012\f#JUt+\u0012\u0013'NE\"<b\u0016+GWr,X\u0001`[\\v\u000BB=I\u0011'EUbv\u0013K\bb=I\u0011'EUb!]7\\\u0001'EU1,U\u0000nXQt6X_nP\u0002=6H\b,N@={@Ek\u0006P;I\f8N\u0011c=N\n;YQt+\u0012\f#JUt+\u0012\u0011c=N\n;YQt+\u0012\f#JUt+\u0012\u00031u\u001D\u0006P;I\f8N\u0002=x";
        int packedLength = packed.length();
        char chunkLength = '$';
        int offset = -1;
        int key = 28;
        boolean secondPart = false;
        while (true) {
            offset++;
            char[] chars = packed.substring(offset, offset + chunkLength).toCharArray();
            int index = 0;
            do {
                int mask;
                switch (index % 7) {
                    case 0:
                        mask = 13;
                        break;
                    case 1:
                        mask = 68;
                        break;
                    case 2:
                        mask = 33;
                        break;
                    case 3:
                        mask = 121;
                        break;
                    case 4:
                        mask = 82;
                        break;
                    case 5:
                        mask = 55;
                        break;
                    default:
                        mask = 46;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (key ^ mask));
                index++;
            } while (index < chars.length);
            decoded[count++] = new String(chars).intern();
            if ((offset += chunkLength) < packedLength) {
                chunkLength = packed.charAt(offset);
                continue;
            }
            if (secondPart) {
                break;
            }
            packed = "|\u0014`-\u000Enh\u0016_:\u0007j\u0014r>\u0002qs\u0007J\u0014r>\u0002qs\u0005J\u0014g)\u0013\u0007\u000B54:\u000Egl*l\u0019qlTF;N\u0018q;Gl~]\u0015gl\u0006\"sQ\u0016|)\u0015\"kJ\u0014w%\u0014ktVQx)\u0011gw\u000Fv\u001E4?\u0004gu]Qx#\u0006f~\\*l\u0019qlTF;N\u0018q;Gkh\u0018\u001F{8GrzJ\u00054#\u0001\"oP\u001447W\u007F;]\u0015}8\u000Emu\u0019{\u0010z\"\bv;J\u0014y#\u0011g;L\u0019qlTF;N\u0018q;\u0005[\u0010w$\u0002\u0017{\u0010z\"\bv;T\u001Eu(Gvs]Q'\bGtr]\u0006\nj\u0014g)\u0013\"mQ\u0014c\u001BJ\u0014g#\u0012px]\u0002;%\nc|]\u0002;:\u000Egl\u000B\u0015:<\te\u0007\\\u0014`-\u000Enh\u0006N\u0018q;\u0002p\u0006h\u0010a?\u0002f";
            packedLength = packed.length();
            chunkLength = '\n';
            offset = -1;
            key = 53;
            secondPart = true;
        }
        STRINGS = decoded;
    }

    @Override
    protected final DefaultDockActionSource createActionSource() {
        return new DefaultDockActionSource(new LocationHint(LocationHint.ACTION_GUARD, LocationHint.RIGHT_OF_ALL));
    }

    public Viewer3D getCanvas() {
        return canvas;
    }

    public Viewer3D getDisplay() {
        return getCanvas();
    }

    public boolean isUpdating() {
        return updating;
    }

    public void setUpdating(boolean updating) {
        this.updating = updating;
    }

    public ViewerPanel(LicenseSession session, String title, String subtitle, int level, String id) {

        super(session, new Path(id));

        this.selectedIconPath = STRINGS[0];
        this.iconPath = STRINGS[22];

        this.initComponents();

        DefaultDockActionSource actions = createActionSource();
        this.setActionOffers(actions);

        setLayout(new BorderLayout());

        createCanvas(title, subtitle, level);

        this.addActions(actions);
    }

    private void addActions(
            DefaultDockActionSource actions) {

        this.addResetAction(actions);

        this.addToggleAction(actions);

        this.addDetailsAction(actions);

        ActionFactory.addAction(actions, STRINGS[11], STRINGS[12], 18, (ActionListener) e -> canvas.refreshView());

        this.addSettingsAction(actions);

        this.addBaseActions(actions);
    }

    private void addResetAction(
            DefaultDockActionSource actions) {

        SimpleButtonAction resetAction = new SimpleButtonAction();
        resetAction.setText(Strings2.get(STRINGS[21]));
        resetAction.setIcon(IconLoader.loadIcon("", STRINGS[13], 18));
        resetAction.addActionListener(e -> getSession().reset() );
        actions.add(resetAction);
    }

    private String selectedIconPath;
    private String iconPath;

    private void addToggleAction(
            DefaultDockActionSource actions) {

        this.toggleAction = new SimpleSelectableAction.Check();
        this.toggleAction.setText(Strings2.get(STRINGS[4]));
        this.toggleAction.setIcon(IconLoader.loadIcon("", iconPath, 18));
        this.toggleAction.setSelectedIcon(IconLoader.loadIcon("", selectedIconPath, 18));
        this.toggleAction.addSelectableListener(new SelectionListener(this));

        actions.add(toggleAction);
    }
    
    final void updateToggleText() {
        toggleAction.setText(toggleAction.isSelected() ? Strings2.get(STRINGS[8]) : Strings2.get(STRINGS[25]));
    }

    private void addSettingsAction(
            DefaultDockActionSource actions) {

        SimpleButtonAction settingsAction = new SimpleButtonAction();
        settingsAction.setText(Strings2.get(STRINGS[1]));
        settingsAction.setIcon(IconLoader.loadIcon(STRINGS[6], STRINGS[2], 18));
        settingsAction.addActionListener(e -> {
            PreferencesDialog preferences = controller().getPreferences();

            preferences.setMode(2);
            preferences.setLocationRelativeTo(getController().findRootWindow());
            preferences.setVisible(!preferences.isVisible());
        });
        actions.add(settingsAction);
    }

    private void addDetailsAction(
            DefaultDockActionSource actions) {

        SimpleButtonAction editorAction = new SimpleButtonAction();
        editorAction.setText(Strings2.get(STRINGS[10]));
        editorAction.setIcon(IconLoader.loadIcon(STRINGS[5], STRINGS[23], 18));
        editorAction.addActionListener(e -> new EditorModel(getSession().getRegistry(), canvas, getSession()).setVisible(true));
        actions.add(editorAction);
    }

    @Override
    public synchronized void load() {

        if (isUpdating())
            return;

        setUpdating(true);

        SwingUtilities.invokeLater(() -> {
            try {
                try {
                    super.load();
                } catch (Exception e) {
                    Log.logger.error(STRINGS[20]);
                    return;
                }

                if (canvas != null && canvas.isReady()) {
                    canvas.setVisibleFlag(false);

                    captureViewState();

                    canvas.beginLoad();

                    destroyCanvas();
                }

                controller().activate(this, false);

                setUpdating(false);

            } catch (Exception ex) {
                throw ex;
            }
        });
    }

    public void captureViewState() {
        enabled = canvas.isEnabled();
        Transform3D view = canvas.getUniverse().getViewTransform();
        transform = new geometry.Rotation();
        view.get(transform);
        viewpoint = canvas.getUniverse().getViewpoint((Converter)null);
        scale = canvas.getUniverse().getScale();
    }

    @Override
    public void refresh() {

        if (isUpdating() || !getSession().isReady())
            return;

        setUpdating(true);

        super.refresh();

        applyViewState();
        
        canvas.setVisibleFlag(true);

        ConnectionRegistry registry = AppContext4.getRegistry();
        canvas.setRegistry(registry);

        updateHandles();
        
        controller().activate(this, true);

        getSession().fire(EventType.UPDATE_3DVIEW, null);

        setUpdating(false);
    }

    public boolean isReady() {
        return canvas.isReady();
    }

    @Override
    public String describe() {
        return buildTitle(null);
    }
    
    @Override
    public String getTitleText() {

        SceneDocument book = (SceneDocument) AppContext2.getInstance().getItems().stream().
                map(Converter::toSceneDocument).
                filter(Objects::nonNull).
                findAny().orElse(null);

        Viewer3D canvas = getCanvas();
        String subtitle = null;

        List<String> parts;
        if (book == null || book.isFinished()) {
            parts = canvas.getTitleParts();

            if (book == null) {
                parts.remove(parts.size() - 1);
                parts.remove(parts.size() - 1);
                parts.add(STRINGS[16]);
            }
        } else {
            parts = new ArrayList<>();
            parts.add(MessageFormat.format(Strings2.get(STRINGS[3]), book.getScale() * 100f));
        }

        return buildTitle(parts);
    }

    public String buildTitle(List<String> subtitleItems) {

        String mainTitle = getCanvas().getSubtitle() != null ? getCanvas().getSubtitle() : Messages.format(STRINGS[14]);

        if (!Checks.isEmpty(subtitleItems))
            mainTitle += STRINGS[7] + String.join(STRINGS[9], subtitleItems);

        return mainTitle;
    }

    @Override
    protected boolean isAvailable() {
        if (!super.isAvailable())
            return false;

        boolean modeAvailable = getSession().getPrecision() != PrecisionLevel.VERY_LOW;
        boolean trialAvailable = getSession().isReady();

        return modeAvailable && trialAvailable;
    }

    @Override
    protected boolean canShow() {
        if (!getSession().isReady() && LicenseChecks.isTrialExpired())
            return false;

        return true;
    }

    @Override
    protected java.nio.file.Path getCacheDir() {
        return Paths.get(STRINGS[19], STRINGS[24]);
    }

    @Override
    protected String getUnavailableMessage() {

        if (getSession().getPrecision() == PrecisionLevel.VERY_LOW)
            return Messages.format(STRINGS[15]);

        if (!getSession().isReady() && !LicenseChecks.isTrialExpired())
            return Messages.format(STRINGS[17],
                    AppServices.get().getLicense().getEdition().name());

        return super.getUnavailableMessage();
    }

    private synchronized Viewer3D createCanvas(String title, String subtitle, int level) {
        destroyCanvas();

        canvas = new Viewer3D(getSession(), RenderMode.AUTOMATIC, true, null);
        canvas.setAutoRefresh(true);
        canvas.setShowGrid(true);
        canvas.enableMode(Mode2.SCAN, true, true);
        canvas.enableMode(Mode2.UHD, true, true);
        canvas.enableMode(Mode2.SCANUHD, true, true);
        canvas.setPickable(false);
        canvas.setSelectable(false);
        canvas.setMinimumSize(new Dimension(20, 20));
        canvas.setName(title);
        canvas.setSubtitle(subtitle);
        canvas.setLevel(level);
        canvas.build();

        getSession().register(canvas);
        getSession().register((Identifiable)canvas);

        canvas.getUniverse().attach();

        add(canvas);

        return canvas;
    }

    public void applyViewState() {

        if (canvas != null) {
            if (transform == null)
                transform = new geometry.Rotation();
            canvas.getUniverse().getViewTransform().get(transform);
            viewpoint = canvas.getUniverse().getViewpoint((Converter)null);
            scale = canvas.getUniverse().getScale();
        }

        createCanvas(canvas != null ? canvas.getName() : null, canvas != null ? canvas.getSubtitle() : null,
                canvas != null ? canvas.getLevel() : -1);

        if (transform != null) {
            canvas.getUniverse().setTransform(transform, null, false);
        }

        if (viewpoint != null) {
            canvas.getUniverse().setOptions(viewpoint, null);
        }

        canvas.getUniverse().setScale((float)scale);

        if (enabled != null)
            canvas.getUniverse().runWhenReady(true, () -> canvas.setActive(enabled.booleanValue()));
    }

    private synchronized void destroyCanvas() {
        try {
            if (canvas == null)
                return;

            getSession().unregister(canvas);

            getSession().unregister((Identifiable)canvas);

            canvas.getUniverse().release();

            try {
                getContentPane().removeAll();
            } catch (Exception err) {
                Log.logger.error(STRINGS[18]);
            }
        } catch (Exception ex) {
            throw ex;
        }
    }

    @Override
    public Component getContentView() {
        return getDisplay();
    }
}
