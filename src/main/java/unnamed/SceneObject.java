package unnamed;

import geometry.Plane;
import geometry.ShapeHolder;
import geometry.Tuple3Source;

import unnamed.NodePanel;

import support.Legacy;
import support.NotNull;
import support.Nullable;

import java.awt.Color;
import java.net.URI;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.IntStream;
import java.util.stream.Stream;

import javafx.util.Pair;

import org.apache.logging.log4j.Logger;
import org.jogamp.java3d.Canvas3D;
import org.jogamp.java3d.Transform3D;

public abstract class SceneObject extends ItemNode implements EventSource, ShapeHolder, Editor {

    protected TransformState transformState = new TransformState();
    private boolean selected = false;
    protected Date latestDate, creationDate;
    @NotNull
    protected List<Item> children = new ArrayList<>();
    private static int flag;
    private static final String[] lookupStrings;

    static {
        String[] strings = new String[40];
        int count = 0;
        String packed = "oRc\u000FT\u0000\u0011<Rc\f\u0011_:<Jp\u0010AT'hC\"\u0006}Yv\u0016^_\u0012&\u001Ak\u000B\u0011Y4o\u001Al\u0010\u0011S:iTf\f\u000FoRc\u000FTn8}Na\u0017\u001FE-h\u0004<Nm_\u0006oRc\u000FT\u0000\thHc\u0011BW:nW\bn_q\u001A]T6h\tTCr\u001AC]<rQ\nqUt\u001AgT'h_z\u0006o_n\u001ARE\u0016Q[v\u001CYX;{\u001Av\u0017T\u0011&t[r\u001AB\u001F{2\u0007SXh\u001AREu\u0006nUv\u001EET\u0006oRc\u000FT\u0003\u0007r_c\rTB!\u0004qUt\u001A\u0002>\u0004\u000BoRc\u000FTb:iHa\u001A\u0005oYc\u0013T\u0006nUv\u001EET\u0006q[l\nP]\bqUt\u001AwP6y\u0006nUv\u001EET\u0004qUt\u001A\u000EORc\u000FT\u0011%nUr\u001ACE,*_[l\u0011^EulVc\u001CT\u0011.,G8_XE&<Xm\n_U&<[p\u001A\u0011_:h\u001At\u001E]X1\t [\"\u0017CT3!\u0018\u0006oRc\u000FT\u0003\bqUt\u001AtU2y\u0006z[k\u0013TU\u0004qUt\u001A\f_[l\u0011^EuoTc\u000F\u0011\u0004y^k\u000B\bK_`_]X;w\u0014_[l\u0011^Euo_v_AC:l_p\u000BH\u0011\noRc\u000FT|4hYj\u0004 \u0015cA";
        int packedLength = "oRc\u000FT\u0000\u0011<Rc\f\u0011_:<Jp\u0010AT'hC\"\u0006}Yv\u0016^_\u0012&\u001Ak\u000B\u0011Y4o\u001Al\u0010\u0011S:iTf\f\u000FoRc\u000FTn8}Na\u0017\u001FE-h\u0004<Nm_\u0006oRc\u000FT\u0000\thHc\u0011BW:nW\bn_q\u001A]T6h\tTCr\u001AC]<rQ\nqUt\u001AgT'h_z\u0006o_n\u001ARE\u0016Q[v\u001CYX;{\u001Av\u0017T\u0011&t[r\u001AB\u001F{2\u0007SXh\u001AREu\u0006nUv\u001EET\u0006oRc\u000FT\u0003\u0007r_c\rTB!\u0004qUt\u001A\u0002>\u0004\u000BoRc\u000FTb:iHa\u001A\u0005oYc\u0013T\u0006nUv\u001EET\u0006q[l\nP]\bqUt\u001AwP6y\u0006nUv\u001EET\u0004qUt\u001A\u000EORc\u000FT\u0011%nUr\u001ACE,*_[l\u0011^EulVc\u001CT\u0011.,G8_XE&<Xm\n_U&<[p\u001A\u0011_:h\u001At\u001E]X1\t [\"\u0017CT3!\u0018\u0006oRc\u000FT\u0003\bqUt\u001AtU2y\u0006z[k\u0013TU\u0004qUt\u001A\f_[l\u0011^EuoTc\u000F\u0011\u0004y^k\u000B\bK_`_]X;w\u0014_[l\u0011^Euo_v_AC:l_p\u000BH\u0011\noRc\u000FT|4hYj\u0004 \u0015cA".length();
        char chunkLength = '\u0006';
        setFlag(0);
        int offset = -1;
        int salt = 56;
        int stage = -1;
        offset++;
        String chunk = packed.substring(offset, offset + chunkLength);
        // Decodes the packed chunks into the lookup table
        while (true) {
            char[] chars = chunk.toCharArray();
            int pos = 0;
            do {
                int key;
                switch (pos % 7) {
                    case 0:
                        key = 36;
                        break;
                    case 1:
                        key = 2;
                        break;
                    case 2:
                        key = 58;
                        break;
                    case 3:
                        key = 71;
                        break;
                    case 4:
                        key = 9;
                        break;
                    case 5:
                        key = 9;
                        break;
                    default:
                        key = 109;
                        break;
                }
                chars[pos] = (char) (chars[pos] ^ (salt ^ key));
                pos++;
            } while (pos < chars.length);
            strings[count++] = new String(chars).intern();
            if (stage == 0) {
                if ((offset += chunkLength) >= packedLength)
                    break;
                chunkLength = packed.charAt(offset);
            } else {
                if ((offset += chunkLength) < packedLength) {
                    chunkLength = packed.charAt(offset);
                    salt = 56;
                    offset++;
                    chunk = packed.substring(offset, offset + chunkLength);
                    stage = -1;
                    continue;
                }
                packed = ",&\u000Ba$%F\u0006g\u000Bj)l[\t&\u000Fg?lG\u0007g";
                packedLength = ",&\u000Ba$%F\u0006g\u000Bj)l[\t&\u000Fg?lG\u0007g".length();
                chunkLength = '\u0017';
                offset = -1;
            }
            salt = 69;
            offset++;
            chunk = packed.substring(offset, offset + chunkLength);
            stage = 0;
        }
        lookupStrings = strings;
    }

    protected SceneObject() {
        super(null);
    }

    @Override
    @Nullable
    public ConnectionRegistry getScene() {
        return scene;
    }

    /**
     * Gets the transformation modes supported by a given object
     *
     * @return The transformation modes this object responds to
     */
    @Override
    public final TransformMode[] getHandlers() {

        AppContext m = AppContext.getCurrent();
        if (m != null && m.isSpecialMode())
            return getAlternateShapes();

        return getDefaultShapes();
    }


    /**
     * Get the default modes supported by an object
     *
     * @return The array of default modes
     */
    protected TransformMode[] getDefaultShapes() {
        return ModeSets.DEFAULT;
    }

    /**
     * Get the alternate modes supported by an object
     *
     * @return The array of alternate modes
     */
    protected TransformMode[] getAlternateShapes() {
        return ModeSets.ALTERNATE;
    }

    @Override
    public void dispatch(Notification ag) {
        EventSource.super.dispatch(ag);
    }

    /** Same as {@link #dispatch(Notification)}: tells the object's listeners of the change. */
    public void post(Notification notification) {
        dispatch(notification);
    }

    /**
     * Determines if an object can be picked on a certain layer
     *
     * @param layer The view layer
     * @return True if picking is allowed
     */
    @Override
    public abstract boolean acceptsPick(ColumnConfig layer);

    /**
     * Determines if an object can be picked
     *
     * @return True if picking is allowed
     */

    public boolean isPickable() {
        return true;
    }

    /**
     * Creates a new render settings context
     *
     * @param mode The transformation mode of the context
     * @param attributes The rendering settings of the context
     * @return The created render settings object
     */
    public RenderSettings createContext(TransformMode mode, Context3 attributes) {
        RenderSettings ap = new RenderSettings();
        ap.setLegacyFk(getLegacyFk());
        ap.setMode(mode);
        ap.setStyle(attributes);
        return ap;
    }
    /**
     * Builds an empty rendering context
     *
     * @return The created drawing context object
     */
    public RenderSettings createDefaultContext() {
        return createContext((TransformMode) null, (Context3) null);
    }

    /** The render settings of the object: a fresh context of its attributes. */
    public RenderSettings getRenderSettings() {
        return createDefaultContext();
    }

    /** The converter of the object's scene; null without a scene. */
    public Converter getConverter() {
        return getScene() == null ? null : new Converter(getScene());
    }

    /**
     * Rebuilds the 3D shape and visual elements of this object
     */

    public abstract void rebuild();

    public float getScaleFactor() {

        Drawing bounds = getBounds();

        if (!Drawing.isValid(bounds)) return 0;

        final float scaleFactor = 2.2f;

        return scaleFactor * (float) VectorMath.distance(bounds.getCenter(), bounds.getCorner(0, false));
    }

    public geometry.Point3 getTransformedBounds() {
        ConnectionRegistry io = getScene();
        geometry.Point3 ret = getBoundsNode().toPoint();
        if (io != null && io.hasTransform())
            io.getTransform(false).transform(ret);
        return ret;
    }

