package unnamed;

import java.util.ArrayList;
import java.util.List;

import javax.swing.ListSelectionModel;

/**
 * The node and edge lists kept with a data row's item tree, and how many of the edges may be
 * selected at once (a {@link ListSelectionModel} mode).
 */
public class ItemLists {

	private final List<Object> nodes = new ArrayList<>();
	private final List<Object> edges = new ArrayList<>();
	private int selectionMode = ListSelectionModel.SINGLE_SELECTION;

	/** Puts the nodes in place of the ones held; null leaves none. */
	public synchronized void setNodes(List<?> newNodes) {
		nodes.clear();
		if (newNodes != null) {
			nodes.addAll(newNodes);
		}
	}

	/**
	 * Puts the edges in place of the ones held; null leaves none.
	 *
	 * @param newEdges the edges
	 * @param mode     how many of them may be selected at once: a {@link ListSelectionModel} mode
	 */
	public synchronized void setEdges(List<?> newEdges, int mode) {
		edges.clear();
		if (newEdges != null) {
			edges.addAll(newEdges);
		}
		selectionMode = mode;
	}

	/** How many of the edges may be selected at once: a {@link ListSelectionModel} mode. */
	public synchronized int getSelectionMode() {
		return selectionMode;
	}
}
