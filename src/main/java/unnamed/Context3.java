package unnamed;

import java.util.HashMap;
import java.util.Map;

import org.jogamp.vecmath.Point3d;
import org.jogamp.vecmath.Point3f;
import org.jogamp.vecmath.Tuple3f;

/**
 * A point in single precision, as the shapes keep their corners and handles.
 */
public class Context3 extends Point3f implements DisplayStyle {
	private static final long serialVersionUID = 1L;

	/** Where the pointer was pressed in the view, in pixels, when the point is a drag's context. */
	public int startX, startY;

	private transient Map<String, Object> references;

	/** The root of the site structure, when the point is a site's context. */
	private transient Entry root;

	private transient EntryRegistry registry;

	public Context3() {
	}

	public Context3(float x, float y, float z) {
		super(x, y, z);
	}

	public Context3(Tuple3f t) {
		super(t);
	}

	public Context3(double x, double y, double z) {
		this((float) x, (float) y, (float) z);
	}

	/** Keeps a value with the point (the frame its coordinates are read in...) under a key. */
	public void put(String key, Object value) {
		if (references == null) {
			references = new HashMap<>();
		}
		references.put(key, value);
	}

	/**
	 * The unit of length the point's coordinates are shown in: the one kept under {@code units}
	 * ({@link #put(String, Object)}), else the user's ({@link LengthUnit#getDefault()}).
	 */
	public LengthUnit getUnits() {
		Object units = lookup("units");
		return units instanceof LengthUnit ? (LengthUnit) units : LengthUnit.getDefault();
	}

	/** The value kept under the key; null when none is. */
	public Object lookup(String key) {
		return references != null ? references.get(key) : null;
	}

	/**
	 * The entries of the site structure that the context holds (the root and those below it), with
	 * the listeners that look for one.
	 */
	public EntryRegistry getRegistry() {
		if (registry == null) {
			registry = new EntryRegistry();
			if (root != null) {
				registry.add(root);
			}
		}
		return registry;
	}

	/** Same as {@link #getRegistry()}: the entries of the site structure. */
	public EntryRegistry getEntries() {
		return getRegistry();
	}

	/** The root entry of the site structure that the context holds; null when it holds none. */
	public Entry getRoot() {
		return root;
	}

	public void setRoot(Entry root) {
		this.root = root;
		if (registry != null && root != null) {
			registry.add(root);
		}
	}

	/**
	 * The converter of the project whose site context this is: the open project's when this is its
	 * context ({@link Converter#getContext()}); else a converter that leaves the coordinates as they are.
	 */
	public Converter getConverter() {
		AppContext application = AppContext.current();
		Converter converter = application != null ? application.getConverter() : null;
		return converter != null && converter.getContext() == this ? converter : new Converter(null);
	}

	/** The site: the root entry of the structure, null when it has none. */
	public Entry getSite() {
		return getRoot();
	}

	/**
	 * The site context of a converter's project ({@link Converter#getContext()}).
	 *
	 * @param converter the converter
	 * @param create    whether a converter without a project gets a context too
	 * @return the context; null for a converter without a project unless {@code create}
	 */
	public static Context3 resolve(Converter converter, boolean create) {
		return create || converter.getRegistry() != null ? converter.getContext() : null;
	}

	/**
	 * A point as text, {@code (x, y, z)} with three decimals.
	 *
	 * @param t the point
	 */
	public static String format(Tuple3f t) {
		return PointFormatter.format(new Point3d(t));
	}

	/** The group new items of the open project go into: the group tree of its shapes; null without a project. */
	public SceneGroup getActiveGroup() {
		ConnectionRegistry registry = AppContext4.getRegistry();
		return registry != null ? registry.getModel() : null;
	}
}