    /**
     *   Checks whether an object accepts shapes in a transformation mode
     *   @param mode The current transformation mode
     *   @param shapeCount The number of shapes
     *   @return True if the object accepts them
     */

    public boolean acceptsShape(TransformMode mode, int shapeCount) {
        return true;
    }

    /**
     * Determines whether the operation is allowed
     *
     * @return Whether the op is allowed
     */

    public boolean isAllowed() {
        return true;
    }

    public boolean isAllowedFor(ColumnConfig layer) {
        return layer == null || acceptsPick(layer.getParent());
    }


    public boolean isVisibleFor(ColumnConfig layer) {

        if (layer == null) return false;

        if (!(layer.getAppearance().contains(this))) return false;

        return isPickableFor(layer, true, true);
    }

    public boolean isPickableFor(ColumnConfig layer, boolean allowOverlay, boolean checkLocked) {

        if (checkLocked && isLocked2())
            return false;

        Guard permissions = (layer != null ? layer.getAppearance().getGuard() : null);

        if (!canAccept(permissions != null ? permissions.getShape() : null))
            return false;

        if (allowOverlay) {
            Anchor fx = getOverlayState();
            if (fx != null && fx.kind == AnchorKind.OVERLAY)
                return true;
        }

        return isAllowedFor(layer);
    }


    @Override
    public abstract boolean isEditable();

    /**
     * Gets the tolerance value to use for measurements.
     *
     * @return The tolerance.
     */

    public double getTolerance() {
        return 0.1;
    }

    @Override
    public abstract boolean canSelect();

    @Override
    public abstract void setHighlighted(boolean value);

    @Override
    public abstract void refresh();

    @Override
    public abstract boolean acceptsDrop(ViewMode w);

    /**
     * Checks if the node can be deleted
     * @return True if it can be deleted
     */

    @Override
    public abstract boolean canDelete();

    @Override
    public abstract boolean canAccept(AudioFile doc);

    /**
     * Compute a distance key value.
     * @param x Mouse X coordinate
     * @param y Mouse Y coordinate
     * @param ioProvider Bounds source
     * @param C Camera
     * @param eps Detail epsilon
     * @return The distance value
     */

    @Override
    public abstract int computeDistance(
        int x, int y, AppearanceFactory2 ioProvider, geometry.Point3 C, double eps);

    @Override
    public abstract int computeScore(int x, int y, AppearanceFactory2 io, geometry.Point3 C, double z);

    @Override
    public abstract int computeHit(int x, int y, AppearanceFactory2 io, geometry.Point3 C, double eps);

    @Override
    public abstract int computeDetailedHit(
        int x, int y, Guard pdm, AppearanceFactory2 io, geometry.Point3 C, geometry.Displacement V, double eps);

    @Override
    public abstract int getCount();

    @Override
    public abstract geometry.IntSize getAnchor(int index, AppearanceFactory2 ioProvider);

    @Override
    public abstract int getPixelSize(Canvas3D canvas3D);
    /**
     * Determines if a region is contained in this object
     * @param x Region X center
     * @param y Region Y center
     * @param ioProvider The scene view
     * @return True if the region test passes
     */
    @Override
    public abstract boolean isInsideRegion(int x, int y, AppearanceFactory2 ioProvider);

    /**
     * Creates an unscaled view of the object matrix
     * @return The initialized object
     */
    public Factors createIdentityView() {
        geometry.Event s = getEventMatrix();
        s.setScale(1.0f);
        return new Factors(s);
    }

    /**
     * Applies a transform to the cached one of the render settings
     * @param ap Compute parameters
     * @param r The transformation to apply
     */
    public void applyTransform(RenderSettings ap, geometry.Rotation r) {
        geometry.Event s = ap != null ? (geometry.Event)ap.getLegacyObject(lookupStrings[7]) : null;
        if (s == null) return;

        r = new geometry.Rotation(r);
        r.mul(new geometry.Rotation(s));

        setProperty(TransformKind.MATRIX, r, false);
    }



    /**
     * Informs the object about a flag event
     * @return True if the object accepts this event
     */
    public boolean onUpdateFlag(AppearanceFactory2 io) {
        return false;
    }



    @Override
    public void handle(TransformMode a, PropertyMap fk) {
    }


    /**
     * Brings the object up to date with the application's settings: they are handed to the object
     * as an event with no transform active ({@link #handle}), its 3D shape is built again when
     * {@code rebuild}, and it is drawn again.
     *
     * @param progress how far the task that updates it has got once it is done, from 0 to 1
     */
    public void updateProgress(boolean rebuild, PropertyMap settings, double progress) {
        handle(TransformMode.DEFAULT, settings);
        if (rebuild)
            rebuild();
        refresh();
        Log.logger.debug("Updated " + this + " (" + Math.round(100 * progress) + "%)");
    }


    /**
     * Checks if an object contains a given position
     *
     * @param x The position X
     * @param y The position Y
     * @param height The elevation of the position
     * @param a Coordinate converter for the position
     * @return True if the point is inside the object bounds
     */
    public boolean containsPoint(double x, double y, double height, Converter a) {
        return containsPointLocal(x, y, height, AppContext2.getInstance().resolve(a, getScene()));
    }

    public boolean checkPoint(double x, double y, double height, Converter a) {
        return checkPointLocal(x, y, height, AppContext2.getInstance().resolve(a, getScene()));
    }

    /**
     * Checks if an object contains a given point
     *
     * @param w The point
     * @param a Coordinate converter for the point
     * @return True if the point is inside the object bounds
     */
    public boolean containsWorldPoint(geometry.Point3 w, Converter a) {
        return containsWorldPointLocal(w, AppContext2.getInstance().resolve(a, getScene()));
    }

    /**
     * Tests the object against a set of bounds
     *
     * @param box The bounds
     * @param a Coordinate converter for the bounds
     * @return Test result
     */
    public boolean containsBounds(Drawing box, Converter a) {
        return containsBoundsLocal(box, AppContext2.getInstance().resolve(a, getScene()));
    }

    public double checkWorldPoint(geometry.Point3 w, Converter a) {
        return checkWorldPointLocal(w, AppContext2.getInstance().resolve(a, getScene()));
    }

    public double measureWorldPoint(geometry.Point3 w, Converter a) {
        return measureWorldPointLocal(w, AppContext2.getInstance().resolve(a, getScene()));
    }

    public double measurePoint(double x, double y, double height, Converter a) {
        return measurePointLocal(x, y, height, AppContext2.getInstance().resolve(a, getScene()));
    }

    public double measureWorldAltitude(geometry.Point3 w, Converter a) {
        return measureWorldPointLocal(w, AppContext2.getInstance().resolve(a, getScene()));
    }

    public double measureAltitude(double x, double y, double height, Converter a) {
        return measureAltitudeLocal(x, y, height, AppContext2.getInstance().resolve(a, getScene()));
    }

    public boolean checkBounds(Drawing box, Converter a) {
        return checkBoundsLocal(box, AppContext2.getInstance().resolve(a, getScene()));
    }

    public boolean containsBoundsStrict(Drawing box, Converter a) {
        return containsBoundsStrictLocal(box, AppContext2.getInstance().resolve(a, getScene()));
    }

    public Containment measureBoundsVolume(Drawing box, Converter a) {
        return measureBoundsVolumeLocal(box, AppContext2.getInstance().resolve(a, getScene()));
    }

    public Containment measureBounds(Drawing box, Converter a) {
        return measureBoundsLocal(box, AppContext2.getInstance().resolve(a, getScene()));
    }

    /**
     * Checks if the object is selected.
     *
     * @return True if the object is selected.
     */

    public boolean isSelected() {
        return selected;
    }

    /**
     * Set the object selected state.
     *
     * @param value The new value of the object selected state.
     */

    public void setSelected(boolean value) {
        this.selected = value;
    }

    @Override
    public abstract void applyState();

    public TransformState getTransformState() {
        return transformState;
    }

    public void setTransformState(TransformState fz) {
        // Copy the values into the existing state object
        transformState.copyFrom(fz);

        setPivot(transformState.getPivot(), transformState.getPivotMode());
        applyRotationE(transformState.getEulerAngles());

        onAttributeSet(fz.getAttribute(), false);
    }

    /**
     * Paints the object to the view
     * @param mode The mode of the transformation mode
     * @param canvas The canvas to draw to
     */
    @Override
    public abstract void paintOn(int mode, Canvas3D canvas);

    @Override
    public abstract boolean isDrawn(int mode);

    /**
     * Handles an attribute set event
     * @param a An arbitrary argument associated with the change
     */
    public void onAttributeSet(Object a, boolean refresh) {
    }

    /**
     * Returns the state of the first flag of the transform state
     */
    public boolean isFirstFlag() {
        return transformState.isFirstFlag();
    }

    /**
     * Returns the state of the second flag of the transform state
     */
    public boolean isSecondFlag() {
        return transformState.isSecondFlag();
    }

    /**
     * Returns the state of the third flag of the transform state
     */
    public boolean isThirdFlag() {
        return transformState.isThirdFlag();
    }

    public Anchor getOverlayState() {
        return transformState.getAnchor();
    }


