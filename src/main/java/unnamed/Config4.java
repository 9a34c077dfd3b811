package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Consumer;

/**
 * A node of the spatial tree that a point cloud is split into: its depth, the size of its cell (its
 * detail level), the items that lie in it and its child nodes.
 */
public class Config4 {

	/** The depth down to which nodes are shown (a setting). */
	public static int level = 4;

	/** The loggers that trace the tree walks, null when none is set. */
	private static Logger2[] loggers;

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

	/** The loggers that trace the tree walks, null when none is set. */
	public static Logger2[] loggers() {
		return loggers;
	}

	/** Same as {@link #loggers()}. */
	public static Logger2[] getLoggers() {
		return loggers;
	}

	/** Same as {@link #loggers()}. */
	public static Logger2[] flags() {
		return loggers;
	}

	/**
	 * Sets the loggers that trace the tree walks.
	 *
	 * @param traced the loggers, null for none
	 */
	public static void setLoggers(Logger2[] traced) {
		loggers = traced;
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

	protected List<Object> items() {
		return items;
	}
}
