package unnamed;

import java.util.ArrayList;
import java.util.List;

import java.nio.file.Path;

import org.jogamp.vecmath.Matrix3d;
import org.jogamp.vecmath.Matrix4d;
import org.jogamp.vecmath.Point3d;
import org.jogamp.vecmath.Point3f;
import org.jogamp.vecmath.Tuple3d;
import org.jogamp.vecmath.Tuple3f;
import org.jogamp.vecmath.Vector3d;
import org.jogamp.vecmath.Vector3f;

import geometry.Displacement;
import geometry.Options;
import geometry.Plane;
import geometry.Point3;
import geometry.Rotation;
import geometry.Vector3;

/**
 * A project's converter: what the program shows of the project in a connection (its name, version,
 * author... read from the connection's settings) and the conversion of coordinates between the
 * project's own axes ("local") and the world's, by the connection's transform. The static methods
 * convert with a converter or a connection; a missing one (null) leaves the coordinates as they are.
 */
public class Converter {

    private final ConnectionRegistry registry;
    private Context3 context;

    /**
     * @param registry the connection of the project
     */
    public Converter(ConnectionRegistry registry) {
        this.registry = registry;
    }

    /** The point cloud document of the project; null without a project. */
    public Document3D getDocument() {
        return registry != null ? registry.getDocument() : null;
    }

    /**
     * A vector of the project's axes (such as scale factors along them) turned into the world's axes
     * and then by the projection's rotation; a turned axis can point backwards, its sign flipped.
     *
     * @param value      the vector, left as it is
     * @param projection the projection the vector is shown in, may be null
     * @param registry   the project's connection; null leaves the project's axes
     * @return the turned vector
     */
    public static Vector3 convert(Vector3 value, Projection projection, ConnectionRegistry registry) {
        // Copies the input first, so the caller's vector keeps its values. The connection's
        // transform runs before the projection's rotation. Turns do not commute, so swapping the
        // two steps gives another result.
        Vector3 result = new Vector3(value.x, value.y, value.z);
        if (registry != null) {
            registry.getTransform(false).transform(result);
        }
        if (projection != null && projection.getRotation() != null) {
            projection.getRotation().transform(result);
        }
        return result;
    }

    /** Same as {@link #data()}: the data of the project's item tree; null without a project. */
    public DataRow getDataRow() {
        return data();
    }

    /** The scene document loaded into the project; null when none is or without a project. */
    public SceneDocument toSceneDocument() {
        return registry != null ? registry.getSceneDocument() : null;
    }

    /** The project's connection. */
    public ConnectionRegistry getRegistry() {
        return registry;
    }

    /** Same as {@link #getContext()}: the site structure of the project, its entries below its root. */
    public Context3 getModel() {
        return getContext();
    }

    /**
     * The structure of the project that a view of the project tree shows of it.
     *
     * @param mode the view's mode: {@link ViewMode#GROUP_STRUCTURE} shows the project's own entries
     * @return the node of the project's root entry, keyed by the project; null when the project has
     *         no entries or the mode shows no structure of the project's own
     */
    public DraggableNode structureFor(ViewMode mode) {
        // Calling getContext() here builds and caches the context even when the mode then returns
        // null. Without a connection its root is null.
        Entry root = getContext().getRoot();
        if (mode != ViewMode.GROUP_STRUCTURE || root == null) {
            return null;
        }
        // The root may also have been set through the context by others, so the connection can be
        // null here. The root's own key is then the fallback.
        return new EntryNode(registry != null ? registry.getKey() : root.getKey(), root);
    }

    /** The data of the project's item tree; null without a project. */
    public DataRow data() {
        return registry != null ? registry.data() : null;
    }

    /** Same as {@link #getDocument()}: the project's point cloud, null while none is loaded. */
    public Document3D getCurrent() {
        return getDocument();
    }

    /** The catalog of the shapes of the project's scene. */
    public ShapeCatalog getCatalog() {
        // Needs a connection: unlike getDocument() and data(), there is no null check here.
        return registry.getCatalog();
    }

    /**
     * The site context of the project: it holds the root of the project's structure of entries, an
     * entry named after the project's title until another root is set.
     */
    public Context3 getContext() {
        // Built once, on first use, and kept. The root entry takes the title read at that moment,
        // so a later change of the title setting does not rename it.
        if (context == null) {
            context = new Context3();
            // Without a connection the root is null, so getEntry() is null and structureFor()
            // returns null for every mode.
            context.setRoot(registry != null ? new Entry(getTitle(), registry) : null);
        }
        return context;
    }