    /**
     * Update the latest date to represent this object
     *
     * @param d the date to update the latest date with, if after current
     *          latest date
     * @return true if date was updated
     */
    public boolean updateLatestDate(Date d) {
        if ((d != null) && (latestDate == null || d.after(latestDate))) {
            latestDate = d;
            return true;
        }
        return false;
    }

    @Override
    public boolean setCreationDate(Date creationDate) {
        this.creationDate = creationDate;
        return true;
    }

    @Override
    public Date getCreationDate() { return creationDate; }

    /** The date of the scan the object was made from: its creation date; null when it has none. */
    public Date getScanDate() {
        return getCreationDate();
    }

    /**
     * The id of the scan the object was made from: the id of its default shape (see {@link #getShapeId()});
     * null when the object belongs to no project.
     */
    public String getScanId() {
        return getScene() != null ? getShapeId() : null;
    }

    /** The name of the project the object belongs to; null when it belongs to none. */
    public String getProjectName() {
        ConnectionRegistry project = getScene();
        return project != null ? project.getName() : null;
    }


    /**
     * Gets the date that this object is associated with.
     * This is the latest date if set, else the creation date
     *
     * @return the date associated with this object or null if no date
     */
    @Override
    @Legacy
    public Date getDisplayDate() {
        return latestDate == null ? creationDate : latestDate;
    }

    /**
     * Returns a formatted date string
     *
     * @return formatted date
     */
    @Legacy
    public String formatDate(String format) {
        return DateUtil.formatDateWith(getDisplayDate(), format);
    }

    /**
     * Checks whether the object accepts editing.
     *
     * @param overlays Highlight overlays applied to the object
     * @param io the scene
     * @return True if the object accepts editing
     */

    @Override
    public abstract boolean acceptsEdit(HighlightOverlay overlays, AppearanceFactory2 io);

    @Override
    public abstract void setLocked(boolean value);

    @Override
    public abstract boolean isLocked();

    public void fireChange(@NotNull ChangeType type, boolean refresh) {
        notifyChange(type, refresh, null);
    }

    @Override
    public abstract void notifyChange(ChangeType type, boolean refresh, Object arg);

    /**
     * Apply changes of the object
     *
     * @param handled True if the event was accepted by the parent object
     * @param ioProvider The scene
     * @param ctx the rendering context
     * @param x The view x coordinate
     * @param y The view y coordinate
     * @param C The viewer position
     * @param save True if the change is applied even when editing is accepted
     * @param eps The new selection state
     * @return Whether the object accepts editing
     */

    public boolean applyModifiers(
        boolean handled, AppearanceFactory2 ioProvider, Context3 ctx, int x, int y,
        geometry.Point3 C, boolean save, boolean eps) {
        String[] items = TriggerNode.TriFunc();

        if (handled)
            beforeModify();

        Guard pdm = null;

        if (ioProvider != null)
            pdm = ioProvider.getGuard();

        AudioFile doc = null;
        if (pdm != null)
            doc = pdm.getShape();

        HighlightOverlay overlays = HighlightOverlay.current();

        boolean edit = acceptsEdit(overlays, ioProvider);

        String message = "";

        TransformMode invalidate = overlays != null ? overlays.mode : TransformMode.DEFAULT;

        select:
        {
            if (overlays == null || overlays.isInactive() || invalidate == TransformMode.DEFAULT) {
                if (!save && edit)
                    break select;

                // Change the modification date
                updateLatestDate(new Date());

                Anchor fx = getOverlayState();

                if (fx != null && fx.kind == AnchorKind.SCENE && fx.index != -1) {
                    switch (fx.element) {
                        case VERTEX:
                            message = lookupStrings[10];
                            if (items == null)
                                break;
                        case EDGE:
                            message = lookupStrings[30];
                            if (items == null)
                                break;
                        case FACE:
                            message = lookupStrings[23];
                            break;
                        default:
                            break;
                    }
                }

                if (!message.equals(""))
                    break select;

                // Do a selection
                boolean selThird = isSelected();
                setSelected(eps);

                if (selThird) {
                    message = lookupStrings[8];
                    if (items == null)
                        break select;
                }
                message = lookupStrings[11];
                if (items == null)
                    break select;
            }

            switch (invalidate) {
                case TRANSLATE:
                    if (!canTransform(invalidate, ioProvider) && items == null)
                        break select;
                    message = lookupStrings[17];
                    if (items == null)
                        break select;
                    break;
                case ROTATE:
                    break;
                default:
                    break select;
            }
            if (canTransform(invalidate, ioProvider) || items != null)
                message = lookupStrings[14];
        }

        // Do common modify dispatch
        if (!message.equals("")) {
            if (dispatchModify(message, overlays, ioProvider, ctx, x, y, C, save, doc))
                setLocked(true);
            if (message.equals(lookupStrings[32]) || message.equals(lookupStrings[21])) {
                fireChange(ChangeType.MATRIX_MODIFIED, true);
                if (items == null)
                    return edit;
            }
            fireChange(ChangeType.STRUCTURE_MODIFIED, true);
        }

        return edit;
    }

    public void beforeModify() {
    }

    /**
     * Runs the handler matching a command, or the default command handling
     * when no handler matches
     */
    public final boolean dispatchModify(String command, HighlightOverlay oi, AppearanceFactory2 io, Context3 ctx, int x, int y, geometry.Point3 C, boolean eps, AudioFile doc) {
        String[] items = TriggerNode.TriFunc();

        onBeforeDispatch(command, oi, io, ctx, x, y, C, eps, doc);

        boolean ret = false;
        String[] fItems = items;

        int handler;
        if (command.equals(lookupStrings[25]))
            handler = 0;
        else if (command.equals(lookupStrings[20]))
            handler = 1;
        else if (command.equals(lookupStrings[34]))
            handler = 2;
        else if (command.equals(lookupStrings[24]))
            handler = 3;
        else if (command.equals(lookupStrings[2]))
            handler = 4;
        else
            handler = 5;

        switch (handler) {
            case 0:
                ret = handleMove(oi, io, ctx, x, y, C, eps, doc);
                if (fItems == null)
                    break;
            case 1:
                ret = handleScale(oi, io, ctx, x, y, C, eps, doc);
                if (fItems == null)
                    break;
            case 2:
                ret = handleEdit(oi, io, ctx, x, y, C, eps, doc);
                if (fItems == null)
                    break;
            case 3:
                ret = handleRotate(oi, io, ctx, x, y, C, eps, doc);
                if (fItems == null)
                    break;
            case 4:
                ret = handleAction(oi, io, ctx, x, y, C, eps, doc);
                if (fItems == null)
                    break;
            default:
                Canvas.handleCommand(this, command, io, ctx.startX, ctx.startY, x, y);
        }

        boolean handled = false;
        if (ret)
            handled = handleDispatch(command, oi, io, ctx, x, y, C, eps, doc);

        return handled;
    }

    /**
     * Gets a shape point of this object in the Cartesian frame
     *
     * @return The shape point
     */
    @Override
    @Deprecated
    public abstract geometry.Box2 getRawShape(int flag, boolean eps);

    public geometry.Point3 getWorldPoint(int index) {
        return Converter.toWorld(getRawShape(index, false), getScene());
    }

    public List<geometry.Point3> getWorldPoints() {
        String[] items = TriggerNode.TriFunc();
        int n = getCount2();
        String[] fItems = items;

        if (n == 0)
            return null;

        geometry.Rotation r = getLocalTransform();

        List<geometry.Point3> ret = new ArrayList<>();

        for (int i = 0; i < n; i++) {

            geometry.Box2 bp = getRawShape(i, true);
            if (bp == null) {
                ret.add(null);
                if (fItems == null)
                    continue;
            }
            geometry.Point3 w = new geometry.Point3(bp);

            // Apply the local transform to the shape point
            r.transform(w);
            ret.add(w);
        }

        return ret;
    }

    /**
     * Gets the object local matrix transform
     *
     * @return The complete transform
     */
    public geometry.Rotation getLocalTransform() {
        Converter io = getScene() == null ? null : new Converter(getScene());
        return AngleConverter.multiply(new geometry.Rotation[]{io == null ? null : io.getTransform(false), getLocalMatrix2()});
    }

    /**
     * Gets the world matrix transform
     *
     * @return The complete transform
     */
    public geometry.Rotation getWorldTransform() {
        Converter io = getScene() == null ? null : new Converter(getScene());
        return AngleConverter.multiply(new geometry.Rotation[]{getWorldMatrix(), io == null ? null : io.getInverseTransform(false)});
    }

    public List<geometry.Point3> toWorldPoints(List<? extends geometry.PointF> realPoints) {
        String[] items = TriggerNode.TriFunc();

        if (Checks.isEmpty(realPoints)) return null;

        List<geometry.Point3> ret = new ArrayList<>();

        ConnectionRegistry io = getScene();

        for (geometry.PointF p : realPoints) {
            ret.add(Converter.toWorld(p, io));
        }

        return ret;
    }

    public static List<geometry.Point3> toWorldPointsWith(List<geometry.Box2> realpoints,
                                                     geometry.Rotation r) {
        String[] items = TriggerNode.TriFunc();

        if (Checks.isEmpty(realpoints)) return null;

        List<geometry.Point3> ret = new ArrayList<>();

        for (geometry.Box2 p : realpoints) {

            geometry.Point3 w = p != null ? new geometry.Point3(p) : null;

            if (w != null && r != null)
                r.transform(w);

            ret.add(w);
        }

        return ret;
    }

