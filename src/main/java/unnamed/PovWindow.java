package unnamed;

import geometry.ColorTuple;
import geometry.Displacement;
import geometry.Options;
import geometry.Plane;
import geometry.Point2;
import geometry.Point3;
import geometry.Rotation;
import geometry.Vertex;

import support.NonNull;
import support.NotNull;
import support.Nullable;

import app.image.Counter;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Point;
import java.awt.datatransfer.Transferable;
import java.awt.image.BufferedImage;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.net.URL;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.function.Consumer;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileNameExtensionFilter;

import org.apache.commons.io.FilenameUtils;
import org.jogamp.java3d.Appearance;
import org.jogamp.java3d.BranchGroup;
import org.jogamp.java3d.ShaderAttributeValue;
import org.jogamp.java3d.Shape3D;
import org.jogamp.java3d.Transform3D;
import org.jogamp.java3d.TransformGroup;
import org.jogamp.java3d.utils.geometry.GeometryInfo;
import org.jogamp.java3d.utils.geometry.NormalGenerator;
import org.jogamp.java3d.utils.geometry.Stripifier;
import org.jogamp.java3d.utils.geometry.Triangulator;
import org.jogamp.vecmath.Tuple3d;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class PovWindow extends ColumnConfig implements ActionListener, PickTargets {

    /**
     * <p>
     * Denotes the default delay in ms between repainting calls.
     * </p>
     */
    private static final int DEFAULT_DELAY_MS = 1000;

    /**
     * <p>
     * Denotes the default size of the {@code MiniMap} window.
     * </p>
     */
    private static final int DEFAULT_SIZE = 200;

    /**
     * <p>
     * Denotes the serialization version.
     * </p>
     */
    private static final long serialVersionUID = 1L;

    public static final String NAME_KEY;

    public static final String ID_KEY;

    public static final String TYPE_KEY;

    /**
     * <p>
     * Denotes the holder registered on the locators shown by this window.
     * </p>
     */
    Counter<AudioFile> locatorHolder = Counter.create(this);

    /**
     * <p>
     * Denotes all instances of this object created so far.
     * </p>
     */
    private static final ArrayList<PovWindow> instances;

    /**
     * <p>
     * Denotes the delay passed to the repaint scheduler.
     * </p>
     */
    private static final long REPAINT_DELAY = 150000000L;

    /**
     * <p>
     * Denotes the explicitly set active instance of this object.
     * </p>
     */
    private static PovWindow activeInstance = null;

    /**
     * <p>
     * Denotes the overlay panel showing the view logo.
     * </p>
     */
    protected TiledImagePanel overlayPanel = null;

    /**
     * <p>
     * Denotes a history of locations as well as corresponding metadata for
     * instances of this object.
     * </p>
     */
    private final List<SceneKey> history = new ArrayList<SceneKey>();

    /**
     * <p>
     * Denotes a position in history related to current visualization.
     * </p>
     */
    private int historyIndex = 0;

    /**
     * <p>
     * Denotes the guard holding the shown locator.
     * </p>
     */
    private Guard viewer = null;

    /**
     * <p>
     * Denotes current panorama
     * </p>
     */
    private AbstractLayer panoramaView;

    /**
     * <p>
     * Denotes if locator are visible or not
     * </p>
     */
    private boolean markersEnabled = true;

    /**
     * <p>
     * Denotes whether the transformed form of the locator is shown.
     * </p>
     */
    private boolean readOnly = false;

    /**
     * <p>
     * Denotes the field of view of panorama
     * </p>
     */
    private double fieldOfView = 135.0;

    /**
     * <p>
     * Denotes the title of view
     * </p>
     */
    private String label = "";

    /**
     * <p>
     * Denotes the current locator.
     * </p>
     */
    private AudioFile currentLocator;

    /**
     * <p>
     * Denotes the locked state of this view.
     * </p>
     */
    protected boolean locked;

    /**
     * <p>
     * Denotes a number of pending panorama locations.
     * </p>
     */
    private int pendingCount = 0;

    /**
     * <p>
     * Denotes an iteration task allowing for repainting of content.
     * </p>
     */
    private Runnable repaintTask = this::repaintTick;

    /**
     * <p>
     * Denotes a repainting flag indicating if a repaint is currently being
     * scheduled.
     * </p>
     */
    private boolean repainting = false;

    /**
     * <p>
     * Denotes if a locator change is deferred.
     * </p>
     */
    private boolean locatorChangePending;

    /**
     * Create a buffer for object strings
     */
    private static final String[] strings;

    /**
     * Initialize static resources for the class
     */
    static {

        // Reserve space for string pool
        String[] buf = new String[80];
        int i = 0;

        // Decode string resources, first part then second part
        String enc_buf = "\t\u0002*6H\u0006*%\u0019\u007F)DI3j\u00197?\fJ+-\u0002\u007F5J\u00060\"\b\u007F,EC3";
        int length = enc_buf.length();
        int enc_chunk = 35;
        int pos = -1;
        int xor = 113;
        boolean secondPart = false;
        while (true) {
            char[] s = enc_buf.substring(++pos, pos + enc_chunk).toCharArray();
            int j = 0;
            do {
                int mask;
                switch (j % 7) {
                    case 0:
                        mask = 59;
                        break;
                    case 1:
                        mask = 28;
                        break;
                    case 2:
                        mask = 46;
                        break;
                    case 3:
                        mask = 43;
                        break;
                    case 4:
                        mask = 93;
                        break;
                    case 5:
                        mask = 87;
                        break;
                    default:
                        mask = 53;
                        break;
                }
                s[j] ^= (char) (xor ^ mask);
            } while (++j < s.length);

            // Append decoded string to pool
            buf[i++] = new String(s).intern();

            if ((pos += enc_chunk) < length) {
                enc_chunk = enc_buf.charAt(pos);
                continue;
            }
            if (secondPart) {
                break;
            }

            // Continue with the second part
            enc_buf = "}Ilh\u0004\bk\r{Ch5\u000E\bkn\u0002st\t\u0002\u0004qCqv\u0003\u007FEx\u0007gC}z\u0019\bw\"BA\u007F|\b\u0014%#Fn|AGo{Iy7M\u0017kl\u0000>o\u0004\u0001)+Xw}\u000BN\b{Cmr\u0019\u000Eje\t{Ch5\u001D\bu~\\\t{ChL\u0004\tad[\u0007gC}z\u0019\bw\n{Ch5\u000B\bwfMj\u0006HIpo\b\u0015\u0004qCqv\u000Bp\u001Cc;\u0016Vx+W,f\u0006xEp|\u0001\u0002+_D{;\u0001\bfjXqiJ\u0014%{^qq\b\u0004q+D\u007FhM\tj+_}~\u0003\u0002%oC}n\u0000\u0002k\u007F\u0007gC}z\u0019\bw*EC>\u007F\f\u0013d+Jqi\u0000\u0006q+Kwm\b\t%mCl;\u0019\u000F`+\\\u007Fu\u0002\u0015dfM>m\u0004\u0002r\u001FyImt\u0018\u0015fn_1r\u0000\u0006bn_1w\u0002\u0000jT_sz\u0001\u000B+{By!7Djv\u0001Y9iCzbM\u0014qr@{&J\u0010loXv!MT5;\\f<S\u0005{Cwu\u0019\u0013{Ch5\u0000\u0006w`Il5\t\u000Ev\u007FMpx\b\u00047Nl%\u0004bX{v\u0007cEmo\u0002\u0015|\u000F{Ch5\u000B\u000E`gHQ};\u000E`|\u001FyImt\u0018\u0015fn_1r\u0000\u0006bn_1w\u0002\u0000jT_sz\u0001\u000B+{By\u0005xX\u007Fo\b\u0004a\\{|,X[wo\u000E\u000F`o\fjs\bGujBqi\f\nd+Jlt\u0000G x\fjtMBv+Ep;H\u0003%f_\r\u007FCy|\u0001\u0002Hj^u~\u001F\u0014\u0004eCp~\bgC}z\u0019\u000Eje\u0005fCzz\u0001\u000E{Ch5\u001F\u0002koIlV\u0002\u0003`\u0004}E{l\b{Cmr\u0019\u000Eje\u0004\u007FUn~\f{Mpt\u001F\u0006hjzw~\u001A\u0004eMs~2QCqvM\u0015`zY{h\u0019\u0014%j^{;\u0003\bq+D\u007Fu\t\u000B`o\f|bM\u0013mn\fnz\u0003\bwjA\u007F;\u001B\u000E`|\u0007gC}z\u0019\bw\u0004\u007FEx} EC>k\u001F\bonOj;\u000B\bpeH>}\u0002\u0015%\u007FD{;\u0001\bfjXqi\u0004eCp~\n{Ch5\u000B\bwfMj4_D{;\u0005\u000Ev\u007FClbM\bc+W.fM\u0010dx\f}n\u0019GgjOu;\u0019\b%bXm;\u000E\u0012wyIpoM\u0002k\u007F^g\u0019yImt\u0018\u0015fn_1r\u0000\u0006bn_1w\u0002\u0000j%\\p|\u0004d\\{u\u0004\u007FUn~\u0005gM|~\u0001\u0003a\\y\u0004qCqv\u001AH@{z\u001F\u000Ekl\fjs\bGidO\u007Fo\u0002\u0015%dJ>>\u001E5FIst\u001F\u001E%b_>w\u0002\u0010?+Xv~M\u0017wdKlz\u0000GcyI{hM\n`fClbCGUgI\u007Fh\bGrjEj5\b{Ch5\u000E\bkn\u0004qCqv\u0002bH\u0017._$;H\u0014%b_>h\u0005\bre\f\u007Fw\u001F\u0002doU\thCpm\b\u0015qn^\u0004eCp~\u0003{By\u0006xCki\u000E\u0002\t}E{l\u001D\bleX\u0006xCki\u000E\u0002\u0001\u0001\u0006h@qh\b\u0003\u0019yImt\u0018\u0015fn_1r\u0000\u0006bn_1r\u000E\bk%\\p|\u0017_D{;\u0001\bfjXqiM\u000Fdx\fptM\njoI%HCkw\tGkdX>n\u001D\u0003d\u007FI>o\u0005\u0002%{^qq\b\u0004q+Cx;\u001B\u000E`|\f\u0005gM|~\u0001\u0004d\\{u\u0005yIm~\u0019\u0004oY\u007Fw _D{;\u001D\u0006kd^\u007Fv\fG~;Q>x\f\t\",X>y\bGvcCiu\b[Mpt\u001F\u0006hj\t}E{l\u001D\bleX\u000E7\u0003|t\t\u001E;7\u0003vo\u0000\u000B;\nGCi;\u0000\u0002hd^g";
            length = enc_buf.length();
            enc_chunk = 7;
            pos = -1;
            xor = 48;
            secondPart = true;
        }
        strings = buf;

        TYPE_KEY = strings[74];
        ID_KEY = strings[58];
        NAME_KEY = strings[40];

        instances = new ArrayList<PovWindow>();
    }

    /**
     * <p>
     * Return whether the given locator is held by this window.
     * </p>
     */
    public boolean matches(AudioFile g) {
        return g.isHeldBy(locatorHolder);
    }

    /** The data format the window shows its panorama in: its channels (colour or grey) are the colour settings. */
    public AudioFormat getColorSettings() {
        return getFormat();
    }

    /**
     * <p>
     * Return the active instance of this object instance.
     * </p>
     * 
     * @return {@code PovWindow}
     */
    public static PovWindow getActiveInstance() {
        if (activeInstance != null) return activeInstance;
        for (PovWindow mls : instances) {
            if (mls.isOpen()) return mls;
        }
        if (instances.size() > 0) return instances.get(0);
        return null;
    }

    /**
     * <p>
     * Return the correspondent history list.
     * </p>
     * 
     * @return {@code List<SceneKey>}
     */
    public List<SceneKey> getHistory() {
        return history;
    }

    /**
     * <p>
     * Return the current history index.
     * </p>
     * 
     * @return {@code int}
     */
    public int getHistoryIndex() {
        return historyIndex;
    }

    /**
     * <p>
     * Add a history entry, given supplied objects.
     * </p>
     * 
     * @param index {@code int}
     * @param previous {@code SceneKey}
     * @param entry {@code SceneKey}
     */
    public void addHistoryEntry(
            int index,
            SceneKey previous,
            SceneKey entry
    ) {
        final boolean compare = historyIndex == index;

        // Drop the entries after the given index, then append
        if (compare && !entry.sameAs(previous)) {
            while (history.size() > (index + 1)
                    && history.size() > 0) {
                history.remove(history.size() - 1);
            }
            historyIndex = history.size();
            history.add(entry);
        }
        return;
    }

    @Override
    public void showEntry(
            SceneKey entry,
            AudioFormat format,
            AbstractLayer view,
            FadeAnimation background
    ) {
        AudioFile oldLocator;
        AudioFile ii = entry.getLocator();

        // Check for background
        if (background != null) {
            new FadeAnimation(
                    this, FadeMode.FADE_IN,
                    200,
                    true
            );
            background.start();
        }

        // Get current locator
        oldLocator = currentLocator;

        // Cleanup previous locator
        if (oldLocator != null && oldLocator != ii) {
            oldLocator.release(locatorHolder);
            AudioFile older = oldLocator.getPaired();

            if (older != null) {
                older.release(locatorHolder);
            }
        }
        if (ii != null) {
            ii.acquire(locatorHolder);

            applyView(ii, entry.getViewpoint(), entry.getZoom());
            getRenderer().getLayerHost().setLayer(view);
            showImage(ii.getOwner());

            // Record the entry in history
            SceneKey current = getCurrentEntry();
            addHistoryEntry(historyIndex, current, entry);
        }

        // Update environment
        currentLocator = ii;
        panoramaView = view;

        // Set current panorama to viewer
        viewer.show(ii, getLabel(), isLocatorFlagged(), format);

        resetPanorama();
        updateLocatorOverlay();
        updateMemoryAndLocator();

        // Update locator
        handleLocatorChange(oldLocator, ii);

        // Update minimap
        getMiniMapState().dirty = true;

        markLocatorChanged(true);

        // Update panorama status
        setPanoramaComplete(view.isComplete());
        fireEvent(EventType3.EVT_TYPE_IMAGE_OK);

        // Fire notification of after locator change
        AppContext.forEach((Consumer<AppContext>) (given) -> {
            given.onLocatorChanged(this,
                    oldLocator,
                    ii);
            given.post(EventType.AFTER_CHANGE_LOCATOR_IN_CURRENT_WINDOW, this);
        });

        // Trigger repainting
        requestRepaint();

        // Low memory warning
        showLowMemoryWarning();
    }

    public boolean showImage(@Nullable LinkOwner it) {

        // Check for attached instance
        if (app == null) return false;
        OwnerModel mm = app.getOwnerModel();

        // Check overlay state
        if (it == null || DisplayConfig.getInstance().getOpacity() <= 0f
                || mm == null
                || !mm.isOpen()) return false;

        return app.highlight(it, false, false);
    }

    /**
     * <p>
     * Return the current history entry.
     * </p>
     * 
     * @return {@code SceneKey}
     */
    private SceneKey getCurrentEntry() {
        SceneKey result = null;

        // Check if history is suitable
        if (history.size() > historyIndex && historyIndex >= 0) {
            result = history.get(historyIndex);
        }
        return result;
    }

    /**
     * <p>
     * Show low memory warning.
     * </p>
     */
    @Deprecated
    private void showLowMemoryWarning() {

        // Check for attached instance
        if (app == null) return;

        // Set memory attributes
        long maxMemory = Runtime.getRuntime().maxMemory();
        long totalMemory = Runtime.getRuntime().totalMemory();
        long freeMemory = Runtime.getRuntime().freeMemory();
        if (((double) totalMemory / maxMemory) <= 0.80 || freeMemory >= totalMemory * 0.20) {
            return;
        }

        // Show a notice while the garbage collector runs
        JFrame parent = app.getFrame();
        JDialog dialog = new JDialog(parent,
                strings[79], false
        );
        JLabel label = new JLabel(
                strings[20]
                        + Messages.get(strings[55]).replaceAll(strings[66], strings[23])
                        + strings[78]
        );
        JPanel pane = new JPanel(new FlowLayout());
        pane.add(label);
        dialog.add(pane);
        label.setMaximumSize(new Dimension(400, 1000));
        pane.setMaximumSize(new Dimension(400, 1000));
        dialog.setLocationRelativeTo(app.getFrame());
        dialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
        dialog.setUndecorated(true);
        dialog.pack();
        dialog.setVisible(true);
        System.gc();
        dialog.setVisible(false);
        dialog.dispose();
        return;
    }

    /**
     * <p>
     * Replace the history entries by their counterparts found in the given
     * instance.
     * </p>
     */
    public boolean remapHistory(FileIndex io) {

        // Initialize variables
        final List<SceneKey> original = new ArrayList<SceneKey>();
        final List<SceneKey> updated = new ArrayList<SceneKey>();
        int newIndex;
        int oldIndex;

        // Set origin environment
        synchronized (history) {
            original.addAll(history);
            newIndex = historyIndex;
        }
        oldIndex = newIndex;

        // Check if supplied instance is available
        if (io != null) {
            int position = 0;

            // Check all available history entries
            for (Iterator<SceneKey> cursor = original.iterator(); cursor.hasNext();) {
                SceneKey key = cursor.next();
                AudioFile locator =
                        key.getLocator();
                AudioFile original2 =
                        key.getLocator()
                                .getOriginal();
                if (original2 == null) original2 = locator;

                final boolean hasTransform =
                        locator.isTransformed();
                AudioFile originalGroup2 =
                        original2 != null ? io.findByName(original2
                                .getName()) : null;
                AudioFile groupSet =
                        io.findByGroupKey(locator.getGroupKey());

                // Fall back to the entry found by name
                if (groupSet == null && originalGroup2 != null) {
                    groupSet = originalGroup2;
                    if (hasTransform) {
                        groupSet = groupSet.toTransformed();
                    }
                }
                if (groupSet != null) {
                    updated.add(new SceneKey(
                            this,
                            groupSet,
                            key.getZoom(),
                            key.getFormat()));
                } else if (oldIndex > 0 && position <= newIndex) {
                    oldIndex -= 1;
                }
                position++;
            }
        } else {
            oldIndex = 0;
        }

        // Persist if content is changed
        synchronized (history) {
            history.clear();
            if (!updated.isEmpty() && historyIndex == oldIndex && oldIndex < updated.size()) {
                return history.addAll(updated);
            } else {
                return false;
            }
        }
    }

    public boolean canNavigate() {
        return !isActive() || isPanoramaMode();
    }

    @Override
    @NotNull
    public String getViewType() {
        return ViewMode.POV.name();
    }

    /**
     * @return {@code true} if the ColumnConfig is ready. This means it can be displayed. Return
     *         {@code false} otherwise
     */
    @Override
    public boolean isReady() {

        // Check superclass
        if (!super.isReady()) {
            return false;
        }
        if (getLocator() == null) {
            return false;
        }

        // Get panorama
        ImageMode info = getLocator().getMode();
        if (info == null) {
            Log.logger.error(strings[69]);
            return false;
        }
        if (info.getImage(true) == null) {
            return false;
        }
        return true;
    }

    @Override
    public boolean acceptsOrigin(ColumnConfig origin) {
        if (origin == null) {
            return false;
        }
        switch (origin.getViewMode()) {
            case POV:
                if (origin != this) {
                    return true;
                } else {
                    return false;
                }
            case TOP_VIEW:
                AudioFile locator = getLocator();
                if (locator == null) {
                    return false;
                }
                return origin.getScope() != null ? origin.getScope().contains(locator) : false;
            case VIEW3D:
                return false;
            default:
                return false;
        }
    }

    @Override
    public BranchGroup buildLocatorGraph(ColumnConfig owner, BranchGroup parent) {
        if (owner instanceof OwnerModel) {
            OwnerModel mm = (OwnerModel) owner;
            return buildMarkerGraph(mm, parent);
        } else if (owner instanceof PovWindow || owner instanceof Viewer3D) {
            return buildOverlayGraph(parent);
        }
        return null;
    }

    public BranchGroup buildOverlayGraph(BranchGroup parent) {

        // Construct a new branch group
        AppearanceFactory2 factory = app.getAppearanceFactory();
        if (currentLocator != null && overlayAllowed && isOverlayEnabled()
                && !currentLocator.isTransformed()
                && (app.isScanMode() || app.isUhdMode())
        ) {

            // Add the sky group if it is enabled
            Point3 config = scene.options.skyCenter;
            if (scene.options.skyVisible) {
                BranchGroup result = factory.createSkyGroup(
                        getMarkerColor(),
                        getRenderer().getEyePosition(null),
                        config
                );
                result.setCapability(17);
                return result;
            }
        }
        return null;
    }

    public BranchGroup buildMarkerGraph(OwnerModel mm, BranchGroup parent) {

        // Attempt to render panorama locations if required
        if (!isVisible() || getLocator() == null || isDisabled()) {
            return null;
        }

        // Test display configuration
        DisplayConfig dmm = mm.getDisplayConfig();
        if (dmm == null) {
            return null;
        }
        if (!dmm.isPinVisible() && !dmm.isConeVisible()) {
            return null;
        }

        AudioFile icon = getLocator();
        if (icon.getOriginal() != null) icon = icon.getOriginal();
        LinkOwner origo = icon.getOwner();

        if (!acceptsOrigin(mm)) {
            return null;
        }
        double distance = app.getSettings().getDouble(strings[22],
                25.0);

        // Check against panorama setting
        if (dmm.getDistance() != -1.0f) {
            distance = dmm.getDistance();
        }
        if (origo == null && icon.getOriginal() != null) {
            origo = icon.getOriginal().getOwner();
        }
        if (origo == null) return null;

        // Test if shape emphasized
        SceneItem frame = origo.getItem();
        AppearanceState state = AppearanceState.UNSELECTED;
        if (frame.isSelected()) {
            state = AppearanceState.SELECTED;
        } else if (frame.isHovered()) {
            state = AppearanceState.HOVERED;
        }

        Plane right = VectorMath.referencePlane();

        final int width = getRenderer().getWidth(), height = getRenderer().getHeight();
        if (width == 0 || height == 0) {
            return null;
        }
        BranchGroup result = new BranchGroup();
        result.setCapability(17);
        Displacement emphasis = new Displacement();
        Point3 position = new Point3();
        Displacement view = new Displacement();
        getRenderer().getCameraState(emphasis, position, view, null);
        double angle = getRenderer().getFieldOfView();
        double scale = distance * Math.sin((float) (0.5 * angle)) / ((double) width / height);
        Displacement axis = VectorMath.cross(view, emphasis);

        // Build the marker transform
        TransformBuilder io = new TransformBuilder();
        io.setPosition((Tuple3d) new Point3(position.x,
                position.y + 100.0,
                position.z));
        io.setAxes(axis, view, false, false);
        Rotation user = io.toRotation();

        TransformGroup translation = new TransformGroup();
        translation.setTransform(new Transform3D(user));
        translation.setUserData(this);

        result.setPickable(true);
        result.setUserData(frame);
        result.addChild(translation);

        Color color = getMarkerColor();

        // Get border and fill appearance matching selection/hover state
        Appearance filling = AppearanceFactory2.createAppearance(
                state,
                strings[56],
                "",
                null, color,
                mm.getRenderer(),
                true
        );
        Appearance border = AppearanceFactory2.createAppearance(
                state,
                "",
                "",
                null, color,
                mm.getRenderer(),
                false
        );
        String mode = app.getSettings().getString(strings[2], strings[15]);
        if (mode.equals(strings[74])) {

            // Generate points of both parts
            Displacement leftDefinition = new Displacement(0.0, scale, distance);
            leftDefinition.normalize();
            Displacement leftAxis = VectorMath.project(right, leftDefinition);
            Displacement rightDefinition = new Displacement(0.0, -scale, distance);
            leftDefinition.normalize();
            Displacement rightAxis = VectorMath.project(right, rightDefinition);
            Vertex[] firstPart = Cylinders.cone(
                    new Vertex(), true, new Plane(leftDefinition), new Plane(leftAxis),
                    (float) (0.5 * angle), (float) distance, 180);
            Vertex[] secondPart = Cylinders.cone(
                    new Vertex(), true, new Plane(rightDefinition), new Plane(rightAxis),
                    (float) (0.5 * angle), (float) distance, 180);
            if (secondPart == null || firstPart == null) return null;

            // First part
            Shape3D leftFill = new Shape3D();
            GeometryInfo info = new GeometryInfo(GeometryInfo.POLYGON_ARRAY);
            info.setCoordinates(firstPart);
            info.setStripCounts(new int[] { firstPart.length });
            new Triangulator().triangulate(info);
            new NormalGenerator().generateNormals(info);
            new Stripifier().stripify(info);
            leftFill.addGeometry(info.getGeometryArray());
            leftFill.setAppearance(filling);
            Shape3D leftPart = new Shape3D(
                    Cylinders.outline(firstPart, true, new ColorTuple(color), 0.0F));
            leftPart.setAppearance(border);

            // Second part
            Shape3D rightFill = new Shape3D();
            GeometryInfo info1 = new GeometryInfo(GeometryInfo.POLYGON_ARRAY);
            info1.setCoordinates(secondPart);
            info1.setStripCounts(new int[] { secondPart.length });
            new Triangulator().triangulate(info1);
            new NormalGenerator().generateNormals(info1);
            new Stripifier().stripify(info1);
            rightFill.addGeometry(info1.getGeometryArray());
            rightFill.setAppearance(filling);
            Shape3D rightPart = new Shape3D(
                    Cylinders.outline(secondPart, true, new ColorTuple(color), 0.0F));
            rightPart.setAppearance(border);

            // Join the parts at one end
            Shape3D upFill = new Shape3D();
            GeometryInfo info2 = new GeometryInfo(GeometryInfo.POLYGON_ARRAY);
            Vertex[] thirdPart = new Vertex[] {
                    firstPart[firstPart.length - 1], secondPart[0], firstPart[0] };
            info2.setCoordinates(thirdPart);
            info2.setStripCounts(new int[] { thirdPart.length });
            upFill.addGeometry(info2.getGeometryArray());
            upFill.setAppearance(filling);
            Shape3D upPart = new Shape3D(
                    Cylinders.outline(thirdPart, true, new ColorTuple(color), 0.0F));
            upPart.setAppearance(border);

            // Join the parts at the other end
            Shape3D downFill = new Shape3D();
            GeometryInfo info3 = new GeometryInfo(GeometryInfo.POLYGON_ARRAY);
            Vertex[] fourPart = new Vertex[] {
                    firstPart[firstPart.length - 1],
                    firstPart[firstPart.length - 2],
                    secondPart[secondPart.length - 2] };
            info3.setCoordinates(fourPart);
            info3.setStripCounts(new int[] { fourPart.length });
            downFill.addGeometry(info3.getGeometryArray());
            downFill.setAppearance(filling);
            Shape3D downPart = new Shape3D(
                    Cylinders.outline(fourPart, true, new ColorTuple(color), 0.0F));
            downPart.setAppearance(border);

            // Append the shapes to the user translation node
            translation.addChild(leftFill);
            translation.addChild(leftPart);
            translation.addChild(rightFill);
            translation.addChild(rightPart);
            translation.addChild(upFill);
            translation.addChild(upPart);
            translation.addChild(downFill);
            translation.addChild(downPart);
        } else {
            Displacement direction = new Displacement(0.0, 0.0, distance);
            direction.normalize();
            Displacement subAxis = VectorMath.project(right, direction);
            Vertex[] mapping = Cylinders.cone(
                    new Vertex(), true, new Plane(direction), new Plane(subAxis),
                    (float) (0.5 * angle), (float) distance, 180);
            if (mapping == null) return null;

            // Create the visual object
            Shape3D shape = new Shape3D();
            GeometryInfo info = new GeometryInfo(GeometryInfo.POLYGON_ARRAY);
            info.setCoordinates(mapping);
            info.setStripCounts(new int[] { mapping.length });
            new Triangulator().triangulate(info);
            new NormalGenerator().generateNormals(info);
            new Stripifier().stripify(info);
            shape.addGeometry(info.getGeometryArray());
            shape.setAppearance(filling);
            new Shape3D(
                    Cylinders.outline(mapping, true, new ColorTuple(color), 0.0F)).setAppearance(border);

            translation.addChild(shape);
        }

        // Add the sky group if it is enabled
        if (overlayAllowed && isOverlayEnabled() && !currentLocator.isTransformed()) {
            AppearanceFactory2 factory = app.getAppearanceFactory();
            Point3 config = scene.options.skyCenter;
            if (scene.options.skyVisible) {
                result.addChild(factory.createSkyGroup(color,
                        getRenderer().getEyePosition(null),
                        config
                ));
            }
        }
        return result;
    }

    public void resetPanorama() {
        if (panoramaView == null)
            return;
        panoramaView.reset();
    }

    /**
     * @return if locators are visible
     */
    public boolean isMarkersEnabled() {
        return markersEnabled;
    }

    /**
     * @param markersEnabled
     */
    public void setMarkersEnabled(boolean markersEnabled) {
        this.markersEnabled = markersEnabled;
        getRenderer().refreshMarkers();
        requestRepaint();
    }

    /**
     * <p>
     * Returns if current panorama is ready.
     * </p>
     * 
     * @return <code>true</code> if ready, <code>false</code> otherwise.
     */
    public boolean isPanoramaReady() {
        if (panoramaView != null) {
            return panoramaView.isReady();
        }
        return AbstractLayer.DEFAULT_READY;
    }

    /**
     * <p>
     * Set current panorama read only value
     * </p>
     */
    public void setReadOnly(boolean readOnly) {
        AbstractLayer view = panoramaView;
        if (view != null) {
            view.setReadOnly(readOnly);
        }
        getSceneState().overlay.editable = !readOnly;
    }

    /**
     * <p>
     * Return the related shader attribute given string name.
     * </p>
     * 
     * @return {@code ShaderAttributeValue}
     */
    public ShaderAttributeValue getShaderAttribute(String name) {
        return null;
    }

    /**
     * <p>
     * Returns <code>true</code> if locator is flagged , <code>false</code> otherwise
     * </p>
     */
    public boolean isLocatorFlagged() {
        return readOnly;
    }

    /**
     * <p>
     * Set locator flagged
     * </p>
     * 
     * @param readOnly
     */
    public void setLocatorFlagged(boolean readOnly) {
        this.readOnly = readOnly;
    }

    public double getZoomLevel() {
        return fieldOfView;
    }

    /**
     * @param locked
     */
    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public boolean isLocked() {
        return locked;
    }

    @Override
    public String getLabel() {
        return label;
    }

    @Override
    public void setFormat(AudioFormat format,
            boolean ignore,
            boolean skip) {
        if (format == null) {
            Log.logger.error(strings[18]);
            return;
        }

        // Check if update request is forced or not
        if (!ignore && getFormat() != null && getFormat().equals(format)) {
            return;
        }

        // Store new format
        this.format = format;

        // Check format skip request
        if (skip) return;

        // Return if greyscale panorama mode is used
        if (isPanoramaMode() && format.getColorMode() == ColorMode.GRAY) {
            return;
        }
        synchronized (this) {
            if (panoramaView != null) {
                panel.ready = panoramaView.isReady();
            }
        }
        boolean camerasChanged = currentLocator == null || !currentLocator.hasFormat(format, false);
        showLocator(
                currentLocator, null, null, camerasChanged, Double.valueOf(getRenderer().getFieldOfView()),
                format,
                null,
                true
        );
    }

    /**
     * <p>
     * Update the project state if there is a project available.
     * </p>
     */
    private void updateMemoryAndLocator() {
        getLocator().getMode().setLoaded(false);
        ProjectManager hl = ProjectManager.getInstance();

        // Check if a project is available
        if (!hl.hasProject()) return;

        ConnectionRegistry io = AppContext2.find(currentLocator,
                ConnectionRegistry.class);
        if (io == null) {
            Log.logger.error(strings[44]);
            return;
        }
        Document3D d = io.getDocument();
        if (d == null) {
            Log.logger.error(strings[16]);
            return;
        }

        hl.update(this, ((Boolean) AppContext.query(AppContext::hasProject,
                Boolean.valueOf(false))).booleanValue()
                        && d.isSaved());
        return;
    }

    public void onZoomRequested(double zoomLevel) {
        if (!AppContext.VERBOSE) {
            return;
        }
        Log.logger.warn(strings[41]);
    }

    public PovWindow(
            AudioFile entry,
            AppContext ax,
            boolean check,
            boolean displayable
    ) {
        super(ax, displayable, true, ViewMode.POV);

        // Initialize the overlay panel
        overlayPanel = new TiledImagePanel(null);
        add(overlayPanel);

        getRenderer().setLogoVisible(false);
        getRenderer().getNavigation().setEnabled(true);

        // Initialize render mode
        renderMode = PhaseMode.DEFAULT;

        // Load global settings
        if (ax != null) {
            PropertyMap map = ax.getSettings();
            if (map != null) {
                renderMode = parseRenderMode(
                        (String) map.get(strings[35]));
                fieldOfView = (Double) map.get(strings[26]);

                // Create default data format
                if (map.contains(strings[11])) {
                    format = adjustFormat((Double) map.get(strings[46]) == 0.0
                            ? AudioFormat.SECONDARY : AudioFormat.PRIMARY);
                }
            }
        }

        getRenderer().setFixedPosition(true);
        setStatusBarVisible(false);
        getRenderer().setRotationOnly(true);
        setMouseWheelZoom(true);
        setKeyboardNavigation(true);
        setDoubleClickNavigation(true);

        enableCapability(CameraCapability.CHANGE_CAMERA_FIELD_OF_VIEW);
        getRenderer().setPanEnabled(false);
        getRenderer().setZoomEnabled(true);
        getRenderer().setBackgroundColor(DefaultAppearances.BLACK_COLOR);

        // Configure layout
        BorderLayout manager = new BorderLayout();
        setLayout(manager);
        add(strings[12], getRenderer());

        // Create and register guard
        viewer = new Guard(
                entry,
                format,
                label,
                check
        );
        getRenderer().setGuard(viewer);
        getRenderer().setOrientation(viewer.getRotation(), entry != null ? entry.getRegistry() : null, false);

        select((SceneItem) null);
        if (getLocator() != null) {
            Point3 center = new Point3(getLocator().getPosition());
            getRenderer().lookAt(center, getLocator().getRegistry());
        }

        // Register listener for click events
        try {

            // Adjust viewer logo
            overlayPanel.setImage(
                    FileStore2.getResource(strings[27]));
            overlayPanel.addMouseListener(new OverlayMouseListener(this,
                    this, ax));

        } catch (Exception cause) {
            Log.logger.error(strings[0]);
            Log.logger.error(Log.stackTrace(cause));
        }

        // Adjust scan modes
        setScanMode(ScanMode.SCAN, AppContext.SCAN_AVAILABLE, false);
        setScanMode(ScanMode.UHD, AppContext.UHD_AVAILABLE, false);
        setScanMode(ScanMode.SCANUHD,
                AppContext.SCAN_AVAILABLE || AppContext.UHD_AVAILABLE, false);
        getRenderer().setAxesVisible(false);
        getRenderer()
                .resetCamera();

        // Test the minimap field for instantiation
        if (getMiniMap() != null) {

            // Set up the map reference point
            AudioFile locator = getRenderer().getGuard().getLocator();
            if (locator != null && ax != null) {
                LinkOwner owner = locator.getOwner();
                if (owner != null) {

                    // Set overlay visible position and bounds
                    getMiniMap().setBounds(anchor.x,
                            anchor.y,
                            DEFAULT_SIZE,
                            DEFAULT_SIZE
                    );
                    getMiniMap().setProjection(owner.getProjection());
                    getMiniMap().center(locator
                            .getPosition(), locator
                                    .getRegistry(), 3f, 5f);
                    getMiniMap().fitProjection(owner.getProjection());
                }
            }
            if (getWidth() < 500 || getHeight() < 500) {
                getMiniMap().setVisible(false);
            } else {
                getMiniMap().setVisible(true);
            }
        }

        // Register the instance
        instances.add(this);

        // Set proper phase handler
        getRenderer().setPhaseHandler((PhaseHandler) this::onPhase);

        setMotionState(MotionState.STATIONNARY);
        this.initializeLayout();
    }

    /**
     * <p>
     * Forward the render phases to the panorama layer.
     * </p>
     * 
     * @return {@code boolean}
     */
    @Override
    protected boolean onPhase(Phase q) {
        if (panoramaView != null && q == Phase.PRE_RENDER) panoramaView.prepareFrame();
        if (AbstractLayer.POST_RENDER_ENABLED && q == Phase.POST_RENDER && panoramaView != null) {
            return panoramaView.update(
                    getRenderer(),
                    false
            ) || super.onPhase(q);
        }
        return super.onPhase(q);
    }

    /**
     * <p>
     * Move in history by the given number of steps.
     * </p>
     * 
     * @param steps
     */
    @Override
    public void navigateHistory(int steps) {
        if (Checks.isEmpty((Collection<?>) history)) return;
        int index = historyIndex + steps;
        if (index < 0) {
            index = 0;
        }
        if (index >= history.size()) {
            index = history.size() - 1;
        }
        SceneKey key =
                null;
        if (history.size() > index) {
            key =
                    history.get(index);
        }
        if (key != null) {
            PropertyMap map = new PropertyMap();
            map.put(strings[65], this);
            map.put(strings[5], key.getLocator());
            map.put(strings[25], Boolean.valueOf(true));
            map.put(strings[64],
                    key.getViewpoint());
            map.put(strings[57],
                    key.getZoom());
            if (app.dispatch(EventType.SET_POV_PANEL, map) == null) {
                return;
            }
            historyIndex = index;
        }
    }

    /**
     * <p>
     * Return list of strings of move in history labels.
     * </p>
     * 
     * @return {@code String[]}
     */
    @Override
    public String[] moveInHistoryLabels() {
        synchronized (this) {
            int index = historyIndex;
            String[] labels = new String[index > 0 ? index : 0];
            for (int i = 0; i < labels.length; i++) {
                labels[i] = history.get(
                        index - i - 1)
                        .getLabel();
            }
            return labels;
        }
    }

    @Override
    public String[] getForwardLabels() {
        synchronized (this) {
            int index = history.size() - (historyIndex + 1);
            if (index <= 0) {
                index = 0;
            }
            String[] labels = new String[index];
            for (int i = 0; i < labels.length; i++) {
                labels[i] = history.get(historyIndex + i + 1).getLabel();
            }
            return labels;
        }
    }

    /**
     * <p>
     * Remove given entry from history.
     * </p>
     * 
     * @param g
     */
    public void removeFromHistory(AudioFile g) {
        boolean removed = false;
        for (int i = history.size() - 1; i >= 0; i--) {
            SceneKey key = history.get(i);
            if (key.getLocator().sameAs(g)) {
                if (historyIndex >= i) {
                    historyIndex--;
                }
                history.remove(i);
                removed = true;
            }
        }
        if (removed) {
            fireEvent(EventType3.EVT_TYPE_HISTORY_CHANGE);
        }
    }

    @Override
    public boolean isCurrentOutdoor() {
        return isOutdoorLocator(getLocator());
    }

    private boolean isOutdoorLocator(AudioFile locator) {
        if (locator != null && locator.isTransformed()) {
            return AppSettings.OUTDOOR_FLAG;
        }
        return AppSettings.INDOOR_FLAG;
    }

    /**
     * <p>
     * Update image url in the overlay panel.
     * </p>
     * 
     * @param highlight
     */
    @Override
    public void updateImageUrl(boolean highlight) {
        if (overlayPanel == null) return;
        URL url;
        if (highlight) {
            url = FileStore2.getResource(strings[68]);
        } else if (isPanoramaMode()) {
            url = FileStore2.getResource(strings[48]);
        } else {
            url = FileStore2.getResource(strings[19]);
        }

        // Update when different
        if (overlayPanel.getImage() != url) overlayPanel.setImage(url);
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        if (e.getActionCommand().equals(strings[73])) {
            // This command needs no handling here
        }
    }

    /**
     * <p>
     * Return the current vector corresponding to top coordinates.
     * </p>
     * 
     * @return {@code Displacement}
     */
    @Override
    public Displacement getUpVector() {

        // Fetch attached instance vector for defaults
        Displacement up = new Displacement(0.0, 1.0, 0.0);
        if (getRenderer().getGuard() != null && getRenderer().getGuard().getLocator() != null)
            up = getRenderer().getGuard().getLocator()
                    .getUpVector();
        return up;
    }

    @Override
    public void onDispose() {

        // Dispose panorama
        if (panoramaView != null) panoramaView.dispose();

        // Delegate to superclass
        super.onDispose();
    }

    public boolean isLocatorChangePending() {
        return locatorChangePending;
    }

    @Override
    public void requestRepaint() {
        if (repainting) return;
        repainting = true;
        try {

            // Enqueue the task
            DelayedTaskScheduler.schedule(
                    repaintTask,
                    REPAINT_DELAY,
                    DEFAULT_DELAY_MS
            );
        } finally {
            repainting = false;
        }
    }

    protected void repaintTick() {
        boolean supported = (!isActive() || (panel != null && panel.busy));
        updateImageUrl(supported); // Update image url
        supported = AppSettings.REFRESH_OUTDOOR;
        if (panoramaView != null && (panel != null && !panel.busy) && supported
                && isCurrentOutdoor()) {
            panoramaView.refresh();
        }

        // Delegate to superclass to repaint scene
        super.requestRepaint();
    }

    @Override
    public void onVisibilityChanged(boolean visible) {

        // Early termination
        if (!isVisible()) return;

        if (currentLocator != null) currentLocator.release(locatorHolder);
        if (visible) {
            setFormat(getFormat(), true, false);
        }

        if (panoramaView != null) panoramaView.resize(getPanelBounds());
        return;
    }

    @Override
    public void setOpen(boolean open) {
        boolean wasOpen = isOpen();
        super.setOpen(open);

        // Update active instance
        if (open && activeInstance == null) {
            activeInstance =
                    this;
        }
        if (!open && activeInstance == this) {
            activeInstance =
                    null;
        }

        // Create suitable event type
        fireEvent(open ? EventType3.EVT_TYPE_OPEN
                : EventType3.EVT_TYPE_CLOSE);
        if (!open && wasOpen) {
            showLocator(
                    null, null, null, false, Double.valueOf(0.0), null,
                    null,
                    true
            );
        }

        if (open && !wasOpen) {
            showLocator(
                    currentLocator, null, null, false, null,
                    null,
                    null,
                    true
            );
        }
    }

    @Override
    public void onClose() {

        // Clear active instance
        if (activeInstance == this) activeInstance = null;

        // Relay closing event
        super.onClose();
    }

    public void loadFromXml(
            Element panoramaViewRoot,
            ProgressWorker worker
    ) {
        if (panoramaViewRoot == null || app == null) {
            return;
        }

        applySavedState(
                XmlHelper.readState(panoramaViewRoot, strings[28]));

        // Get locator id, type, zoom, position and label
        String locatorId = XmlHelper.getText(panoramaViewRoot, strings[10]);
        String type = XmlHelper.getText(panoramaViewRoot, strings[38]);
        final double zoom = Double.parseDouble(XmlHelper.getText(
                panoramaViewRoot,
                strings[13]
        ));

        // Parse position
        String posS = XmlHelper.getText(panoramaViewRoot, strings[7]);
        String[] posV = posS.split(" ");
        final double x = -Double.parseDouble(posV[0].trim()), height = Double
                .parseDouble(posV[2].trim()),
                z = Double.parseDouble(posV[1].trim());
        String label = XmlHelper.getText(panoramaViewRoot, strings[51]);

        // Update environment
        getRenderer().setFieldOfView(zoom);

        if (panoramaView != null) {
            panoramaView.update(getRenderer(), true);
        }

        if (type.equals(strings[49])) {
            setOpen(true);

            // Update locator
            if (locatorId != null && !locatorId.trim().equals("")) {

                // Update label
                if (label != null) showEntryLabel(label, false);

                // Set locator
                AudioFile ii =
                        AppContext2.getInstance().findLocator(locatorId);
                readOnly = false;
                if (ii != null && ii.isTransformed()) {
                    readOnly = true;
                }
                Point3 viewDirection = null;
                if (ii != null) {
                    getRenderer().setOrientation(ii.getOrientation(), ii
                            .getRegistry(), false);

                    // Compute and move current panorama
                    Point3 center = getRenderer().getEyePosition(null);
                    viewDirection = new Point3(
                            center.x + x, center.y + height,
                            center.z + z);
                    getRenderer().moveCamera(
                            center,
                            null, viewDirection, null, true, false
                    );
                }

                // Set locator
                showLocator(
                        ii, viewDirection, null, false, Double.valueOf(zoom),
                        null,
                        null,
                        true
                );
            }
            if (label != null) showEntryLabel(label, true);
        } else {
            setOpen(false);
        }
    }

    public void saveToXml(
            Document doc,
            Element workspaceRoot
    ) {
        Element panoramaViewRoot = doc.createElement(strings[39]);
        workspaceRoot.appendChild(panoramaViewRoot);
        AudioFile locator = getRenderer().getGuard().getLocator();

        // Add version parameter
        Element sync = doc.createElement(strings[1]);
        sync.appendChild(doc.createTextNode(String.valueOf(version)));
        panoramaViewRoot.appendChild(sync);
        if (getLabel() != null && !getLabel().equals("")) {
            Element name = doc.createElement(strings[71]);
            name.appendChild(doc.createTextNode(String.valueOf(getLabel())));
            panoramaViewRoot.appendChild(name);
        }
        String locatorId = locator != null
                ? AppContext2.getInstance()
                        .getId(locator)
                : "";

        // Add locator id
        Element entry = doc.createElement(strings[42]);
        entry.appendChild(doc.createTextNode(locatorId));
        panoramaViewRoot.appendChild(entry);
        String type = isOpen() ? strings[72] : strings[67];

        // Add type
        Element title = doc.createElement(strings[50]);
        title.appendChild(doc.createTextNode(type));
        panoramaViewRoot.appendChild(title);
        final int precision = 3;
        float zoom = (float) (Math.round(getRenderer().getFieldOfView() * Math.pow(10.0, precision)) / Math
                .pow(10.0,
                        precision));

        // Add field of view
        Element zoom2 = doc.createElement(strings[53]);
        zoom2.appendChild(doc.createTextNode(Float.toString(zoom)));
        panoramaViewRoot.appendChild(zoom2);
        Displacement emphasis =
                new Displacement();
        Displacement view =
                new Displacement();
        Point3 position =
                new Point3();
        getRenderer().getCameraState(emphasis, position, view, null);

        // Round vector components to three decimals
        float x = Math.round(emphasis.x * 1000.0) / 1000.0F;
        float y = Math.round(emphasis.y * 1000.0) / 1000.0F;
        float z = Math.round(emphasis.z * 1000.0) / 1000.0F;
        String position4f = MessageFormat
                .format(strings[14],
                        String
                                .valueOf(-x),
                        String
                                .valueOf(z),
                        String
                                .valueOf(y)
                );

        // Save panorama position
        Element position2 = doc.createElement(strings[37]);
        position2.appendChild(doc.createTextNode(position4f));
        panoramaViewRoot.appendChild(position2);
    }

    @Override
    public boolean handleKey(String evCmd) {
        if (evCmd.equals(strings[31]) && markersEnabled) {
            return false;
        }
        return true;
    }

    @Override
    protected boolean runOnEdt(boolean forceLayoutUpdate) {
        SceneItem hq;
        if (app == null) {
            hq = scene != null ? scene.selectedItem
                    : null;
            if (hq == null) return false;
            showLocator(
                    hq.getLocator(), null, null, true, Double.valueOf(getRenderer().getFieldOfView()),
                    getFormat(),
                    null,
                    false
            );
            return true;
        }
        if (SwingUtilities.isEventDispatchThread()) {

            // Leave the event dispatch thread
            getExecutor().submit(() -> super.runOnEdt(forceLayoutUpdate));
            return true;
        }
        return super.runOnEdt(forceLayoutUpdate);
    }

    @Override
    public void componentResized(ComponentEvent e) {
        super.componentResized(e);
        if (overlayPanel != null) {
            overlayPanel.setBounds(getWidth() - overlayPanel.width - overlayPanel.margin,
                    overlayPanel.margin, overlayPanel.width, overlayPanel.height);
        }
        if (panoramaView != null) {
            panoramaView.update(getRenderer(), true);
        }
    }

    public void onShow() {
    }

    /**
     * <p>
     * Choose the locator change behavior, depending on the related setting.
     * </p>
     * 
     * @param locator {@code AudioFile}
     */
    private void chooseLocatorUpdate(AudioFile locator) {
        if (AppSettings.DEFER_LOCATOR_CHANGE) {
            locatorChangePending = true;
            scheduleRegistryUpdate((ConnectionRegistry) null);
        } else {
            locatorChangePending = false;
            applyRegistryUpdate((ConnectionRegistry) null);
        }
    }

    /**
     * <p>
     * Display a panorama according to a given {@code AudioFile} instance.
     * </p>
     * 
     * @param locator {@code AudioFile}
     * @param atCamera {@code Point3}
     * @param options {@code Converter}
     * @param animate {@code boolean}
     * @param zoom {@code Double}
     * @param format {@code AudioFormat}
     * @param previous {@code ViewHint}
     * @param forceReload {@code boolean}
     */
    public void showLocator(
            AudioFile locator,
            Point3 atCamera,
            Converter options,
            boolean animate,
            Double zoom,
            AudioFormat format,
            SceneKey previous,
            boolean forceReload
    ) {

        // Save old locator
        AudioFile oldII = currentLocator;

        // Clear if given instance is null
        if (locator == null) {
            clearLocator();
            return;
        }

        // Reload panorama if requested or if the transform state changed
        boolean reloadPanorama = forceReload | (oldII == null);
        AudioFile ii = AudioFile.resolve(
                locator,
                format == null ? isLocatorFlagged()
                        : (locator.isTransformed() && AudioFormat.TRANSFORMED.equals(format)));
        if (oldII != null) {
            reloadPanorama |= oldII.isTransformed() ^ ii.isTransformed();
        }
        SceneKey key = new SceneKey(
                this,
                ii,
                zoom,
                format);
        AudioFormat x = ii.supportedFormat(format == null ? this.format : format);
        if (x == null) {
            showLocatorError(ii);
            return;
        }

        // Check key from current context
        SceneKey current = null;
        if (history.size() > historyIndex && historyIndex >= 0) {
            current = history.get(historyIndex);
        }
        if (!reloadPanorama && key.sameAs(current)) {
            Log.logger.debug(String.format(strings[59], getTitle(), ii != null ? ii.getName() : strings[61]));
            return;
        }

        // Create key using the final format
        key = new SceneKey(
                this,
                ii,
                zoom,
                x);

        // Set position into key parameters based on default position
        Point3 pos = atCamera;
        if (pos == null) {
            Displacement up = new Displacement();
            getRenderer().getCameraState(up, null, null, options);
            pos = VectorMath.offset(ii.getCenter(), up);
        }
        key.setViewpoint(Converter.of(pos, options));

        // Create layer for panorama rendering
        synchronized (this) {
            AudioFile old = oldII;
            format = x;
            this.format = x;
            panel.begin(panoramaView, "", old, ii);

            boolean outdoor = isOutdoorLocator(ii) && AppSettings.OUTDOOR_LAYER;
            AbstractLayer layer = createLayer(ii, outdoor);
            FadeAnimation animation = null;
            if (animate) {
                animation = new FadeAnimation(
                        this,
                        FadeMode.FADE_OUT, 1000, false
                );
            }
            long deltaT = layer.load(
                    key, x, outdoor,
                    animation
            );
            final String fn1 = Checks.map(
                    old,
                    AudioFile::getName,
                    strings[45]
            );
            final String fn2 = Checks.map(
                    ii,
                    AudioFile::getName,
                    strings[32]
            );

            // Create message indicating new entry name and the time needed
            String msg = Checks.format(
                    strings[30],
                    new Object[] { fn1, fn2, Long.valueOf(deltaT) }
            );

            // Log message
            Log.timed(msg, System.currentTimeMillis());

            markLocatorChanged(false);
            updateImageUrl(true);
            activeInstance = this;
        }
    }

    /**
     * <p>
     * Show the given locator, or nothing for null (see {@link #showLocator}).
     * </p>
     */
    public void setAudio(AudioFile locator) {
        showLocator(locator, null, null, false, null, null, null, true);
    }

    /**
     * <p>
     * Display a panorama: same as {@link #showLocator}.
     * </p>
     */
    public void show(AudioFile locator, Point3 atCamera, Converter options, boolean animate, Double zoom,
            AudioFormat format, SceneKey previous, boolean forceReload) {
        showLocator(locator, atCamera, options, animate, zoom, format, previous, forceReload);
    }

    /**
     * <p>
     * Return a new {@code AbstractLayer} instance for the given locator.
     * </p>
     * 
     * @param locator {@code AudioFile}
     * @param outdoor {@code boolean}
     * @return {@code AbstractLayer}
     */
    private AbstractLayer createLayer(AudioFile locator, boolean outdoor) {
        return locator.createLayer(this, outdoor);
    }

    /**
     * <p>
     * Show a message telling that the given locator can't be displayed.
     * </p>
     * 
     * @param ii
     */
    public static void showLocatorError(AudioFile ii) {
        String mesg = Messages.get(strings[75],
                ii.getName());
        String title = Messages.get(strings[76]);
        Log.logger.error(mesg);
        JOptionPane.showMessageDialog(
                AppContext.getInstance() == null ? null
                        : AppContext.getInstance().getFrame(),
                mesg,
                title,
                JOptionPane.INFORMATION_MESSAGE);
    }

    /**
     * <p>
     * Clear current locator.
     * </p>
     */
    private void clearLocator() {
        Log.logger.debug(String.format(strings[54], this));
        synchronized (this) {
            if (panoramaView != null) {
                panoramaView.release();
                panoramaView = null;
            }
        }
        Guard info =
                getRenderer().getGuard();
        if (info != null) {
            info.clear();
            info.show(null, label, isLocatorFlagged(), getFormat());
        }
        if (currentLocator != null) {
            currentLocator.release(locatorHolder);
        }
        currentLocator = null;
    }

    @Override
    public void mouseReleased(MouseEvent e) {
        activeInstance = this;
        super.mouseReleased(e);
    }

    @Override
    public void onLoadingChanged(boolean fromTask) {
        panel.userTriggered = true;
        setPanoramaComplete(fromTask);
        super.onLoadingChanged(fromTask);
    }

    /**
     * <p>
     * Updates the button state associated with panorama.
     * </p>
     * 
     * @param pv {@code AbstractLayer}
     */
    @Override
    public void onLayerUpdated(@NonNull AbstractLayer pv) {
        if (panel.suppressed) {
            return;
        }
        if (!panel.tracking) {
            return;
        }
        setPanoramaComplete(pv.isComplete());
    }

    /**
     * <p>
     * Return all the instances of this object that were created thus far.
     * </p>
     * 
     * @return {@code PovWindow[]}
     */
    public static PovWindow[] getAllInstances() {
        PovWindow[] instances =
                new PovWindow[PovWindow.instances.size()];
        for (int i = 0; i < instances.length; i++) {
            instances[i] = PovWindow.instances.get(i);
        }
        return instances;
    }

    @Override
    public List<MenuItem> collectItems(Object target) {
        MenuFactory factory = null;

        // Check for attached instance
        if (app != null) {
            factory = app.getMenuFactory();
        }

        // Check for handler
        if (factory != null) {
            ColumnValue handler =
                    new ColumnValue(strings[8],
                            factory);
            PropertyMap override =
                    new PropertyMap();
            override.put(strings[36], this);
            Point screenPoint = new Point();
            screenPoint.setLocation(getMousePosition());
            override.put(strings[33],
                    screenPoint);
            override.put(strings[65], target);
            if (handler.resolve(factory, override) != null) {
                return (ArrayList<MenuItem>) handler.build(override);
            }
        }

        // No menu available
        return null;
    }

    /**
     * <p>
     * Close this window if the request concerns its locator, otherwise reduce the history to the
     * current entry.
     * </p>
     */
    public void handleCloseRequest(PropertyHolder event) {
        PropertyMap map = event.getProperties();
        Converter l = map
                .get(strings[60],
                        Converter.class);
        final AudioFile locator =
                getLocator();
        final Converter l2 = AppContext2
                .toConverter(locator);
        if (l2 != null && l2.equals(l)) {
            PropertyMap override =
                    new PropertyMap();
            override.put(strings[65], this);
            boolean superClosing = (Boolean) app
                    .dispatch(EventType.BEFORE_CLOSE_POV_WINDOW,
                            override);

            if (!superClosing) return;

            app.dispatch(EventType.CLOSE_POV_WINDOW, override);
            return;
        }

        // Clean up the related history in the current instance
        if (historyIndex < history.size()) {
            SceneKey entry = history.get(historyIndex);
            history.clear();
            history.add(entry);
            historyIndex = 0;

            // Notify the user
            String msg = Messages.get(strings[47], getTitle());
            Log.logger.info(msg);
            WidgetFactory y = app.getWidgetFactory();
            y.show(y.createMessage(msg));

            // Notify that the history model has been changed
            fireEvent(EventType3.EVT_TYPE_HISTORY_CHANGE);
        }
    }

    /**
     * <p>
     * Set up the given locator and the corresponding image.
     * </p>
     * 
     * @param g {@code AudioFile}
     * @param pv {@code EntryView}
     * @param image {@code BufferedImage}
     * @param handleCameras {@code boolean}
     */
    public void onImageChanged(
            AudioFile g,
            EntryView pv,
            BufferedImage image,
            boolean handleCameras
    ) {

        // Early termination
        if (g != getLocator()) {
            return;
        }

        if (panoramaView != null) {
            panoramaView.setImage(pv, image);
        }

        if (handleCameras) {
            getRenderer().repaintView(null);
        }
    }

    @Override
    protected ConnectionRegistry getIO() {
        AudioFile ii = getLocator();
        if (ii != null) {
            return ii.getRegistry();
        }

        // Fall back to superclass
        return super.getIO();
    }

    @Override
    public AudioFile getLocator() {
        return currentLocator;
    }

    public void requestScanUhdSwitch(Point3 hit) {

        // Verify mandatory resources
        if (app == null) return;
        if (!isActive()) return;
        PropertyMap values = new PropertyMap();
        values.put(strings[65], this);
        if (hit != null) {
            values.put(strings[21], hit);
        }

        app.dispatch(EventType.SWITCH_LOCATOR_SCANUHDMODE, values);
        return;
    }

    @Override
    public PickResult pickTarget(
            int x,
            int y,
            PickFilter fs,
            boolean hash,
            boolean useCursor,
            int mode,
            boolean base
    ) {

        // Pick in the superclass
        PickResult result1 = super.pickTarget(
                x, y, fs,
                hash, useCursor, mode, base
        );
        Node2 pinHit = null;

        Displacement projection;
        Point2 transform2 = null;

        // Calculate projection
        Point2 screenPoint = new Point2(x, y);
        HandleGeometry geometry =
                new HandleGeometry(universe,
                        transform2, screenPoint, null);
        PickResult result2 = null;
        AudioFile locator =
                getLocator();
        if (locator != null) {

            // Convert to coordinate system of current panorama
            projection = Converter.localDirection(geometry.direction, locator
                    .getRegistry());

            // Pick panorama if possible
            Point3 ppV = PanoramaPicker.pick(locator, projection, fs);

            // Create valid result if point present
            if (ppV != null) {
                Point3 ppV2 = Converter.localPoint(ppV,
                        locator.getRegistry());

                // Calculate panorama point
                Point2 pp = locator.toPanoramaPoint(projection,
                        Math.PI
                );
                // Create result
                pinHit =
                        new Node2(ppV2);
                result2 =
                        new PickResult(pinHit);
                result2.setSource(locator, PickScope.PANORAMIC);
                result2.panoramaPoint = pp;
            }
        }
        if (result2 == null && result1 == null) {
            return null;
        }
        if (result2 == null) {
            return result1;
        }
        if (result1 == null) {
            return result2;
        }

        // Choose result based on distance
        if (VectorMath.distance((Tuple3d) geometry.origin,
                (Tuple3d) result2
                        .getPosition()) < VectorMath
                                .distance((Tuple3d) geometry.origin,
                                        (Tuple3d) result1.getPosition())) {
            return result2;
        } else {
            return result1;
        }
    }

    /**
     * <p>
     * Set the group status to linked or not.
     * </p>
     * 
     * @param ids {@code List<Converter>}
     * @param linked {@code boolean}
     */
    public synchronized void setLinked(List<Converter> ids, boolean linked) {
        this.grouped = linked;
        if (linked) {
            markLinked(ids, true);
            setDisplayed(false);
            return;
        }
        setDisplayed(true);
        markLinked(ids, false);
    }

    /**
     * <p>
     * Set if the branch group of the current view is displayed or not in the current 3D scene.
     * </p>
     * 
     * @param ready
     */
    private synchronized void setDisplayed(boolean ready) {
        BranchGroup bg = Checks.map(
                panoramaView, b -> b.group,
                null
        );
        if (bg == null) return;
        if (ready) {

            // Branch already in tree
            if (bg.getParent() != null) return;

            // Add branch to tree
            universe.getRoot().addChild(bg);
        } else {
            bg.detach();
        }
    }

    /**
     * <p>
     * Return the locator used currently by current panorama instance.
     * </p>
     * 
     * @return {@code AudioFile}
     */
    public AudioFile getCurrentLocator() {
        return currentLocator;
    }

    @Override
    public boolean onFinish() {
        getMiniMapState().pending = false;

        // Request a repaint
        requestRepaint();

        // Fetch current memory usage
        long freeMemory = Runtime.getRuntime().freeMemory();
        long maxMemory = Runtime.getRuntime().maxMemory();
        long usedMemory1 = Runtime.getRuntime().maxMemory();
        if (usedMemory1 > 0.8 * maxMemory && freeMemory < 0.3 * usedMemory1) {
            System.gc();
        }
        setPanoramaComplete(panoramaView != null
                && panoramaView.isComplete());
        fireEvent(EventType3.EVT_TYPE_FINISHED);
        return true;
    }

    /**
     * <p>
     * Update MiniMap overlay.
     * </p>
     */
    private void updateLocatorOverlay() {
        MiniMap map = getMiniMap();
        if (AppContext.getInstance() == null || map == null) return;

        // Update the projection when it changed
        LinkOwner owner = getCurrentPanorama();
        Projection projection = owner != null
                ? owner.getProjection()
                : null;
        boolean reloadedConfig = map.getProjection() != projection;
        if (reloadedConfig) map.setProjection(projection);

        if (reloadedConfig) map.fitProjection(projection);

        if (getCurrentLocator() == null) return;

        // Center the map on the current locator
        map.center(getCurrentLocator().getPosition(),
                getCurrentLocator().getRegistry(),
                3f,
                10f);
        return;
    }

    /**
     * <p>
     * Return the owner of the current locator.
     * </p>
     * 
     * @return {@code LinkOwner}
     */
    @Nullable
    private LinkOwner getCurrentPanorama() {
        return Checks.map(currentLocator,
                AudioFile::getOwner, null);
    }

    public synchronized void handleLocatorChange(
            AudioFile old,
            AudioFile g
    ) {
        if (!isLocatorChangePending() || !g.sameLocation(old, false)) {
            chooseLocatorUpdate(g);
        }
        if (!isAttached() || !isRegistryEnabled()) return;

        try {
            refreshRegistry((ConnectionRegistry) null);
        } catch (Exception cause) {
            Log.logger.error(strings[70] + getTitle());
            Log.logger.error(Log.stackTrace(cause));
        }
    }

    /**
     * <p>
     * Return the distance from the mouse position to the given locator.
     * </p>
     * 
     * @param target {@code AudioFile}
     * @return {@code double}
     */
    public double distanceToMouse(@NonNull AudioFile target) {
        final Point mousePosition = getMousePosition();
        Point3 mouse =
                getRenderer().toWorld(mousePosition.x, mousePosition.y,
                        target
                                .getRegistry());
        final double distance = target.distanceTo(mouse);
        return distance;
    }

    @Override
    protected void moveTo(Options where, SceneObject args, boolean activeOnly) {
        super.moveTo(where, null, false);

        if (activeOnly) {
            setHighlight(args);
        }
    }

    /**
     * <p>
     * Handle a given drop request.
     * </p>
     * 
     * @param evt {@code DropTargetDropEvent}
     * @return {@code boolean}
     */
    @Override
    protected boolean handleDrop(DropTargetDropEvent evt) {
        final Transferable data = evt.getTransferable();

        TargetAdapter series;
        try {
            series = ((TargetAdapter) data.getTransferData(TargetAdapter.FLAVOR));
        } catch (Exception e) {
            Log.logger.debug(Log.stackTrace(e));
            return false;
        }

        // Check for valid instance
        if (!series.hasItem()) return false;
        final AppContext ax = AppContext.getInstance();
        if (ax == null) return false;

        ItemNode target = series.getItem();
        if (target instanceof LinkOwner) {
            if (getViewMode() != ViewMode.POV) return true;
            SceneItem hq =
                    ((LinkOwner) target).getItem();
            PropertyMap properties =
                    new PropertyMap();
            properties.put(strings[63], this);
            properties.put(strings[24], hq);
            properties.put(strings[17],
                    hq.getLocator());
            properties.put(
                    (Object) strings[77],
                    (Object) null);
            properties.put((Object) strings[3], (Object) null);
            boolean modal = true;
            if (!AppContext.MODAL_DROP) {
                modal = false;
            }
            properties.put(strings[34], Boolean.valueOf(modal));
            if (!(Boolean) ax.dispatch(
                    EventType.BEFORE_SET_POV_PANEL,
                    properties
            )) return true;
            ax.dispatch(EventType.SET_POV_PANEL, properties);
        } else if (target instanceof AudioTags) {
            AudioTags a = (AudioTags) target;
            a.dropOn(this);
        }
        return true;
    }

    @Override
    protected boolean handleFiles(
            DropTargetDropEvent dropTargetDropEvent,
            List<File> df,
            @NonNull DropContext cv
    ) {
        final FileNameExtensionFilter filter = new FileNameExtensionFilter(
                strings[6], // Description
                strings[52], // Extensions
                strings[29], strings[62], strings[4],
                strings[43]);

        // Set up a number of parameters
        ConnectionRegistry io = AppContext4.getRegistry();
        PathSource sup =
                new PathSource(getSourceRoot(), io);
        DropPoint dr = DelayedTaskScheduler.computeDropPoint(
                dropTargetDropEvent.getLocation().x,
                dropTargetDropEvent.getLocation().y, sup,
                getSourceRoot(), getRenderer(), true, false, getRenderer().getScale(), true
        );
        AudioFile target = getLocator();
        sup.setDate(new Date());

        // Name the source after the first accepted file
        String name = "";
        for (File file : df) {

            // Filter file
            if (!filter.accept(file)) continue;
            if (name.equals("")) name = FilenameUtils
                    .getBaseName(file.getName());
            sup.addFile(file.toPath(), false, true);
        }
        sup.setName(name, false);

        // Add items and notify views
        sup.place(
                Converter.localDirection(dr.direction, sup.getRegistry()),
                target, true
        );
        SceneGroup group = AppContext4.getContext(true).getActiveGroup();
        io.getImporter().importSource(
                sup, group,
                new PlacementOptions(false,
                        true, false
                ),
                true, -1, null
        );
        group.getEvents().fire(ChangeType.GROUP_MODIFIED, group, false);
        return true;
    }

    @Override
    public void resetView() {
        resetPanorama();

        // Set camera forward direction
        lookInDirection(new Displacement(0.0, 0.0, 1.0));
    }

    /**
     * <p>
     * Turn the camera to the given direction.
     * </p>
     * 
     * @param v {@code Displacement}
     */
    public void lookInDirection(Displacement v) {

        // Return camera position
        Point3 eye = new Point3();
        getRenderer().getCameraState(null, eye, null, null);

        // Compute camera view point
        moveTo(VectorMath.offset(eye, v), null, false);
    }

    @Override
    protected List<NavAction> buildToolbarItems() {
        List<NavAction> actions = new ArrayList<>();
        actions.add(NavAction.ZOOM);
        actions.add(NavAction.RESET_VIEW);
        actions.add(NavAction.SEPARATOR);
        actions.add(NavAction.DISPLAY_STATIONS);
        actions.add(NavAction.FOREIGN_STATIONS);
        actions.add(NavAction.LOCALIZE_ON_2D);

        // Check for touch mode
        if (!Diagnostics.TOUCH_SCREEN.isEnabled()) {
            actions.add(NavAction.SCREENSHOT);
            actions.add(NavAction.SWITCH_STATIONS);
        }
        return actions;
    }

    @Override
    public void recenterView() {
        getRenderer().setFieldOfView(getRenderer().getDefaultFieldOfView());
    }

    /**
     * <p>
     * Reload the current panorama.
     * </p>
     */
    public void refreshPanorama() {
        if (panoramaView != null) {
            panoramaView.reload();
        }
    }

    /**
     * <p>
     * Show the given locator; null shows none (same as {@link #setAudio}).
     * </p>
     */
    public void setLocator(AudioFile locator) {
        setAudio(locator);
    }

    /**
     * <p>
     * Reload the current panorama (same as {@link #refreshPanorama}).
     * </p>
     */
    public void reload() {
        refreshPanorama();
    }
}
