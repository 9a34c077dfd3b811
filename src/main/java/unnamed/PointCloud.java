/*
 * Builds a Java 3D branch holding one Shape3D whose shader appearance is driven through named
 * attributes from a shared AppearanceFactory. Class setup runs in a fixed order. The first static
 * block decodes the attribute names into KEYS. The second builds the point attributes, fills the
 * KEY_ constants, registers a point-style listener and loads the factory under one of those names.
 * Each instance creates its appearance, attribute handles and shape in the no-argument
 * constructor, and the other constructors fill geometry and data from a fragment or a page list.
 * Point size and antialiasing live in one PointAttributes object shared by every appearance, so
 * the static setters change all clouds at once.
 */
package unnamed;

import java.util.List;
import java.util.concurrent.ScheduledFuture;

import org.apache.poi.util.NotImplemented;
import org.jogamp.java3d.Appearance;
import org.jogamp.java3d.BranchGroup;
import org.jogamp.java3d.Canvas3D;
import org.jogamp.java3d.Geometry;
import org.jogamp.java3d.PointAttributes;
import org.jogamp.java3d.ShaderAppearance;
import org.jogamp.java3d.Shape3D;

import geometry.Axis2;
import geometry.IntSize;
import geometry.Point3;

/**
 * Класс облака точек.
 */
public class PointCloud extends BranchGroup {
    private static final float DEFAULT_POINT_SIZE = 1f;
    private static final boolean DEFAULT_ANTIALIAS = false;
    protected static final PointAttributes attributesA;
    protected static final PointAttributes attributesB;
    protected static final PointAttributes attributesC;
    /**
     * Общий PointAttributes для всех PointCloud.
     */
    protected static final PointAttributes sharedPointAttributes;
    protected static final double INV_PI = 0.31830987334251404;
    @Deprecated
    @NotImplemented
    public static final String KEY_K;
    private static final String KEY_H;
    public static final String KEY_O;
    private static final String KEY_I;
    public static final String KEY_N;
    public static final String KEY_J;
    @Deprecated
    @NotImplemented
    public static final String KEY_L;
    public static final String KEY_M;
    /**
     * Built during field initialization, before any constructor body, and relies on
     * appearanceFactory already being loaded by the second static block.
     */
    private ShaderAppearance appearance = createAppearance();
    private int level = 0;
    private Drawing data = null;
    private Shape3D shape;
    private ScheduledFuture<?> pendingTask;
    private boolean highlighted;
    private Attribute radiusAttr;
    private Point3 boundsPoint;
    private Attribute colorAttr;
    private Attribute sizeAttr;
    private Attribute alphaAttr;
    private Attribute widthAttr;
    private Attribute heightAttr;
    private Attribute modeAttr;
    private Attribute scaleAttr;
    private static AppearanceFactory appearanceFactory;
    private static final String[] KEYS;

    static {
        // Ключи хранятся в двух закодированных блоках: фрагменты с префиксом длины, каждый символ под XOR с ключом блока
        String[] decoded = new String[29];
        int keysIndex = 0;
        String[] blocks = {"", ""};
        int[] firstLengths = {11, 12};
        int[] blockKeys = {4, 61};
        int[] mask = {27, 53, 61, 119, 67, 11, 25};
        // Each block is cut into chunks. The first chunk's length comes from firstLengths, and
        // after each chunk the next character gives the length of the following one, until the
        // position reaches the block's end. Chunks from both blocks fill decoded in order, so KEYS
        // indices follow that order.
        for (int block = 0; block < blocks.length; block++) {
            String encoded = blocks[block];
            int chunkLength = firstLengths[block];
            int pos = 0;
            while (true) {
                char[] runCharArray = encoded.substring(pos, pos + chunkLength).toCharArray();
                int runCharArrayIndex = 0;
                do {
                    // Each character is XORed with the block key combined with a seven-entry mask
                    // cycled by position; for example, the first character of block 0 uses 4 ^ 27
                    // = 31, and of block 1 uses 61 ^ 27 = 38.
                    runCharArray[runCharArrayIndex] = (char) (runCharArray[runCharArrayIndex]
                            ^ (blockKeys[block] ^ mask[runCharArrayIndex % 7]));
                    runCharArrayIndex++;
                } while (runCharArrayIndex < runCharArray.length);
                // Interning lets decoded names compare by reference with equal string literals.
                decoded[keysIndex++] = new String(runCharArray).intern();
                pos += chunkLength;
                if (pos >= encoded.length()) {
                    break;
                }
                chunkLength = encoded.charAt(pos);
                pos++;
            }
        }
        KEYS = decoded;
    }

    public int getLevel() {
        return level;
    }

    public void setHighlighted(boolean highlight) {
        highlighted = highlight;
        // The highlight flag is stored in the appearance as a float, 1 or 0.
        appearanceFactory.setAttribute(appearance, KEYS[4], highlighted ? 1f : 0f);
    }