    /** The root entry of the project's structure (see {@link #getContext()}). */
    public Entry getEntry() {
        return getContext().getRoot();
    }

    /** The items of the project's tree: its root item and every item below it; empty without a project. */
    public List<ClassItem> getTarget() {
        List<ClassItem> items = new ArrayList<>();
        DataRow data = data();
        if (data != null && data.getRoot() != null) {
            data.getRoot().forEachClassItem(items::add);
        }
        return items;
    }

    /** Where the search of the project's shapes comes from. */
    public QuerySource getQuerySource() {
        return new QuerySource(this);
    }

    // ---------------------------------------------------------------- what is shown of the project

    /** The project's title (setting {@code title}), by default its folder's name. */
    public String getTitle() {
        return setting("title", folderName());
    }

    /** The project's name (setting {@code name}), by default its folder's name. */
    public String getName() {
        return setting("name", folderName());
    }

    /** The name in lists and messages (setting {@code label}), by default the title. */
    public String getLabel() {
        return setting("label", getTitle());
    }

    /** Setting {@code version}. */
    public String getVersion() {
        return setting("version", "");
    }

    /** Setting {@code author}. */
    public String getAuthor() {
        return setting("author", "");
    }

    /** Setting {@code build}. */
    public String getBuildNumber() {
        return setting("build", "");
    }

    /** Setting {@code description}. */
    public String getDescription() {
        return setting("description", "");
    }

    /** The name of the assembly the project belongs to (setting {@code assembly}), by default its name. */
    public String getAssemblyName() {
        return setting("assembly", getName());
    }

    /** The id of the project's owner (setting {@code owner}); without one, the name when {@code orName}, else "". */
    public String getOwnerId(boolean orName) {
        return setting("owner", orName ? getName() : "");
    }

    /** Whether the project is the one in use ("active") or not ("inactive"). */
    public String getStatus() {
        return isActive() ? "active" : "inactive";
    }

    /** The text of the converter for a list: its label, with its version when {@code withVersion}. */
    public String format(boolean withVersion) {
        String version = getVersion();
        // Example: label "Site A", version "2.1" gives "Site A 2.1". An empty version, or
        // withVersion false, gives "Site A" with no trailing space.
        return withVersion && !version.isEmpty() ? getLabel() + " " + version : getLabel();
    }

    /** The project's folder. */
    public Path getPath() {
        return registry.getLocation();
    }

    public String getBasePath() {
        return registry.getBasePath();
    }

    public PropertyMap getSettings() {
        return registry.getSettings();
    }

    public boolean isActive() {
        return registry.isActive();
    }

    public boolean isVisible() {
        return ConnectionRegistry.isVisible(registry);
    }

    /** Whether the project is marked as the one in use: its key holds the connections' marker. */
    public boolean isMatching() {
        String marker = ConnectionRegistry.getMarker();
        // A missing marker means no match. Otherwise any key that holds the marker as a substring
        // matches, not only an equal key.
        return marker != null && registry.getKey().contains(marker);
    }

    private String setting(String key, String fallback) {
        return registry.getSettings().getString(key, fallback);
    }

    private String folderName() {
        // Path.getFileName() is null for a root folder such as "/". The connection's path text is
        // then the name.
        Path name = registry.getLocation().getFileName();
        return name == null ? registry.getPath() : name.toString();
    }

    // ---------------------------------------------------------------- the project's axes

    /** The transform from the project's coordinates to the world's, or back when {@code inverse}. */
    public Rotation getTransform(boolean inverse) {
        return toRotation(registry, inverse);
    }

    /** The transform from the world's coordinates to the project's, or back when {@code inverse}. */
    public Rotation getInverseTransform(boolean inverse) {
        return getTransform(!inverse);
    }

    /** The turn of the project's axes against the world's (the transform without its shift and scale). */
    public Rotation getRotation(boolean inverse) {
        // getRotationScale copies the upper 3x3 part, which still holds any scale. normalize()
        // takes the scale out, so only the turn remains.
        Matrix3d turn = new Matrix3d();
        getTransform(inverse).getRotationScale(turn);
        turn.normalize();
        // setIdentity first, so the result carries no shift, only the turn.
        Rotation rotation = new Rotation();
        rotation.setIdentity();
        rotation.setRotation(turn);
        return rotation;
    }