    @Override
    @Deprecated
    public abstract int getCount2();

    public geometry.Box2[] getShapeArray(int flag, boolean inverse) {
        return null;
    }

    public List<geometry.Box2> getShapeList(int flag, boolean inverse) {
        return null;
    }

    /**
     * Get a child of the specified kind.
     *
     * @param index Index of the child.
     * @param type  Kind of the child.
     * @return The child or null if missing.
     */

    public Item getChild(int index, ItemType type) {
        if (!hasChildren()) return null;
        switch (type) {
            case DEFAULT:
                return getDefaultChild();
            case STRUCTURE:
                return getStructureChild(index);
            case USER_DEFINED:
                return getUserChild(index);
            default:
                return null;
        }
    }

    /**
     * Get the default child.
     *
     * @return The default child.
     */

    public Item getDefaultChild() {
        return hasChildren() ? Item.defaultItem() : null;
    }

    /**
     * Get a structure child.
     *
     * @param index Structure child index.
     * @return A structure child.
     */

    public Item getStructureChild(int index) {
        return null;
    }

    /**
     * Get an user child.
     *
     * @param index User child index.
     * @return An user child.
     */

    public Item getUserChild(int index) {
        return children != null && index < children.size() ? children.get(index) : null;
    }

    /**
     * Get a child by index.
     *
     * @param index The index.
     * @return The child.
     */

    public @Nullable Item getChildAt(int index) {
        if (!hasChildren()) return null;

        if (index == 0)
            return getDefaultChild();
        else {
            index = index - 1;
            if (index < getStructureCount()) return getStructureChild(index);
            index = index - getStructureCount();
            return index < getUserCount() ? getUserChild(index) : null;

        }
    }


    /**
     * Computes the object transform from its bounds, an anchor point and an
     * additive rotation
     *
     * @param type The type of the center to use
     * @param anchor The anchor point of the shape
     * @param a Coordinate converter to apply
     * @param first Whether to start from the default rotation
     * @param diff           Additive rotation
     * @return The computed object transform
     */
    public geometry.Rotation computeTransform(long type, geometry.Point3 anchor, Converter a, boolean first, double diff) {
        String[] items = TriggerNode.TriFunc();

        Drawing bounds = getBounds();
        String[] fItems = items;
        if (!Drawing.isValid(bounds)) return null;

        geometry.Rotation r = first ? RotationUtils.DEFAULT : null;

        geometry.Point3 c;

        switch ((int) type) {
            case 2:
                c = bounds.getCenter();
                if (fItems == null)
                    break;
            default:
                c = new geometry.Point3();
                break;
        }

        r = AngleConverter.withRotation(r, diff);

        geometry.Displacement centerDiff = VectorMath.difference(AngleConverter.transformed(c, r), Converter.toLocal(anchor, a));

        geometry.Rotation tr = AngleConverter.identity();
        tr.setTranslation(centerDiff);

        return AngleConverter.multiply(new geometry.Rotation[]{tr, r});
    }

    /**
     * Get the children of the object.
     *
     * @return The children.
     */

    public List<Item> getChildren() {
        return IntStream.range(0, getChildCount()).mapToObj(this::getChildAt).map(Item::copy).collect(Collectors.toList());
    }


    /**
     * Get the number of children of the object.
     *
     * @return The number.
     */

    public int getChildCount() {
        if (!hasChildren()) return 0;
        int ret = countKind(ItemType.DEFAULT);

        ret += countKind(ItemType.STRUCTURE);
        ret += countKind(ItemType.USER_DEFINED);

        return ret;
    }

    /**
     * Get the number of structure children.
     *
     * @return The number of structure children.
     */

    public int getStructureCount() {
        return 0;
    }

    /**
     * Get the number of user children.
     *
     * @return The number of user children.
     */

    public int getUserCount() {
        return children != null ? children.size() : 0;
    }

    /**
     * Count the children of the specified kind.
     *
     * @param type The children kind.
     * @return 1 for the default child, the structure child count for structures
     * and the user child count for user children.
     */

    public int countKind(ItemType type) {
        if (!hasChildren()) return 0;
        switch (type) {
            case DEFAULT:
                return 1;
            case STRUCTURE:
                return getStructureCount();
            case USER_DEFINED:
                return getUserCount();
            default:
                return 0;
        }
    }

    /**
     * Determines if there are children.
     *
     * @return default value.
     */

    public boolean hasChildren() {
        return true;
    }

    /**
     * Determines whether the object is a group.
     *
     * @return default value.
     */

    public boolean isGroup() {
        return false;
    }

    /**
     * Add a child to the structure.
     *
     * @param n Child.
     */

    public void addChild(Item n) {
        if (children == null) children = new ArrayList<>();
        if (!children.contains(n))
            children.add(n);
        n.setType(ItemType.USER_DEFINED);
    }

    /**
     * Get the child index of the specified kind and index.
     *
     * @param index Absolute index of the child.
     * @param type  Kind of the child.
     * @return The child index relatively the kind.
     */

    public int indexOfKind(int index, ItemType type) {
        if (index >= countKind(type)) return -1;
        int sc = countKind(ItemType.STRUCTURE);

        switch (type) {
            case DEFAULT:
                return 0;
            case STRUCTURE:
                return index - 1;
            case USER_DEFINED:
                return index - 1 - sc;
            default:
                return -1;
        }
    }

    /**
     * Removes all user children from the specified index on.
     *
     * @param index Index of the first removed child.
     */

    public void removeChildAt(int index) {

        String[] helpers = TriggerNode.TriFunc();

        boolean skipCheck = helpers != null;

        while (skipCheck || children.size() > index) {
            skipCheck = false;
            children.remove(index);
        }
    }

    /**
     * Remove a child of the specified index.
     *
     * @param index The index.
     */

    public void removeChild(int index) {
        String[] items = TriggerNode.TriFunc();

        int cf = indexOfKind(index, ItemType.USER_DEFINED);
        int f = getFlagValue();

        String[] fItems = items;

        if (f != -1) {
            if (cf == f) {
                setFlagValue(0);
                if (fItems == null) {
                    children.remove(index);
                    return;
                }
            }
            if (cf < f) setFlagValue(f - 1);
        }

        children.remove(index);

    }

    /**
     * Get the current flagged child.
     *
     * @return The child.
     */

    public Item getCurrentChild() {
        return getChildAt(getFlagValue());
    }

    /**
     * Gets the position of the current child
     *
     * @return The position in the Cartesian coordinates
     */
    @NotNull
    public geometry.Box2 getCurrentPosition() {
        Item n = getCurrentChild();
        return n == null ? new geometry.Box2() : new geometry.Box2(n.getPosition());
    }


    /**
     * Gets the current flag value.
     *
     * @return The value.
     */

    @Override
    public abstract int getFlagValue();

    /**
     * Gets the pivot center
     *
     * @return The origin transformed by the pivot matrix
     */

    @NotNull
    public geometry.Box2 getCurrentRotation() {
        geometry.Event s = getPivotMatrix();

        geometry.Box2 w = new geometry.Box2();
        s.transform(w);

        return w;
    }


    /**
     * Moves a position from the pivot frame into the object frame and applies it
     */
    @NotNull
    public boolean applyPosition(@Nullable geometry.Box2 position) {

        if (position == null) return false;

        AngleConverter.invert(getPivotMatrix()).transform(position);
        getMatrix().transform(position);

        return isEditable2(position, false);
    }

    /**
     * Sets the rotation of the pivot matrix from euler angles
     *
     * @param r The euler angles
     */

    private void applyRotationE(geometry.Displacement r) {
        geometry.Quaternion q = AngleConverter.toQuaternion(r);

        geometry.Event s = getPivotMatrix();
        s.setRotation(q);

        applyPivot(s);
    }

    /**
     * Sets the rotation of the object matrix from euler angles
     *
     * @param r The euler angles
     */
    private void applyRotationB(geometry.Displacement r) {
        geometry.Quaternion q = AngleConverter.toQuaternion(r);

        getMatrix().setRotation(q);

        applyInverse(getMatrix());
    }

    /**
     * Gets the euler angles of the pivot matrix
     *
     * @return The euler angles
     */
    public geometry.Displacement getEulerAngles() {
        return AngleConverter.toEulerAngles(getPivotMatrix());
    }


    @NotNull
    protected geometry.Event getPivotMatrix() {
        return AngleConverter.compose(new geometry.Event[]{getMatrix(), getPivotTranslation()});
    }

    @NotNull
    private geometry.Event getPivotTranslation() {
        geometry.Box2 position = getCurrentPosition();
        geometry.Event s = AngleConverter.identityEvent();
        s.setTranslation(position.toVector());
        return s;
    }

    @NotNull
    protected geometry.Event getInversePivot() {
        // Inverse of the translation to the current position
        return AngleConverter.invert(getPivotTranslation());
    }

    protected void applyPivot(geometry.Event s) {
        geometry.Event position = getInversePivot();
        applyInverse(AngleConverter.compose(new geometry.Event[]{s, position}));
    }

