package unnamed;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Path;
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
	/** the node file the points were read from; null for points added in memory */
	private Path source;
	/** whether the points were dropped ({@link #unload()}); they are read again from the source when asked for */
	private boolean unloaded;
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

	/** The node's id: its name, which gives its place in the tree ({@code r}, then a child's number at each depth). */
	public String getId() {
		return name;
	}

	/** Sets the node file the points come from, so that they can be read again after {@link #unload()}. */
	public void setSource(Path file) {
		this.source = file;
	}

	/** Reads the points again from the node's file when they were dropped. */
	private void reload() {
		// A node without a source has nothing to read: after unload() it stays empty.
		if (unloaded && source != null) {
			try {
				pages.addAll(ModelLoader.readPoints(source));
			} catch (IOException e) {
				throw new UncheckedIOException("Can't read the points of the node " + name + " from " + source, e);
			}
			// The flag is cleared only after a read succeeds. A failed read leaves the node
			// unloaded, so the next request tries again.
			unloaded = false;
			// The read points change the box, so it is built again when next asked for.
			bounds = null;
		}
	}

	/** The number of the node's own points (read again when they were dropped). */
	public long getOwnPointCount() {
		reload();
		return pages.size();
	}

	/** The number of the points of the node and of all the nodes below it. */
	public long getTotalPointCount() {
		// Children that are not Keys add no points.
		long total = getOwnPointCount();
		for (Config4 child : getChildren()) {
			if (child instanceof Key) {
				total += ((Key) child).getTotalPointCount();
			}
		}
		return total;
	}

	/** Calls the visitor for this node and every node below it, depth first, whatever it returns. */
	public void visitAll(Predicate<Config4> visitor) {
		// Returning true for every node makes the walk reach all of them.
		visit(node -> {
			visitor.test(node);
			return true;
		});
	}

	/**
	 * Walks this node and the nodes below it in the order of the strategy; the walk goes below a node
	 * only when the visitor returns true for it.
	 */
	public void visit(Strategy strategy, Predicate<Config4> visitor) {
		traverse(strategy, visitor, new Range2(), false);
	}

	public void add(Page page) {
		pages.add(page);
		// The box no longer matches the points, so getDrawing() builds it again.
		bounds = null;
	}

	/** The node's points (read again from its file when they were dropped). */
	@Override
	public Iterator<Page> iterator() {
		reload();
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
		// The box is built from the points as they are now, with no reload, so after unload() it
		// is built from no points.
		if (bounds == null) {
			bounds = new Drawing();
			for (Page page : pages)
				bounds.include(page.getX(), page.getY(), page.getZ());
		}
		// Without a copy, the caller gets the box the node keeps. Changing that box changes what
		// later calls return.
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
		// Unlike getOwnPointCount(), this does not read the points again, so it gives 0 after
		// unload().
		return pages.size();
	}

	public int getVertexCount() {
		return pages.size();
	}

	/** The memory the loaded points take, in bytes. */
	public long getMemorySize() {
		// Each point takes 3*8 + 3*4 = 36 bytes, so 1,000 points take 36,000 bytes. The long cast
		// keeps a large count from overflowing int.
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
		// A false result stops the walk below this node. Its children are not reached.
		if (!visitor.test(this))
			return;
		for (Config4 child : getChildren()) {
			if (child instanceof Key)
				((Key) child).visit(visitor);
			else
				visitor.test(child);
		}
	}

	/** Drops the loaded points; a node read from a file reads them again when they are next asked for. */
	public void unload() {
		pages.clear();
		unloaded = true;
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