    /** Same as {@link #getRotation(boolean)}. */
    public Rotation getPrimaryRotation(boolean inverse) {
        return getRotation(inverse);
    }

    /** Same as {@link #getRotation(boolean)}. */
    public Rotation getViewRotation(boolean inverse) {
        return getRotation(inverse);
    }

    /** The turn that brings the world's axes back to the project's: {@link #getRotation} inverted. */
    public Rotation getBaseRotation(boolean inverse) {
        return getRotation(!inverse);
    }

    /** The project's turn around the vertical alone (its heading), without its tilt. */
    public Rotation getSecondaryRotation(boolean inverse) {
        // Follows where the project's x axis ends up in the world and keeps only its angle in the
        // x-y plane. The z part, the tilt, drops out. Example: x turned to (0, 1, 0.3) gives
        // atan2(1, 0) = pi/2, a quarter turn about z. An x axis turned straight up gives atan2(0,
        // 0) = 0, no heading.
        Vector3d east = new Vector3d(1, 0, 0);
        getRotation(inverse).transform(east);
        Rotation heading = new Rotation();
        heading.rotZ(Math.atan2(east.y, east.x));
        return heading;
    }

    /** Whether the project's axes are turned against the world's. */
    public boolean hasRotation() {
        Rotation rotation = getRotation(false);
        Matrix4d identity = new Matrix4d();
        identity.setIdentity();
        // Compared per element within 1e-9, so rounding left by normalize() does not count as a
        // turn. A pure shift or scale returns false, since both were taken out in getRotation().
        return !rotation.epsilonEquals(identity, 1e-9);
    }

    /** Whether the project's coordinates are the world's. */
    public boolean isIdentity() {
        // Decided only by whether the connection has a transform, not by its values.
        return !registry.hasTransform();
    }

    /** Whether the project is placed in the world: its transform shifts its origin. */
    public boolean isGeoreferenced() {
        Vector3d shift = new Vector3d();
        getTransform(false).get(shift);
        // Any nonzero shift counts, however small. The squared length avoids a square root and is
        // zero only for a zero shift.
        return shift.lengthSquared() > 0;
    }

    /** Turns an offset between the project's axes and the world's (from the project's when {@code fromLocal}). */
    public Options convertOffset(float x, float y, float z, boolean fromLocal) {
        return registry.convertOffset(x, y, z, fromLocal);
    }

    /** A position in the world's coordinates (from the project's when {@code fromLocal}) or back. */
    public Options convertPosition(Options position, boolean fromLocal) {
        Point3d converted = new Point3d(position);
        // The flag is inverted: fromLocal true needs getTransform(false), project to world.
        // fromLocal false needs the inverse, world to project.
        getTransform(!fromLocal).transform(converted);
        return new Options(converted);
    }

    /** A direction turned to the world's axes (from the project's when {@code fromLocal}) or back. */
    public Displacement convertVector(Displacement vector, boolean fromLocal) {
        Vector3d converted = new Vector3d(vector);
        getTransform(!fromLocal).transform(converted);
        return new Displacement(converted);
    }

    /**
     * A world ("internal") position as the project shows it: in the project's coordinates when
     * {@code convert}, else as it is.
     */
    public Options fromInternal(double x, double y, double z, boolean convert) {
        Options position = new Options(x, y, z);
        // With convert false the world position is returned as given, so display and internal
        // coordinates coincide.
        return convert ? convertPosition(position, false) : position;
    }

    /** The world ("internal") position of one that the project shows (see {@link #fromInternal}). */
    public Options toInternal(double x, double y, double z, boolean convert) {
        Options position = new Options(x, y, z);
        return convert ? convertPosition(position, true) : position;
    }

    /** Same as {@link #fromInternal}, as a point. */
    public Point3 toDisplay(double x, double y, double z, boolean convert) {
        return new Point3(fromInternal(x, y, z, convert));
    }

    /** Same as {@link #toInternal}, as a point. */
    public Point3 fromDisplay(double x, double y, double z, boolean convert) {
        return new Point3(toInternal(x, y, z, convert));
    }

    /** Same as {@link #fromInternal} for a point. */
    public Point3 toDisplayPoint(Point3 point, boolean convert) {
        return new Point3(fromInternal(point.x, point.y, point.z, convert));
    }