    /**
     * Gets the anchor point of the object. The point depends on the current
     * child and on the overlay anchor of the object.
     *
     * @param copy The copy mode
     * @return The anchor point
     */

    public geometry.Box2 getBoundsPoint(boolean copy) {
        String[] items = TriggerNode.TriFunc();

        geometry.Event i = getInverseMatrixTransform();
        geometry.Event s = getMatrix();

        Drawing b = getBounds();
        String[] fItems = items;
        if (!Drawing.isValid(b))
            return null;

        Anchor fx = getOverlayState();

        geometry.Box2 ret;
        Item n = getCurrentChild();
        position:
        {
            if (n != null) {

                ret = new geometry.Box2(n.getPosition());

                if (copy || s == null)
                    break position;
                s.transform(ret);
                if (fItems == null)
                    break position;
            }
            ret = new geometry.Box2(b.getCenter());

            if (copy && i != null)
                i.transform(ret);
        }

        if (fx == null || fx.index == -1 || fx.kind != AnchorKind.SCENE)
            return ret;

        switch (fx.element) {
            case VERTEX:
                return new geometry.Box2(getRawShape(fx.index, copy));
            case EDGE: {
                geometry.Box2[] a = getShapeArray(fx.index, copy);

                if (a != null)
                    return VectorMath.midpoint(a[0], a[1]);
                break;
            }
            case FACE:
                break;
            default:
                return ret;
        }

        List<geometry.Box2> points = getShapeList(fx.index, copy);

        if (points != null) {
            geometry.Point3 center = PointPicker.center(points);
            ret = center != null ? new geometry.Box2(center) : null;
            if (ret != null)
                return ret;
        }

        return ret;
    }

    /**
     * Gets whether we can edit the object handles
     *
     * @return If the handles can be edited
     */
    public boolean canEditHandles() {
        if (!isVisibleNow())
            return false;

        HighlightOverlay overlays = HighlightOverlay.current();
        TransformMode invalidate = overlays.mode;

        return !(overlays.isInactive() || invalidate == TransformMode.DEFAULT);
    }


    /**
     * Override to do something before dispatch is called
     */
    public void onBeforeDispatch(String command, HighlightOverlay overlays, AppearanceFactory2 io, Context3 ctx, int x, int y, geometry.Point3 C,
                                 boolean eps, AudioFile doc) {

    }

    /**
     * Called when a command handler reported success
     *
     * @return True if the object was dispatched
     */
    public boolean handleDispatch(String command, HighlightOverlay oi, AppearanceFactory2 io, Context3 ctx, int x, int y, geometry.Point3 C,
                                  boolean eps, AudioFile doc) {
        return false;
    }

    /*
     * Command handlers called by dispatchModify; each returns true if the
     * command was handled.
     */

    public boolean handleMove(HighlightOverlay oi, AppearanceFactory2 io, Context3 ctx, int x, int y, geometry.Point3 C,
                              boolean handled, AudioFile doc) {
        return false;
    }

    public boolean handleScale(HighlightOverlay oi, AppearanceFactory2 io, Context3 ctx, int x, int y, geometry.Point3 C,
                               boolean handled, AudioFile doc) {
        return false;
    }

    public boolean handleEdit(HighlightOverlay oi, AppearanceFactory2 io, Context3 ctx, int x, int y, geometry.Point3 C,
                              boolean handled, AudioFile doc) {
        return false;
    }

    public boolean handleRotate(HighlightOverlay oi, AppearanceFactory2 io, Context3 ctx, int x, int y, geometry.Point3 C,
                                boolean handled, AudioFile doc) {
        return false;
    }

    public boolean handleAction(HighlightOverlay oi, AppearanceFactory2 io, Context3 ctx, int x, int y, geometry.Point3 C,
                                boolean handled, AudioFile doc) {
        return false;
    }

    public void finishEdit() {
        HighlightOverlay overlays = HighlightOverlay.current();

        PropertyMap fk = overlays != null ? overlays.getProperties() : null;
        if (fk != null)
            fk.commit();

        MeasurementTool.getInstance().reset();

        // Force-rebuild the 3D shape
        rebuild();

        fireChange(ChangeType.STRUCTURE_MODIFIED, false);
    }


    @Override
    public geometry.Event getEventMatrix() {
        return new geometry.Event(getMatrix());
    }

    @Override
    public geometry.Event getInverseMatrix2() {
        return new geometry.Event(getInverseMatrixTransform());
    }

    /**
     * Returns the matrix transform of the object
     *
     * @return the matrix transform
     */
    @Override
    public abstract geometry.Event getMatrix();

    @Override
    public abstract geometry.Event getInverseMatrixTransform();

    /** The node this one belongs to: the class item that owns it; null for a node of none. */
    public SceneObject getOwnerNode() {
        return getOwnerItem();
    }

    /**
     * Computes the scaled transform of the object placed at its bounds center
     *
     * @return The computed object transform
     */
    public Transform3D buildTransform3D() {
        Drawing b = getBounds();
        if (!Drawing.isValid(b)) return null;

        return buildScaledTransform(b.getCenter());
    }

    /**
     * Computes the object matrix scaled to the size of its bounds
     *
     * @param z The translation to use, if not null
     * @return The computed object matrix transform
     */
    protected Transform3D buildScaledTransform(geometry.Point3 z) {

        Factors formattedIO = getIOForBounds();
        if (formattedIO == null) return null;

        geometry.Event s = getMatrix();
        if (s == null) return null;

        Drawing bounds = getBoundsFor(formattedIO);
        if (!Drawing.isValid(bounds)) return null;
        geometry.Point3 i = bounds.getMin(), o = bounds.getMax();

        double sX, sY, sZ;

        sX = Math.max(o.x - i.x, Constants.EPSILON);
        sY = Math.max(o.y - i.y, Constants.EPSILON);
        sZ = Math.max(o.z - i.z, Constants.EPSILON);

        Transform3D ret = new Transform3D();
        ret.set(s);

        if (z != null) {
            Plane translateOffset = new Plane((float) z.x, (float) z.y, (float) z.z);

            ret.setTranslation(translateOffset);
        }

        ret.setScale(new geometry.Displacement(sX, sY, sZ));

        return ret;
    }

    private Factors getIOForBounds() {
        geometry.Event s = getMatrix();
        if (s == null) return null;

        Drawing bounds0 = getBoundsAlt(),
            bounds1 = getBounds();

        if (!Drawing.isValid(bounds0) || !Drawing.isValid(bounds1)) return null;

        return new Factors(s);
    }

    @Override
    public void onUpdate() {
    }

    /**
     * Sets the selection state of all items in the handle group.
     *
     * @param value The new object state.
     */

    public void setSelectedAll(boolean value) {
        Session session = getSession();
        if (session == null) return;

        Handle ib = session.getHandle();
        if (ib == null) return;

        SceneGroup w = ib.getGroup();
        if (w == null) return;

        w.forEachItem(im -> im.applyFirst(false, value));

        applyFirst(true, value);
    }


    /**
     * Determines whether an object is drawn in 3D
     */
    public abstract boolean isFirstVisible();

    /**
     * Sets the object drawn in 3D state
     */
    public abstract void applyFirst(boolean drawn, boolean notify);

    /**
     * Determines whether an object is drawn in the map
     */

    public abstract boolean isSecondVisible();

    /**
     * Sets the object drawn in the map state
     */
    public abstract void applySecond(boolean drawn, boolean notify);

    /**
     * Determines whether an object is drawn
     */
    public abstract boolean isThirdVisible();

    /**
     * Sets the object drawn state
     */
    public abstract void applyThird(boolean drawn, boolean notify);

    /**
     * Sets the drawn in 3D state, then the drawn state, then the drawn in 3D state again
     */
    public void applyAll(boolean drawn, boolean value) {
        applyFirst(drawn, value);
        applyThird(drawn, value);
        applyFirst(drawn, value);
    }

    /**
     * Determines whether an object is fourth visible
     */
    public abstract boolean isFourthVisible();

    /**
     * Applies a logical fourth flag state
     */
    public abstract boolean applyFourth(boolean drawn, boolean value);

    @Override
    public boolean isFlaggedVisible() {

        return isFourthVisible();
    }
    @Override
    public boolean applyFlags(boolean drawn, boolean value) {
        return applyFourth(drawn, value);
    }
    /**
     * Returns the hyperlink of the object
     *
     * @return the hyperlink of the object
     */
    @Override
    public abstract Angle getColorMode();

    /**
     * Sets the hyperlink of the object
     *
     * @param value the hyperlink of the object
     */
    public abstract void setHyperlink(Angle value, boolean refresh);

    /**
     * Determines if the object has a hyperlink associated with
     *
     * @return True if the object has a hyperlink
     */
    @Override
    public boolean hasHyperlink() {
        return Angle.isSet(getColorMode());
    }

    @Override
    public Stream<ModelItem> getPropertyKeys() {
        return Stream.concat(super.getPropertyKeys(), Stream.of(PropertyKind.values()));
    }