    public boolean isHighlighted() {
        return highlighted;
    }

    public Drawing getData() {
        return data;
    }

    /**
     * Отсоединяет дерево облака точек от родителя и отменяет отложенную задачу.
     */
    @Override
    public void detach() {
        super.detach();
        if (pendingTask != null) {
            // Passing false lets a task that is already running finish instead of being
            // interrupted.
            pendingTask.cancel(false);
        }
    }

    private static ShaderAppearance createAppearance() {
        // Every instance's appearance points at sharedPointAttributes, which is why the static
        // point-style setters affect all clouds.
        ShaderAppearance appearance = appearanceFactory.createAppearance((Canvas3D) null);
        appearance.setPointAttributes(sharedPointAttributes);
        return appearance;
    }

    public PointCloud() {
        super();
        Logger2[] loggers = Factory.getLoggers();
        setPickable(false);
        // Java 3D requires ALLOW_DETACH for detach() to succeed on a live branch.
        setCapability(ALLOW_DETACH);
        setUserData(KEYS[8]);
        // Handles are kept in fields so the setters can update values without looking the names up
        // again.
        radiusAttr = appearanceFactory.createAttribute(appearance, KEYS[23], Float.class);
        colorAttr = appearanceFactory.createAttribute(appearance, KEYS[16], IntSize.class);
        sizeAttr = appearanceFactory.createAttribute(appearance, KEYS[6], Float.class);
        alphaAttr = appearanceFactory.createAttribute(appearance, KEYS[10], Float.class);
        widthAttr = appearanceFactory.createAttribute(appearance, KEYS[21], Float.class);
        heightAttr = appearanceFactory.createAttribute(appearance, KEYS[17], Float.class);
        modeAttr = appearanceFactory.createAttribute(appearance, KEYS[11], Integer.class);
        scaleAttr = appearanceFactory.createAttribute(appearance, KEYS[7], Float.class);
        // These three attributes start at 1 and keep no handle.
        appearanceFactory.setAttribute(appearance, KEYS[15], 1f);
        appearanceFactory.setAttribute(appearance, KEYS[0], 1f);
        appearanceFactory.setAttribute(appearance, KEYS[14], 1f);
        shape = new Shape3D();
        // Write capabilities let applyFragment and setAppearanceOverride swap geometry and
        // appearance after the shape is live.
        shape.setCapability(Shape3D.ALLOW_APPEARANCE_WRITE);
        shape.setCapability(Shape3D.ALLOW_GEOMETRY_WRITE);
        shape.setAppearance(appearance);
        addChild(shape);
        if (Logger2.getDefault() != null) {
            Factory.setLoggers(new Logger2[3]);
        }
    }

    public boolean updateFromNode(Axis2 axis) {
        // isAboveBounds returns false for a null axis, so the result is false whenever axis is
        // null, even though the attributes below are still reset.
        boolean bounds = isAboveBounds(axis, boundsPoint);
        if (axis == null || bounds) {
            // Example: axis (2, 5, 1) with a bounds y of 3 returns true and writes flag 1 and
            // point (2, 5, 1, 0). An axis with y 2 returns false and writes nothing. A null axis
            // writes flag 0 and a default Point3.
            Point3 pt = axis == null ? new Point3() : new Point3(axis.x, axis.y, axis.z, 0);
            boolean color = axis == null;
            appearanceFactory.setAttribute(appearance, KEYS[22], color ? 0f : 1f);
            appearanceFactory.setAttribute(appearance, KEYS[5], pt);
        }
        return bounds;
    }

    private static boolean isAboveBounds(Axis2 axis2, Point3 bounds) {
        // A null bounds point counts as exceeded, so any non-null axis passes.
        return axis2 != null && (bounds == null || axis2.getY() > bounds.getY());
    }

    /**
     * Конструктор, создающий объект для отображения фрагмента с учетом его уровня.
     *
     * @param fe фрагмент
     */
    public PointCloud(Fragment fe, boolean highlight) {
        this();
        setHighlighted(highlight);
        data = new Drawing();
        if (fe != null) {
            data.setData(fe.data);
        }
        applyFragment(fe);
        // Fragment clouds start with the visible flag cleared.
        setVisibleFlag(false);
    }


    public void applyFragment(Fragment fe) {
        String label = (fe != null) ? fe.getLabel() : null;
        // A null fragment resets level to 0 and reattaches the cloud's own appearance, which
        // undoes setAppearanceOverride, but keeps the current geometry and label.
        level = (fe != null) ? fe.level : 0;
        shape.setAppearance(appearance);
        Geometry geometry = fe != null ? fe.geometry : null;
        if (geometry != null) {
            // Geometry is compared by reference, so the same object is not set again.
            if (shape.getGeometry() != geometry) {
                shape.setGeometry(geometry);
            }
            shape.setUserData(label);
        }
    }