    /** Same as {@link #fromInternal} for a position. */
    public Options toLocal(Options position, boolean convert) {
        return fromInternal(position.x, position.y, position.z, convert);
    }

    // ---------------------------------------------------------------- conversions

    /** The transform of the connection (project to world, or back when {@code inverse}); identity without one. */
    public static Rotation toRotation(ConnectionRegistry registry, boolean inverse) {
        Rotation rotation = new Rotation();
        rotation.setIdentity();
        if (registry != null) {
            // Overwrites the identity with the connection's transform. Without a connection the
            // identity stays, so every static conversion leaves coordinates unchanged.
            registry.getTransform(inverse).get(rotation);
        }
        return rotation;
    }

    /** The converter's transform (project to world, or back when {@code inverse}); identity without one. */
    public static Rotation toRotation(Converter converter, boolean inverse) {
        if (converter == null) {
            Rotation identity = new Rotation();
            identity.setIdentity();
            return identity;
        }
        return converter.getTransform(inverse);
    }

    /**
     * The transform of a project as a matrix: the connection's when one is given, else the
     * converter's (see {@link #toRotation(ConnectionRegistry, boolean)}); identity without either.
     *
     * @param converter the converter, used when there is no connection; may be null
     * @param registry  the project's connection; may be null
     * @param inverse   whether to give the transform from the world's coordinates to the project's
     */
    public static Rotation createMatrix(Converter converter, ConnectionRegistry registry, boolean inverse) {
        // The connection wins whenever both are given. The converter is only asked when the
        // connection is null.
        return registry != null ? toRotation(registry, inverse) : toRotation(converter, inverse);
    }

    /** Same as {@link #toRotation(Converter, boolean)}. */
    public static Rotation rotationFor(Converter converter, boolean inverse) {
        return toRotation(converter, inverse);
    }

    /** A point of the converter's project in the world's coordinates. */
    public static Point3 project(Point3 point, Converter converter) {
        Point3 world = new Point3(point);
        toRotation(converter, false).transform(world);
        return world;
    }

    /** Same as {@link #project(Point3, Converter)}. */
    public static Point3 project(double x, double y, double z, Converter converter) {
        return project(new Point3(x, y, z), converter);
    }

    /** Same as {@link #project(Point3, Converter)}. */
    public static Point3 toPoint3(double x, double y, double z, Converter converter) {
        return project(x, y, z, converter);
    }

    /** A world point in the converter's project's coordinates. */
    public static Point3 of(Point3 point, Converter converter) {
        // toLocal with a null converter already gives the identity, so both branches return an
        // unchanged copy when there is no converter.
        return converter != null ? toLocal(point, converter) : new Point3(point);
    }

    /** A world point in the converter's project coordinates. */
    public static Point3 toLocal(Point3 point, Converter converter) {
        Point3 local = new Point3(point);
        toRotation(converter, true).transform(local);
        return local;
    }

    /** A direction of the converter's project turned to the world's axes. */
    public static Displacement convertDisplacement(Displacement direction, Converter converter) {
        Displacement world = new Displacement(direction);
        toRotation(converter, false).transform(world);
        return world;
    }

    /** A point of the connection's project in the world's coordinates. */
    public static Point3 toWorld(Tuple3d point, ConnectionRegistry registry) {
        Point3 world = new Point3(point);
        toRotation(registry, false).transform(world);
        return world;
    }

    /** Same as {@link #toWorld(Tuple3d, ConnectionRegistry)}. */
    public static Point3 toWorld(Tuple3f point, ConnectionRegistry registry) {
        return toWorld(new Point3d(point), registry);
    }

    /** A world position in the connection's project's coordinates. */
    public static Options toLocal(Options position, ConnectionRegistry registry) {
        Options local = new Options(position);
        toRotation(registry, true).transform(local);
        return local;
    }

    /** Same as {@link #toLocal(Options, ConnectionRegistry)}, for a point in the connection's project. */
    public static Point3 localPoint(Point3 point, ConnectionRegistry registry) {
        Point3 local = new Point3(point);
        toRotation(registry, true).transform(local);
        return local;
    }

    /** A world direction turned to the axes of the connection's project. */
    public static Displacement localDirection(Tuple3d direction, ConnectionRegistry registry) {
        Displacement local = new Displacement(direction);
        toRotation(registry, true).transform(local);
        return local;
    }