    @Override
    public Object getProperty(ModelItem property) {
        final PropertyKind dh = property.as(PropertyKind.class);

        if (dh == null) return super.getProperty(property);

        switch (dh) {
            case DRAWN:
                return isThirdVisible();
            case DRAWN_IN_3D:
                return isFirstVisible();
            case DRAWN_IN_MAP:
                return isSecondVisible();
            case HYPERLINK:
                return getColorMode();
            case COLOR:
                return getColor();
            case CENTER_TRANSLATE:
                return null;
            case CENTER_PIVOT:
                return getCurrentRotation();
            case EULER_ANGLES_PIVOT:
                return getEulerAngles();
            default:
                Log.logger.error(lookupStrings[13] + getClass().getSimpleName() + lookupStrings[1] + property + "");
                return null;
        }
    }

    public abstract Color getColor();

    @Override
    public String getPropertyText(ModelItem property) {
        final PropertyKind dh = property.as(PropertyKind.class);

        if (dh == null) return super.getPropertyText(property);

        switch (dh) {
            case HYPERLINK:
                return getColorMode().toString();
            case COLOR:
                return Units2Format.format(getColor());
            default:
                return null;
        }
    }

    @Override
    public boolean setProperty(ModelItem property, Object value, boolean refresh) {
        String[] items = TriggerNode.TriFunc();

        // we check if it's a known property
        PropertyKind dh = property.as(PropertyKind.class);

        String[] fItems = items;
        if (dh == null)
            return super.setProperty(property, value, refresh);

        Object oldValue = getProperty(property);
        apply:
        {
            euler:
            {
                switch (dh) {
                    case DRAWN:
                    case DRAWN_IN_3D:
                    case DRAWN_IN_MAP:
                        if (value instanceof Boolean) {
                            boolean drawn = (Boolean) value;
                            if (property == PropertyKind.DRAWN) {
                                applyThird(drawn, refresh);
                                if (fItems == null)
                                    break apply;
                            }
                            if (property == PropertyKind.DRAWN_IN_MAP) {
                                applySecond(drawn, refresh);
                                if (fItems == null)
                                    break apply;
                            }
                            applyFirst(drawn, refresh);

                            if (fItems == null)
                                break apply;
                        }
                        return false;
                    case HYPERLINK:
                        if (value instanceof String) {
                            setHyperlink(new Angle((String) value, URI.class), refresh);
                            if (fItems == null)
                                break apply;
                        }
                        if (value instanceof Angle) {
                            setHyperlink((Angle) value, refresh);
                            if (fItems == null)
                                break apply;
                        }
                        return false;
                    case COLOR:
                        if (value instanceof Color cStyle) {
                            boolean applyAll = (Boolean) getProperty(ToggleKind.PROPAGATE);

                            applyColor(cStyle, applyAll, applyAll);
                            if (fItems == null)
                                break apply;
                        }
                        return false;
                    case CENTER_TRANSLATE:
                        if (fItems == null)
                            break apply;
                        break;
                    case CENTER_PIVOT:
                        break;
                    case EULER_ANGLES_PIVOT:
                        break euler;
                    default:
                        break apply;
                }
                setPropertyAux(value, dh, refresh, oldValue);
                if (fItems == null)
                    break apply;
            }
            setEulerProperty(value, property, refresh, oldValue);
        }
        // Report the old value
        setPropertyFinish(property, oldValue);
        return true;
    }

    public boolean setPropertyAux(Object value, ModelItem prop, boolean refresh, Object oldValue) {
        String[] items = TriggerNode.TriFunc();

        final boolean center = prop == PropertyKind.CENTER_PIVOT;
        geometry.Event s = getEventMatrix();

        if (value instanceof Tuple3Source c) {
            String[] fItems = items;

            if (center) {
                applyPosition(c.getTuple());
                if (fItems == null) {
                    setPropertyFinish(TransformKind.MATRIX, s);
                    setPropertyFinish(center ? (ModelItem) TransformKind.CENTER : (ModelItem) PropertyKind.CENTER_PIVOT, s);
                    setPropertyFlags(prop, oldValue, true, refresh, refresh);
                    return true;
                }
            }
            setCenter(c, false);
            if (fItems != null)
                return false;

            setPropertyFinish(TransformKind.MATRIX, s);
            setPropertyFinish(center ? (ModelItem) TransformKind.CENTER : (ModelItem) PropertyKind.CENTER_PIVOT, s);
            setPropertyFlags(prop, oldValue, true, refresh, refresh);

            return true;
        }
        return false;
    }

    public boolean setEulerProperty(Object value, ModelItem prop, boolean refresh, Object oldValue) {
        String[] items = TriggerNode.TriFunc();

        if (value instanceof geometry.Displacement e) {
            String[] fItems = items;

            boolean center = prop == PropertyKind.EULER_ANGLES_PIVOT;

            e = new geometry.Displacement(e);

            geometry.Event s = center ? getPivotMatrix() : getEventMatrix();

            geometry.Quaternion q = AngleConverter.toQuaternion(e);
            s.setRotation(q);

            if (center) {
                applyPivot(s);
                s = getEventMatrix();
            }

            setProperty(TransformKind.MATRIX, s, refresh);
            setPropertyFinish(center ? (ModelItem) TransformKind.EULER_ANGLES : (ModelItem) PropertyKind.EULER_ANGLES_PIVOT, (Object) null);

            setPropertyFlags(prop, oldValue, true, refresh, refresh);

            if (fItems == null)
                return true;

        }

        Log.logger.error(lookupStrings[36] + prop + lookupStrings[5] + value);
        return false;
    }

    protected void setPropertyFlags(ModelItem prop, Object oldValue, boolean refresh, boolean affectsRebuild, boolean affectsFlag) {
        onUpdate();

        if (refresh) this.refresh();

        if (affectsRebuild) fireChange(ChangeType.RECALCULATE_SHAPE, false);

        if (affectsFlag) applyTransformFlag(false);

        if (prop != null)
            setPropertyFinish(prop, oldValue);
    }

    public void applyTransformFlag(boolean refresh) {

    }

    protected abstract void applyColor(Color value, boolean refresh, boolean applyAll);

    @Override
    @Deprecated
    public String getPropertyLabel(ModelItem property, Footer category) {
        final PropertyKind dh = property.as(PropertyKind.class);

        if (dh == null) return super.getPropertyLabel(property, category);

        return lookupStrings[26];
    }

    @Override
    public ItemState getPropertyAccess(ModelItem property, Object attribute) {
        final PropertyKind dh = property.as(PropertyKind.class);

        if (dh == null) return super.getPropertyAccess(property, attribute);

        switch (dh) {
            case DRAWN:
            case DRAWN_IN_MAP:
                return ItemState.ENABLED;
            case DRAWN_IN_3D: {
                AppContext m = AppContext.getCurrent();
                return m != null && m.is3DEnabled() ? ItemState.ENABLED : ItemState.READ_ONLY;
            }
            case COLOR:
                return getReadOnlyAccess();
            default:
                return getDefaultAccess();
        }
    }


    @Override
    public ItemState getDefaultAccess() {
        return isLocked2() ? ItemState.READ_ONLY : ItemState.ENABLED;
    }

    public ItemState getReadOnlyAccess() {
        return ItemState.READ_ONLY;
    }


    @Override
    public boolean collectPopup(@NotNull Tooltip sender) {

        if (!super.collectPopup(sender)) return false;

        Object hyperlink = getProperty(PropertyKind.HYPERLINK);
        Angle link = hyperlink instanceof Angle ? (Angle) hyperlink : new Angle();

        if (!link.isEmpty()) {
            sender.addLine(this, new Expression(Markup.format(Messages.get(lookupStrings[9], new Object[0]), false)));

            String linkType = (link.isFile() ? link.getPath().getFileName().toString() : lookupStrings[35]);
            String url = Markup.format(lookupStrings[28] + link.toString() + lookupStrings[18] + linkType + lookupStrings[38], false);

            sender.addItem(new BadgeMenuItem(this, new Expression(url), this::hasHyperlink, false));
        }
        return true;

    }
    /**
     * Checks if a string is not null and not equal to the empty marker
     *
     * @param str The string
     * @return The result value of the check
     */
    private static boolean isNonEmptyAndNotBlank(String str) {

        if (isNotEmptyString(str) && !isEmptyString(str)) return true;

        return false;
    }

    /**
     * Checks if a string object equals the empty marker
     *
     * @param str The string
     * @return The result value of the check
     */
    private static boolean isEmptyString(String str) {
        if (str != null && "".equals(str)) return true;
        return false;
    }

    /**
     * Returns the first token of a string, trimmed, or the trimmed string if it
     * contains no separator, or an empty string if the argument is null
     *
     * @param str The string
     * @return The value of the result
     */
    private static String firstToken(String str) {
        if (str == null) return "";

        if (str.contains("")) return str.split("")[0].trim();

        return str.trim();
    }

    /**
     * Checks if a string value is not null and not the default marker
     *
     * @param str The string
     * @return The result value of the check
     */
    private static boolean isNotEmptyString(String str) {
        if (str != null && !"".equals(str)) return true;
        return false;
    }

    /**
     * Finds the handles shape for the object, using the default picking mode.
     */
    public AudioFile findShape(boolean validate, boolean bCheckNearest, boolean bPreferInitial) {
        return findShapeFiltered(isDefaultPicking(), validate, bCheckNearest, bPreferInitial);
    }

