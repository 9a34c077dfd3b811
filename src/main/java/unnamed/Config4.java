package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Predicate;

/**
 * A node of the spatial tree that a point cloud is split into: its depth, the size of its cell (its
 * detail level), the items that lie in it and its child nodes.
 */
public class Config4 {

	/** The depth down to which nodes are shown (a setting). */
	public static int level = 4;

	private final int depth;
	private final double detailLevel;
	private final List<Object> items = new ArrayList<>();
	private final List<Config4> children = new ArrayList<>();

	/**
	 * @param depth       the node's depth (0 for the root)
	 * @param detailLevel the size of the node's cell
	 */
	public Config4(int depth, double detailLevel) {
		this.depth = depth;
		this.detailLevel = detailLevel;
	}

	/** The loggers that trace the tree walks: none (null), as no part of the program sets any. */
	public static Logger2[] loggers() {
		return null;
	}

	/** Same as {@link #loggers()}. */
	public static Logger2[] getLoggers() {
		return loggers();
	}

	/** Same as {@link #loggers()}. */
	public static Logger2[] flags() {
		return loggers();
	}

	public int getLevel() {
		return depth;
	}

	public double getDetailLevel() {
		return detailLevel;
	}

	public void addItem(Object item) {
		items.add(item);
	}

	public void forEachItem(Consumer<Object> action) {
		items.forEach(action);
	}

	public void addChild(Config4 child) {
		children.add(child);
	}

	public List<Config4> getChildren() {
		return Collections.unmodifiableList(children);
	}

	/**
	 * Walks this node and the nodes below it. The walk goes below a node only when the visitor
	 * returns true for it, and not below the last depth of the range.
	 *
	 * @param strategy the order: depth first (also for null), or one depth after the other
	 * @param visitor  called for each node whose depth lies in the range
	 * @param depths   the depths of the nodes visited
	 * @param parallel whether the children of a node are walked at the same time (depth first only)
	 */
	public void traverse(Strategy strategy, Predicate<Config4> visitor, Range2 depths, boolean parallel) {
		if (strategy == null || strategy == Strategy.DEPTH_FIRST) {
			walk(visitor, depths, parallel);
			return;
		}
		List<Config4> level = List.of(this);
		while (!level.isEmpty()) {
			List<Config4> next = new ArrayList<>();
			for (Config4 node : level) {
				if (node.enter(visitor, depths)) {
					next.addAll(node.children);
				}
			}
			level = next;
		}
	}

	private void walk(Predicate<Config4> visitor, Range2 depths, boolean parallel) {
		if (enter(visitor, depths)) {
			(parallel ? children.parallelStream() : children.stream())
					.forEach(child -> child.walk(visitor, depths, parallel));
		}
	}

	/** Visits the node if its depth is in the range; tells whether the walk goes below it. */
	private boolean enter(Predicate<Config4> visitor, Range2 depths) {
		if (depths.contains(depth) && !visitor.test(this)) {
			return false;
		}
		return depth < depths.getEnd();
	}
}