    /**
     * Converts a world tuple into the connection's project's coordinates in place: a vector (a
     * {@link Vector3d}) is only turned, anything else is moved as a point.
     */
    public static void toLocal(Tuple3d tuple, ConnectionRegistry registry) {
        Rotation inverse = toRotation(registry, true);
        // A Vector3d, including any subclass, is treated as a direction. Everything else, such as
        // a Point3d, is moved as a point.
        if (tuple instanceof Vector3d) {
            inverse.transform((Vector3d) tuple);
        } else {
            // Goes through a Point3d so that the transform applies as to a point, then writes the
            // result back into the caller's tuple. The tuple is changed in place and nothing is
            // returned.
            Point3d point = new Point3d(tuple);
            inverse.transform(point);
            tuple.set(point);
        }
    }

    /** Same as {@link #toLocal(Tuple3d, ConnectionRegistry)} for a tuple of floats. */
    public static void toLocal(Tuple3f tuple, ConnectionRegistry registry) {
        Rotation inverse = toRotation(registry, true);
        if (tuple instanceof Vector3f) {
            inverse.transform((Vector3f) tuple);
        } else {
            // Same as the double version, in single precision.
            Point3f point = new Point3f(tuple);
            inverse.transform(point);
            tuple.set(point);
        }
    }

    /** A direction of the connection's project (such as a face's normal) turned to the world's axes, as shown. */
    public static Vector3 toScreen(Plane direction, ConnectionRegistry registry) {
        Vector3 world = new Vector3(direction);
        toRotation(registry, false).transform(world);
        return world;
    }

    /**
     * A position as the user sees it: the project's coordinates turned to the world's by the converter,
     * then by the format's rotation (the {@code flags}); either may be missing.
     */
    public static Options toDisplay(Options position, Converter converter, Flags flags) {
        // Same order as convert(Vector3, ...): the project's transform first, then the format's
        // rotation. fromDisplay undoes them in reverse order.
        Point3d shown = new Point3d(position);
        toRotation(converter, false).transform(shown);
        if (flags != null && flags.getRotation() != null) {
            flags.getRotation().transform(shown);
        }
        return new Options(shown);
    }

    /** The position back from what {@link #toDisplay} shows. */
    public static Options fromDisplay(Options shown, Flags flags, Converter converter) {
        Point3d position = new Point3d(shown);
        if (flags != null && flags.getRotation() != null) {
            // Works on a copy, so the format's own rotation is left as it is. A singular rotation
            // makes invert() throw the vecmath SingularMatrixException.
            Matrix4d back = new Matrix4d(flags.getRotation());
            back.invert();
            back.transform(position);
        }
        // Runs after the format's rotation is undone, the reverse of toDisplay. Doing it first
        // would mix the two frames.
        toRotation(converter, true).transform(position);
        return new Options(position);
    }

    /** A duration in milliseconds as text (see {@link DateUtil#formatMilliseconds}). */
    public static String format(long milliseconds) {
        return DateUtil.formatMilliseconds(milliseconds);
    }

    /** Same as {@link #toDisplay(double, double, double, boolean)} for a single-precision point. */
    public Point3 toDisplay(org.jogamp.vecmath.Tuple3f point, boolean convert) {
        return toDisplay(point.x, point.y, point.z, convert);
    }

    /** A world direction as the project shows it: turned to the project's axes when {@code convert}. */
    public Displacement toDisplayVector(org.jogamp.vecmath.Tuple3f vector, boolean convert) {
        Displacement direction = new Displacement(vector.x, vector.y, vector.z);
        // convertVector with fromLocal false gives world to project axes. Whether a shift applies
        // depends on how the transform treats a Displacement.
        return convert ? convertVector(direction, false) : direction;
    }

    /** Same as {@link #getDataRow()}: the data of the project's coordinate system and item tree. */
    public DataRow getSystem() {
        return getDataRow();
    }

    /** Same as {@link #toDisplayVector(org.jogamp.vecmath.Tuple3f, boolean)} for a double-precision direction. */
    public Displacement toDisplayVector(org.jogamp.vecmath.Tuple3d vector, boolean convert) {
        Displacement direction = new Displacement(vector);
        return convert ? convertVector(direction, false) : direction;
    }

    /** The unit the project's lengths are shown in: the user's length unit. */
    public LengthUnit units() {
        // Takes no setting of the project: every project shows the user's default unit.
        return LengthUnit.getDefault();
    }
}