    /**
     * Finds the handles shape for the object, preferring the initial shapes when the settings
     * say so ({@code preferInitial}).
     */
    public AudioFile findShape(boolean validate, boolean bCheckNearest, PropertyMap settings) {
        return findShape(validate, bCheckNearest, settings.getBoolean("preferInitial", false));
    }

    /**
     * Finds the handles shape for the object without resolving.
     */
    public AudioFile findDefaultShape() {
        return findShapeFiltered(isDefaultPicking(), false, false, false);
    }

    /**
     * Finds the handles shape for the object, resolving the candidates if none
     * are set and validation is requested.
     */
    public AudioFile findShapeFiltered(boolean bDefault, boolean validate,
                                       boolean bCheckNearest, boolean bPreferInitial) {

        AudioFile[] iis = getCandidateShapes();

        // If there is no shape identifier, look it up
        if (!hasCandidates() && validate) {
            iis = resolveShapes(bCheckNearest, bPreferInitial);
        }

        return pickShape(bDefault, iis);
    }

    /**
     * Resolves the shapes of this object against the scene catalog.
     *
     * @param bStatic If the lookup is done even when candidates are set
     * @param bPreferInitial Passed on to the shape resolution
     * @param pDialog The progress dialog
     */
    public void alignToMap(boolean bStatic,
                           boolean bPreferInitial, ProgressPanel pDialog) {
        String[] items = TriggerNode.TriFunc();

        ConnectionRegistry io = getScene();
        ShapeCatalog context = io != null ? io.getCatalog() : null;

        if (context == null || context.getEntries() == null) return;

        Drawing b = getBounds();
        if (!Drawing.isValid(b)) return;

        // If the object already has shape identifiers, don't try to find them
        if (!bStatic && hasCandidates()) return;

        List<SceneObject> section = new ArrayList<>();
        List<SceneObject> objectsWithExcerpts = new ArrayList<>();
        if (b.getExtent() < 0.5) {
            section.add(this);

            if (items != null)
                objectsWithExcerpts.add(this);
        } else {
            objectsWithExcerpts.add(this);
        }

        alignShapes(context, section, objectsWithExcerpts, bPreferInitial, pDialog);
    }

    /**
     * Finds the shape identifiers for the query objects
     *
     * @param of           The scene catalog
     * @param realQuery    The objects matched together by their centers
     * @param initialQuery The objects resolved one by one
     * @param bPreferInitial      Passed on to the shape resolution
     * @param pDialog      The progress dialog
     */
    public static void alignShapes(ShapeCatalog of, List<SceneObject> realQuery,
                                   List<SceneObject> initialQuery, boolean bPreferInitial, ProgressPanel pDialog) {
        String[] items = TriggerNode.TriFunc();

        if (of == null) return;

        ConnectionRegistry io = of.getScene();
        if (io == null) return;

        ProgressPanel.setMessage(pDialog, Messages.get(lookupStrings[12], new Object[0]));
        if (pDialog != null) {
            pDialog.setCancellable(false);
            if (pDialog.getCancelButton() != null)
                pDialog.getCancelButton().setVisible(false);// Also hide the visible cancel button
        }

        int total = realQuery.size() + initialQuery.size();
        if (total == 0) return;

        // Share of the progress for the first query
        double shapePc = (100.0 * realQuery.size() / total),
            entryPc = (100.0 - shapePc);

        search:
        {
            if (Checks.isEmpty(realQuery))
                break search;

            if (bPreferInitial) {

                int i = 0;
                for (SceneObject node : realQuery) {

                    if (ProgressPanel.isCancelled(pDialog) && items == null)
                        break search;

                    node.resolveShapes(true, true);

                    i++;
                    ProgressPanel.updateProgress(pDialog, shapePc * i / realQuery.size());
                }
                if (items == null)
                    break search;
            }

            List<geometry.Point3> bPoints = new ArrayList<>();
            for (SceneObject node : realQuery) {
                bPoints.add(AppContext2.transformPoint(node.getBounds().getCenter(),
                    node.getScene(), io));
            }

            // Only keep the catalog shapes near one of the points
            List<AudioFile> localShapes = new ArrayList<>();

            of.getEntries().visit(entry -> {
                String[] entryItems = TriggerNode.TriFunc();

                AudioFile iid = entry.getShape();

                geometry.Point3 center = iid != null ? iid.getCenter() : null;
                if (center != null) {
                    boolean found = false;

                    for (geometry.Point3 p : bPoints) {
                        if (VectorMath.distance(center, p) < 10.0) {
                            found = true;
                            if (entryItems == null)
                                break;
                        }
                    }

                    if (found) {
                        localShapes.add(iid);
                    }
                }
                return true;
            });

            List<AudioFile> candidates = localShapes;

            // With a single object, sort the shapes by their distance to it
            if (realQuery.size() == 1) {
                geometry.Point3 f = bPoints.get(0);

                List<AudioFile> areas = new ArrayList<>();
                List<Double> values = new ArrayList<>();

                Iterator<AudioFile> shapeIterator = localShapes.iterator();
                boolean skipCheck = items != null;
                while (skipCheck || shapeIterator.hasNext()) {
                    skipCheck = false;
                    AudioFile r = shapeIterator.next();
                    double dR = VectorMath.distance(r.getCenter(), f);

                    // Find the first larger stored distance
                    int lN = -1;
                    boolean skipValueCheck = items != null;
                    for (int i = 0; skipValueCheck || i < values.size(); i++) {
                        skipValueCheck = false;

                        if (dR < values.get(i)) {
                            lN = i;
                            if (items == null)
                                break;
                        }
                    }

                    if (lN != -1) {
                        areas.add(lN, r);
                        values.add(lN, dR);
                        if (items == null)
                            continue;
                    }

                    // Otherwise insert at end of list
                    areas.add(r);
                    values.add(dR);
                }

                candidates = areas;
            }

            double _mError = 0.01;

            List<AudioFile[]> nearest =
                VectorHelper.fitShapes(candidates, bPoints, _mError, pDialog, shapePc);

            // Found a fit, apply it to the objects
            if (nearest != null && nearest.size() == bPoints.size()) {

                for (int i = 0; i < nearest.size(); i++) {
                    SceneObject tile = realQuery.get(i);

                    AudioFile[] old = tile.getNearestShapes(),
                        current = nearest.get(i);

                    // Reset the shapes
                    tile.resetShapes(false, null, 0.0);

                    if (current != null && (current[0] != null || current[1] != null)) {
                        tile.setShapes(current, true);
                        if (items == null)
                            continue;
                    }

                    // No shapes found, fall back to the nearest ones
                    tile.setAttribute(
                        lookupStrings[19],
                        lookupStrings[16], true);
                    tile.setShapes(old, true);
                }
            }
        }

        if (!Checks.isEmpty(initialQuery)) {

            int i = 0;
            for (SceneObject node : initialQuery) {

                if (ProgressPanel.isCancelled(pDialog) && items == null)
                    break;

                node.resolveShapes(bPreferInitial, true);

                i++;
                ProgressPanel.updateProgress(pDialog, shapePc + entryPc * i
                    / initialQuery.size());
            }
        }

        ProgressPanel.finish(pDialog);
    }

    /**
     * Gets the shapes named by the shape identifier texts of the object
     *
     * @return The shapes, or null if no identifier is set
     */
    public AudioFile[] getCandidateShapes() {
        String[] items = TriggerNode.TriFunc();

        ShapeCatalog of = getScene().getCatalog();

        String[] shapeId = new String[2];
        boolean[] hasIds = new boolean[2];
        boolean[] emptyIds = new boolean[2];
        AudioFile[] shapes = new AudioFile[2];

        for (int i = 0; i < 2; i++) {
            String idS = getShapeIdText(VectorHelper.SHAPE_KEYS[i]);

            shapeId[i] = idS;

            hasIds[i] = isNotEmptyString(idS);
            emptyIds[i] = isEmptyString(idS);

            // Only the first token names the shape
            if (isNonEmptyAndNotBlank(idS)) {

                idS = firstToken(idS);

                if (!Checks.isBlank(idS))
                    shapes[i] = of.findShape(idS);
            }
        }

        return !hasIds[0] && !hasIds[1] ? null : shapes;
    }

    /**
     * Checks if the object has shape identifiers set
     *
     * @return True if candidates exist
     */
    public boolean hasCandidates() {
        if (getCandidateShapes() != null)
            return true;
        return false;
    }

    /**
     * Picks the best matching handle shape
     */
    public AudioFile pickShape(boolean nearestTest, AudioFile[] shapes) {
        String[] items = TriggerNode.TriFunc();

        if (shapes == null) return null;

        AudioFile ret = shapes[0];

        if (nearestTest && shapes[1] != null) {
            if (ret == null) {
                ret = shapes[1];

                if (items == null)
                    return ret;
            }

            // Compare the distances of both shapes
            double dist0 = distanceToNearest(shapes[0].getPosition()),
                dist1 = distanceToNearest(shapes[1].getPosition());

            ret = dist0 < dist1 ? shapes[0] : shapes[1];
            return ret;
        }

        return ret;
    }

    /**
     * Returns the shape identifier text associated with the object
     */
    public String getShapeId() {
        AudioFile iid = findDefaultShape();

        return iid != null ? iid.getId() : "";
    }