    public PointCloud(List<Page> pageList, Converter converter) {
        this();
        data = new Drawing();
        // With a null or empty list, data stays an empty Drawing and the shape has no geometry.
        if (pageList != null && !pageList.isEmpty()) {
            data.setPages(pageList);
            applyList(pageList, converter);
        }
    }

    private void applyList(List<Page> pageList, Converter converter) {
        if (Checks.isEmpty(pageList)) {
            return;
        }
        // An invalid fragment leaves the shape unchanged.
        Fragment fe = new Fragment(pageList.stream(), pageList.size(), Key.M, false, false, 10);
        if (fe.isValid()) {
            applyFragment(fe);
        }
    }

    public void setAppearanceOverride(Appearance ap) {
        if (shape != null) {
            // Only the shape's appearance changes; the next applyFragment call restores the
            // cloud's own appearance.
            shape.setAppearance(ap);
        }
    }

    public static void applyPointStyle(AppContext context) {
        // Keeps the current antialias setting and takes only the size from the context; the second
        // static block registers this method as an AppContext listener.
        boolean antialias = sharedPointAttributes.getPointAntialiasingEnable();
        setPointStyle(context.getPointSize(), antialias);
    }

    public static void setPointStyle(float size, boolean antialias) {
        setPointSize(size);
        setAntialias(antialias);
    }

    public static void setPointSize(float size) {
        // Allowed on a live object because the second static block grants ALLOW_SIZE_WRITE and
        // ALLOW_ANTIALIASING_WRITE.
        sharedPointAttributes.setPointSize(size);
    }

    public static void setAntialias(boolean antialias) {
        sharedPointAttributes.setPointAntialiasingEnable(antialias);
    }

    public void applyFullStyle(float size, boolean color, double alpha, Axis2 axis2, Attributes2 attributes2) {

    }

    public static boolean isAntialias() {
        return sharedPointAttributes.getPointAntialiasingEnable();
    }

    public static PointAttributes getPointAttributes() {
        return sharedPointAttributes;
    }

    public void setAttributes(IntSize size, float radius, float alpha, float r, float g, int mode) {
        colorAttr.setValue(size);
        alphaAttr.setValue(radius);
        sizeAttr.setValue(alpha);
        widthAttr.setValue(r);
        heightAttr.setValue(g);
        modeAttr.setValue(mode);
    }

    public void setScale(double i) {
        // Narrowed to float because this handle was created with Float.class.
        scaleAttr.setValue((float) i);
    }

    public void setRadius(float radius) {
        // The constructor normally sets radiusAttr; a handle is created here, under a different
        // key, only when it is still null.
        if (radiusAttr == null) {
            radiusAttr = appearanceFactory.createAttribute(appearance, KEYS[27], Float.class);
        }
        radiusAttr.setValue(radius);
    }

    public void setColorEnabled(boolean enable) {
        appearanceFactory.setAttribute(appearance, KEYS[1], enable ? 1f : 0f);
    }

    public void refreshAppearance() {
        appearanceFactory.refresh(appearance);
    }

    public void setAlphaEnabled(boolean enable) {
        appearanceFactory.setAttribute(appearance, KEYS[25], enable ? 1f : 0f);
    }

    public void setVisibleFlag(boolean enable) {
        // Unlike the other flag setters, this one passes the boolean itself rather than 1 or 0.
        appearanceFactory.setAttribute(appearance, KEYS[18], enable);
    }

    static {
        // Static initializers run in textual order, so KEYS is already filled when this block
        // reads it.
        KEY_I = KEYS[28];
        KEY_H = KEYS[13];
        KEY_K = KEYS[26];
        attributesA = new PointAttributes(DEFAULT_POINT_SIZE, DEFAULT_ANTIALIAS);
        attributesB = new PointAttributes(DEFAULT_POINT_SIZE, DEFAULT_ANTIALIAS);
        attributesC = new PointAttributes(DEFAULT_POINT_SIZE, DEFAULT_ANTIALIAS);
        sharedPointAttributes = new PointAttributes(DEFAULT_POINT_SIZE, DEFAULT_ANTIALIAS);
        // Java 3D only allows these writes after the object is live if the capabilities are set
        // first.
        sharedPointAttributes.setCapability(PointAttributes.ALLOW_SIZE_WRITE);
        sharedPointAttributes.setCapability(PointAttributes.ALLOW_ANTIALIASING_WRITE);
        KEY_N = KEYS[20];
        KEY_M = KEYS[9];
        KEY_O = KEYS[19];
        KEY_L = KEYS[2];
        AppContext.addListener(PointCloud::applyPointStyle, new Expression(KEYS[12]));
        // The factory must be loaded here, before any instance exists, because the appearance
        // field initializer and the constructor both use it.
        appearanceFactory = AppearanceFactory.load(KEYS[3]);
        KEY_J = KEYS[24];
    }
}
