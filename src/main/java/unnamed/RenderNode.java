package unnamed;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;

import javafx.util.Pair;

/**
 * The shapes of one project that the views draw, a cell for each. The changes made between
 * {@link #beginUpdate()} and {@link #endUpdate()} are shown together: until the update ends,
 * {@link #getCells()} gives the cells as they were before it.
 */
public class RenderNode {

	/**
	 * Volatile lets readers see the latest map without the lock. A map once published is never
	 * changed; edits go into a copy that replaces it.
	 */
	private volatile Map<ColumnHandler, Cell> cells = new LinkedHashMap<>();
	private Map<ColumnHandler, Cell> pending;

	/** The cells shown, by shape. */
	public Map<ColumnHandler, Cell> getCells() {
		// The view wraps the map shown at this call; later swaps don't reach it.
		return Collections.unmodifiableMap(cells);
	}

	/** Starts an update: the changes that follow are shown when it ends. */
	public synchronized void beginUpdate() {
		// Calling this during an update starts over from the shown cells and drops the pending
		// changes.
		pending = new LinkedHashMap<>(cells);
	}

	/** Ends the update: its changes are shown. */
	public synchronized void endUpdate() {
		if (pending != null) {
			cells = pending;
			pending = null;
		}
	}

	/**
	 * Adds a cell for the shape.
	 *
	 * @param total   the weight drawn so far
	 * @param refresh whether the shape is drawn again at once
	 * @return the weight drawn with the shape
	 */
	public synchronized int addCell(ColumnHandler handler, int total, boolean refresh) {
		Cell cell = new Cell(handler);
		// Outside an update, each add copies the whole map once.
		edit(target -> target.put(handler, cell));
		if (refresh)
			handler.refresh();
		return total + cell.getWeight();
	}

	/**
	 * Removes the cells of the pairs.
	 *
	 * @param refresh whether the shapes are drawn again at once
	 * @return the weight of the cells removed
	 */
	public synchronized int removeCells(List<Pair<ColumnHandler, Cell>> removed, boolean refresh) {
		int weight = 0;
		for (Pair<ColumnHandler, Cell> pair : removed) {
			// The weight counted is the pair's cell, not the one stored for the shape.
			Cell cell = pair.getValue();
			edit(target -> target.remove(pair.getKey()));
			weight += cell.getWeight();
			if (refresh)
				pair.getKey().refresh();
		}
		return weight;
	}

	/** Makes the given shapes the ones shown, in one update. */
	public synchronized void apply(Set<ColumnHandler> shown, boolean refresh) {
		// Inside a running update, apply joins it, and its changes show at that update's
		// endUpdate.
		boolean nested = pending != null;
		if (!nested)
			beginUpdate();
		// Shapes no longer shown are dropped. Shapes still shown keep their existing cells rather
		// than new ones.
		pending.keySet().retainAll(shown);
		for (ColumnHandler handler : shown) {
			if (!pending.containsKey(handler))
				pending.put(handler, new Cell(handler));
		}
		if (!nested)
			endUpdate();
		// Refreshing also happens inside a joined update, before the changes are shown.
		if (refresh)
			shown.forEach(ColumnHandler::refresh);
	}

	/** Changes the cells of the running update, or, outside one, a copy that is then shown. */
	private void edit(Consumer<Map<ColumnHandler, Cell>> change) {
		if (pending != null) {
			change.accept(pending);
		} else {
			Map<ColumnHandler, Cell> copy = new LinkedHashMap<>(cells);
			change.accept(copy);
			cells = copy;
		}
	}
}
