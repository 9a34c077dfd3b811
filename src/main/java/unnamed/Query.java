package unnamed;

import geometry.Point3;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import javafx.util.Pair;

/**
 * A search of the scene's items: it finds the items near a point, and the items a view
 * shows, nearest to the view's centre first.
 */
public class Query {

	/** The most items a search returns. */
	public static int queryLimit = 1000;

	/** The number of distance layers that {@link #evaluate} sorts the items into. */
	private static final int LAYERS = 4;

	private final List<ColumnHandler> items = new ArrayList<>();
	private final double tolerance;

	/**
	 * @param items     the items searched
	 * @param tolerance how far from an item's bounds a point still finds it
	 * @param region    only the items whose bounds meet this box are searched; null for all
	 */
	public Query(Iterable<? extends ColumnHandler> items, double tolerance, Drawing region) {
		for (ColumnHandler item : items) {
			if (region == null || Drawing.isValid(item.getBounds()) && item.getBounds().intersects(region)) {
				this.items.add(item);
			}
		}
		this.tolerance = tolerance;
	}

	/** The items whose bounds lie within the tolerance of the point, at most {@link #queryLimit}. */
	public List<ColumnHandler> find(double x, double y, double z) {
		Point3 point = new Point3(x, y, z);
		List<ColumnHandler> found = new ArrayList<>();
		for (ColumnHandler item : items) {
			Drawing bounds = item.getBounds();
			if (Drawing.isValid(bounds) && bounds.distanceTo(point) <= tolerance) {
				found.add(item);
				if (found.size() >= queryLimit)
					break;
			}
		}
		return found;
	}

	/**
	 * The items a view shows: those whose bounds meet the scope, at most {@link #queryLimit},
	 * nearest to the scope's centre first; and the same items in layers by that distance, each
	 * layer a quarter of the scope's half diagonal farther out, the last taking the rest.
	 */
	@SuppressWarnings("unchecked")
	public Pair<Set<ColumnHandler>, Set<ColumnHandler>[]> evaluate(Drawing scope) {
		Point3 center = scope.getCenter();
		double radius = 0.5 * scope.getSpan();
		List<ColumnHandler> shown = new ArrayList<>();
		for (ColumnHandler item : items) {
			Drawing bounds = item.getBounds();
			if (Drawing.isValid(bounds) && bounds.intersects(scope)) {
				shown.add(item);
			}
		}
		shown.sort(Comparator.comparingDouble(item -> item.getBounds().distanceTo(center)));
		if (shown.size() > queryLimit) {
			shown = shown.subList(0, queryLimit);
		}
		Set<ColumnHandler>[] layers = new Set[LAYERS];
		for (int i = 0; i < LAYERS; i++) {
			layers[i] = new LinkedHashSet<>();
		}
		for (ColumnHandler item : shown) {
			double distance = item.getBounds().distanceTo(center);
			int layer = radius > 0.0 ? (int) (LAYERS * distance / radius) : 0;
			layers[Math.min(layer, LAYERS - 1)].add(item);
		}
		return new Pair<>(new LinkedHashSet<>(shown), layers);
	}
}
