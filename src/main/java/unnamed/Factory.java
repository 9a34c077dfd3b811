package unnamed;

import geometry.Point3;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

/**
 * Takes the points of point clouds that a set of selection rules lets through, and makes an item
 * of each (a fit sample, a pick...).
 */
public final class Factory {

	private static Logger2[] loggers;

	private Factory() {
	}

	public static Logger2[] getLoggers() {
		return loggers;
	}

	public static void setLoggers(Logger2[] loggers) {
		Factory.loggers = loggers;
	}

	/**
	 * The points of the sources that every rule lets through, each made into an item.
	 *
	 * @param rules      the rules of the selection ({@link Column2}s)
	 * @param sources    the point clouds; those not loaded yet are left out
	 * @param exclusions further rules every point must pass, may be null
	 * @param registry   the project of the clouds, may be null
	 * @param levels     how many levels of the clouds' trees are read; 0 or less reads all
	 * @param world      whether the points are tested in world coordinates (through the project's
	 *                   transform)
	 * @param limit      the most points taken; 0 or less takes all
	 * @param progress   the progress of the job, which can cancel it; may be null
	 * @param stride     takes every stride-th point only; 1 or less takes all
	 * @param factory    makes the item of a point
	 * @param loaded     gets the nodes whose points were read, so that they can be released
	 *                   after the job; may be null
	 * @return the items, or null when the job was cancelled
	 */
	public static <T> List<T> collect(List<?> rules, List<? extends Loadable2> sources,
			List<? extends Column2> exclusions, ConnectionRegistry registry, int levels, boolean world, int limit,
			ProgressPanel progress, int stride, Function<? super Page, ? extends T> factory, Map<Key, Key> loaded) {
		List<Column2> all = new ArrayList<>();
		for (Object rule : rules) {
			all.add((Column2) rule);
		}
		if (exclusions != null) {
			all.addAll(exclusions);
		}
		boolean transform = world && registry != null && registry.hasTransform();
		List<T> items = new ArrayList<>();
		int[] seen = {0};
		for (Loadable2 source : sources) {
			if (source == null || !source.isReady() || source.getDocument() == null) {
				continue;
			}
			source.getDocument().getRoot().visit(node -> {
				if (!(node instanceof Key) || ProgressPanel.isCancelled(progress)) {
					return false;
				}
				if (levels > 0 && node.getLevel() >= levels) {
					return false;
				}
				Key key = (Key) node;
				boolean used = false;
				for (Page page : key) {
					if (limit > 0 && items.size() >= limit) {
						return false;
					}
					if (stride > 1 && seen[0]++ % stride != 0) {
						continue;
					}
					double x = page.getX();
					double y = page.getY();
					double z = page.getZ();
					if (transform) {
						Point3 p = registry.transformPoint(new Point3(x, y, z), true);
						x = p.x;
						y = p.y;
						z = p.z;
					}
					if (acceptsAll(all, x, y, z)) {
						items.add(factory.apply(page));
						used = true;
					}
				}
				if (used && loaded != null) {
					loaded.put(key, key);
				}
				return true;
			});
		}
		return ProgressPanel.isCancelled(progress) ? null : items;
	}

	/**
	 * Same as {@link #collect}, with the rules that keep points and those that drop them apart and
	 * the project given through its converter.
	 */
	public static <T> List<T> create(List<? extends Column2> includes, List<? extends Loadable2> sources,
			List<? extends Column2> excludes, Converter converter, int levels, boolean world, int limit,
			ProgressPanel progress, int stride, Function<? super Page, ? extends T> factory, Map<Key, Key> loaded) {
		return collect(includes, sources, excludes, converter != null ? converter.getRegistry() : null, levels,
				world, limit, progress, stride, factory, loaded);
	}

	/** Same as {@link #collect}: the points of the sources that the rules let through, each made into an item. */
	public static <T> List<T> sample(List<?> rules, List<? extends Loadable2> sources,
			List<? extends Column2> exclusions, ConnectionRegistry registry, int levels, boolean world, int limit,
			ProgressPanel progress, int stride, Function<? super Page, ? extends T> factory, Map<Key, Key> loaded) {
		return collect(rules, sources, exclusions, registry, levels, world, limit, progress, stride, factory, loaded);
	}

	private static boolean acceptsAll(List<Column2> rules, double x, double y, double z) {
		for (Column2 rule : rules) {
			if (!rule.accepts(x, y, z)) {
				return false;
			}
		}
		return true;
	}
}
