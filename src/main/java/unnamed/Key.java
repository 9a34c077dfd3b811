package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.function.Function;
import java.util.function.Predicate;

import app.image.DeviceKey;
import app.image.Fetcher;
import app.image.OpenClKey;

/**
 * A node of a point cloud's tree whose points ({@link Page}s) are loaded in memory; a named chunk
 * of the cloud that can be walked, measured and unloaded again.
 */
public class Key extends Config4 implements Iterable<Page> {

	/** The bytes one loaded point takes: three coordinates, colour, intensity and id. */
	private static final int BYTES_PER_POINT = 3 * Double.BYTES + 3 * Integer.BYTES;

	private final String name;
	private final List<Page> pages = new ArrayList<>();
	private Drawing bounds;
	private Fetcher<OpenClKey> access;

	/**
	 * @param name        the node's name (its place in the tree)
	 * @param depth       the node's depth (0 for the root)
	 * @param detailLevel the size of the node's cell
	 */
	public Key(String name, int depth, double detailLevel) {
		super(depth, detailLevel);
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void add(Page page) {
		pages.add(page);
		bounds = null;
	}

	@Override
	public Iterator<Page> iterator() {
		return pages.iterator();
	}

	/** The key under which the node's points are held on the OpenCL device ({@link app.image.OpenClCache}). */
	public DeviceKey getDeviceKey() {
		return new DeviceKey(this);
	}

	/**
	 * The box of the loaded points.
	 *
	 * @param copy whether the box is a copy of its own (else the one the node keeps, until its
	 *             points change)
	 */
	public Drawing getDrawing(boolean copy) {
		if (bounds == null) {
			bounds = new Drawing();
			for (Page page : pages)
				bounds.include(page.getX(), page.getY(), page.getZ());
		}
		return copy ? bounds.copy() : bounds;
	}

	/** The holder by which the node keeps its points on the OpenCL device while it needs them. */
	public Fetcher<OpenClKey> getAccess() {
		if (access == null)
			access = Fetcher.create(this);
		return access;
	}

	/** The number of loaded points. */
	public long getSize() {
		return pages.size();
	}

	public int getVertexCount() {
		return pages.size();
	}

	/** The memory the loaded points take, in bytes. */
	public long getMemorySize() {
		return (long) pages.size() * BYTES_PER_POINT;
	}

	/**
	 * Makes one object for each loaded point.
	 *
	 * @param factory makes the object for a point
	 * @return the objects, in the points' order
	 */
	public List<Object> createPages(Function<? super Page, ?> factory) {
		List<Object> created = new ArrayList<>(pages.size());
		for (Page page : pages)
			created.add(factory.apply(page));
		return created;
	}

	/**
	 * Walks this node and the nodes below it, depth first; the walk goes below a node only when the
	 * visitor returns true for it.
	 *
	 * @param visitor called for each node reached
	 */
	public void visit(Predicate<Config4> visitor) {
		if (!visitor.test(this))
			return;
		for (Config4 child : getChildren()) {
			if (child instanceof Key)
				((Key) child).visit(visitor);
			else
				visitor.test(child);
		}
	}

	/** Drops the loaded points. */
	public void unload() {
		pages.clear();
		bounds = null;
	}

	/** Same as {@link #unload()}. */
	public void release() {
		unload();
	}

	/** Same as {@link #unload()}. */
	public void dispose() {
		unload();
	}
}