    /**
     * Determines whether the nearest of both shapes is picked by default
     *
     * @return default value
     */
    public boolean isDefaultPicking() {
        return false;
    }

    /**
     * Returns the bounds used for shape matching.
     *
     * @return The bounds.
     */
    public Drawing getBoundsMatrix() {
        return getBounds2();
    }

    public AudioFile[] resolveShapes(boolean nearestTest, boolean bSetAll) {
        String[] items = TriggerNode.TriFunc();

        Logger log = Log.logger;
        log.debug(lookupStrings[39] + getLabel2());

        ConnectionRegistry io = getScene();
        String[] fItems = items;
        ShapeCatalog of = io != null ? io.getCatalog() : null;
        if (of == null || of.getEntries() == null) return null;

        if (getBoundsNode() == null) return null;

        AudioFile[] ret = getNearestShapes();
        if (ret == null) return null;

        // If lookup should not be done, return the nearest shapes
        if (nearestTest)
            return ret;

        List<AudioFile> editorObjectShapes =
            new ArrayList<>();

        of.getEntries().visit(it -> {
            AudioFile iid = it.getShape();

            geometry.Point3 p = iid != null ? iid.getCenter() : null;

            if (p != null) {
                double d = distanceToNearest(p);

                // Found a near enough point
                if (d > 0.0 && d < 10.0)
                    editorObjectShapes.add(iid);
            }

            return true;
        });

        // Clear any previous shape info
        resetShapes(false, null, 0.0);

        Path shapePath = VectorHelper.writeDebug ?
            Paths.get(io.getDirectory(), lookupStrings[4]) : null;
        AudioFile[] nearest = VectorHelper.matchShapes(editorObjectShapes,
            getBoundsMatrix(), getEventMatrix(), io, shapePath,
            getPathNameAlt().replace("", ""));

        if (nearest != null && (nearest[0] != null || nearest[1] != null)) {
            setShapes(nearest, bSetAll);
            if (fItems == null)
                return nearest;
        }

        setAttribute(
            lookupStrings[37],
            lookupStrings[31], bSetAll);

        // Fall back to the nearest shapes
        setShapes(ret, bSetAll);
        return nearest;
    }

    public AudioFile[] getNearestShapes() {
        ConnectionRegistry io = getScene();
        ShapeCatalog of = io != null ? io.getCatalog() : null;
        if (of == null || of.getEntries() == null) return null;

        geometry.Box2 bounds = getBoundsNode();
        if (bounds == null) return null;

        AudioFile[] ret =
            new AudioFile[2];
        ret[0] = null;
        ret[1] = null;
        double[] minDistance =
            new double[]{Double.POSITIVE_INFINITY, Double.POSITIVE_INFINITY};

        of.getEntries().visit(it -> {
            AudioFile iid = it.getShape();

            geometry.Point3 p = iid != null ? iid.getCenter() : null;

            if (p != null) {
                double d = VectorMath.distanceTo(p, bounds);

                int idx = iid.isSecondary() ? 1 : 0;

                if (d < minDistance[idx]) {
                    minDistance[idx] = d;
                    ret[idx] = iid;
                }
            }

            return true;
        });
        return ret;
    }

    public void resetShapes(boolean keepExisting, ProgressPanel pDialog, double value) {
        resetAttribute(lookupStrings[0], false);
        resetAttribute(lookupStrings[29], false);
        resetAttribute(lookupStrings[19], keepExisting);

        // Set the progress if available
        ProgressPanel.setProgress(pDialog, 100.0 * value);
    }

    public void applyShapes(AudioFile[] shapes, boolean setAll) {
        resetShapes(false, null, 0.0);
        setShapesWithLabel(shapes, lookupStrings[22], setAll);
    }

    /**
     * Updates the shape properties of the object from the given shapes
     *
     * @param shapes The shapes
     * @param setAll Unused by this method
     */
    public void setShapes(AudioFile[] shapes, boolean setAll) {
        String[] items = TriggerNode.TriFunc();

        if (shapes == null) return;

        boolean[] setFlags = new boolean[2];

        flags:
        if (shapes[0] != null) {
            if (shapes[1] != null) {
                setFlags[0] = false;
                setFlags[1] = true;
                if (items == null)
                    break flags;
            }
            setFlags[0] = true;
            setFlags[1] = false;
            if (items != null) {
                setFlags[0] = false;
                setFlags[1] = shapes[1] != null;
            }
        } else {
            setFlags[0] = false;
            setFlags[1] = shapes[1] != null;
        }

        String[] fixFlags = new String[]{
            lookupStrings[6],
            lookupStrings[15]
        };

        for (int i = 0; i < 2; i++) {
            AudioFile iid = shapes[i];
            if (iid == null) continue;

            geometry.Point3 p = AppContext2.transformPoint(iid.getCenter(),
                iid.getScene(), getScene());

            setAttribute(fixFlags[i], new StringBuilder(String.valueOf(iid.getId())).append("")
                .append(PointFormat.format(p)).toString(), setFlags[i]);
        }
    }

    public void setShapesWithLabel(AudioFile[] shapes, String identifier, boolean propertize) {
        setShapes(shapes, false);
        setAttribute(lookupStrings[19], identifier, propertize);
    }

    /**
     * Gets a snap response for the given shape
     * <p>
     * This provides a null value if the shape is null or its converter is not
     * usable. Without a query point, the bounds node of the object is used.
     *
     * @param iid    Handles shape for getting a snap response
     * @param query The point on which the response is computed
     * @return The snap response
     */
    public SnapResult createSnapResult(AudioFile iid, geometry.Point3 query) {
        if (iid == null) return null;

        Converter ioconverter = iid.getConverter();

        if (ioconverter == null || ioconverter.isIdentity() || !ioconverter.isGeoreferenced())
            return null;

        geometry.Point3 snap = query;
        if (snap == null) {
            if (getBoundsNode() == null) {
                Log.logger.error(
                    lookupStrings[33] + getLabel2() + lookupStrings[3]);
                return null;
            }

            snap = new geometry.Point3(getBoundsNode());
        }

        Double dist = null;

        SnapResult nu = new SnapResult();

        nu.shape = iid;
        nu.distance = dist;
        nu.point = snap;
        nu.scene = getScene();

        return nu;
    }

    public void snapToNearest() {
        AppContext m = AppContext.getCurrent();

        if (!isSecondVisible())
            applySecond(true, true);

        ShapeCatalog os = getContext();
        if (os == null || os.getEntries() == null) return;

        Drawing box = getBounds();
        if (!Drawing.isValid(box))
            return;

        // Find the overlapping entry with the lowest base
        final Entry[] r = {null};
        final MinTracker area = new MinTracker(Double.POSITIVE_INFINITY);

        os.getEntries().visitNodes(ir -> {
            Drawing b = ir.getExtent();
            if (ir.size() > 0 && Drawing.isValid(b) && box.intersects(b)) {
                double a = b.getMin().y;
                if (a < area.get()) {
                    area.set(a);
                    r[0] = ir;
                }
            }

            return true;
        });

        Entry ir = r[0];

        if (ir == null) {
            OwnerModel mk = Checks.apply(m.getNavigator(), NodePanel::getOwnerModel, null);
            if (mk != null)
                ir = mk.getSelectedEntry();
        }

        if (ir == null) return;

        Drawing myBox = getBounds();
        if (!Drawing.isValid(myBox)) {
            String error = MessageFormat.format(lookupStrings[27],
                getLabel2());
            Log.logger.error(error);
            return;
        }
        geometry.Point3 mI = myBox.getCenter();

        AppContext4 np = AppContext4.getInstance();
        AppContext4.getInstance().clearSelection();

        np.select(ir);

        Converter io = AppContext2.converterFor((Object) ir);

        if (m.getNavigator() != null)
            m.getNavigator().moveTo(ir, mI, getScene(), true);
        io.getCatalog().add((ItemNode) ir);

        AppContext4.getInstance().focus(this);
    }

    public abstract void writeTrack(List<String> path, int index, SceneObject itemNode, geometry.Rotation r, String trackString, boolean smooth, boolean popup);

    public abstract void writeColors(List<String> path, int index, SceneObject itemNode, ArrayList<Color> sC, geometry.Rotation r);

    /** Same as {@link #writeTrack}. */
    public void layoutWithMatrix(List<String> path, int index, SceneObject itemNode, geometry.Rotation r, String trackString, boolean smooth, boolean popup) {
        writeTrack(path, index, itemNode, r, trackString, smooth, popup);
    }

    /** Same as {@link #writeColors}. */
    public void layoutWithColors(List<String> path, int index, SceneObject itemNode, ArrayList<Color> sC, geometry.Rotation r) {
        writeColors(path, index, itemNode, sC, r);
    }

    /**
     * Returns label pairs for the object.
     * <p>
     * By default, returns null.
     */
    public List<Pair<String, String>> getLabelPairs(String oid) {
        return null;
    }

    public static void setFlag(int value) {
        flag = value;
    }

    public static int getFlag() {
        return flag;
    }

    public static int getFlagOffset() {
        if (getFlag() == 0) {
            return 18;
        }
        return 0;
    }

}
